/*
 * Activity that runs a browser sign-in. onCreate rebuilds the AuthRequest from the intent extras,
 * shows the shared WebView, loads the auth page and arms a 30 second timeout message. The web
 * client checks each navigation for the redirect uri and turns its query into an AuthResp. The
 * timeout, a refused SSL prompt and the redirect all end in answer, whose answered flag lets only
 * the first result reach the entry activity before the controller finishes.
 */
package sdk.auth.impl;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import sdk.share.message.AuthRequest;
import sdk.share.message.AuthResp;

/**
 * Web sign-in: loads the auth page for the request in its extras, waits for the redirect to the
 * request's redirect uri and hands the answer, as an AuthResp, to the request's entry activity.
 */
public class AuthController extends Activity {

    /**
     * The time allowed before a page finishes; onPageFinished and answer both clear the pending
     * message.
     */
    private static final long TIMEOUT_MILLIS = 30000;

    private final TimeoutHandler timeoutHandler = new TimeoutHandler(this);
    private AuthRequest request;
    /**
     * Set by the first answer, so a late timeout or a second redirect sends nothing more.
     */
    private boolean answered;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        request = new AuthRequest(getIntent().getBundleExtra("_bytedance_params_extra"));
        WebView webView = WebViewHelper.getWebView(this);
        // The shared view may still sit in an earlier controller's window.
        if (webView.getParent() != null) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        setContentView(webView);
        webView.setWebViewClient(new AuthWebViewClient());
        webView.loadUrl(WebViewHelper.buildAuthUrl(this, request, "open.douyin.com", "/platform/oauth/connect/"));
        // Message 100 is the timeout. It is removed when any page finishes loading and is never
        // re-armed, so later loads have no timeout.
        timeoutHandler.sendEmptyMessageDelayed(100, TIMEOUT_MILLIS);
    }

    void proceed(SslErrorHandler sslHandler) {
        sslHandler.proceed();
    }

    void cancel(SslErrorHandler sslHandler) {
        sslHandler.cancel();
        // Refusing the SSL prompt ends sign-in with code -2.
        answerError(-2, "ssl error");
    }

    void onTimeout() {
        // Stops the shared view's current load, then answers with code -1.
        WebViewHelper.getWebView(this).stopLoading();
        answerError(-1, "timeout");
    }

    private void answerError(int errorCode, String errorMsg) {
        AuthResp resp = new AuthResp();
        resp.errorCode = errorCode;
        resp.errorMsg = errorMsg;
        // The request's state is copied into the error answer, so the caller can match it as it
        // would a normal result.
        resp.state = request.state;
        answer(resp);
    }

    /**
     * Only the first answer is sent; the entry activity gets it with type 2, as the peer app's
     * answers come.
     */
    private void answer(AuthResp resp) {
        timeoutHandler.removeMessages(100);
        if (answered) {
            return;
        }
        answered = true;
        // With no entry activity named, nothing is sent and the controller just finishes.
        if (!TextUtils.isEmpty(request.entry)) {
            Bundle bundle = new Bundle();
            resp.fillBundle(bundle);
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(getPackageName(), request.entry));
            intent.putExtras(bundle);
            startActivity(intent);
        }
        finish();
    }

    private class AuthWebViewClient extends WebViewClient {

        /**
         * The redirect carries code, state and scopes; without a code it is an error answer.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Any other url returns false, so the WebView loads it normally; only a url that
            // starts with the redirect uri is captured.
            if (TextUtils.isEmpty(request.redirectUri) || url == null || !url.startsWith(request.redirectUri)) {
                return false;
            }
            Uri uri = Uri.parse(url);
            AuthResp resp = new AuthResp();
            resp.result = uri.getQueryParameter("code");
            resp.state = uri.getQueryParameter("state");
            resp.grantedPermissions = uri.getQueryParameter("scopes");
            // For example, redirectUri?code=abc&state=s gives result abc and errorCode 0, while
            // redirectUri?errMsg=denied gives errorCode -1 with the message denied.
            if (TextUtils.isEmpty(resp.result)) {
                resp.errorCode = -1;
                resp.errorMsg = uri.getQueryParameter("errMsg");
            }
            answer(resp);
            // Returning true keeps the WebView from loading the redirect url itself.
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            timeoutHandler.removeMessages(100);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // The user chooses: OK continues the load through proceed, and Cancel ends sign-in
            // through cancel.
            new AlertDialog.Builder(AuthController.this)
                    .setMessage("SSL")
                    .setPositiveButton(android.R.string.ok, new SslProceedListener(AuthController.this, handler))
                    .setNegativeButton(android.R.string.cancel, new SslCancelListener(AuthController.this, handler))
                    .show();
        }
    }
}
