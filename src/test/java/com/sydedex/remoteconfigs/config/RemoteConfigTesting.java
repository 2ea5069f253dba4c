package com.sydedex.remoteconfigs.config;

import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.sun.net.httpserver.HttpServer;
import com.sydedex.remoteconfigs.net.OkHttpClientUtil;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import stubserver.StubServer;

/** Test helper: a fresh process's manager state, and waits on the manager's asynchronous steps. */
public class RemoteConfigTesting {

  /**
   * These names must match the manager's static fields, or getDeclaredField throws
   * NoSuchFieldException.
   */
  public static void reset() throws Exception {
    set("config", null);
    set("updatedConfig", null);
    set("defaults", new HashMap<String, Object>());
  }

  private static void set(String name, Object value) throws Exception {
    Field field = HippoRemoteConfigManager.class.getDeclaredField(name);
    field.setAccessible(true);
    // A null target sets the static field.
    field.set(null, value);
  }

  /** init + fetchConfig; true when the listener heard onUpdatedConfig within the time. */
  public static boolean fetch(Context context, String appKey, long millis) throws InterruptedException {
    HippoRemoteConfigManager.init(context, appKey);
    CountDownLatch updated = new CountDownLatch(1);
    HippoRemoteConfigManager.fetchConfig(updated::countDown);
    // false means either no update or one slower than millis; the two cannot be told apart.
    return updated.await(millis, TimeUnit.MILLISECONDS);
  }

  /** active(), then runs the main looper until the analytics broadcast is delivered; null if none came. */
  public static Intent activeAndReceive(Context context) throws InterruptedException {
    AtomicReference<Intent> received = new AtomicReference<>();
    BroadcastReceiver receiver = new BroadcastReceiver() {
      @Override
      public void onReceive(Context c, Intent intent) {
        received.set(intent);
      }
    };
    LocalBroadcastManager manager = LocalBroadcastManager.getInstance(context);
    manager.registerReceiver(receiver, new IntentFilter("analyticsAction"));
    HippoRemoteConfigManager.active();
    // This waits at most 250 × 20 ms = 5 s. The broadcast is delivered on the main looper, which
    // Robolectric runs only when idled.
    for (int i = 0; i < 250 && received.get() == null; i++) {
      Thread.sleep(20);
      shadowOf(Looper.getMainLooper()).idle();
    }
    manager.unregisterReceiver(receiver);
    return received.get();
  }

  /** Points the remote-config URL setting at a loopback server answering body; close() points it back. */
  public static AutoCloseable serve(String body) throws IOException {
    // The current URL is kept so close() can restore it.
    String stub = System.getProperty("hippo.remoteconfig.url");
    // Port 0 lets the system pick a free port, bound to loopback only.
    HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
    // Context "/" answers every path with the same body.
    server.createContext("/", exchange -> StubServer.send(exchange, 200, body));
    server.start();
    System.setProperty("hippo.remoteconfig.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
    return () -> {
      // stop(0) does not wait for exchanges still running.
      server.stop(0);
      System.setProperty("hippo.remoteconfig.url", stub);
    };
  }

  /** Waits until the remote-config HTTP client has no call running, its callback included. */
  public static void awaitCalls() throws Exception {
    // This static field name must match OkHttpClientUtil's, or getDeclaredField throws.
    Field field = OkHttpClientUtil.class.getDeclaredField("mOkHttpClient");
    field.setAccessible(true);
    Dispatcher dispatcher = ((OkHttpClient) field.get(null)).dispatcher();
    // This waits at most 500 × 20 ms = 10 s and returns without error on timeout.
    for (int i = 0; i < 500 && dispatcher.runningCallsCount() > 0; i++) {
      Thread.sleep(20);
    }
  }
}
