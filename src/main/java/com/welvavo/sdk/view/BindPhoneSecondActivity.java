/*
 * Phone-binding form with a phone field, a code field and two buttons. "Get code" checks the
 * number, starts a resend countdown driven by handlerText, and sends a protocol 10005 request
 * through AllAsyncTask. "Confirm" sends a protocol 10006 request with the number, the typed code
 * and credentials split from SaveInfo. A success result closes the screen. The `phone` and `code`
 * fields are overwritten from the inputs on each event that reads them.
 */
package com.welvavo.sdk.view;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.welvavo.sdk.listener.NetResultListener;
import com.welvavo.sdk.net.AllAsyncTask;
import com.welvavo.sdk.utils.ResourceUtil;
import com.welvavo.sdk.utils.SaveInfo;
import com.welvavo.sdk.utils.TelephoneUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BindPhoneSecondActivity extends BaseActivity {

	private View view;
	private EditText ycx_ev_phoneno;
	private EditText ycx_ev_validate;
	private Button ycx_btn_getcode;
	private Button ycx_btn_confirm;
	private String phone;
	private String code;
	/**
	 * Seconds left before "get code" is enabled again. The click handler starts it, and the
	 * handler counts it down and resets it to 120.
	 */
	private int time = 120;
	private Handler handlerText = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (time > 0) {
				ycx_btn_getcode.setText(time + "S後重發");
				time--;
				handlerText.sendEmptyMessageDelayed(1, 1000);
			} else {
				try {
					ycx_btn_getcode.setText("獲取驗證碼");
					ycx_btn_getcode.setEnabled(true);
					time = 120;
				} catch (Resources.NotFoundException e) {
					e.printStackTrace();
				}
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		view = LayoutInflater.from(this).inflate(ResourceUtil.getLayoutId(this, "ycx_activity_bindphone_second_l"), null);
		this.setContentView(view);
		initView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops pending ticks so the countdown stops posting once the activity is gone.
		handlerText.removeCallbacksAndMessages(null);
	}

	private void initView() {
		ycx_ev_phoneno = (EditText) view.findViewById(ResourceUtil.getId(this, "ycx_ev_phoneno"));
		ycx_ev_validate = (EditText) view.findViewById(ResourceUtil.getId(this, "ycx_ev_validate"));
		ycx_btn_getcode = (Button) view.findViewById(ResourceUtil.getId(this, "ycx_btn_getcode"));
		ycx_btn_confirm = (Button) view.findViewById(ResourceUtil.getId(this, "ycx_btn_confirm"));
		// 获取验证码
		ycx_btn_getcode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				phone = ycx_ev_phoneno.getText().toString().trim();
				if (TextUtils.isEmpty(phone)) {
					Toast.makeText(context, "手機號碼不能為空", Toast.LENGTH_SHORT).show();
				} else {
					if (TelephoneUtils.rulesPhone(phone)) {
						// The button is disabled and the countdown starts before the response
						// arrives, so it stays disabled for the whole countdown whatever the
						// request returns.
						ycx_btn_getcode.setEnabled(false);
						handlerText.sendEmptyMessageDelayed(1, 1000);
						Map<String, Object> map = new HashMap<String, Object>();
						map.put("protocol", 10005);
						map.put("pnumber", phone);
						map.put("action", 1);
						map.put("isshowLoading", "true");
						map.put("msg", "正在獲取驗證碼...");
						new AllAsyncTask(context, map, new NetResultListener() {
							@Override
							public void getResult(String result) {
								// A null or empty response ends here with no message. A result of
								// 1 shows success, 0 shows the server's msg, and any other value
								// shows nothing.
								if (result == null || TextUtils.isEmpty(result))
									return;
								try {
									JSONObject jsonObject = new JSONObject(result);
									int json_result = jsonObject.optInt("result");
									String msg = jsonObject.optString("msg");
									if (1 == json_result) {
										Toast.makeText(context, "獲取驗證碼成功", Toast.LENGTH_SHORT).show();
									} else if (json_result == 0) {
										Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
									}
								} catch (JSONException e) {
									e.printStackTrace();
									Toast.makeText(context, "json數據異常", Toast.LENGTH_SHORT).show();
								}
							}
						}).execute();
					} else {
						Toast.makeText(context, "手機號碼格式錯誤", Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
		ycx_ev_validate.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				code = ycx_ev_validate.getText().toString().trim();
				// Confirm is enabled once the trimmed code has at least 5 characters, e.g.
				// "12345". Nothing in this watcher disables it again.
				if (!TextUtils.isEmpty(code) && code.length() >= 5) {
					ycx_btn_confirm.setBackgroundResource(ResourceUtil.getDrawableId(context, "ycx_btn_bule_selector"));
					ycx_btn_confirm.setEnabled(true);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		// 确认按钮
		ycx_btn_confirm.setOnClickListener(new View.OnClickListener() {
			Map<String, Object> map;

			@Override
			public void onClick(View v) {
				phone = ycx_ev_phoneno.getText().toString().trim();
				code = ycx_ev_validate.getText().toString().trim();
				// Both fields are read again at click time, so edits made after "get code" are
				// what get submitted.
				if (!TextUtils.isEmpty(phone) && TelephoneUtils.rulesPhone(phone)) {
					if (TextUtils.isEmpty(code)) {
						Toast.makeText(context, "驗證碼不能為空", Toast.LENGTH_SHORT).show();
					} else {
						String info = SaveInfo.getInfo(context);
						map = new HashMap<String, Object>();
						if (info != null && !TextUtils.isEmpty(info)) {
							// The stored info is split on commas, with element 0 used as loginname
							// and element 1 as password. Protocol and credentials are only added
							// when stored info is non-empty.
							String[] array = info.split(",");
							map.put("protocol", 10006);
							map.put("deviceid", TelephoneUtils.getDeviceId(context));
							map.put("loginname", array[0]);
							map.put("password", array[1]);
							map.put("pnumber", phone);
							map.put("random", code);
						}
						map.put("isshowLoading", "true");
						map.put("msg", "提交數據中...");
						new AllAsyncTask(context, map, new NetResultListener() {
							@Override
							public void getResult(String result) {
								if (result != null && !TextUtils.isEmpty(result)) {
									try {
										JSONObject jsonObject = new JSONObject(result);
										int json_result = jsonObject.optInt("result");
										String msg = jsonObject.optString("msg");
										// Only a result of 1 closes the screen. A result of 0
										// keeps the form open with the server's message.
										if (1 == json_result) {
											Toast.makeText(context, "綁定手機號碼成功",Toast.LENGTH_SHORT).show();
											finish();
										} else if (json_result == 0) {
											Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
										}
									} catch (JSONException e) {
										e.printStackTrace();
										Toast.makeText(context, "json數據異常", Toast.LENGTH_SHORT).show();
									}
								}
							}
						}).execute();
					}
				} else {
					Toast.makeText(context, "手機號碼格式不對", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
}
