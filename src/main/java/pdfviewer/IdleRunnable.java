package pdfviewer;

/**
 * Single shared stateless instance, so posting and removing callbacks always refer to the same
 * object.
 */
public final class IdleRunnable implements Runnable {
  public static final IdleRunnable INSTANCE = new IdleRunnable();

  // Posted after the system UI is shown again; it has no work of its own.
  @Override
  public final void run() {
    PdfViewerFragment.Companion companion = PdfViewerFragment.companion;
  }
}
