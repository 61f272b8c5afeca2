/*
 * A Runnable that reads the fragment's PDF view when it runs and sets that view's system UI flags.
 */
package pdfviewer;

import android.view.View;

/**
 * The second step of hiding the viewer's controls: puts the PDF view into immersive fullscreen
 * (low profile, no status or navigation bar, sticky). enterFullscreenMode cancels it while it is
 * pending. kind is the index the viewer constructs it with (2).
 */
public final class DispatchTask implements Runnable {
  public final PdfViewerFragment fragment;
  /**
   * Only stored; run never reads it.
   */
  public final int kind;

  public DispatchTask(PdfViewerFragment fragment, int kind) {
    this.fragment = fragment;
    this.kind = kind;
  }

  @Override
  public final void run() {
    // The view is read at run time, not at construction, so a view that has gone by then is
    // skipped by the null check.
    View pdf = fragment.pdfView;
    if (pdf != null) {
      // LOW_PROFILE | FULLSCREEN | LAYOUT_STABLE | IMMERSIVE_STICKY | LAYOUT_HIDE_NAVIGATION |
      // HIDE_NAVIGATION
      pdf.setSystemUiVisibility(4871);
    }
  }
}
