package com.ss.union.game.sdk.bdopen;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.bytedance.sdk.account.open.aweme.impl.a_2;
import sdk.share.callback.ApiEventHandler;
import sdk.share.client.OpenApiClient;
import sdk.share.message.AuthParams;
import sdk.share.message.AuthResp;
import sdk.share.message.BaseRequest;

/**
 * Entry point with no UI of its own: it hands the launching intent to the open API client and then
 * closes.
 */
public class BdEntryActivity extends FragmentActivity implements ApiEventHandler {

	private static final String TAG = "BdEntryActivity";

	OpenApiClient openApi;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.e(TAG, "onCreate: BdEntryActivity" );
		openApi = a_2.a(this);
		openApi.handleIntent(getIntent(), this);
		// Finishes right after handleIntent, so any work done in the callbacks must not rely on
		// this activity staying alive.
		finish();
	}

	@Override
	public void onReq(BaseRequest baseRequest) {
		Log.e(TAG, "onReq: " );
	}

	@Override
	public void onResp(AuthParams baseResponse) {
		// Assumes every response is an AuthResp; any other subtype would throw ClassCastException
		// here.
		AuthResp resp = (AuthResp) baseResponse;
		Log.e(TAG, "onResp: " + resp.result);
	}

	@Override
	public void onErrorIntent(Intent intent) {
	}
}
