/*
 * Receives WeChat SDK callbacks and reports each outcome to the game through
 * Cocos2dxActivity.onWeiXinResp. onCreate and onNewIntent pass the intent to
 * Cocos2dxActivity.api.handleIntent, which then calls onReq or onResp on this activity. The static
 * ReqState names the kind of request that is pending; onResp reports only while it is not -1, then
 * resets it and closes the activity.
 */
package com.talvimex.fishingHK001.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.cocos2dx.lib.Cocos2dxActivity;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	private final String TAG = "WXEntryActivity";
    public static int ReqState = -1;
    private static WXEntryActivity sActivity = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    sActivity = this;
	    super.onCreate(savedInstanceState);
	    Cocos2dxActivity.api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		sActivity = null;
	}

	@Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        Cocos2dxActivity.api.handleIntent(intent, this);        
    }

	// 微信发送请求到第三方应用时，会回调到该方法
	@Override
	public void onReq(BaseReq req) {
		finish();		
	}
	
	// 第三方应用发送到微信的请求处理后的响应结果，会回调到该方法
	@Override
	public void onResp(BaseResp resp) {
		if(ReqState != -1) {
			// The status sent is 0 on success, 2 on user cancel and 1 for any other error code;
			// only request kind 0 casts to SendAuth.Resp to pass the auth code.
			if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
				if(ReqState == 0) {
					SendAuth.Resp authResp = (SendAuth.Resp)resp;
					Cocos2dxActivity.onWeiXinResp(ReqState, 0, authResp.code);
				} else {
					Cocos2dxActivity.onWeiXinResp(ReqState, 0, "");
				}
			} else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
				Cocos2dxActivity.onWeiXinResp(ReqState, 2, "");
			} else {
				Cocos2dxActivity.onWeiXinResp(ReqState, 1, "");
			}

			ReqState = -1;
			finish();
		}
	}
}
