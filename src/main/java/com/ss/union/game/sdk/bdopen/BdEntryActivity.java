/*
 * Receives the result intent of an open-API exchange: onCreate builds an OpenApiClient, hands it
 * the launching intent with this activity as the ApiEventHandler, then finishes. Share answers
 * become a VideoShareMessages passed to the callback held by the ShareManager singleton, which is
 * then released; auth answers and requests are only logged.
 */
package com.ss.union.game.sdk.bdopen;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import app.share.callback.ShareCallback;
import app.share.douyin.ShareManager;
import app.share.message.VideoShareMessages;
import com.bytedance.sdk.account.open.aweme.impl.OpenApiFactory;
import sdk.share.callback.ApiEventHandler;
import sdk.share.client.OpenApiClient;
import sdk.share.content.BaseShareResponse;
import sdk.share.message.AuthParams;
import sdk.share.message.AuthResp;
import sdk.share.message.BaseRequest;

public class BdEntryActivity extends FragmentActivity implements ApiEventHandler {

	private static final String TAG = "BdEntryActivity";

	OpenApiClient openApi;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.e(TAG, "onCreate: BdEntryActivity" );
		openApi = OpenApiFactory.create(this);
		openApi.handleIntent(getIntent(), this);
		// Finishing right after handleIntent means this activity never stays on screen.
		finish();
	}

	@Override
	public void onReq(BaseRequest baseRequest) {
		Log.e(TAG, "onReq: " );
	}

	@Override
	public void onResp(AuthParams baseResponse) {
		// An auth answer is only logged; a share answer goes to the pending share's callback.
		if (baseResponse instanceof AuthResp) {
			Log.e(TAG, "onResp: " + ((AuthResp) baseResponse).result);
			return;
		}
		Log.e(TAG, "onResp: share " + baseResponse.errorCode);
		ShareCallback callback = ShareManager.getInstance().getCallback();
		if (baseResponse instanceof BaseShareResponse && callback != null) {
			VideoShareMessages messages = new VideoShareMessages();
			messages.setCode(baseResponse.errorCode);
			// Error code 0 is the only success value; any other code goes to onFail, and the
			// message keeps that code.
			messages.success = baseResponse.errorCode == 0;
			if (messages.success) {
				callback.onSuc(messages);
			} else {
				callback.onFail(messages);
			}
			// Release happens only when a callback was waiting and the answer is a
			// BaseShareResponse.
			ShareManager.getInstance().release();
		}
	}

	@Override
	public void onErrorIntent(Intent intent) {
	}
}
