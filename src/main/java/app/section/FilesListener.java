/*
 * Routes the file-preview actions of a SectionDetailFragment: opening a file, opening its menu and
 * opening a link. Web addresses go straight to an ACTION_VIEW intent, and everything else goes to
 * the fragment's AttachmentPresenter and its navigator. The fragment's filesPresenter must be set
 * before any action other than an https open arrives, otherwise
 * UninitializedPropertyAccessException is thrown.
 */
package app.section;

import android.content.Intent;
import android.net.Uri;

import app.login.AttachmentPresenter;
import app.model.Event;
import app.model.Material;
import app.ui.FilePreviewAdapter;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

public final class FilesListener implements FilePreviewAdapter.FileActionListener {
    public final SectionDetailFragment fragment;

    public FilesListener(SectionDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFileOpen(Material material) {
        String fileUrl = material.fileUrl;
        // A material without a URL is ignored.
        if (fileUrl != null) {
            SectionDetailFragment sectionDetailFragment = this.fragment;
            if (StringsKt.startsWith(fileUrl, "https", false)) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(fileUrl));
                sectionDetailFragment.startActivity(intent);
            } else {
                AttachmentPresenter attachmentPresenter = sectionDetailFragment.filesPresenter;
                if (attachmentPresenter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("filesPresenter");
                    throw null;
                }
                attachmentPresenter.navigator.openFile(fileUrl);
            }
        }
    }

    @Override
    public final void onFileMenu(Material material) {
        AttachmentPresenter attachmentPresenter = this.fragment.filesPresenter;
        if (attachmentPresenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("filesPresenter");
            throw null;
        }
        // currentFile is replaced before attachFile runs, so the presenter holds an Event built
        // from this fragment's eventId for that call.
        attachmentPresenter.currentFile = new Event(this.fragment.eventId, 0, -2);
        AttachmentPresenter attachmentPresenter2 = this.fragment.filesPresenter;
        if (attachmentPresenter2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("filesPresenter");
            throw null;
        }
        attachmentPresenter2.attachFile(material);
    }

    @Override
    public final void onLinkOpen(String link) {
        AttachmentPresenter attachmentPresenter = this.fragment.filesPresenter;
        if (attachmentPresenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("filesPresenter");
            throw null;
        }
        attachmentPresenter.navigator.openLink(link);
    }
}
