/*
 * A Runnable that a PdfViewerFragment posts to hide the system bars later.
 */
package pdfviewer;

/**
 * The viewer's delayed switch to fullscreen: onResume posts it (100 ms later, at most one queued)
 * when fullscreen is not enabled right away, and it hides the system bars then. kind is the index
 * the viewer constructs it with (5).
 */
public final class DispatchRunnable implements Runnable {
  public final PdfViewerFragment fragment;
  public final int kind;

  public DispatchRunnable(PdfViewerFragment fragment, int kind) {
    this.fragment = fragment;
    this.kind = kind;
  }

  @Override
  public final void run() {
    // Calls hideSystemBars on the fragment it was built with; kind plays no part.
    fragment.hideSystemBars();
  }
}
