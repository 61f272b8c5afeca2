/*
 * Wraps an input connection so that content an IME commits, such as an image, is first offered to
 * the callback. Only when the callback does not take it does the call reach the wrapped
 * connection.
 */
package app.input;

import android.os.Build;
import android.os.Bundle;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;

public final class CommitContentConnection extends InputConnectionWrapper {
    public final ContentCallback callback;

    public CommitContentConnection(InputConnection inputConnection, ContentCallback contentCallback) {
        super(inputConnection, false);
        this.callback = contentCallback;
    }

    @Override // android.view.inputmethod.InputConnectionWrapper, android.view.inputmethod.InputConnection
    public boolean commitContent(InputContentInfo inputContentInfo, int i, Bundle bundle) {
        InputContent inputContent = (inputContentInfo == null || Build.VERSION.SDK_INT < 25) ? null : new InputContent(new InputContent.InputContentImpl(inputContentInfo));
        // The callback is cast to MultiCallback. A true result means the view consumed all of the
        // content, so the wrapped connection is skipped.
        if (((MultiCallback) this.callback).performCommit(inputContent, i, bundle)) {
            return true;
        }
        return super.commitContent(inputContentInfo, i, bundle);
    }
}
