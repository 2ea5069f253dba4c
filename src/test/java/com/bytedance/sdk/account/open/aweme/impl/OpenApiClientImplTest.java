/*
 * Tests the open-API client made by OpenApiFactory. It checks install and support detection
 * against a registered Douyin package, and the refusal to build without a client key. It also
 * follows the web sign-in: sendAuthRequest starts AuthController, whose WebView loads the auth
 * page. The redirect, an error, or a timeout becomes an AuthResp sent to BdEntryActivity.
 * installDouyin is public so the share tests can reuse it.
 */
package com.bytedance.sdk.account.open.aweme.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.webkit.WebView;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import sdk.auth.impl.AuthController;
import sdk.auth.impl.ClientKey;
import sdk.auth.impl.WebViewHelper;
import sdk.share.client.OpenApiClient;
import sdk.share.message.AuthParams;
import sdk.share.message.AuthRequest;
import sdk.share.message.AuthResp;

@RunWith(RobolectricTestRunner.class)
public class OpenApiClientImplTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Every test needs a client key except the one that resets it to null.
        OpenApiFactory.init(new ClientKey("test-client-key"));
    }

    /** Stands the Douyin app in: installed, its auth activity exported with the given meta-data. */
    public static void installDouyin(Bundle metaData) {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.ss.android.ugc.aweme";
        // Installing the package alone makes the client count as installed, but not as supported.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        ActivityInfo auth = new ActivityInfo();
        auth.packageName = info.packageName;
        auth.name = "com.ss.android.ugc.aweme.openauthorize.AwemeAuthorizedActivity";
        auth.exported = true;
        auth.metaData = metaData;
        // Support is read from this exported auth activity's meta-data. Calling again with new
        // meta-data updates the same activity.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addOrUpdateActivity(auth);
    }

    @Test
    public void supportNeedsTheDouyinAppWithAnSdkVersionInItsAuthActivity() {
        OpenApiClient client = OpenApiFactory.create(app);
        assertFalse(client.isClientInstalled());
        // With no package, both checks are false.
        assertFalse(client.isSupported());

        installDouyin(null);
        assertTrue(client.isClientInstalled());
        // A null meta-data bundle carries no SDK version, so the client stays unsupported.
        assertFalse(client.isSupported());

        Bundle metaData = new Bundle();
        metaData.putInt("BD_PLATFORM_SDK_VERSION", 1);
        installDouyin(metaData);
        assertTrue(client.isSupported());
    }

    @Test(expected = IllegalStateException.class)
    public void noClientKeyRefusesToBuildTheClient() {
        // create throws IllegalStateException when the key given to init is null.
        OpenApiFactory.init(null);
        OpenApiFactory.create(app);
    }

    /**
     * Sends the auth request, which must return true and start AuthController. The controller is
     * only created, not resumed, and its creation already loads the auth page in the shared
     * WebView.
     */
    private ActivityController<AuthController> startSignIn() {
        AuthRequest request = new AuthRequest();
        request.scope = "user_info";
        request.requiredScopes = "mobile";
        request.state = "s1";
        request.redirectUri = "https://game.example/auth";
        assertTrue(OpenApiFactory.create(app).sendAuthRequest(request, new AuthParams()));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(AuthController.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(AuthController.class, started).create();
    }

    /**
     * Takes the next activity the application started, which must be BdEntryActivity with params
     * type 2, and rebuilds the AuthResp from its extras.
     */
    private static AuthResp answerToEntry() {
        Intent answer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.ss.union.game.sdk.bdopen.BdEntryActivity", answer.getComponent().getClassName());
        assertEquals(2, answer.getIntExtra("_bytedance_params_type", 0));
        return new AuthResp(answer.getExtras());
    }

    @Test
    public void signInLoadsTheAuthPageAndTurnsTheRedirectIntoAnAuthResp() throws Exception {
        ActivityController<AuthController> controller = startSignIn();
        WebView webView = WebViewHelper.getWebView(app);
        Uri page = Uri.parse(shadowOf(webView).getLastLoadedUrl());
        assertEquals("test-client-key", page.getQueryParameter("client_key"));
        assertEquals("user_info", page.getQueryParameter("scope"));
        // requiredScopes "mobile" reaches the page as optionalScope "mobile,1".
        assertEquals("mobile,1", page.getQueryParameter("optionalScope"));

        // A URL that is not the redirect URI loads normally (false); only the redirect is
        // intercepted.
        assertFalse(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "https://open.douyin.com/next"));
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView,
                "https://game.example/auth?code=abc&state=s1&scopes=user_info"));
        // Intercepting the redirect closes the sign-in screen.
        assertTrue(controller.get().isFinishing());
        AuthResp resp = answerToEntry();
        assertEquals(0, resp.errorCode);
        assertEquals("abc", resp.result);
        assertEquals("s1", resp.state);
        // format turns the response into JSON whose "code" is the authorization code.
        assertEquals("abc", new JSONObject(OpenApiFactory.create(app).format(resp)).getString("code"));

        // the timeout no longer fires once answered
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        // After one idle minute nothing else was started, so the answered sign-in cancelled its
        // timeout.
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aRedirectWithoutCodeAndATimeoutAreErrors() {
        startSignIn();
        WebView webView = WebViewHelper.getWebView(app);
        // A redirect that has errMsg and no code is answered with -1 and that message.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "https://game.example/auth?errMsg=denied&state=s1");
        AuthResp denied = answerToEntry();
        assertEquals(-1, denied.errorCode);
        assertEquals("denied", denied.errorMsg);

        ActivityController<AuthController> controller = startSignIn();
        // Idling 31 seconds with no redirect fires the timeout. The answer still carries state
        // "s1", and the screen finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        AuthResp timeout = answerToEntry();
        assertEquals(-1, timeout.errorCode);
        assertEquals("timeout", timeout.errorMsg);
        assertEquals("s1", timeout.state);
        assertTrue(controller.get().isFinishing());
    }
}
