/*
 * Bottom sheet offering avatar actions, where each action has an icon and a text view that both
 * get a click listener. onChangeAvatarClicked and onDeleteAvatarClicked post a fragment result
 * under one request key, flagging the chosen action by its bundle key. Views are looked up through
 * a cache that is cleared when the view is destroyed.
 */
package app.profile3;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.os.BundleKt;
import androidx.fragment.app.FragmentKt;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import com.sylatia.youevents.R;

import kotlin.Pair;

import java.util.LinkedHashMap;

import app.ui.click.BackClickListener;
import app.account.ActionClickListener;
import app.account.ClickDispatcher;
import app.account.ActionClickListener2;

public final class AvatarMenuFragment extends BottomSheetDialogFragment {

    public static final int $stable = 0;

    /**
     * Maps view ids to views found under the root. It is cleared in onDestroyView, so views from a
     * destroyed hierarchy are not returned once the view is recreated.
     */
    public LinkedHashMap viewCache = new LinkedHashMap();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set here, before the dialog is created, for the sheet to use
        // BottomSheetDialogTheme.
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialogTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_avatar_menu, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.viewCache.clear();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ((ImageView) this.findCachedView(R.id.changePhotoIV)).setOnClickListener(new BackClickListener(this, 1));
        ((TextView) this.findCachedView(R.id.changePhotoTV)).setOnClickListener(new ActionClickListener(this, 1));
        ((ImageView) this.findCachedView(R.id.deletePhotoIV)).setOnClickListener(new ClickDispatcher(this, 1));
        ((TextView) this.findCachedView(R.id.deletePhotoTV)).setOnClickListener(new ActionClickListener2(this, 1));
    }

    public final void onChangeAvatarClicked() {
        Boolean clicked = Boolean.TRUE;
        // Both actions share avatarActionsRequestKey with different bundle keys, so the receiver
        // tells them apart by which key is present.
        FragmentKt.setFragmentResult(this, "avatarActionsRequestKey", BundleKt.bundleOf(new Pair<>("changeAvatarClicked", clicked)));
    }

    public final void onDeleteAvatarClicked() {
        Boolean clicked = Boolean.TRUE;
        FragmentKt.setFragmentResult(this, "avatarActionsRequestKey", BundleKt.bundleOf(new Pair<>("deleteAvatarClicked", clicked)));
    }

    public final View findCachedView(int id) {
        LinkedHashMap cache = this.viewCache;
        // The int id is boxed to an Integer key, so later lookups with the same id hit the entry.
        View view = (View) cache.get(id);
        if (view == null) {
            View root = this.getView();
            if (root == null) {
                // Before onCreateView, or after the view is destroyed, there is no root, and null
                // is returned without caching.
                return null;
            }

            view = root.findViewById(id);
            if (view == null) {
                // An id not found is not cached, so each later call searches the hierarchy again.
                return null;
            }

            cache.put(id, view);
        }

        return view;
    }
}
