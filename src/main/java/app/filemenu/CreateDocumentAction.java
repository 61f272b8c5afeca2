package app.filemenu;

import android.content.Intent;

import androidx.fragment.app.v0_2;

import app.core.FileSharer;

import app.eventsync.InviteConfig;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.model.Material;

import text.TextSplitter;

/**
 * Asks the system to create a document named after the last URL segment, typed by the URL's MIME
 * type. The result returns to the fragment under request code 101.
 */
public final class CreateDocumentAction extends Lambda implements Function0 {

  public final FileMenuFragment fragment;

  @Override
  public Object invoke() {
    StringBuilder urlBuilder = new StringBuilder();
    v0_2.h(InviteConfig.HOLDER, urlBuilder, "https://portal.example", '/');
    Material material = fragment.file;
    // Throws if the file has not been set.
    if (material == null) {
      Intrinsics.throwUninitializedPropertyAccessException("file");
    }

    String url = urlBuilder.append(material.fileUrl).toString();
    // The name is the text after the last slash; a URL ending in /docs/a.pdf gives a.pdf.
    Object lastSegment = CollectionsKt.last(TextSplitter.split(url, new String[]{"/"}));
    Intrinsics.checkNotNull(lastSegment);
    String file = (String) lastSegment;
    Intent sendIntent = new Intent("android.intent.action.CREATE_DOCUMENT");
    androidx.fragment.app.Fragment hostFragment = fragment;
    sendIntent.addCategory("android.intent.category.OPENABLE");
    sendIntent.setType((new FileSharer(hostFragment.G3())).getMimeType(url));
    sendIntent.putExtra("android.intent.extra.TITLE", file);
    fragment.startActivityForResult(sendIntent, 101);
    return Unit.INSTANCE;
  }

  public CreateDocumentAction(FileMenuFragment fragment) {
    super(0);
    this.fragment = fragment;
  }
}
