package app.ui;

import android.net.Uri;
import android.widget.TextView;

import app.core.FileSharer;

import j$.util.function.Predicate;

/**
 * Tests whether a Uri's file name, as resolved by FileSharer, equals the text currently in the
 * text view.
 */
public final class UriTextPredicate implements Predicate {
    public final TextView textView;
    public final AttachmentFragment owner;

    public UriTextPredicate(TextView textView, AttachmentFragment attachmentFragment) {
        this.textView = textView;
        this.owner = attachmentFragment;
    }

    @Override
    public final boolean test(Object obj) {
        // The cast assumes every tested object is a Uri; anything else throws ClassCastException.
        return a4.f_2.d(this.textView.getText(), new FileSharer(this.owner.fragment.E3()).getFileName((Uri) obj));
    }
}
