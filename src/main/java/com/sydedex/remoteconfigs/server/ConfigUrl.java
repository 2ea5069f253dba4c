/*
 * Base URL and fetch path constants for the remote config service.
 */
package com.sydedex.remoteconfigs.server;

public class ConfigUrl {
    public static final String HIPPO_FETCH = "/api/v1/fetch";
    public static final String HIPPO_URL= "https://rc.sdk.example";

}
