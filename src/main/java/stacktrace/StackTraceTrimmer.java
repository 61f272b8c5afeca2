package stacktrace;

/**
 * Trims the stacktrace to a manageable size.
 */
public final class StackTraceTrimmer {

  public final int maxLength = 1024;

  // Keeps the head and the tail of an oversized trace.
  public final StackTraceElement[] trim(StackTraceElement[] stacktrace) {
    // A trace that already fits is returned as the same array, not a copy.
    if (stacktrace.length <= maxLength) {
      return stacktrace;
    } else {
      int newLength = maxLength;
      // With maxLength 1024 this keeps the first 512 and the last 512 elements. For an odd
      // maxLength the extra element goes to the head.
      int endLength = newLength / 2;
      int startLength = newLength - endLength;

      StackTraceElement[] shortTrace = new StackTraceElement[newLength];
      System.arraycopy(stacktrace, 0, shortTrace, 0, startLength);
      System.arraycopy(stacktrace, stacktrace.length - endLength, shortTrace, startLength, endLength);

      return shortTrace;
    }
  }
}
