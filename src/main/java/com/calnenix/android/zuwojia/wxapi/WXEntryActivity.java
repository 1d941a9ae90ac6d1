/*
 * Handles callbacks from the WeChat OpenSDK. onCreate and onNewIntent pass the intent to
 * MyApplication's wxApi.handleIntent with this activity as the handler, and finish at once if it
 * returns false. onResp maps the response code to a share result message, shows it as a toast and
 * closes the activity.
 */
package com.calnenix.android.zuwojia.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.calnenix.android.zuwojia.MyApplication;
import com.calnenix.android.zuwojia.R;
import com.calnenix.android.zuwojia.util.LogUtil;
import com.calnenix.android.zuwojia.util.ToastUtils2;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			boolean result = MyApplication.getInstance().wxApi.handleIntent(getIntent(), this);
			LogUtil.logDebug("Retrofit", "onNewIntent " + result);
			if (!result) {
				finish();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent, so later getIntent() calls return this one rather than the
		// launch intent.
		setIntent(intent);
		try {
			boolean result = MyApplication.getInstance().wxApi.handleIntent(intent, this);
			LogUtil.logDebug("Retrofit", "onNewIntent " + result);
			if (!result) {
				finish();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onReq(BaseReq req) {

		LogUtil.logDebug("Retrofit", "----------onReq--------");

		// Requests are only logged; the switch has just a default branch.
		switch (req.getType()) {
		default:
			break;
		}
	}

	@Override
	public void onResp(BaseResp resp) {
		LogUtil.logDebug("Retrofit", "----------onResp--------");
		String result = "";

		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_OK:
			result = getResources().getString(R.string.share_success);
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			result = getResources().getString(R.string.share_canceled);
			break;
		// Auth denial and any unlisted code show the same failure text; only success and user
		// cancel get their own strings.
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			result = getResources().getString(R.string.share_failed);
			break;
		default:
			result = getResources().getString(R.string.share_failed);
			break;
		}

		ToastUtils2.showToast(result);
		finish();
	}
}
