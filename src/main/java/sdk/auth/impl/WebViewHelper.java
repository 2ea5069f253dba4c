/*
 * Builds the HTTPS authorization URL for a web login and keeps one lazily created WebView shared
 * by all callers. buildAuthUrl merges required and optional scopes into one flagged list and
 * attaches a signature computed from the request's package names. getWebView creates the view on
 * first use, and initWebView replaces it outright.
 */
package sdk.auth.impl;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import java.util.List;

import sdk.share.message.AuthRequest;
import sdk.share.util.SignatureUtils;

public class WebViewHelper {
    /**
     * A single static instance that keeps the Context of whichever call created it.
     */
    private static WebView webView;

    public static WebView getWebView(Context context) {
        if (webView == null) {
            initWebView(context);
        }
        return webView;
    }

    public static String buildAuthUrl(Context context, AuthRequest request, String oauthServer, String path) {
        // Each scope is followed by its flag, 1 for required and 0 for optional: required "a,b"
        // and optional "c" give "a,1,b,1,c,0".
        StringBuilder optionalScopeBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(request.requiredScopes)) {
            String[] scopes = request.requiredScopes.split(",");
            for (int i = 0; i < scopes.length; i++) {
                if (optionalScopeBuilder.length() > 0) {
                    optionalScopeBuilder.append(",");
                }
                optionalScopeBuilder.append(scopes[i] + "," + "1");
            }
        }
        if (!TextUtils.isEmpty(request.optionalScopes)) {
            String[] scopes = request.optionalScopes.split(",");
            for (int i = 0; i < scopes.length; i++) {
                if (optionalScopeBuilder.length() > 0) {
                    optionalScopeBuilder.append(",");
                }
                optionalScopeBuilder.append(scopes[i] + "," + "0");
            }
        }
        // Reads the signatures of the request's packages and folds them into one query value with
        // SignatureUtils.
        List<String> signatures = SignatureUtils.getSignatures(context, request.getPackageNames());
        return new Uri.Builder()
                .scheme("https")
                .authority(oauthServer)
                .path(path)
                .appendQueryParameter("response_type", "code")
                .appendQueryParameter("redirect_uri", request.redirectUri)
                .appendQueryParameter("client_key", request.getClientKey())
                .appendQueryParameter("state", request.state)
                .appendQueryParameter("from", "opensdk")
                .appendQueryParameter("scope", request.scope)
                .appendQueryParameter("optionalScope", optionalScopeBuilder.toString())
                .appendQueryParameter("signature", SignatureUtils.buildSignature(signatures))
                .build().toString();
    }

    /**
     * Calling this again discards the cached view and builds a new full-size one with JavaScript
     * and DOM storage enabled and default caching.
     */
    public static void initWebView(Context context) {
        webView = new WebView(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(params);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
    }
}
