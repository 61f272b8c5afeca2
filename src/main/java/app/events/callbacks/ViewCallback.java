/*
 * Serves four callbacks through one untyped owner. execute runs the event store's cleanUp and
 * returns its result. onActivityResult reacts to a permission request for a WebinarMenuFragment.
 * onRefresh reloads a page of a SectionPreviewFragment's section, and onConfigureTab labels the
 * tabs of a PollsFragment. The owner must match the method invoked, or the cast throws a
 * ClassCastException.
 */
package app.events.callbacks;

import android.widget.LinearLayout;

import androidx.activity.result.ActivityResultCallback;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.sylatia.youevents.R;

import app.model.Section;
import app.poll.PollsFragment;
import app.sections.SectionErrorHandler;
import app.sections.SectionPreviewFragment;
import app.sections.SectionPresenter;
import app.sections.SectionSuccessHandler;
import kotlin.jvm.internal.Intrinsics;
import eventmenu.WebinarMenuFragment;
import androidx.activity.result.ActivityResult;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class ViewCallback implements SynchronizationGuard.CriticalSection<Object>, ActivityResultCallback<Map<String, Boolean>>, TabLayoutMediator.TabConfigurationStrategy, SwipeRefreshLayout.OnRefreshListener {
    public final Object owner;

    public ViewCallback(Object owner) {
        this.owner = owner;
    }

    @Override
    public final Object execute() {
        return ((EventStore) this.owner).cleanUp();
    }

    @Override
    public final void onActivityResult(Map<String, Boolean> it) {
        WebinarMenuFragment this$0 = (WebinarMenuFragment) this.owner;
        Map or = (Map) it;
        int defaultFlag = WebinarMenuFragment.DEFAULT_FLAG;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Set receiver$0 = or.entrySet();
        // The calendar is opened only when every requested permission was granted.
        boolean z = true;
        // An empty result map skips the loop and leaves z true, so the calendar opens; otherwise
        // the loop stops at the first denied entry. A null value would throw a
        // NullPointerException on unboxing.
        if (!(receiver$0 instanceof Collection) || !receiver$0.isEmpty()) {
            Iterator it2 = receiver$0.iterator();
            while (true) {
                if (it2.hasNext()) {
                    if (!((Boolean) ((Map.Entry) it2.next()).getValue()).booleanValue()) {
                        z = false;
                        break;
                    }
                } else {
                    break;
                }
            }
        }
        // Opening is done by simulating a click on the calendar layout, so its own click listener
        // does the work.
        if (z) {
            ((LinearLayout) this$0.requireView().findViewById(R.id.calendarLinearLayout)).callOnClick();
        }
    }

    @Override
    public final void onRefresh() {
        SectionPreviewFragment this$0 = (SectionPreviewFragment) this.owner;
        SectionPreviewFragment.Companion companion = SectionPreviewFragment.Companion;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        SectionPresenter sectionPreviewPresenter = this$0.presenter;
        // A null presenter throws below; otherwise the page is requested for the active event from
        // preferences, defaulting to 0 when unset.
        if (sectionPreviewPresenter != null) {
            // requireContext throws if the fragment is not attached when the refresh fires.
            int eventId = this$0.requireContext().getSharedPreferences("event_pref", 0).getInt("active_event", 0);
            Section section = this$0.section;
            // Throws if the fragment has no section yet, instead of requesting a page with a
            // missing id.
            Intrinsics.checkNotNull(section);
            sectionPreviewPresenter.requester.requestPage(eventId, section.sectionId, new SectionSuccessHandler(sectionPreviewPresenter), new SectionErrorHandler(sectionPreviewPresenter));
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("presenter");
        throw null;
    }

    @Override
    public final void onConfigureTab(TabLayout.Tab tab, int position) {
        PollsFragment this$0 = (PollsFragment) this.owner;
        PollsFragment.Companion companion = PollsFragment.Companion;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // Only positions 0 and 1 get labels, for active and finished polls; any other tab keeps
        // its default text.
        if (position == 0) {
            tab.setText(this$0.getString(R.string.active));
        } else if (position == 1) {
            tab.setText(this$0.getString(R.string.finished_polls));
        }
    }
}
