/*
 * Builds and wires a login dialog: the Builder inflates the layout, checks the typed account and
 * password, sends them through AllAsyncTask and turns the JSON reply into a User for
 * LoginListener. Saved credentials pre-fill the fields. A drop-down lists accounts read from
 * DataHelper and fills in the stored password after decrypting it. Registration opens RegDialog;
 * password retrieval and password change open separate activities. setNegativeButton must be
 * called before create(), because the login button is only wired when its text and listener are
 * set.
 */
package com.welvavo.sdk.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welvavo.sdk.Adapter.AbstractSpinerAdapter;
import com.welvavo.sdk.AppConfig;
import com.welvavo.sdk.bean.User;
import com.welvavo.sdk.db.DataHelper;
import com.welvavo.sdk.listener.LoginListener;
import com.welvavo.sdk.listener.NetResultListener;
import com.welvavo.sdk.net.AllAsyncTask;
import com.welvavo.sdk.utils.CyptoUtils;
import com.welvavo.sdk.utils.Log;
import com.welvavo.sdk.utils.ResourceUtil;
import com.welvavo.sdk.utils.SaveInfo;
import com.welvavo.sdk.utils.Utils;
import com.welvavo.sdk.view.ReceivePwdActivity;
import com.welvavo.sdk.view.RetrievePwdActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginDialog extends Dialog {

	/**
	 * Requires an Activity context, since the cast to Activity throws otherwise; create() uses the
	 * themed constructor instead, so no owner activity is set there.
	 */
	public LoginDialog(Context context) {
		super(context, android.R.style.Theme);
		setOwnerActivity((Activity) context);
	}

	public LoginDialog(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * Holds the views and input that the click handlers use; those handlers read et_account and
	 * et_pwd at click time, so fields assigned later in create() are set before any click can
	 * happen.
	 */
	public static class Builder {
		Context context;
		LoginListener loginListener;
		private String negativeButtonText;
		DialogInterface.OnClickListener negativeButtonClickListener;
		private SpinerPopWindow mSpinerPopWindow;
		private List<String> nameList = new ArrayList<String>();
		private List<Map<String, String>> list;
		private CheckBox cb_select;
		EditText et_account;
		EditText et_pwd;
		String account;
		String pwd;
		public User user;
		/**
		 * True while the password is masked; each tap on the visibility toggle flips it.
		 */
		boolean m_isHide = true;
		TextView tv_hideOrDis;

		public Builder(Context context) {
			this.context = context;
		}

		/**
		 * On a successful login, listener is called with BUTTON_NEGATIVE and loginListener gets
		 * the success or failure outcome; both must be set before create().
		 */
		public Builder setNegativeButton(String negativeButtonText,
				DialogInterface.OnClickListener listener, LoginListener loginListener) {
			this.negativeButtonText = negativeButtonText;
			this.negativeButtonClickListener = listener;
			this.loginListener = loginListener;
			return this;
		}

		@SuppressWarnings("deprecation")
		public LoginDialog create() {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			final LoginDialog dialog = new LoginDialog(
					context,
					ResourceUtil.getStyleId(context,
							"ycx_style_Dialog"));
			View layout = inflater.inflate(
					ResourceUtil.getLayoutId(context,
							"ycx_dialog_login"), null);
			dialog.addContentView(layout, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			// 返回键
			TextView tx_back = (TextView) layout
					.findViewById(ResourceUtil.getId(context,
							"text_back"));
			tx_back.getPaint().setAntiAlias(true);
			tx_back.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					dialog.dismiss();
				}
			});

			// 登陆按钮
			if (negativeButtonText != null) {
				((Button) layout.findViewById(ResourceUtil.getId(
						context, "btn_login"))).setText(negativeButtonText);
				// Without a click listener the button shows its text but does nothing.
				if (negativeButtonClickListener != null)
					((Button) layout.findViewById(ResourceUtil.getId(
							context, "btn_login")))
							.setOnClickListener(new View.OnClickListener() {
								public void onClick(
										final View arg0) {
									// Inputs are trimmed, so spaces around the account or password
									// are never sent; empty fields are rejected before the format
									// checks run.
									account = et_account.getText().toString()
											.trim();
									pwd = et_pwd.getText().toString().trim();
									if (TextUtils.isEmpty(account)
											|| TextUtils.isEmpty(pwd))
										Toast.makeText(context, "帳號密碼不能為空",
												Toast.LENGTH_SHORT).show();
									else if (!Utils.CheckAccount(account))
										Toast.makeText(context, "帳號格式不對",
												Toast.LENGTH_SHORT).show();
									else if (!Utils.CheckPwd(pwd))
										Toast.makeText(context, "密碼格式不對",
												Toast.LENGTH_SHORT).show();
									else {
										Map<String, Object> map = new HashMap<String, Object>();
										map.put("protocol", 10003);
										map.put("loginname", account);
										map.put("password", pwd);
										map.put("isshowLoading", "true");
										map.put("msg", "正在登錄中...");
										// The request map carries the protocol code, the
										// credentials and a loading message; the reply comes back
										// in getResult.
										new AllAsyncTask(
												context, map,
												new NetResultListener() {

													public void getResult(
															String result) {
														// A null or empty reply is ignored: no listener is
														// called and no message is shown.
														if (result != null
																&& !TextUtils
																		.isEmpty(result)) {
															try {
																JSONObject obj = new JSONObject(
																		result);
																int ret = obj
																		.optInt("result");
																String datas = obj
																		.optString("datas");
																String msg = obj
																		.optString("msg");
																// Only result 1 and 0 are handled; any other value
																// leaves both listeners uncalled.
																if (1 == ret) {
																	// datas is itself a JSON string parsed into the
																	// User; a malformed one still yields a User, just
																	// with no fields set.
																	User user = parseUser(datas);
																	negativeButtonClickListener
																			.onClick(dialog,
																					DialogInterface.BUTTON_NEGATIVE);
																	Log.e("==========================================================");
																	AppConfig
																			.setUser(user);
																	// Credentials are saved only when the account type
																	// is 0, so the next create() can pre-fill them from
																	// SaveInfo.getInfo.
																	if (AppConfig
																			.getUser()
																			.getAccountType() == 0) {
																		SaveInfo
																				.saveData(
																						context,
																						account,
																						pwd);
																		SaveInfo
																				.saveInfo(
																						context,
																						account + "," + pwd);
																	}
																	loginListener
																			.onLoginSucess(user);
																} else if (ret == 0) {
																	// The server's msg text is shown as the failure
																	// reason.
																	loginListener
																			.onLoginFailed();
																	Toast.makeText(
																			context,
																			msg,
																			Toast.LENGTH_SHORT)
																			.show();
																}
															} catch (JSONException e) {
																// A reply that is not valid JSON reports neither
																// success nor failure to loginListener.
																e.printStackTrace();
																Toast.makeText(
																		context,
																		"json數據異常",
																		Toast.LENGTH_SHORT)
																		.show();
															}
														}
													}
												}).execute();
									}
								}
							});
			}
			et_account = (EditText) layout.findViewById(ResourceUtil
					.getId(context, "ycx_et_account"));
			tv_hideOrDis = (TextView) layout
					.findViewById(ResourceUtil.getId(context,
							"textViewHideOrDis"));
			et_pwd = (EditText) layout.findViewById(ResourceUtil.getId(
					context, "ycx_et_pwd"));
			LinearLayout iv_hideDis = (LinearLayout) layout
					.findViewById(ResourceUtil.getId(context,
							"ycx_pwd_choice"));
			// The first tap (m_isHide true) shows the password as plain text and switches the
			// label to the hide string; the next tap masks it again.
			iv_hideDis.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if (m_isHide) {
						tv_hideOrDis.setText(ResourceUtil.getStringId(context,
								"ycx_string_hide"));
						et_pwd.setInputType(InputType.TYPE_CLASS_TEXT
								| InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
					} else {
						tv_hideOrDis.setText(ResourceUtil.getStringId(context,
								"ycx_string_display"));
						et_pwd.setInputType(InputType.TYPE_CLASS_TEXT
								| InputType.TYPE_TEXT_VARIATION_PASSWORD);
					}
					m_isHide = !m_isHide;
				}
			});

			// 注冊
			layout.findViewById(ResourceUtil.getId(context, "btn_reg"))
					.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							reg(context, dialog, loginListener);
						}
					});
			// 忘记密码
			TextView tx_forget_pwd = (TextView) layout
					.findViewById(ResourceUtil.getId(context,
							"ycx_tv_forget_pwd"));
			// setFlags replaces all paint flags with the underline flag, which is why
			// anti-aliasing is switched on again on the next line.
			tx_forget_pwd.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
			// 取消画笔的锯齿效果 这样修饰过的文字比较光滑
			tx_forget_pwd.getPaint().setAntiAlias(true);
			tx_forget_pwd.setOnClickListener(new View.OnClickListener() {
				public void onClick(View arg0) {
					Intent intent = new Intent(context,
							RetrievePwdActivity.class);
					// NEW_TASK lets the activity start even when context is not an Activity.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putExtra("name", "找回密碼");
					context.startActivity(intent);
				}
			});
			// The view is hidden but still laid out, so it keeps its space; its click handler
			// cannot fire while it is invisible.
			tx_forget_pwd.setVisibility(View.INVISIBLE);

			TextView tx_change_pwd = (TextView) layout
					.findViewById(ResourceUtil.getId(context,
							"ycx_tv_change_pwd"));
			tx_change_pwd.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
			// 取消画笔的锯齿效果 这样修饰过的文字比较光滑
			tx_change_pwd.getPaint().setAntiAlias(true);
			tx_change_pwd.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Intent intent = new Intent(context,
							ReceivePwdActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putExtra("name", "修改密碼");
					context.startActivity(intent);
				}
			});

			// The pop-up starts with an empty nameList; accounts are loaded only when the
			// drop-down is opened.
			mSpinerPopWindow = new SpinerPopWindow(context, true);
			mSpinerPopWindow.refreshData(nameList, 0);
			mSpinerPopWindow
					.setItemListener(new AbstractSpinerAdapter.IOnItemSelectListener() {
						@Override
						public void onItemClick(int pos) {
							selectAccount(pos);
						}
					});
			// 选择帐号
			LinearLayout iv_choice = (LinearLayout) layout
					.findViewById(ResourceUtil.getId(context,
							"ycx_iv_choice"));
			iv_choice.setOnClickListener(new View.OnClickListener() {
				public void onClick(View arg0) {
					showSpinWindow();
				}
			});
			// The saved string has the form account,password, as written by SaveInfo.saveInfo on
			// login; for example "user1,abc123" fills the account field with user1 and the
			// password field with abc123.
			String s=SaveInfo.getInfo(context);
			if(s!=null&&!TextUtils.isEmpty(s)){
				String []str= s.split(",");
				et_account.setText(str[0]);
				et_pwd.setText(str[1]);
			}
			dialog.setContentView(layout);
			return dialog;
		}

		/**
		 * 显示
		 */
		final void showSpinWindow() {
			// Matches the pop-up width to the account field, then reloads the account list from
			// DataHelper each time it opens, so newly saved accounts appear.
			mSpinerPopWindow.setWidth(et_account.getWidth());
			mSpinerPopWindow.showAsDropDown(et_account);
			DataHelper dataHelper = new DataHelper(context);
			list = dataHelper.getAll();
			dataHelper.close();
			// If getAll returns null, the name list is left empty and the pop-up is not refreshed.
			nameList.clear();
				if(list!=null){
			for (Map<String, String> map : list) {
				nameList.add(map.get("account"));
			}
			mSpinerPopWindow.refreshData(nameList, 0);
				}
		}

		final void selectAccount(int pos) {
			// Ignores positions outside the current name list; for example, pos 3 with three
			// entries does nothing.
			if (pos >= 0 && pos < nameList.size()) {
				String value = nameList.get(pos);
				et_account.setText(value);
				DataHelper dataHelper = new DataHelper(context);
				String pwd = dataHelper.getPwd(value);
				dataHelper.close();
				// The password stored for that account is decrypted before it is shown.
				et_pwd.setText(CyptoUtils.decrypt(pwd));
			}
		}

		/**
		 * Opens the registration dialog and forwards the login listener to it; its button callback
		 * dismisses both the registration dialog and this login dialog.
		 */
		final void reg(final Context context, final LoginDialog d,
				LoginListener listener) {
			RegDialog.Builder builder = new RegDialog.Builder(context);
			builder.setNegativeButton("註冊",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							d.dismiss();
							dialog.dismiss();
						}
					}, listener);
			builder.create().show();
		}

		/**
		 * Fields missing from the JSON get optString's empty string or optInt's 0. A string that
		 * is not a JSON object throws before any field is set, so an empty User is returned.
		 */
		final User parseUser(String ret) {
			User user = new User();
			try {
				JSONObject obj = new JSONObject(ret);
				user.setLoginname(obj.optString("loginname"));// 登录账号
				user.setSessionid(obj.optString("sessionid")); // 登录token
				user.setSystemname(obj.optString("systemname")); // 系统名
				user.setId(obj.optInt("id"));
				user.setPhone(obj.optString("pnumber"));
				user.setExt(obj.optString("ext"));

			} catch (JSONException e) {
				e.printStackTrace();
			}
			return user;
		}
	}
}
