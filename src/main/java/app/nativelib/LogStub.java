/*
 * Logging methods that accept a message and discard it.
 */
package app.nativelib;

public class LogStub {

  public static final void logInfo(String msg) {
    // ignoring
  }

  public static final void logWarning(String msg) {
    // ignoring
  }
}
