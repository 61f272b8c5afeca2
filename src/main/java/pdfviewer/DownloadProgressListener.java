/*
 * Turns each download progress event's byte counts into a percentage and animates the fragment's
 * circular progress bar to it. Any exception during the update becomes an error snackbar if the
 * fragment still has a context.
 */
package pdfviewer;

import android.content.Context;

import com.downloader.OnProgressListener;
import com.downloader.Progress;
import com.sylatia.youevents.R;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import app.core.MessageUtilsKt;

public final class DownloadProgressListener implements OnProgressListener {
   public final PdfViewerFragment fragment ;
   public DownloadProgressListener(PdfViewerFragment fragment){
      this.fragment = fragment;
   }

  @Override
  public final void onProgress(Progress event) {


    if(event != null) {
      PdfViewerFragment fragment = this.fragment;

      try {
         long current = event.currentBytes;
         long amount = event.totalBytes;

         // Fraction of the download completed
         float progressPercentage = (float) ((double) current / amount);

         CircularProgressBar circularProgressBar = (CircularProgressBar) fragment.findCachedViewById(R.id.circularProgressBar);
         // The bar comes from the fragment's view cache and is null once the view is gone, in
         // which case the update is dropped.
         if (circularProgressBar != null) {
            circularProgressBar.setProgressWithAnimation(progressPercentage * 100f, null, null, null);
         }
      } catch(Exception e){
         Context context = fragment.getContext();
         if(context != null) {
            MessageUtilsKt.showLongSnackbarText(context, fragment.getString(R.string.error_occurred));
         }
      }
    }

  }

}
