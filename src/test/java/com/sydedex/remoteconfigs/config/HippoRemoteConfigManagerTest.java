/*
 * Robolectric tests of the remote config manager against a local stub server. They cover fetching
 * and activating config, repeat fetches that bring no update, config stored on disk and served at
 * the next start, building an HPRemoteConfig from a reply's data, and the server's sign check.
 * setUp starts StubServer and clears the manager's static state through RemoteConfigTesting, so
 * each test begins like a fresh process. Fetched values stay pending until active(), which also
 * sends the analytics broadcast.
 */
package com.sydedex.remoteconfigs.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.sydedex.remoteconfigs.net.OkHttpClientUtil;
import com.sydedex.remoteconfigs.server.HPRemoteConfigRequest;
import com.sydedex.remoteconfigs.server.HPRemoteConfigResponseInfo;

import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class HippoRemoteConfigManagerTest {
  private Context context;

  @Before
  public void setUp() throws Exception {
    StubServer.start(0);
    // The static fields config, updatedConfig and defaults survive between tests in one JVM, so
    // they are cleared here.
    RemoteConfigTesting.reset();
    context = RuntimeEnvironment.getApplication();
  }

  @Test
  public void fetchThenActiveServesServerValuesOverDefaultsAndBroadcastsAnalytics() throws Exception {
    HippoRemoteConfigManager.setDefaultsByKey("level_count", 1);
    HippoRemoteConfigManager.setDefaultsByJson("{\"max_lives\":3}");

    assertTrue(RemoteConfigTesting.fetch(context, "demo-app-key", 10000));
    // After fetch alone the default 1 is still served; the server's 12 appears only after
    // active().
    assertEquals(Integer.valueOf(1), HippoRemoteConfigManager.getInt("level_count"));

    Intent broadcast = RemoteConfigTesting.activeAndReceive(context);
    assertEquals(Integer.valueOf(12), HippoRemoteConfigManager.getInt("level_count"));
    assertEquals(Double.valueOf(1.5), HippoRemoteConfigManager.getDouble("coin_rate"));
    assertEquals("Welcome, legion!", HippoRemoteConfigManager.getString("welcome_text"));
    assertTrue(HippoRemoteConfigManager.getBoolean("show_tutorial"));
    assertEquals(Integer.valueOf(3), HippoRemoteConfigManager.getInt("max_lives"));
    // A key whose value is not a number gives null from getInt rather than an exception.
    assertNull(HippoRemoteConfigManager.getInt("welcome_text"));

    assertNotNull(broadcast);
    JSONObject constants = new JSONObject(broadcast.getSerializableExtra("constants").toString());
    assertEquals("a", constants.getString("ab_group"));
    // variates arrives as one comma-joined string, while constants is JSON text that has to be
    // parsed.
    assertEquals("level,coins", broadcast.getSerializableExtra("variates"));
  }

  @Test
  public void sameDigestOrWrongAppKeyBringsNoUpdate() throws Exception {
    assertTrue(RemoteConfigTesting.fetch(context, "demo-app-key", 10000));
    assertNotNull(RemoteConfigTesting.activeAndReceive(context));

    // Neither the same key again nor an unknown key brings an update within 2 s, and the active
    // values are kept.
    assertFalse(RemoteConfigTesting.fetch(context, "demo-app-key", 2000));
    assertFalse(RemoteConfigTesting.fetch(context, "no-such-key", 2000));
    assertEquals("Welcome, legion!", HippoRemoteConfigManager.getString("welcome_text"));

    // A different key still triggers the listener, which shows the earlier false results were not
    // a broken callback.
    assertTrue(RemoteConfigTesting.fetch(context, "demo-app-key-b", 10000));
  }

  @Test
  public void storedConfigIsActiveAtTheNextStartBeforeTheServerAnswers() throws Exception {
    assertTrue(RemoteConfigTesting.fetch(context, "demo-app-key-b", 10000));
    // Clears in-memory state but not the stored file, which imitates a restart.
    RemoteConfigTesting.reset();

    // An unknown key and no listener: the reads below happen right away, so they can only come
    // from storage.
    HippoRemoteConfigManager.init(context, "no-such-key");
    HippoRemoteConfigManager.fetchConfig(null);
    // 20 and false are the demo-app-key-b values stored by the fetch above.
    assertEquals(Integer.valueOf(20), HippoRemoteConfigManager.getInt("level_count"));
    assertFalse(HippoRemoteConfigManager.getBoolean("show_tutorial"));
  }

  @Test
  public void replyWithoutMessageUpdatesAndReplyWithoutAnalyticsKeepsTheStoredConfig() throws Exception {
    String config = "\"config\":{\"data\":{\"level_count\":5}}";
    // The first reply has analytics but no message and still counts as an update.
    try (AutoCloseable server = RemoteConfigTesting.serve("{\"code\":0,\"data\":{" + config + ",\"analytics\":{}}}")) {
      assertTrue(RemoteConfigTesting.fetch(context, "demo-app-key", 10000));
    }
    // The second reply has a message but no analytics; awaitCalls lets its callback finish before
    // the stored file is read.
    try (AutoCloseable server = RemoteConfigTesting.serve("{\"code\":0,\"message\":\"ok\",\"data\":{" + config + "}}")) {
      HippoRemoteConfigManager.fetchConfig(null);
      RemoteConfigTesting.awaitCalls();
    }
    // Stored config values come back as strings, so the number 5 reads as "5".
    assertEquals("5", HPConfigSerializableHelper.read(context).getConfig().get("level_count"));
  }

  @Test
  public void buildRemoteConfigNeedsConfigAndAnalyticsAndDigestsTheWholeData() throws Exception {
    String config = "\"config\":{\"data\":{\"a\":1}}";
    HPRemoteConfig built = build("{" + config + ",\"analytics\":{\"constant\":{\"x\":\"1\"}}}");
    assertEquals("1", built.getConfig().get("a"));
    // Data without an expire time leaves it at 0.
    assertEquals(0, built.getExpireTime());
    // The same data gives the same MD5, while changing only an analytics constant changes it, so
    // the digest covers the whole data object, not just config.
    assertEquals(built.getRemoteConfigDataMd5(),
        build("{" + config + ",\"analytics\":{\"constant\":{\"x\":\"1\"}}}").getRemoteConfigDataMd5());
    assertNotEquals(built.getRemoteConfigDataMd5(),
        build("{" + config + ",\"analytics\":{\"constant\":{\"x\":\"2\"}}}").getRemoteConfigDataMd5());

    // If either config or analytics is missing, the builder returns null.
    assertNull(build("{" + config + "}"));
    assertNull(build("{\"analytics\":{\"constant\":{\"x\":\"1\"}}}"));
  }

  /**
   * Places data in a response info as the reply's data field and builds from it.
   */
  private static HPRemoteConfig build(String data) throws Exception {
    HPRemoteConfigResponseInfo info = new HPRemoteConfigResponseInfo();
    info.setData(new JSONObject(data));
    return new HPRemoteConfigBuilder().buildRemoteConfig(info);
  }

  @Test
  public void serviceAnswersOnlyARequestWhoseSignMatches() throws Exception {
    String url = System.getProperty("hippo.remoteconfig.url");
    // Capacity 2 fits both replies; each poll waits up to 10 s for one.
    BlockingQueue<String> answers = new ArrayBlockingQueue<>(2);

    Map<String, Object> request = HPRemoteConfigRequest.hpRequest(context, "demo-app-key");
    OkHttpClientUtil.getInstance().postFormRequest(url, request, answers::add);
    assertEquals(0, new JSONObject(answers.poll(10, TimeUnit.SECONDS)).getLong("code"));

    // Changing a field after the request is built breaks the sign match, so the server answers
    // with a non-zero code.
    request.put("user_id", "someone-else");
    OkHttpClientUtil.getInstance().postFormRequest(url, request, answers::add);
    assertNotEquals(0, new JSONObject(answers.poll(10, TimeUnit.SECONDS)).getLong("code"));
  }
}
