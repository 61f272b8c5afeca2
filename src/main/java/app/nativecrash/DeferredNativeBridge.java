/*
 * Stands in for a NativeCrashBridge that a provider supplies later. When the provider's callback
 * stores the real bridge in delegate, getSession, isReady and hasSession pass straight to it.
 * Before that, getSession returns a shared empty session, and isReady and hasSession return false.
 * openSession is never answered locally. It hands a DeferredOpenSession to the provider, which
 * replays the call on the resolved bridge.
 */
package app.nativecrash;

import android.util.Log;

import ea.c0_2;

import java.util.concurrent.atomic.AtomicReference;

import x9.v_2;

public final class DeferredNativeBridge implements NativeCrashBridge {
  public final ua.a_2<NativeCrashBridge> provider;
  /**
   * AtomicReference makes the bridge stored by the provider callback visible to callers on other
   * threads. null means no bridge yet.
   */
  public final AtomicReference<NativeCrashBridge> delegate = new AtomicReference<>(null);
  /**
   * Shared, stateless session returned by getSession while no bridge is set.
   */
  public static final NoOpSession EMPTY_SESSION = new NoOpSession();

  public DeferredNativeBridge(ua.a_2<NativeCrashBridge> provider) {
    this.provider = provider;

    // Keep the real bridge once the provider resolves.
    ((v_2) provider).a(
        new ua.a_2.a_3() {
          @Override
          public void c(ua.b_2 resolved) {
            delegate.set((NativeCrashBridge) resolved.get());
          }
        });
  }

  @Override
  public Session getSession(String sessionId) {
    final NativeCrashBridge delegateBridge = delegate.get();
    return (delegateBridge == null) ? EMPTY_SESSION : delegateBridge.getSession(sessionId);
  }

  @Override
  public boolean isReady() {
    final NativeCrashBridge delegateBridge = delegate.get();
    return (delegateBridge != null) && delegateBridge.isReady();
  }

  @Override
  public boolean hasSession(String sessionId) {
    final NativeCrashBridge delegateBridge = delegate.get();
    return (delegateBridge != null) && delegateBridge.hasSession(sessionId);
  }

  @Override
  public void openSession(
      String sessionId, String generator, long startedAtSeconds, c0_2 executor) {
    String message = "Deferring native open session: " + sessionId;
    // Priority 2 is Log.VERBOSE. The message string is built even when it is not logged.
    if (Log.isLoggable("FirebaseCrashlytics", 2)) {
      Log.v("FirebaseCrashlytics", message, null);
    }
    // The call runs once the real bridge is available.
    ((v_2) provider).a(
        new DeferredOpenSession(
            sessionId, generator, startedAtSeconds, executor));
  }

  public static final class NoOpSession implements Session {}
}
