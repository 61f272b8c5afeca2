/*
 * Captures openSession arguments so they can be replayed later. When the provider hands over the
 * resolved bridge, c calls openSession on it with the stored id, generator, start time in seconds
 * and executor.
 */
package app.nativecrash;

import ea.c0_2;

public final class DeferredOpenSession implements ua.a_2.a_3 {
  public final String sessionId;
  public final String generator;
  public final long startedAtSeconds;
  public final c0_2 executor;

  public DeferredOpenSession(
      String sessionId, String generator, long startedAtSeconds, c0_2 executor) {
    this.sessionId = sessionId;
    this.generator = generator;
    this.startedAtSeconds = startedAtSeconds;
    this.executor = executor;
  }

  @Override
  public void c(ua.b_2 provider) {
    ((NativeCrashBridge) provider.get()).openSession(sessionId, generator, startedAtSeconds, executor);
  }
}
