/*
 * Implements FileActions on top of a MainActivity. Downloaded files live in the first external
 * cache directory, named by the last "/"-separated segment of their path. downloadFile fetches a
 * file there only when it is missing, and shareFile shares it from there as a PDF. shareFile does
 * nothing unless the file is already in that directory. deleteFile sends an authenticated GET to
 * the API and reports through its callbacks, and shareLink shares plain text.
 */
package app.filemenu;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.sylatia.youevents.MainActivity;
import com.sylatia.youevents.R;

import app.dialogs.AppUtil;

import com.downloader.request.DownloadRequestBuilder;
import com.downloader.request.DownloadRequest;

import events.DeleteFileResponseHandler;
import app.events4.EventRepository;
import app.events4.ResponseParser;

import app.eventsync.ApiClient;
import app.eventsync.InviteConfig;

import androidx.core.content.ContextCompat;
import com.github.kittinunf.fuel.core.DeserializableKt;
import com.github.kittinunf.fuel.core.Request;

import java.io.File;
import java.util.Objects;

import com.google.gson.Gson;

import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;




import app.prefs.PreferenceUtils;

import kotlin.text.StringsKt;

import app.ui.ViewUtils;

public final class FileDataSource implements FileActions {

  /**
   * Serves as the Context for cache directories, FileProvider URIs, stored preferences and
   * starting choosers.
   */
  public final MainActivity activity;

  @Override
  public void shareFile(String filePath) {
    Intrinsics.checkNotNullParameter(filePath, "filePath");
    // For "docs/agenda.pdf" this gives "agenda.pdf"; a path without any slash is used whole.
    String fileName = (String) CollectionsKt.last(StringsKt.split(filePath, new String[]{"/"}, false, 0));
    MainActivity hostActivity = activity;
    File[] cacheDirs = ContextCompat.getExternalCacheDirs(hostActivity);
    Intrinsics.checkNotNullExpressionValue(cacheDirs, "getExternalCacheDirs(activity)");
    // ArraysKt.first throws if the platform returns no cache directories; the first entry is the
    // one downloadFile also writes to.
    String cacheDirPath = ArraysKt.first(cacheDirs).getPath();
    String path = cacheDirPath + "/" + fileName;
    android.content.Intent sendIntent = new android.content.Intent("android.intent.action.SEND");
    // Grants the receiving app read access to the shared URI.
    sendIntent.addFlags(1);
    File file = new File(path);
    // A missing file ends the call silently, with no chooser and no callback.
    if (file.exists()) {
      // The type is always PDF, whatever the file's extension.
      sendIntent.setType("application/pdf");
      MainActivity context = activity;
      Uri fileUri;
      if (Build.VERSION.SDK_INT >= 24) {
        fileUri = FileProvider.getUriForFile((Context) context, context.getPackageName() + ".provider", file);
      } else {
        fileUri = Uri.fromFile(file);
      }
      sendIntent.putExtra("android.intent.extra.STREAM", fileUri);
      sendIntent.putExtra("android.intent.extra.SUBJECT", fileName);
      sendIntent.putExtra("android.intent.extra.TEXT", fileName);
      MainActivity chooserHost = activity;
      android.content.Intent chooser = android.content.Intent.createChooser(sendIntent, chooserHost.getString(R.string.share_file));
      chooserHost.startActivity(chooser);
    }

  }

  @Override
  public void downloadFile(String filePath, Function0<Unit> markLoaded, Function0<Unit> onDownloaded, Function0<Unit> onFailed) {
    StringBuilder urlBuilder = new StringBuilder();
    // The file name used below comes from the end of this URL, so it matches the name shareFile
    // looks for when the path ends with the same segment.
    String url = ViewUtils.appendPath(InviteConfig.HOLDER, urlBuilder, "https://portal.example", '/', filePath);
    Object lastSegment = CollectionsKt.last(StringsKt.split(url, new String[]{"/"}, false, 0));
    String fileName = (String) lastSegment;
    MainActivity hostActivity = activity;
    File[] cacheDirs = ContextCompat.getExternalCacheDirs(hostActivity);
    Intrinsics.checkNotNullExpressionValue(cacheDirs, "getExternalCacheDirs(activity)");
    String path = ArraysKt.first(cacheDirs).getPath();

    Intrinsics.checkNotNullExpressionValue(path, "path");
    // A cached file only calls markLoaded. Otherwise onDownloaded runs once the download
    // completes, and a failed download calls onFailed.
    if (new File(path, fileName).exists()) {
      markLoaded.invoke();
    } else {
      // Writes the download into the cache directory under fileName, so a later call finds it
      // through the exists() check.
      DownloadRequestBuilder request = new DownloadRequestBuilder(url, path, fileName);
      DownloadRequest downloader = request.build();
      DownloadListener downloadListener = new DownloadListener(onDownloaded, onFailed);
      // The download runs asynchronously, so this method returns before either callback runs.
      downloader.start(downloadListener);
    }
  }

  @Override
  public void deleteFile(int eventId, int fileId, Function0<Unit> onSuccess, Function1<? super String, Unit> onError) {
    String authToken = AppUtil.readPreference(this.activity, "context", "auth_data", 0, "auth_token", null);
    // Without a stored token no request is sent and neither onSuccess nor onError is ever called.
    if (authToken != null) {
      EventRepository eventParams = EventRepository.Companion.forToken(authToken);
      // The query string carries eventId, the repository's token and fileId, and is appended to
      // the client's baseUrl for the GET.
      String endpoint = PreferenceUtils.joinWithInt("DeleteEventFile?eventId=", eventId, "&authtoken=") +
          eventParams.getAuthToken() +
          "&fileId=" +
          fileId;
      ApiClient apiClient = ApiClient.HOLDER.getInstance();
      Request request = apiClient.createClient().get(
          new StringBuilder().append(apiClient.baseUrl).append(endpoint).toString(), null);
      // The handler receives the endpoint and both callbacks, and the response reaches it only
      // after the Gson-based ResponseParser has processed it.
      DeleteFileResponseHandler responseHandler = new DeleteFileResponseHandler(apiClient, endpoint, onSuccess, onError);
      Gson parser = new Gson();
      DeserializableKt.response(request, new ResponseParser(parser), responseHandler);
    }
  }

  @Override
  public void shareLink(String url) {
    Intrinsics.checkNotNullParameter(url, "url");
    MainActivity context = activity;
    // Throws NullPointerException right away if no activity was supplied.
    Objects.requireNonNull(context);
    android.content.Intent sendIntent = (new android.content.Intent()).setAction("android.intent.action.SEND");
    // Both the androidx key and the legacy support-library key carry the calling package, so
    // receivers that read either one find it.
    sendIntent.putExtra("androidx.core.app.EXTRA_CALLING_PACKAGE", context.getPackageName());
    sendIntent.putExtra("android.support.v4.app.EXTRA_CALLING_PACKAGE", context.getPackageName());
    sendIntent.addFlags(524288);
    Context current;
    // Unwrap the context until an activity is found
    for(current = (Context)context; current instanceof ContextWrapper; current = ((ContextWrapper)current).getBaseContext()) {
      if (current instanceof Activity) {
        break;
      }
    }

    // If no Activity is found in the wrapper chain, the calling-activity extras are left out.
    Activity hostActivity = current instanceof Activity ? (Activity) current : null;
    if (hostActivity != null) {
      ComponentName callingActivity = hostActivity.getComponentName();
      sendIntent.putExtra("androidx.core.app.EXTRA_CALLING_ACTIVITY", callingActivity);
      sendIntent.putExtra("android.support.v4.app.EXTRA_CALLING_ACTIVITY", callingActivity);
    }

    sendIntent.setType("text/plain");
    sendIntent.putExtra("android.intent.extra.TEXT", (CharSequence)url);
    sendIntent.setAction("android.intent.action.SEND");
    // Removing any stream and clip data leaves the link text as the only shared content.
    sendIntent.removeExtra("android.intent.extra.STREAM");
    sendIntent.setClipData(null);
    // A null title lets the system use its default chooser title.
    android.content.Intent chooser = android.content.Intent.createChooser(sendIntent, (CharSequence)null);
    context.startActivity(chooser);
  }

  @Override
  public void openFile(String filePath, Function0<Unit> onRequiredFileLoaded) {
    Intrinsics.checkNotNullParameter(filePath, "filePath");
    StringBuilder urlBuilder = new StringBuilder();
    String url = ViewUtils.appendPath(InviteConfig.HOLDER, urlBuilder, "https://portal.example", '/', filePath);

    Object lastSegment = CollectionsKt.last(StringsKt.split(url, new String[]{"/"}, false, 0));
    Intrinsics.checkNotNull(lastSegment);
    String fileName = (String)lastSegment;
    // The callback runs at once; no download or cache check happens here.
    onRequiredFileLoaded.invoke();
  }

  public FileDataSource(MainActivity activity) {
    this.activity = activity;
  }
}
