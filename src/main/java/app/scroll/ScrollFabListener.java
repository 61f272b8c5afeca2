/*
 * Global layout listener bound to an EventRegistrationSheet. On every layout pass it checks
 * whether nScrollView can still scroll downward, with direction 1 meaning positive. It shows
 * scrollFAB while more content lies below and hides it at the bottom or when nothing overflows.
 */
package app.scroll;

import android.view.ViewTreeObserver;

import androidx.core.widget.NestedScrollView;

import kotlin.jvm.internal.Intrinsics;
import registration.EventRegistrationSheet;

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
        // Throws if the listener was built with a null fragment.
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // requireView throws IllegalStateException if a layout pass arrives while the fragment has
        // no view.
        if (((NestedScrollView) fragment.requireView().findViewById(R.id.nScrollView)).canScrollVertically(1)) {
            ((FloatingActionButton) fragment.requireView().findViewById(R.id.scrollFAB)).show();
        } else {
            ((FloatingActionButton) fragment.requireView().findViewById(R.id.scrollFAB)).hide();
        }
    }
}
