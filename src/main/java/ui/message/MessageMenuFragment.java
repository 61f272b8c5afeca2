/*
 * Shows a bottom-sheet menu of actions for one chat message and decides which action rows appear.
 * onCreate copies the fragment arguments into fields, and onCreateView inflates the menu layout.
 * onViewCreated then hides rows according to the message type, the tech-support flag, the
 * message's questionId, the poll id and status, and the vote button text. It also sets the poll
 * and favorite labels and attaches a click listener to each row. Rows are only ever hidden here,
 * never shown again, so a row hidden by one rule stays hidden. Views are found through
 * findCachedView, whose cache lasts as long as the view hierarchy.
 */
package ui.message;

import kotlin.jvm.internal.Intrinsics;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.model.Message;

import app.account.ActionClickListener2;
import app.account.AddPromoClickListener;
import app.account.ClickDispatcher;
import app.account.ClickDispatcher2;
import app.account.ClickDispatcher3;
import app.chat.ClickHandler;
import accounts.PollsClickListener;
import app.ui2.ViewUtilsKt;
import ui.listeners.ClickListener;

import com.sylatia.youevents.R;

import kotlin.Unit;

import java.io.Serializable;
import java.util.Collection;
import java.util.LinkedHashMap;

import kotlin.jvm.functions.Function1;

public final class MessageMenuFragment extends com.google.android.material.bottomsheet.BottomSheetDialogFragment {
    public static final Companion companion;
    /**
     * Stays -1 until the arguments supply a type; the values 0, 2 and 3 pick hiding rules in
     * onViewCreated.
     */
    public int messageType;
    /**
     * Null when the pollId argument is absent; several rows are hidden when it is null.
     */
    public Integer pollId;
    /**
     * Only 1 and 2 matter below: 1 switches the poll toggle to its close form, and 2 hides the
     * retract row.
     */
    public Integer pollStatus;
    public MenuListener listener;
    public boolean isLikeSelected;
    public boolean isTechSupport;
    public Message message;
    /**
     * Compared with the question_vote string to decide whether the retract row shows.
     */
    public String resultOrVoteButtonText;
    /**
     * Maps a view id to the view found under getView(); emptied in onDestroyView.
     */
    public LinkedHashMap viewCache;

    /**
     * Carries the menu's click callback through the fragment arguments as a Parcelable, with the
     * function itself written as a Serializable.
     */
    public static final class MenuListener implements Parcelable {
        public final Function1<Integer, Unit> callback;
        public static final Parcelable.Creator<MenuListener> CREATOR;

        static {
            CREATOR = new ListenerCreator();
        }

        public MenuListener(Function1<? super Integer, Unit> onMenuItemClick) {
            super();
            Intrinsics.checkNotNullParameter(onMenuItemClick, "onMenuItemClick");
            this.callback = (Function1<Integer, Unit>) onMenuItemClick;
        }

        public final void invokeItemClick(int menuId) {
            this.callback.invoke(menuId);
        }

        @Override
        public final int describeContents() {
            // 0 because nothing here holds a file descriptor.
            return 0;
        }

        @Override
        public final void writeToParcel(Parcel out, int flags) {
            Intrinsics.checkNotNullParameter(out, "out");
            // The callback is cast to Serializable, so one that does not implement it throws
            // ClassCastException when the arguments are written to a Parcel.
            out.writeSerializable((Serializable) this.callback);
        }

        public static final class ListenerCreator implements Parcelable.Creator {
            @Override
            public final Object createFromParcel(Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                // When the arguments really pass through a Parcel, this wraps a deserialized copy
                // of the function, so any state it captured is copied rather than shared.
                return new MenuListener((Function1) parcel.readSerializable());
            }

            @Override
            public final Object[] newArray(int i) {
                return new MenuListener[i];
            }
        }
    }

    static {
        companion = new Companion();
    }

    /**
     * These defaults hold when the fragment has no arguments; the poll fields, message and
     * listener stay null.
     */
    public MessageMenuFragment() {
        this.messageType = -1;
        this.resultOrVoteButtonText = "";
        this.viewCache = new LinkedHashMap();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run before the dialog is created, which is why it sits in onCreate.
        this.setStyle(STYLE_NORMAL, R.style.BottomSheetDialogTheme);
        final Bundle arguments = this.getArguments();
        // Without arguments every field keeps its constructor default.
        if (arguments != null) {
            this.message = (Message) arguments.getParcelable("message");
            this.messageType = arguments.getInt("messageType", -1);
            this.isTechSupport = arguments.getBoolean("isTechSupport", false);
            // getString with a default also returns "" when the key maps to null, so the check
            // that follows cannot fail.
            final String string = arguments.getString("resultOrVoteButtonText", "");
            Intrinsics.checkNotNullExpressionValue(string, "it.getString(ARG_RESULT_OR_VOTE_BUTTON_TEXT, \"\")");
            this.resultOrVoteButtonText = string;
            // A missing pollStatus yields -1 rather than null; a missing pollId stays null, so
            // the pollId null checks in u3 apply.
            this.pollStatus = arguments.getInt("pollStatus", -1);
            // A stored 0 is kept as 0, distinct from the null of a missing key.
            this.pollId = arguments.containsKey("pollId") ? Integer.valueOf(arguments.getInt("pollId")) : null;
            this.isLikeSelected = arguments.getBoolean("isLikeSelected", false);
            // Stays null if no listener was passed.
            this.listener = (MenuListener) arguments.getParcelable("listener");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the fragment adds the returned view itself.
        return inflater.inflate(R.layout.fragment_message_menu, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Tech-support messages lose reply, delete and edit, whatever their type.
        if (isTechSupport) {
            LinearLayout replyLayout = (LinearLayout) this.findCachedView(R.id.replyLayout);
            Intrinsics.checkNotNullExpressionValue(replyLayout, "replyLayout");
            ViewUtilsKt.hide(replyLayout);
            LinearLayout deleteLayout = (LinearLayout) this.findCachedView(R.id.deleteLayout);
            Intrinsics.checkNotNullExpressionValue(deleteLayout, "deleteLayout");
            ViewUtilsKt.hide(deleteLayout);
            LinearLayout editLayout = (LinearLayout) this.findCachedView(R.id.editLayout);
            Intrinsics.checkNotNullExpressionValue(editLayout, "editLayout");
            ViewUtilsKt.hide(editLayout);
        }
        // Types 0 and 3 cannot be deleted or edited, and types 2 and 3 cannot be edited or copied.
        if (this.messageType == 0 || this.messageType == 3) {
            LinearLayout deleteLayout = (LinearLayout) this.findCachedView(R.id.deleteLayout);
            Intrinsics.checkNotNullExpressionValue(deleteLayout, "deleteLayout");
            ViewUtilsKt.hide(deleteLayout);
            LinearLayout editLayout = (LinearLayout) this.findCachedView(R.id.editLayout);
            Intrinsics.checkNotNullExpressionValue(editLayout, "editLayout");
            ViewUtilsKt.hide(editLayout);
        }
        if (this.messageType == 3 || this.messageType == 2) {
            LinearLayout editLayout = (LinearLayout) this.findCachedView(R.id.editLayout);
            Intrinsics.checkNotNullExpressionValue(editLayout, "editLayout");
            ViewUtilsKt.hide(editLayout);
            LinearLayout copyLayout = (LinearLayout) this.findCachedView(R.id.copyLayout);
            Intrinsics.checkNotNullExpressionValue(copyLayout, "copyLayout");
            ViewUtilsKt.hide(copyLayout);
        }
        final Message message = this.message;
        boolean noQuestion = false;
        // The retract row survives only when the message has a non-zero questionId or is null, the
        // button text differs from question_vote, pollStatus is not 2 and pollId is set. Example:
        // questionId 7, text Results, pollStatus 1 and pollId 4 keep it; the same with pollStatus
        // 2, or with questionId 0, hides it.
        retractCheck:
        {
            // noQuestion is true only for a non-null message whose questionId is 0; a null message
            // counts as having a question.
            if (message != null) {
                final int questionId = message.questionId;
                noQuestion = false;
                if (questionId == 0) {
                    noQuestion = true;
                }
            }
            if (!noQuestion && Intrinsics.areEqual(this.resultOrVoteButtonText,
                    (Object) this.requireContext().getString(R.string.question_vote))) {
                final LinearLayout retractLayout = (LinearLayout) this.findCachedView(R.id.retractLayout);
                Intrinsics.checkNotNullExpressionValue(retractLayout, "retractLayout");
                ViewUtilsKt.hide(retractLayout);
            } else {
                // Reached when questionId is 0 or the button text is not question_vote.
                final Message retractMessage = this.message;
                if (retractMessage != null) {
                    final int questionId = retractMessage.questionId;
                    noQuestion = false;
                    if (questionId == 0) {
                        noQuestion = true;
                    }
                }
                if (noQuestion) {
                    final LinearLayout retractLayout = (LinearLayout) this.findCachedView(R.id.retractLayout);
                    Intrinsics.checkNotNullExpressionValue(retractLayout, "retractLayout");
                    ViewUtilsKt.hide(retractLayout);
                } else {
                    final Integer pollStatus = this.pollStatus;
                    // Any status but 2, including null and the -1 default, keeps the row only if
                    // pollId is set.
                    if (pollStatus == null || pollStatus != 2) {
                        if (this.pollId == null) {
                            final LinearLayout retractLayout = (LinearLayout) this.findCachedView(R.id.retractLayout);
                            Intrinsics.checkNotNullExpressionValue(retractLayout, "retractLayout");
                            ViewUtilsKt.hide(retractLayout);
                            break retractCheck;
                        }
                        break retractCheck;
                    } else {
                        final LinearLayout retractLayout = (LinearLayout) this.findCachedView(R.id.retractLayout);
                        Intrinsics.checkNotNullExpressionValue(retractLayout, "retractLayout");
                        ViewUtilsKt.hide(retractLayout);
                    }
                }
            }
        }
        final Message pollMessage = this.message;
        boolean pollNoQuestion = false;
        pollLayoutCheck:
        {
            if (pollMessage != null) {
                final int questionId = pollMessage.questionId;
                pollNoQuestion = false;
                if (questionId == 0) {
                    pollNoQuestion = true;
                }
            }
            if (!pollNoQuestion && this.messageType == 0) {
                final LinearLayout closeOrOpenPollLayout = (LinearLayout) this.findCachedView(R.id.closeOrOpenPollLayout);
                Intrinsics.checkNotNullExpressionValue(closeOrOpenPollLayout, "closeOrOpenPollLayout");
                ViewUtilsKt.hide(closeOrOpenPollLayout);
                final LinearLayout broadcastLayout = (LinearLayout) this.findCachedView(R.id.broadcastLayout);
                Intrinsics.checkNotNullExpressionValue(broadcastLayout, "broadcastLayout");
                ViewUtilsKt.hide(broadcastLayout);
                break pollLayoutCheck;
            }
            final Message closeMessage = this.message;
            boolean closeNoQuestion = false;
        questionCheck:
            {
                if (closeMessage != null) {
                    final int questionId = closeMessage.questionId;
                    closeNoQuestion = false;
                    if (questionId == 0) {
                        closeNoQuestion = true;
                    }
                }
                if (closeNoQuestion) {
                    final LinearLayout closeOrOpenPollLayout = (LinearLayout) this.findCachedView(R.id.closeOrOpenPollLayout);
                    Intrinsics.checkNotNullExpressionValue(closeOrOpenPollLayout, "closeOrOpenPollLayout");
                    ViewUtilsKt.hide(closeOrOpenPollLayout);
                    final LinearLayout broadcastLayout = (LinearLayout) this.findCachedView(R.id.broadcastLayout);
                    Intrinsics.checkNotNullExpressionValue(broadcastLayout, "broadcastLayout");
                    ViewUtilsKt.hide(broadcastLayout);
                    break pollLayoutCheck;
                }
                break questionCheck;
            }
            if (this.pollId == null) {
                final LinearLayout closeOrOpenPollLayout = (LinearLayout) this.findCachedView(R.id.closeOrOpenPollLayout);
                Intrinsics.checkNotNullExpressionValue(closeOrOpenPollLayout, "closeOrOpenPollLayout");
                ViewUtilsKt.hide(closeOrOpenPollLayout);
                final LinearLayout broadcastLayout = (LinearLayout) this.findCachedView(R.id.broadcastLayout);
                Intrinsics.checkNotNullExpressionValue(broadcastLayout, "broadcastLayout");
                ViewUtilsKt.hide(broadcastLayout);
            }
        }
        final Message broadcastMessage = this.message;
        // Broadcast also needs a pollUrl and type 0; a null message counts as having no pollUrl.
        if (((broadcastMessage != null) ? broadcastMessage.pollUrl : null) == null || this.messageType != 0) {
            final LinearLayout broadcastLayout = (LinearLayout) this.findCachedView(R.id.broadcastLayout);
            Intrinsics.checkNotNullExpressionValue(broadcastLayout, "broadcastLayout");
            ViewUtilsKt.hide(broadcastLayout);
        }
        final Message copyMessage = this.message;
        boolean copyNoQuestion = false;
        if (copyMessage != null) {
            final int questionId = copyMessage.questionId;
            copyNoQuestion = false;
            if (questionId == 0) {
                copyNoQuestion = true;
            }
        }
        // A message with a non-zero questionId, or a null message, loses copy and edit, so those
        // rows stay only for questionId 0.
        if (!copyNoQuestion) {
            final LinearLayout copyLayout = (LinearLayout) this.findCachedView(R.id.copyLayout);
            Intrinsics.checkNotNullExpressionValue(copyLayout, "copyLayout");
            ViewUtilsKt.hide(copyLayout);
            final LinearLayout editLayout = (LinearLayout) this.findCachedView(R.id.editLayout);
            Intrinsics.checkNotNullExpressionValue(editLayout, "editLayout");
            ViewUtilsKt.hide(editLayout);
        }
        final Integer currentPollStatus = this.pollStatus;
        // Only status 1 shows the close icon and text; null, -1, 2 or any other value shows the
        // open form.
        if (currentPollStatus != null && currentPollStatus == 1) {
            ((ImageView) this.findCachedView(R.id.closeOrOpenPollIV)).setImageResource(R.drawable.ic_close_poll);
            ((TextView) this.findCachedView(R.id.closeOrOpenPollTV)).setText(
                    (CharSequence) this.requireContext().getString(R.string.action_close_poll));
        } else {
            ((ImageView) this.findCachedView(R.id.closeOrOpenPollIV)).setImageResource(R.drawable.ic_open_poll);
            ((TextView) this.findCachedView(R.id.closeOrOpenPollTV)).setText(
                    (CharSequence) this.requireContext().getString(R.string.action_open_poll));
        }
        final TextView textView = (TextView) this.findCachedView(R.id.favoriteTV);
        final Message favoriteMessage = this.message;
        Collection likes;
        if (favoriteMessage != null) {
            likes = favoriteMessage.likes;
        } else {
            likes = null;
        }
        boolean noLikes;
        // Null likes and an empty list are treated alike.
        if (likes == null || likes.isEmpty()) {
            noLikes = true;
        } else {
            noLikes = false;
        }
        Object favoriteText;
        // Unfavorite appears only when the message has at least one like and isLikeSelected is
        // true; e.g. two likes with isLikeSelected false still shows favorite.
        if (noLikes || !this.isLikeSelected) {
            favoriteText = this.requireContext().getString(R.string.action_favorite);
        } else {
            favoriteText = this.requireContext().getString(R.string.action_unfavorite);
        }
        textView.setText((CharSequence) favoriteText);
        // Hides the broadcast row unconditionally, after the checks above. Then each row gets a
        // click listener built from this fragment and an int; for the poll toggle only
        // closeOrOpenPollTV, not its icon, receives taps.
        final LinearLayout broadcastLayout = (LinearLayout) this.findCachedView(R.id.broadcastLayout);
        Intrinsics.checkNotNullExpressionValue(broadcastLayout, "broadcastLayout");
        ViewUtilsKt.hide(broadcastLayout);
        ((LinearLayout) this.findCachedView(R.id.copyLayout)).setOnClickListener((View.OnClickListener)
                new ClickDispatcher(this, 10));
        ((LinearLayout) this.findCachedView(R.id.replyLayout)).setOnClickListener((View.OnClickListener)
                new ActionClickListener2(this, 11));
        ((LinearLayout) this.findCachedView(R.id.favoriteLayout)).setOnClickListener((View.OnClickListener)
                new ClickDispatcher2(this, 10));
        ((LinearLayout) this.findCachedView(R.id.deleteLayout)).setOnClickListener((View.OnClickListener)
                new AddPromoClickListener(this, 9));
        ((LinearLayout) this.findCachedView(R.id.editLayout)).setOnClickListener((View.OnClickListener)
                new ClickDispatcher3(this, 9));
        ((LinearLayout) this.findCachedView(R.id.retractLayout)).setOnClickListener((View.OnClickListener)
                new ClickHandler(this, 8));
        ((TextView) this.findCachedView(R.id.closeOrOpenPollTV)).setOnClickListener((View.OnClickListener)
                new ClickListener(this, 8));
        ((LinearLayout) this.findCachedView(R.id.broadcastLayout)).setOnClickListener((View.OnClickListener)
                new PollsClickListener(this, 9));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Drops cached views of the destroyed hierarchy so a recreated view is not served old
        // ones.
        this.viewCache.clear();
    }

    // Looks the view up once under the fragment's root view and caches it by id.
    public final View findCachedView(int id) {
        View view;
        // Returns null when the fragment has no view yet or any more, or the id is not in the
        // layout; a miss is not cached, so a later call looks again.
        if ((view = (View) this.viewCache.get(id)) == null) {
            final View w = this.getView();

            if (w != null && (view = w.findViewById(id)) != null) {
                this.viewCache.put(id, (Object) view);
            } else {
                view = null;
            }
        }
        return view;
    }

    public static final class Companion {
    }
}
