/*
 * Static entry points the game calls for SDK startup, login and role-event reporting. init resets
 * the login state in AppConfig and asks the server for its display switch; it then adds the float
 * button, and it quits the app if the server reports status 0. login picks one of three dialogs
 * from the given WeChat code and the saved user name. The four role-event methods funnel into
 * submitData, which posts the role fields, plus the user id when a user is set. The calls that
 * cast the context need it to be an Activity.
 */
package com.welvavo.sdk;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Toast;

import com.welvavo.sdk.listener.ExitGame;
import com.welvavo.sdk.listener.LoginListener;
import com.welvavo.sdk.listener.LogoutListener;
import com.welvavo.sdk.listener.NetResultListener;
import com.welvavo.sdk.listener.PayListener;
import com.welvavo.sdk.net.AllAsyncTask;
import com.welvavo.sdk.utils.MyFloatView;
import com.welvavo.sdk.utils.ResourceUtil;
import com.welvavo.sdk.utils.SaveInfo;
import com.welvavo.sdk.utils.Utils;
import com.welvavo.sdk.widget.AutoLoginDialog;
import com.welvavo.sdk.widget.LoginDialog;
import com.welvavo.sdk.widget.SplashDialog;
import com.welvavo.sdk.widget.WxLoginDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi") 
@TargetApi(Build.VERSION_CODES.M)
public class Manager{
	public static final String MergeSdkVersion = "v1.6";
	/**
	 * These match the action codes in AppConfig; callers pass one as the action argument of the
	 * role-event methods, which send it to the server unchanged.
	 */
	public static final int CREATEROLE = 0x02; // 创建角色
	public static final int ENTERGAME = 0x03; // 进入游戏
	public static final int LEVELCHANGE = 0x04; // 升级
	public static final int EXITGAME = 0x05; // 退出游戏
	/**初始化
	 * 讀取是否顯示的開關；
	 * status為0時提示消息並在兩秒後退出應用。
	 */
	@SuppressLint("NewApi")
	public static void init(final Context context,LogoutListener logoutListener) {
		// From API 23 the permission is asked at runtime, and context must be an Activity for the
		// cast. The request does not block, so init goes on before the user answers.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			Log.e("dzkj", "Build.VERSION.SDK_INT = " + Build.VERSION.SDK_INT);
			int readPhonePermission = ((Activity) context)
					.checkSelfPermission("android.permission.READ_PHONE_STATE");
			if (readPhonePermission == PackageManager.PERMISSION_DENIED) {
				((Activity) context).requestPermissions(
						new String[] {"android.permission.READ_PHONE_STATE"}, 1);
			}
		}
		// Reset before the request, so a new init offers auto-login again and later role reports
		// carry no user id until a user is set again.
		AppConfig.isFirst = true;
		AppConfig.setUser(null);
		// The listener is a static field, so the logout listener from the latest init is the one
		// the float view keeps.
		MyFloatView.listener = logoutListener;
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("protocol", 10000);
		params.put("isshowLoading", "false");
		params.put("msg", "");
		new AllAsyncTask(context, params, new NetResultListener() {

			@Override
			public void getResult(String result) {
				// A null or empty reply is dropped: no toast, no float view and no exit check.
				if (result != null && !TextUtils.isEmpty(result)) {
					com.welvavo.sdk.utils.Log.i(result);
					try {
						JSONObject jsonObj = new JSONObject(result);
						// optInt yields 0 for an absent or non-numeric key. A reply with no status
						// therefore takes the exit path, and one with result 1 but no isShow sets
						// display to false.
						int results = jsonObj.optInt("result");				
						int status = jsonObj.optInt("status");
						int isShow = jsonObj.optInt("isShow");

						// display changes only when result is 1; for any other result it keeps its
						// previous value.
						if (1 == results) {
							if (isShow == 0) {
								AppConfig.display = false;
							} else {
								AppConfig.display = true;
							}

						}
						// The float button is added whatever result and status hold, as long as
						// the JSON parsed.
						showFloatView(context);
						if (status == 0) {
							String msg = jsonObj.optString("msg");
							Utils.toast(context, msg);
							// The exit waits two seconds on a separate thread so the toast stays
							// visible; System.exit then ends the whole process.
							final Thread t = new Thread(new Runnable() {
								@Override
								public void run() {
									try {
										Thread.sleep(2 * 1000);
										System.exit(0);
									} catch (InterruptedException e) {
										e.printStackTrace();
									}
								}
							});
							t.start();
						}
					} catch (JSONException e) {
						// A parse failure skips both the float view and the exit check.
						e.printStackTrace();
						Utils.toast(context, "json數據異常");
					}
				}
			}

		}).execute();
	}

	/**
	 * Adds the float button to the activity's window once, at the spot it saved in "sdk_location".
	 */
	private static void showFloatView(Context context) {
		WindowManager wm = ((Activity) context).getWindowManager();
		// TYPE_APPLICATION ties the view to this activity's window, and FLAG_NOT_FOCUSABLE lets
		// key input go on to the game underneath.
		WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.RGBA_8888);
		// With LEFT|TOP gravity, x and y are offsets from the top-left corner; when nothing is
		// saved, the button starts at 0,0.
		params.gravity = Gravity.LEFT | Gravity.TOP;
		SharedPreferences sp = context.getSharedPreferences("sdk_location", Context.MODE_PRIVATE);
		params.x = sp.getInt("x", 0);
		params.y = sp.getInt("y", 0);
		MyFloatView floatView = MyFloatView.getInstance(context, params, wm);
		// The view is added only if it has no parent, so a repeated init does not add the same
		// view to the window manager twice.
		if (floatView.getParent() == null) {
			wm.addView(floatView, params);
		}
	}

	private static String getMergeLibVersion() {
		Object o = Utils.classGetVar("com.app.yjy.game.LogUtil", "MergeLibVersion");
		if(o != null)
			return (String)o;
		else
			return "獲取版本出錯";
	}
	
	/**
	 * Shows the dialog and returns at once; a worker thread dismisses it after two seconds, and
	 * flag goes to SplashDialog unchanged.
	 */
	public static void splash(Context context, boolean flag) {
		final SplashDialog dialog = new SplashDialog(context, flag, ResourceUtil.getStyleId(context, "ycx_style_Dialog"));
		dialog.show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Thread.sleep(2 * 1000);
					dialog.dismiss();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	public static void pay(Context context, String orderId,
			String serverId, String serverName,
			String roleId, String roleName,
			String level, String partyName, String vip,
			String productName, String productDes,
			int ratio, String money, String ext, PayListener listener) {
		 
	}

	/**
	 * 申請存儲權限後，按情況顯示微信登錄、自動登錄或帳號登錄對話框
	 */
	public static void login(String wxcode, Context context, LoginListener loginListener) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			Log.e("dzkj", "Build.VERSION.SDK_INT = " + Build.VERSION.SDK_INT);
			int storagePermission = ((Activity) context)
					.checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE");
			if (storagePermission == PackageManager.PERMISSION_DENIED) {
				((Activity) context).requestPermissions(new String[] {
						"android.permission.WRITE_EXTERNAL_STORAGE" }, 1);
			}
		}
		// The user name saved by SaveInfo chooses between auto-login and the account dialog, and
		// it also gates the WeChat dialog for one special code.
		String mUserName = SaveInfo.getInfo(context);

		// Any non-empty code opens the WeChat dialog, except that the code "......" also needs a
		// saved name. For example, wxcode "......" with no saved name falls to the else branch.
		if(!TextUtils.isEmpty(wxcode) && (!wxcode.equals("......") || !TextUtils.isEmpty(mUserName))) {
			// 顯示微信登錄
			WxLoginDialog.Builder builder = new WxLoginDialog.Builder(context);
			builder.loginListener = loginListener;
			builder.wxcode = wxcode;
			builder.setNegativeButton(loginListener);
			WxLoginDialog mInstance = builder.create();
			mInstance.show();
		} else {
			// Auto-login is offered only when a name is saved and isFirst is still true; clearing
			// isFirst sends later calls to the account dialog.
			if (mUserName != null && !TextUtils.isEmpty(mUserName)
					&& AppConfig.isFirst) {
				// 自動登錄
				AutoLoginDialog.Builder builder = new AutoLoginDialog.Builder(
						context);
				builder.loginListener = loginListener;
				builder.setNegativeButton(loginListener);
				AutoLoginDialog mInstance = builder.create();
				mInstance.show();
				AppConfig.isFirst = false;
			} else {
				// 登錄
				LoginDialog.Builder builder = new LoginDialog.Builder(
						context);
				// The label, the click handler and loginListener go to the builder together; the
				// handler itself only dismisses the dialog.
				builder.setNegativeButton("帳號登錄",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
												int which) {
								dialog.dismiss();
							}
						}, loginListener);
				LoginDialog mInstance = builder.create();
				mInstance.show();
			}
		}
	}

	/**
	 * Hands control straight to the caller's callback; unlike the overload below, it sends no
	 * report to the server.
	 */
	public static void exitGame(Context context, ExitGame exitGame) {
		exitGame.exitGame();
	}

	public static void onResume() {

	}

	public static void onPause() {

	}



	/**
	 * Each of the four role-event methods logs its own tag and forwards every argument unchanged.
	 * The action value comes from the caller, so the tag is the only thing that tells them apart.
	 */
	public static void createRole(Context context, String serviceid, String servicename,
								  String roleid, String rolename, String level, String partyname,
								  String vip, String gamemoney, int action, String roleCTime, String rolechangeTime) {
		com.welvavo.sdk.utils.Log.i("createRole_submit");
		submitData(context, serviceid, servicename, roleid, rolename, level,
				partyname, vip, gamemoney, action, roleCTime, rolechangeTime);
	}

	public static void enterGame(Context context, String serviceid, String servicename,
								  String roleid, String rolename, String level, String partyname,
								  String vip, String gamemoney, int action, String roleCTime, String rolechangeTime) {
		com.welvavo.sdk.utils.Log.i("enterGame_submit");
		submitData(context, serviceid, servicename, roleid, rolename, level,
				partyname, vip, gamemoney, action, roleCTime, rolechangeTime);
	}

	public static void levelChange(Context context, String serviceid, String servicename,
								  String roleid, String rolename, String level, String partyname,
								  String vip, String gamemoney, int action, String roleCTime, String rolechangeTime) {
		com.welvavo.sdk.utils.Log.i("levelChange_submit");
		submitData(context, serviceid, servicename, roleid, rolename, level,
				partyname, vip, gamemoney, action, roleCTime, rolechangeTime);
	}

	public static void exitGame(Context context, String serviceid, String servicename,
								  String roleid, String rolename, String level, String partyname,
								  String vip, String gamemoney, int action, String roleCTime, String rolechangeTime) {
		com.welvavo.sdk.utils.Log.i("exitGame_submit");
		submitData(context, serviceid, servicename, roleid, rolename, level,
				partyname, vip, gamemoney, action, roleCTime, rolechangeTime);
	}

	private static void submitData(final Context context, String serviceid, String servicename,
								   String roleid, String rolename, String level, String partyname,
								   String vip, String gamemoney, int action, String roleCTime, String rolechangeTime) {
		// Protocol 10010 is the role-report request; userid is added only when AppConfig holds a
		// user, so reports sent before login carry no user id.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("protocol", 10010);
		params.put("isshowLoading", "false");
		params.put("msg", "正在獲取驗證碼...");
		params.put("serverid", serviceid);
		params.put("servername", servicename);
		params.put("roleid", roleid);
		params.put("rolename", rolename);
		params.put("level", level);
		if (AppConfig.getUser() != null) {
			params.put("userid", AppConfig.getUser().getId());
		}
		params.put("roleCTime", roleCTime);
		params.put("rolechangeTime", rolechangeTime);
		params.put("action", action);
		params.put("vip", vip);
		params.put("gamemoney", gamemoney);
		params.put("partyname", partyname);
		new AllAsyncTask(context, params, new NetResultListener() {

			@Override
			public void getResult(String result) {
				// Only result 0 shows the server's msg to the player as a toast; other results and
				// empty replies stay silent.
				if (result != null && !TextUtils.isEmpty(result)) {
					try {
						JSONObject jsonObj = new JSONObject(result);
						int results = jsonObj.optInt("result");
						String msg = jsonObj.optString("msg");
						if (results == 0) {
							Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
						}
					} catch (JSONException e) {
						// A reply that is not valid JSON shows a fixed error toast instead.
						e.printStackTrace();
						Toast.makeText(context, "json數據異常", Toast.LENGTH_SHORT).show();
					}
				}
			}

		}).execute();
	}
}
