/*
 * Observer that chooses one of three handlers for its target by kind. Kind 0 reads a Pair of
 * selected and previous view ids and toggles the activated state of those LinearLayouts in a
 * WebinarMenuFragment's activity. Kind 1 shows a Bitmap in a ProfileFragment, or the default
 * avatar when it is null. Any other kind reads an Integer and, if an auth token is stored, asks
 * the token's ChatRepository2 to load chat messages for the saved support chat id.
 */
package eventmenu;

import kotlin.Pair;
import android.app.Activity;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.lifecycle.Observer;

import app.dialogs.AppUtil;

import com.sylatia.youevents.R;

import app.model.Helpers;

import app.message.MessageLiveHolder;

import app.account2.ProfileFragment;

import app.events4.ChatRepository2;

public final class ObserverDispatcher implements Observer {

    /**
     * kind decides both the branch in onChanged and the class that target is cast to there; a
     * mismatched target throws ClassCastException.
     */
    public ObserverDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onChanged(Object value) {
        int kind = this.kind;
        View view = null;
        switch (kind) {
            case 0: {
                // Marks the newly selected menu item and clears the previously selected one
                WebinarMenuFragment fragment = (WebinarMenuFragment) this.target;
                Pair pair = (Pair) value;
                Activity activity = fragment.getActivity();
                View selectedView;
                if (activity != null) {
                    // With no attached activity, or no view with that id, the new selection is
                    // simply not marked.
                    selectedView = (LinearLayout) activity.findViewById(((Number) pair.getFirst()).intValue());
                } else {
                    selectedView = null;
                }
                if (selectedView != null) {
                    selectedView.setActivated(true);
                }

                // A null second element means there was no earlier selection, so nothing is
                // deactivated.
                Number previous = (Integer) pair.getSecond();
                if (previous != null) {
                    int previousId = previous.intValue();
                    Integer previousBoxed = (Integer) pair.getSecond();
                    int selectedId = ((Number) pair.getFirst()).intValue();
                    // Reselecting the same item must not clear it. Pair(5, 5) leaves view 5
                    // activated, while Pair(5, 3) activates view 5 and deactivates view 3.
                    if (previousBoxed == null || previousBoxed.intValue() != selectedId) {
                        Activity activity1 = fragment.getActivity();
                        if (activity1 != null) {
                            view = (LinearLayout) activity1.findViewById(previousId);
                        }
                        if (view != null) {
                            view.setActivated(false);
                        }
                    }
                }
                return;
            }

            case 1: {
                ProfileFragment profile = (ProfileFragment) this.target;
                Bitmap bitmap = (Bitmap) value;
                if (bitmap == null) {
                    ((ImageView) profile.findCachedView(R.id.avatarImageView)).setImageResource(R.drawable.ic_avatar);
                } else {
                    ((ImageView) profile.findCachedView(R.id.avatarImageView)).setImageBitmap(bitmap);
                }
                return;
            }

            default: {
                MessageLiveHolder holder = (MessageLiveHolder) this.target;
                Integer integer = (Integer) value;

                // A null value does nothing. Otherwise the Integer is logged and passed as the
                // second argument of loadChatMessages, after the chat_support_id read from
                // event_pref, which defaults to 0.
                if (integer != null) {
                    Log.i("TAGG", "TECHSUPPORT chatUpdate " + integer);
                    String token = AppUtil.readPreference(
                            holder.activity, "context", "auth_data", 0, "auth_token", null
                    );
                    if (token != null) {
                        ChatRepository2
                                .Companion
                                .getInstance(token)
                                .loadChatMessages(
                                        Helpers.readSharedInt(
                                                holder.activity, "context", "event_pref", 0, "chat_support_id", 0
                                        ),
                                        integer
                                );
                    }
                }
                return;
            }
        }

    }

    public final int kind;
    public final Object target;
}
