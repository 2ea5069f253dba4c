/*
 * Mutable holder for the client key, which BridgeFactory requires to be non-empty.
 */
package sdk.auth.impl;

public class ClientKey {
    public String key;

    public ClientKey(String key) {
        this.key = key;
    }
}
