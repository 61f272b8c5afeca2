/*
 * Adapts one LiveData observer to pairs of callbacks. The kind chosen at construction decides what
 * type each observed value is cast to and which callback receives which fields. Kind 0 handles a
 * chat list result, kind 1 a filter result, and any other kind an attachments result.
 */
package app.chat2;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import androidx.lifecycle.Observer;

import app.model.Attachments;
import app.model.ChatRequest;
import app.model.EventsRequest;
import app.model.Filter;

/* Forwards an observed result to a success or a failure callback; kind selects the result type */
public final class CallbackObserver implements Observer {
    /**
     * Two-argument callback: for kinds 0 and 1 it receives a message and an error code, for other
     * kinds the pictures and the upload flag.
     */
    public final Function2 onFailure;
    public final Function1 onSuccess;
    public final int kind;

    /**
     * Fixes kind to 0, the chat list case that ChatRepositoryImpl.loadChats relies on.
     */
    public CallbackObserver(Function1 onSuccess,
                            Function2 onFailure) {
        this.kind = 0;
        this.onSuccess = onSuccess;
        this.onFailure = onFailure;
    }

    public CallbackObserver(Function2 onFailure,
                            Function1 onSuccess,
                            int kind) {
        this.kind = kind;
        this.onFailure = onFailure;
        this.onSuccess = onSuccess;
    }

    @Override
    public final void onChanged(Object data) {
        switch (kind) {
            case 0:
                Function1 success0 = onSuccess;
                Function2 failure0 = onFailure;
                ChatRequest chatRequest = (ChatRequest) data;
                Intrinsics.checkNotNullParameter(success0, "$success");
                Intrinsics.checkNotNullParameter(failure0, "$failure");
                // A null value is ignored, so neither callback runs. On success the chats are
                // copied into a mutable list. On failure a null message becomes an empty string,
                // so a non-null message is always passed.
                if (chatRequest != null) {
                    if (chatRequest.result) {
                        success0.invoke(kotlin.collections.CollectionsKt.toMutableList(chatRequest.chats));
                    } else {
                        String msg = chatRequest.message;
                        failure0.invoke(msg == null ? "" : msg, chatRequest.errorcode);
                    }
                }
                break;
            case 1:
                Function2 failure2 = onFailure;
                Function1 success2 = onSuccess;
                EventsRequest filterEvent = (EventsRequest) data;
                Intrinsics.checkNotNullParameter(failure2, "$failure");
                Intrinsics.checkNotNullParameter(success2, "$success");
                // Unlike kind 0, a null value counts as a failure and sends a null message and a
                // null code. A successful result with no filter calls nothing.
                if (filterEvent != null && filterEvent.result) {
                    Filter filter = filterEvent.filter;
                    if (filter != null) {
                        success2.invoke(filter);
                    }
                } else {
                    failure2.invoke(filterEvent != null ? filterEvent.message : null,
                            filterEvent != null ? filterEvent.errorcode : null);
                }
                break;
            default:
                Function2 failure1 = onFailure;
                Function1 success1 = onSuccess;
                Attachments attachments = (Attachments) data;
                Intrinsics.checkNotNullParameter(failure1, "$success");
                Intrinsics.checkNotNullParameter(success1, "$failure");
                // Non-null attachments go to the two-argument field with pictures and the upload
                // flag; a null value sends null to the one-argument field.
                if (attachments != null) {
                    failure1.invoke(attachments.pictures, attachments.allowUpload);
                } else {
                    success1.invoke(null);
                }
                break;
        }
    }
}
