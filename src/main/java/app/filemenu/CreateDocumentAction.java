/*
 * Starts the system "create document" picker for the fragment's current file so the user can
 * choose where to save it. A base URL built by ViewUtils.appendPath is joined with the file's
 * fileUrl. The last "/"-separated piece of that URL becomes the suggested file name, and
 * FileSharer picks the MIME type from the full URL. The picker is launched for a result with
 * request code 101.
 */
package app.filemenu;

import android.content.Intent;

import app.ui.ViewUtils;

import app.core.FileSharer;

import app.eventsync.InviteConfig;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.model.Material;

import kotlin.text.StringsKt;

public final class CreateDocumentAction extends Lambda implements Function0 {

  public final FileMenuFragment fragment;

  @Override
  public Object invoke() {
    StringBuilder urlBuilder = new StringBuilder();
    ViewUtils.appendPath(InviteConfig.HOLDER, urlBuilder, "https://portal.example", '/');
    Material material = fragment.file;
    // The fragment's file is a late-initialized property, so reading it before assignment throws
    // UninitializedPropertyAccessException instead of continuing with null.
    if (material == null) {
      Intrinsics.throwUninitializedPropertyAccessException("file");
    }

    String url = urlBuilder.append(material.fileUrl).toString();
    // For a URL ending in ".../agenda.pdf" this yields "agenda.pdf"; a URL ending in "/" yields an
    // empty title, because split keeps trailing empty pieces.
    Object lastSegment = CollectionsKt.last(StringsKt.split(url, new String[]{"/"}, false, 0));
    Intrinsics.checkNotNull(lastSegment);
    String file = (String) lastSegment;
    Intent sendIntent = new Intent("android.intent.action.CREATE_DOCUMENT");
    androidx.fragment.app.Fragment hostFragment = fragment;
    sendIntent.addCategory("android.intent.category.OPENABLE");
    sendIntent.setType((new FileSharer(hostFragment.requireContext())).getMimeType(url));
    sendIntent.putExtra("android.intent.extra.TITLE", file);
    // The fragment receives the chosen location through its activity result, identified by request
    // code 101.
    fragment.startActivityForResult(sendIntent, 101);
    return Unit.INSTANCE;
  }

  public CreateDocumentAction(FileMenuFragment fragment) {
    super(0);
    this.fragment = fragment;
  }
}
