/*
 * Shows a document given by a relative path in the fragment arguments. onViewCreated builds its
 * remote URL and either reuses a copy in the external cache or downloads it there, with
 * DownloadProgressListener driving the progress bar and DownloadCallback calling displayFile when
 * done. displayFile opens PDFs in the embedded PDFView and hands any other type to FileSharer.
 * onResume and onPause switch the host window between an edge-to-edge layout with hidden bars and
 * the normal layout, and the bottom navigation stays hidden from onViewCreated until onDestroy.
 * onActivityResult copies the cached file to a location the user picked.
 */
package pdfviewer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.account.AddPromoClickListener;
import app.account.ClickDispatcher2;
import app.account.ClickDispatcher3;
import app.chat.ClickHandler;
import app.core.FileSharer;
import app.core.MessageUtilsKt;
import app.eventsync.InviteConfig;
import app.events4.BottomNavController;
import app.ui.ViewUtils;
import app.ui2.ViewUtilsKt;

import com.downloader.PRDownloader;
import com.downloader.request.DownloadRequest;
import com.downloader.request.DownloadRequestBuilder;
import com.github.barteksc.pdfviewer.PDFView;
import com.sylatia.youevents.R;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;
import java.util.LinkedHashMap;
import java.util.Objects;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public final class PdfViewerFragment extends Fragment {
  public View pdfView;
  /**
   * Runs the delayed fullscreen tasks on the main thread, where window and view changes must
   * happen.
   */
  public final Handler handler = new Handler(Looper.getMainLooper());
  public boolean fullscreen;
  public boolean canShare;
  /**
   * Selects the behaviour in onResume and onPause: true hides the system bars directly, false
   * posts enterFullscreenTask instead.
   */
  public boolean fullscreenEnabled = true;
  /**
   * Path relative to the server root, read from the arguments; its last segment is the cache file
   * name.
   */
  public String filePath;

  public static final Companion companion = new Companion();
  public final DispatchRunnable enterFullscreenTask = new DispatchRunnable(PdfViewerFragment.this, 5);
  public final DispatchTask hideControlsTask = new DispatchTask(PdfViewerFragment.this, 2);
  public final IdleRunnable idleTask = IdleRunnable.INSTANCE;
  /**
   * Maps boxed view ids to views of the current hierarchy; cleared in onDestroyView so views of a
   * destroyed hierarchy are not returned.
   */
  public LinkedHashMap viewCache = new LinkedHashMap();

  /**
   * Returns the cached view, or looks it up under getView() and caches it; returns null without
   * caching when there is no view yet or the id is absent.
   */
  public final View findCachedViewById(int id) {
    View viewById = (View) this.viewCache.get(id);
    if (viewById == null) {
      View rootView = getView();
      if (rootView != null && (viewById = rootView.findViewById(id)) != null) {
        this.viewCache.put(Integer.valueOf(id), viewById);
        return viewById;
      }
      viewById = null;
    }
    return viewById;
  }

  /**
   * Lets content draw behind the bars and hides them; a swipe from the edge shows them only
   * temporarily. Unlike the other two window methods, this sets fullscreen to false.
   */
  public final void hideSystemBars() {
    this.fullscreen = false;
    Activity activity = this.getActivity();
    if (activity != null) {
      WindowCompat.setDecorFitsSystemWindows(activity.getWindow(), false);

      Window window = activity.getWindow();
      View decorView = activity.getWindow().getDecorView();

      WindowInsetsControllerCompat controller = new WindowInsetsControllerCompat(window, decorView);
      controller.hide(WindowInsetsCompat.Type.systemBars());
      controller.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
    }

  }



  /**
   * Must run while attached: the non-PDF branch calls requireContext, which throws otherwise, and
   * with no context the URI stays null, the extension stays empty and that branch is taken.
   */
  public final void displayFile(String fileURL) {
    CircularProgressBar progressBar = (CircularProgressBar) this.findCachedViewById(R.id.circularProgressBar);
    if (progressBar != null) {
      progressBar.setVisibility(View.GONE);
    }

    Context context = getContext();

    Uri fileUri = null;


    if(context != null){
        Log.i("TAGG", "com.example.events.provider");
        File file = new File(fileURL);
        // getUriForFile throws IllegalArgumentException if the file is outside the provider's
        // configured directories.
        fileUri = FileProvider.getUriForFile(context, "com.sylatia.youevents.provider", file);
    }


    String lastDotIndex = "";

    if(fileUri != null){
      String filePath = fileUri.getPath();
      if(filePath != null) {
        // The extension of the URI path, lowercased, picks the branch: a path ending in report.PDF
        // yields pdf, and a name without a dot yields an empty string and goes to FileSharer.
        int lastDot = filePath.lastIndexOf('.');
        if (lastDot > 0) {
          lastDotIndex= filePath.substring(lastDot+1);
        }
      }
    }

    lastDotIndex = lastDotIndex.toLowerCase();
    if (lastDotIndex.equals("pdf")) {
        if(fileUri != null) {
            final PDFView pdfView = ((PDFView) this.findCachedViewById(R.id.pdfView));

            // Assumes the layout contains the PDF view; it reads the document through the content
            // URI.
            pdfView.fromUri(fileUri).load();
        }
    } else{

      final FragmentActivity activity = this.getActivity();
      if (activity != null) {
        final FragmentManager fragmentManager = activity.getSupportFragmentManager();
        if (fragmentManager != null) {
          // Pops the top back-stack entry before handing the file to FileSharer, which receives
          // both the File and the content URI.
          fragmentManager.popBackStack();
        }
      }

      File file = new File(fileURL);
      new FileSharer(this.requireContext()).openFile(file, fileUri);
    }
  }

  /**
   * Marks fullscreen, cancels a pending hideControlsTask, queues idleTask 300 ms later and shows
   * the action bar when the host is an AppCompatActivity.
   */
  public final void enterFullscreenMode() {
    View pdf = this.pdfView;
    if (pdf != null) {
      // SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
      pdf.setSystemUiVisibility(1536);
    }

    this.fullscreen = true;
    this.handler.removeCallbacks(this.hideControlsTask);
    this.handler.postDelayed(this.idleTask, 300L);

    FragmentActivity activity1 = this.getActivity();
    AppCompatActivity activity ;

    if(activity1 instanceof AppCompatActivity) activity = (AppCompatActivity) activity1;
    else activity = null;

    if (activity != null) {
      ActionBar actionBar = activity.getSupportActionBar();
      if (actionBar != null) {
        actionBar.show();
      }
    }
  }

  /**
   * Restores the normal layout but shows only the navigation bars; onPause shows the status bars
   * separately.
   */
  public final void showSystemBars() {
    this.fullscreen = true;

    final Activity activity = this.getActivity();
    if (activity != null) {
      WindowCompat.setDecorFitsSystemWindows(activity.getWindow(), true);

      new WindowInsetsControllerCompat(activity.getWindow(), activity.getWindow().getDecorView())
              .show(WindowInsetsCompat.Type.navigationBars());
    }
  }

  @Override
  public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
    super.onActivityResult(requestCode, resultCode, intent);
    // Handles only request code 100; -1 is Activity.RESULT_OK, and any other result code shows the
    // not-saved message.
    if (requestCode == 100) {

      if (resultCode == -1) {
        Uri uri = null;
        if(intent != null) uri = intent.getData();

        if(uri != null){
          try {
            // A null instance throws here and ends in the save-error message below.
            Objects.requireNonNull(InviteConfig.HOLDER.getInstance());
            // Takes the last segment after a slash, matching the cache name from onViewCreated:
            // filePath docs/menu.pdf gives menu.pdf.
            String fileNameFromUrl = (String) CollectionsKt.lastOrNull(StringsKt.split("https://events.example/" + this.filePath, new String[]{"/"}, false, 0));

            File dir = ArraysKt.first(ContextCompat.getExternalCacheDirs(requireContext()));
            String dirPathToWrite = dir.getPath();
            String fileName = fileNameFromUrl;
            String pathToFile = dirPathToWrite;


              FileInputStream fis = new FileInputStream(new File(pathToFile, fileName));

              OutputStream outputStream = requireContext().getContentResolver().openOutputStream(uri);

              byte[] buffer = new byte[1024];
              int read;
              // Copies in 1 KB chunks until read returns -1 at end of stream; with no output
              // stream the data is read but not written.
              while((read = fis.read(buffer)) > 0){
                if(outputStream != null) {
                  outputStream.write(buffer, 0, read);
                }
              }

              if (outputStream != null) {
                outputStream.close();
              }
              fis.close();

            MessageUtilsKt.showShortSnackbarText(requireContext(), getString(R.string.file_saved));
          } catch(Exception e){
            // Any failure, including a missing cached file, shows the save-error message.
            MessageUtilsKt.showShortSnackbarText(requireContext(), getString(R.string.error_save_file));
          }
        }
      }
      else{
        MessageUtilsKt.showLongSnackbarText(requireContext(), getString(R.string.file_no_save));
      }
    }
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle arguments = this.getArguments();
    if (arguments != null) {
      // Missing keys leave filePath null, which skips loading in onViewCreated, and canShare
      // false.
      this.filePath = arguments.getString("filePath");

      this.canShare = arguments.getBoolean("can_share");
    }
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();
    this.pdfView = null;
    // Cancels all downloader requests, including an unfinished download started by this fragment.
    PRDownloader.cancelAll();

    BottomNavController.Companion.getInstance().show();
  }

  @Override
  public final void onDestroyView() {
    super.onDestroyView();

    // The cached views belong to the destroyed hierarchy; clearing forces fresh lookups once the
    // view is recreated.
    this.viewCache.clear();
  }

  @Override
  public final void onPause() {
    super.onPause();

    FragmentActivity activity1 = this.getActivity();
    if (activity1 != null) {
      Window window = activity1.getWindow();
      // Undoes the flag added in onResume, so the window lays out normally while this fragment is
      // not in front.
      if (window != null) {
        // FLAG_LAYOUT_NO_LIMITS
        window.clearFlags(512);
      }
    }

    // Both bar types are shown when leaving, since showSystemBars covers only the navigation bars.
    if(this.fullscreenEnabled){
      this.showSystemBars();
      FragmentActivity activity2 = this.getActivity();
      if(activity2 != null){
        new WindowInsetsControllerCompat(activity2.getWindow(), activity2.getWindow().getDecorView())
                .show(WindowInsetsCompat.Type.statusBars());
      }
    }
    else{
      View decorView ;

      FragmentActivity activity = this.getActivity();
      Window window;
      if (activity == null || (window = activity.getWindow()) == null) decorView = null;
      else decorView = window.getDecorView();

      if(decorView != null){
        // Resets legacy system UI flags on the decor view before enterFullscreenMode sets its own
        // on the PDF view.
        decorView.setSystemUiVisibility(0);
      }
      this.enterFullscreenMode();
    }
  }

  @Override
  public final void onResume() {
    super.onResume();

    FragmentActivity activity = this.getActivity();
    if (activity != null) {
      Window window = activity.getWindow();
      if (window != null) {
        // FLAG_LAYOUT_NO_LIMITS
        window.addFlags(512);
      }

    }

    // Otherwise the task is removed before posting, so repeated resumes leave a single pending run
    // 100 ms later.
    if(this.fullscreenEnabled){
      this.hideSystemBars();
    }
    else {
      this.handler.removeCallbacks(this.enterFullscreenTask);
      this.handler.postDelayed(this.enterFullscreenTask, 100);
    }
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
                                                              savedInstanceState) {
    return inflater.inflate(R.layout.fragment_pdf_viewer, container, false);
  }

  @Override
  public final void onViewCreated(View view, Bundle savedInstanceState) {
    BottomNavController.Companion.getInstance().hide();
    this.fullscreen = true;
    // Kept for enterFullscreenMode and released in onDestroy.
    this.pdfView = view.findViewById(R.id.pdfView);
    View controls = view.findViewById(R.id.fullscreen_content_controls);

    View pdf = this.pdfView;
    if (pdf != null) {
      pdf.setOnClickListener(new ClickDispatcher2(this, 12));
    }


    if (this.filePath != null) {

      StringBuilder sb = new StringBuilder();

      String tmpUrl = ViewUtils.appendPath(InviteConfig.HOLDER, sb, "https://events.example", '/', this.filePath);

      Log.i("TAGGGG", "downloadFileCache fileath" + tmpUrl);

      // The last URL segment names the cached copy, the same name onActivityResult reads back.
      final String fileName = (String) CollectionsKt.lastOrNull(StringsKt.split(tmpUrl, new String[]{"/"}, false, 0));

      File cacheDirFile = ArraysKt.first(ContextCompat.getExternalCacheDirs(this.requireContext()));
      String cacheDir = cacheDirFile.getPath();

      // Same location as the File checked below; displayFile receives this path in both branches.
      final String pathToFile = cacheDir + "/" + fileName;

        String pathToCache = cacheDir;
        String pathToDownload = tmpUrl;
        File file = new File(pathToCache, fileName);

        // An existing cached copy is displayed without contacting the server.
        if (file.exists()) {
          this.displayFile(pathToFile);
        } else {
          final DownloadCallback callback = new DownloadCallback(this, pathToFile);

          // Downloads the URL into the cache directory under fileName; completion reaches
          // displayFile through DownloadCallback.
          final DownloadRequestBuilder task = new DownloadRequestBuilder(pathToDownload, pathToCache, fileName);
          final DownloadRequest dwnTask = task.build();

          DownloadProgressListener progressListener = new DownloadProgressListener(this);
          dwnTask.setOnProgressListener(progressListener);
          dwnTask.setOnStartOrResumeListener(() -> { });

          dwnTask.start(callback);
      }

      // Share and download buttons are made visible and wired only when the arguments allow
      // sharing and a file path is set.
      if (this.canShare) {
        View shareButton = this.findCachedViewById(R.id.shareButton);
        ViewUtilsKt.show(shareButton);
        View downloadButton = this.findCachedViewById(R.id.downloadButton);
        ViewUtilsKt.show(downloadButton);


        shareButton = this.findCachedViewById(R.id.shareButton);
        shareButton.setOnClickListener(new AddPromoClickListener(this, 10));
        downloadButton = this.findCachedViewById(R.id.downloadButton);
        downloadButton.setOnClickListener(new ClickDispatcher3(this, 12));

      }
    }
    ((ImageButton) this.findCachedViewById(R.id.backButton)).setOnClickListener(new ClickHandler(this, 11));
  }



  /**
   * Empty holder whose single instance IdleRunnable reads.
   */
  public static final class Companion {
  }
}
