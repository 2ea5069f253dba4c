package com.sydedex.remoteconfigs.config;

/**
 *  Listener for config status change.
 */
@SuppressWarnings("unused")
public interface HPRemoteConfigListener {
  /**
   * Invoked when {@link HippoRemoteConfigManager} fetched a config that differs from the active one.
   */
  void onUpdatedConfig();
}
