/*
 * Dialog fragment that hosts a chat screen for one ChatData. The chat comes through the
 * constructor and is also saved in the arguments bundle, so a recreated instance built through the
 * no-argument constructor can read it back. onViewCreated renames the chat, embeds a ChatFragment
 * carrying the same chat in its container, and wires the back button. Views found by id stay in
 * cachedViews until the view is destroyed or clearEntries runs.
 */
package app.discussion;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.Fragment;

import app.dialogs.BaseDialogFragment;
import app.model.ChatData;

import chat.ChatFragment;

import app.ui.click.ClickDispatcher;

import com.sylatia.youevents.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;

public final class DiscussionFragment extends BaseDialogFragment {
    public static final int $stable = 0;
    public LinkedHashMap cachedViews;
    public final ChatData chatArgument;

    /**
     * Saving chatData under chat_argument lets it survive recreation, when this field is rebuilt
     * as null.
     */
    public DiscussionFragment(ChatData chatData) {
        this.chatArgument = chatData;
        this.cachedViews = new LinkedHashMap();
        Bundle arguments = new Bundle();
        arguments.putParcelable("chat_argument", chatData);
        setArguments(arguments);
    }

    /**
     * The system recreates fragments through this constructor and then supplies the saved
     * arguments, from which onViewCreated reads the chat.
     */
    public DiscussionFragment() {
        this(null);
    }

    @Override // app.dialogs.BaseDialogFragment
    public final void clearEntries() {
        this.cachedViews.clear();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(R.layout.fragment_discussion, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        ChatData chatData = this.chatArgument;
        // After recreation the field is null, so the chat is taken from the arguments bundle
        // instead.
        if (chatData == null && getArguments() != null) {
            chatData = getArguments().getParcelable("chat_argument");
        }
        if (chatData != null) {
            // The name is overwritten on the object itself before it reaches the child, so the
            // change also shows in chatArgument and wherever else the same object is held.
            chatData.chatName = "1DM";
        }
        // A null chat is still passed on, and the child then gets a bundle whose chat_argument is
        // null.
        Fragment chatFragment = new ChatFragment();
        Bundle arguments = new Bundle();
        arguments.putParcelable("chat_argument", chatData);
        chatFragment.setArguments(arguments);
        FragmentManager parentFragmentManager = getParentFragmentManager();
        androidx.fragment.app.FragmentTransaction beginTransaction = parentFragmentManager.beginTransaction();
        // replace removes any fragment already in the container, so a repeated onViewCreated does
        // not stack chat screens.
        beginTransaction.replace(R.id.discussionFragmentContainer, chatFragment);
        beginTransaction.commit();
        // Look the back button up in the view cache, filling the cache from the root view on a miss
        LinkedHashMap cachedViews = this.cachedViews;
        View backButton = (View) cachedViews.get(Integer.valueOf(R.id.backButton));
        if (backButton == null) {
            View root = getView();
            if (root != null) {
                backButton = root.findViewById(R.id.backButton);
                if (backButton != null) {
                    cachedViews.put(Integer.valueOf(R.id.backButton), backButton);
                }
            }
        }
        ((ImageView) backButton).setOnClickListener(new ClickDispatcher(this, 4));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        this.cachedViews.clear();
    }
}
