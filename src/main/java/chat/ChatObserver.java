/*
 * One observer class serves two screens, chosen by the kind passed at construction. Kind 0 watches
 * upload progress pairs of pending-message key and percent for a ChatFragment. It looks up the
 * pending message, updates the adapter's progress bar at that message's position, and drops the
 * entry from the view model once the percent reaches 100. Any other kind expects an
 * ExcursionsFragment and, on each Boolean change, asks its presenter to load the event again.
 */
package chat;

import android.util.Log;

import kotlin.jvm.internal.Intrinsics;
import app.dialogs.BaseDialogFragment;
import app.events2.EventPresenter;
import app.events2.ExcursionsFragment;
import app.model.ChatData;
import app.model.Message;
import app.ui.MessageAdapter;
import androidx.lifecycle.Observer;
import kotlin.Pair;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

public final class ChatObserver implements Observer {
    /**
     * Selects the branch in onChanged. The fragment must be of the matching type, or the cast
     * throws ClassCastException.
     */
    public final int kind;
    public final BaseDialogFragment fragment;

    public ChatObserver(BaseDialogFragment baseDialogFragment, int i) {
        this.kind = i;
        this.fragment = baseDialogFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                ChatFragment chatFragment = (ChatFragment) this.fragment;
                Pair pair = (Pair) obj;
                ChatFragment.Companion companion = ChatFragment.Companion;
                Intrinsics.checkNotNullParameter(chatFragment, "this$0");
                // A null or empty pending map means no upload is tracked, so the progress value is
                // ignored.
                if (chatFragment.getViewModel().pendingMessages != null) {
                    Map map = chatFragment.getViewModel().pendingMessages;
                    Intrinsics.checkNotNull(map);
                    if (map.size() > 0) {
                        LinkedHashMap linkedHashMap = chatFragment.getViewModel().pendingMessages;
                        if (linkedHashMap != null) {
                            Log.i("TAGGObserve", "YES ");
                            // The pair's first value is the pending key. An update for a key no
                            // longer in the map, such as one already removed at 100, is skipped.
                            Message message = (Message) linkedHashMap.get(pair.getFirst());
                            if (message != null) {
                                ChatData chatData = chatFragment.currentChat;
                                // Only messages of the chat currently shown, with a known position
                                // (not -1), are drawn; updates for another chat stop here.
                                if (chatData != null && message.chatId == chatData.chatId && message.position != -1) {
                                    StringBuilder builder = new StringBuilder("message.position ");
                                    builder.append(message.position);
                                    Log.i("TAGGObserve", builder.toString());
                                    MessageAdapter messageAdapter = chatFragment.messagesAdapter;
                                    if (messageAdapter != null) {
                                        messageAdapter.updateProgress(message.position, ((Number) pair.getSecond()).intValue());
                                    }
                                    // Example: pair (7, 100) sets the bar at the message's
                                    // position to 100 and then removes key 7, so later updates for
                                    // 7 find nothing.
                                    if (((Number) pair.getSecond()).intValue() == 100) {
                                        ChatViewModel viewModel = chatFragment.getViewModel();
                                        long longValue = ((Number) pair.getFirst()).longValue();
                                        Objects.requireNonNull(viewModel);
                                        // Any exception from the removal is caught and the
                                        // observer simply returns.
                                        try {
                                            Map map2 = viewModel.pendingMessages;
                                            if (map2 != null) {
                                                Message message2 = (Message) map2.remove(Long.valueOf(longValue));
                                                return;
                                            }
                                            return;
                                        } catch (Exception unused) {
                                            return;
                                        }
                                    }
                                    return;
                                }
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            default:
                ExcursionsFragment excursionsFragment = (ExcursionsFragment) this.fragment;
                Boolean it = (Boolean) obj;
                /* An unused reference to the companion, under a name it lacks:
                ExcursionsFragment.Companion companion2 = ExcursionsFragment.companion;
                */
                Intrinsics.checkNotNullParameter(excursionsFragment, "this$0");
                // A null presenter raises the Kotlin uninitialized-property exception naming
                // presenter, not a plain NullPointerException.
                EventPresenter eventPresenter = excursionsFragment.presenter;
                if (eventPresenter != null) {
                    eventPresenter.loadEvent();
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("presenter");
                    throw null;
                }
        }
    }
}
