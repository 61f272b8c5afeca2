/*
 * A bottom sheet that offers hide and delete actions for one chat. Its ChatData arrives as a
 * parcelable argument under "chatDataArg" and is read in onCreate. In onViewCreated, the four
 * action views are wired to listener objects that hold this sheet, and the delete entry calls
 * showChatActions, which opens ChatDeleteDialog with the same chat data. Results go back through
 * the fragment result key "chatActionsRequestKey". sendHideChatResult puts the chat id under
 * "hideChatClicked", and a confirmation that arrives on "confirmChatDeletionRequestKey" is
 * forwarded under "deleteChatClicked", after which the sheet closes. Child views that
 * findChildView looks up are cached for one view lifetime.
 */
package app.chat;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function2;
import kotlin.Pair;
import kotlin.Unit;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentKt;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.sylatia.youevents.R;

import app.account.AddPromoClickListener;
import app.account.ClickDispatcher2;
import app.account.ClickDispatcher3;

import app.model.ChatData;

import app.ui2.ViewUtilsKt;

import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;
import java.util.List;

import androidx.core.os.BundleKt;

import app.chatdelete.ChatDeleteDialog;

public final class ChatMenuSheet extends BottomSheetDialogFragment {
    public static final Companion Companion = new Companion();
    /**
     * Null when the sheet has no arguments or the argument is absent; each action method then does
     * nothing.
     */
    public ChatData chatData;
    /**
     * Maps a resource id to its view. findChildView fills it on demand, and onDestroyView empties
     * it.
     */
    public LinkedHashMap viewCache;

    public ChatMenuSheet() {
        this.viewCache = new LinkedHashMap();
    }

    // Looks up a child of the root view, caching it by id
    public final View findChildView(int resId) {
        LinkedHashMap linkedHashMap = this.viewCache;
        View view = (View) linkedHashMap.get(Integer.valueOf(resId));
        if (view == null) {
            View view2 = getView();
            // Nothing is cached when the root view does not exist yet (or no longer does) or the
            // id is not in the layout, so a later call looks the view up again.
            if (view2 == null || (view = view2.findViewById(resId)) == null) {
                return null;
            }
            linkedHashMap.put(Integer.valueOf(resId), view);
        }
        return view;
    }

    public final void sendHideChatResult() {
        ChatData chatData = this.chatData;
        if (chatData != null) {
            // Nothing is sent when chatData is null.
            FragmentKt.setFragmentResult(this, "chatActionsRequestKey", BundleKt.bundleOf(new Pair[]{new Pair<>("hideChatClicked", Integer.valueOf(chatData.chatId))}));
        }
    }

    public final void showChatActions() {
        ChatData chatData = this.chatData;
        if (chatData != null) {
            ChatDeleteDialog chatActionsSheet = new ChatDeleteDialog();
            Bundle bundle = new Bundle();
            bundle.putParcelable("chatDataArg", chatData);
            chatActionsSheet.setArguments(bundle);
            // The dialog is shown through the activity's fragment manager rather than this sheet's
            // child manager. requireActivity throws if the sheet is detached.
            FragmentManager fragmentManager = requireActivity().getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // show() commits this transaction, so closing the dialog pops the "chatActions" back
            // stack entry.
            transaction.addToBackStack("chatActions");
            chatActionsSheet.show(transaction, "chatActions");
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle takes effect only before the dialog is built, so it must run here in onCreate.
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialogTheme);
        Bundle bundle = getArguments();
        this.chatData = bundle != null ? (ChatData) bundle.getParcelable("chatDataArg") : null;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(R.layout.fragment_chat_menu, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        ((ImageView) findChildView(R.id.hideChatIV)).setOnClickListener(new ClickDispatcher2(this, 1));
        ((TextView) findChildView(R.id.hideChatTV)).setOnClickListener(new AddPromoClickListener(this, 1));
        ((ImageView) findChildView(R.id.deleteChatIV)).setOnClickListener(new ClickDispatcher3(this, 1));
        ((TextView) findChildView(R.id.deleteChatTV)).setOnClickListener(new ClickHandler(this, 0));
        ChatData chatData = this.chatData;
        List<Integer> members;
        boolean twoMembers = false;
        // For example, members [5, 9] gives true, while null members or three members give false.
        if (chatData != null && (members = chatData.members) != null && members.size() == 2) {
            twoMembers = true;
        }
        // Deleting is hidden only for two-member chats with admission 3
        boolean canDelete = true;
        if (twoMembers) {
            ChatData chatData2 = this.chatData;
            // For example, two members with admission 3 hide both delete views, while the same
            // chat with admission 1 keeps them visible.
            if (chatData2 != null && chatData2.admission == 3) {
                canDelete = false;
            }
        }
        if (canDelete) {
            ImageView imageView = (ImageView) findChildView(R.id.deleteChatIV);
            Intrinsics.checkNotNullExpressionValue(imageView, "deleteChatIV");
            ViewUtilsKt.show(imageView);
            TextView textView = (TextView) findChildView(R.id.deleteChatTV);
            Intrinsics.checkNotNullExpressionValue(textView, "deleteChatTV");
            ViewUtilsKt.show(textView);
        } else {
            ImageView imageView2 = (ImageView) findChildView(R.id.deleteChatIV);
            Intrinsics.checkNotNullExpressionValue(imageView2, "deleteChatIV");
            ViewUtilsKt.hide(imageView2);
            TextView textView2 = (TextView) findChildView(R.id.deleteChatTV);
            Intrinsics.checkNotNullExpressionValue(textView2, "deleteChatTV");
            ViewUtilsKt.hide(textView2);
        }
        final class DeleteConfirmListener extends Lambda implements Function2 {
            @Override
            public final Object invoke(Object obj, Object obj2) {
                String requestKey = (String) obj;
                Bundle bundle = (Bundle) obj2;
                Intrinsics.checkNotNullParameter(requestKey, "<anonymous parameter 0>");
                Intrinsics.checkNotNullParameter(bundle, "bundle");
                // When the confirming bundle lacks "deleteChatClicked", -1 is forwarded unchanged.
                int i = bundle.getInt("deleteChatClicked", -1);
                FragmentKt.setFragmentResult(ChatMenuSheet.this, "chatActionsRequestKey", BundleKt.bundleOf(new Pair[]{new Pair<>("deleteChatClicked", Integer.valueOf(i))}));
                // The sheet closes only after the confirmation has been passed on under its own
                // result key.
                ChatMenuSheet.this.dismiss();
                return Unit.INSTANCE;
            }

            public DeleteConfirmListener() {
                super(2);
            }
        }
        // Each onViewCreated registers this listener again, which replaces any earlier listener
        // for the same key.
        FragmentKt.setFragmentResultListener(this, "confirmChatDeletionRequestKey", new DeleteConfirmListener());
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Emptying the cache stops views from the destroyed layout being returned after the view
        // is recreated.
        this.viewCache.clear();
    }

    public static final class Companion extends Companion2 {}

    /** The companion's type under the name the Java callers declare (ChatMenuSheet.Companion2). */
    public static class Companion2 {}
}
