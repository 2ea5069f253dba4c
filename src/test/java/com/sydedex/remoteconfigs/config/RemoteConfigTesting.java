package com.sydedex.remoteconfigs.config;

import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/** Test helper: a fresh process's manager state, and waits on the manager's asynchronous steps. */
public class RemoteConfigTesting {

  public static void reset() throws Exception {
    set("config", null);
    set("updatedConfig", null);
    set("defaults", new HashMap<String, Object>());
  }

  private static void set(String name, Object value) throws Exception {
    Field field = HippoRemoteConfigManager.class.getDeclaredField(name);
    field.setAccessible(true);
    field.set(null, value);
  }

  /** init + fetchConfig; true when the listener heard onUpdatedConfig within the time. */
  public static boolean fetch(Context context, String appKey, long millis) throws InterruptedException {
    HippoRemoteConfigManager.init(context, appKey);
    CountDownLatch updated = new CountDownLatch(1);
    HippoRemoteConfigManager.fetchConfig(updated::countDown);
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
    for (int i = 0; i < 250 && received.get() == null; i++) {
      Thread.sleep(20);
      shadowOf(Looper.getMainLooper()).idle();
    }
    manager.unregisterReceiver(receiver);
    return received.get();
  }
}
