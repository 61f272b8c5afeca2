package app.scroll;

import android.view.ViewTreeObserver;

import androidx.core.widget.NestedScrollView;

import app.util.Intrinsics;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.sylatia.youevents.R;

public final class ScrollFabListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final EventRegistrationSheet fragment;

    public ScrollFabListener(EventRegistrationSheet eventRegistrationSheet) {
        this.fragment = eventRegistrationSheet;
    }

    // Shows the scroll button while the content can still scroll down, hides it otherwise.
    @Override
    public final void onGlobalLayout() {
        EventRegistrationSheet fragment = this.fragment;
        int i = EventRegistrationSheet.REQUEST_CODE;
        Intrinsics.checkParameterNotNull(fragment, "this$0");
        if (((NestedScrollView) fragment.findCachedView(R.id.nScrollView)).canScrollVertically(1)) {
            ((FloatingActionButton) fragment.findCachedView(R.id.scrollFAB)).o();
        } else {
            ((FloatingActionButton) fragment.findCachedView(R.id.scrollFAB)).i(null, true);
        }
    }
}
