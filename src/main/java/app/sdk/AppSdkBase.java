/*
 * Declares no members of its own; it only extends SdkBase in this package.
 */
package app.sdk;

import game.union.sdk.common.SdkBase;

public interface AppSdkBase extends SdkBase {
}
