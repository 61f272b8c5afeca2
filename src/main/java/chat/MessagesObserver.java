/*
 * Observer with two modes chosen at construction. Kind 0 tracks upload progress, as pairs of
 * message key and percent, for messages in the ChatFragment view model's messages map. It first
 * shifts every stored position when the chat's message count has moved since the last look. It
 * then either updates the progress bar of an adapter row, removing the entry at 100, or asks the
 * presenter for more history when the position lies past the loaded rows. Any other kind updates
 * an EventDetailFragment's filter-count badge, hiding it for zero and showing the number
 * otherwise.
 */
package chat;

import android.util.Log;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import kotlin.jvm.internal.Intrinsics;
import app.booking.EventDetailFragment;
import app.dialogs.BaseDialogFragment;
import app.model.ChatData;
import app.model.Message;
import app.ui.MessageAdapter;
import app.ui2.ViewUtilsKt;
import androidx.lifecycle.Observer;
import com.sylatia.youevents.R;
import kotlin.Pair;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

public final class MessagesObserver implements Observer {
    /**
     * Chooses the onChanged branch. The fragment must be a ChatFragment for 0 and an
     * EventDetailFragment for anything else, or the cast throws.
     */
    public final int kind;
    public final BaseDialogFragment fragment;

    public MessagesObserver(BaseDialogFragment baseDialogFragment, int i) {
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
                Map map = chatFragment.getViewModel().messages;
                // Only an empty, non-null map returns here; a null map passes and is stopped by
                // the null check next.
                if (!(map != null && map.size() == 0)) {
                    LinkedHashMap linkedHashMap = chatFragment.getViewModel().messages;
                    if (linkedHashMap != null) {
                        // The pair's first value is the key. Keys not in the map, such as ones
                        // removed after reaching 100, are ignored.
                        Message message = (Message) linkedHashMap.get(pair.getFirst());
                        if (message != null) {
                            ChatData chatData = chatFragment.currentChat;
                            // Updates for another chat, or for a message whose position was never
                            // set (-1), stop here.
                            if (chatData != null && message.chatId == chatData.chatId && message.position != -1) {
                                if (chatData != null) {
                                    StringBuilder builder = new StringBuilder("observe viewModel ");
                                    builder.append(Integer.valueOf(chatData.messagesCount));
                                    builder.append(' ');
                                    builder.append(chatFragment.getViewModel().lastItemCount);
                                    Log.i("Log TAGG", builder.toString());
                                    // Positions shift only when the count has changed and an
                                    // earlier count was recorded; with lastItemCount at -1,
                                    // positions stay as they are.
                                    if (!(chatData.messagesCount == chatFragment.getViewModel().lastItemCount)
                                            && chatFragment.getViewModel().lastItemCount != -1) {
                                        // Shift stored positions by the number of messages added since the last count
                                        Integer countDelta = Integer.valueOf(chatData.messagesCount - chatFragment.getViewModel().lastItemCount);
                                        // The new count is stored before shifting, so the next
                                        // update with the same count skips the loop and positions
                                        // move once per change.
                                        chatFragment.getViewModel().lastItemCount = chatData.messagesCount;
                                        LinkedHashMap linkedHashMap2 = chatFragment.getViewModel().messages;
                                        Intrinsics.checkNotNull(linkedHashMap2);
                                        Iterator it = linkedHashMap2.keySet().iterator();
                                        // Example: lastItemCount 20 and messagesCount 23 give a
                                        // delta of 3, so a message stored at position 5 moves to
                                        // 8. A drop from 23 to 20 moves it back by 3.
                                        while (it.hasNext()) {
                                            long longValue = ((Number) it.next()).longValue();
                                            LinkedHashMap linkedHashMap3 = chatFragment.getViewModel().messages;
                                            Intrinsics.checkNotNull(linkedHashMap3);
                                            Message message2 = (Message) linkedHashMap3.get(longValue);
                                            Intrinsics.checkNotNull(message2);
                                            int newPosition = -1;
                                            if (countDelta != null) {
                                                newPosition = countDelta.intValue() + message2.position;
                                            }
                                            message2.position = newPosition;
                                            // putMessage replaces the value under a key already in
                                            // the map, which leaves the map's structure unchanged,
                                            // so the key iteration is not disturbed.
                                            chatFragment.getViewModel().putMessage(longValue, message2);
                                        }
                                    }
                                }
                                MessageAdapter messageAdapter = chatFragment.messagesAdapter;
                                if (messageAdapter != null) {
                                    // Rows already in the adapter (position below its item count)
                                    // get their progress bar updated directly.
                                    if (message.position < messageAdapter.getItemCount()) {
                                        MessageAdapter messageAdapter2 = chatFragment.messagesAdapter;
                                        if (messageAdapter2 != null) {
                                            messageAdapter2.updateProgress(message.position, ((Number) pair.getSecond()).intValue());
                                            // Example: key 4 at 100 percent sets its bar to 100
                                            // and removes key 4 from the map, so further updates
                                            // for it are ignored. Any exception from the removal
                                            // is caught.
                                            if (((Number) pair.getSecond()).intValue() == 100) {
                                                ChatViewModel viewModel = chatFragment.getViewModel();
                                                long longValue2 = ((Number) pair.getFirst()).longValue();
                                                Objects.requireNonNull(viewModel);
                                                try {
                                                    Map map2 = viewModel.messages;
                                                    if (map2 != null) {
                                                        Message message3 = (Message) map2.remove(Long.valueOf(longValue2));
                                                        return;
                                                    }
                                                    return;
                                                } catch (Exception unused) {
                                                    return;
                                                }
                                            }
                                            return;
                                        }
                                        // Reached when the adapter field reads null the second
                                        // time, raising the Kotlin uninitialized-property
                                        // exception.
                                        Intrinsics.throwUninitializedPropertyAccessException("messagesAdapter");
                                        throw null;
                                    }
                                    int position = message.position;
                                    MessageAdapter messageAdapter3 = chatFragment.messagesAdapter;
                                    if (messageAdapter3 == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("messagesAdapter");
                                        throw null;
                                    } else if (position > messageAdapter3.getItemCount()) {
                                        MessageAdapter messageAdapter4 = chatFragment.messagesAdapter;
                                        if (messageAdapter4 != null) {
                                            // isLoading is set before the request, so further
                                            // progress updates return without loading while it
                                            // stays true.
                                            if (!messageAdapter4.isLoading) {
                                                messageAdapter4.isLoading = true;
                                                StringBuilder countBuilder = new StringBuilder("observe messageCount ");
                                                Collection collection = chatFragment.messages;
                                                if (collection != null) {
                                                    countBuilder.append(Integer.valueOf(collection.size()).intValue());
                                                    Log.i("TAGG", countBuilder.toString());
                                                    ChatData chatData2 = chatFragment.currentChat;
                                                    if (chatData2 != null) {
                                                        ChatPresenter2 chatPresenter2 = chatFragment.presenter;
                                                        if (chatPresenter2 != null) {
                                                            int chatId = chatData2.chatId;
                                                            Collection collection2 = chatFragment.messages;
                                                            if (collection2 != null) {
                                                                // Passes the chat id and the number of messages
                                                                // already loaded, then sets isLoadingMore;
                                                                // MessagesRefreshAction clears that flag after
                                                                // redrawing a row.
                                                                chatPresenter2.loadHistory(chatId, collection2.size());
                                                                chatFragment.isLoadingMore = true;
                                                                return;
                                                            }
                                                            Intrinsics.throwUninitializedPropertyAccessException("messages");
                                                            throw null;
                                                        }
                                                        Intrinsics.throwUninitializedPropertyAccessException("presenter");
                                                        throw null;
                                                    }
                                                    return;
                                                }
                                                Intrinsics.throwUninitializedPropertyAccessException("messages");
                                                throw null;
                                            }
                                            return;
                                        }
                                        Intrinsics.throwUninitializedPropertyAccessException("messagesAdapter");
                                        throw null;
                                    }
                                }
                            }
                        }
                    }
                }
                return;
            default:
                EventDetailFragment eventDetailFragment = (EventDetailFragment) this.fragment;
                Integer num = (Integer) obj;
                EventDetailFragment.Factory factory = EventDetailFragment.FACTORY;
                Intrinsics.checkNotNullParameter(eventDetailFragment, "this$0");
                // A null count throws here, before any view is touched.
                Intrinsics.checkNotNullExpressionValue(num, "it");
                int intValue = num.intValue();
                // Zero clears the badge text and hides its card. Any other value, negatives
                // included, is shown as text with the card visible; for example, 3 shows "3".
                if (intValue == 0) {
                    ((TextView) eventDetailFragment.findCachedView(R.id.filtersCountTV)).setText("");
                    CardView cardView = (CardView) eventDetailFragment.findCachedView(R.id.filtersCountCV);
                    Intrinsics.checkNotNullExpressionValue(cardView, "filtersCountCV");
                    ViewUtilsKt.hide(cardView);
                    return;
                }
                ((TextView) eventDetailFragment.findCachedView(R.id.filtersCountTV)).setText(String.valueOf(intValue));
                CardView cardView2 = (CardView) eventDetailFragment.findCachedView(R.id.filtersCountCV);
                Intrinsics.checkNotNullExpressionValue(cardView2, "filtersCountCV");
                ViewUtilsKt.show(cardView2);
                return;
        }
    }
}
