/*
 * Operations on native crash sessions keyed by session id, plus a readiness check.
 */
package app.nativecrash;

import ea.c0_2;

public interface NativeCrashBridge {
  boolean isReady();

  void openSession(
      String sessionId, String generator, long startedAtSeconds, c0_2 executor);

  boolean hasSession(String sessionId);

  Session getSession(String sessionId);
}
