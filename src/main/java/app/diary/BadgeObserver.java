/*
 * A single LiveData observer that serves two fragments and switches on type. Type 0 treats the
 * target as a DiaryFragment and reloads its diary whenever a value arrives. Any other type treats
 * the target as an EventsTabFragment and shows the received count as a badge on the toolbar's
 * notifications action, removing the badge at zero. The target's class and the value's class must
 * match type, or onChanged throws ClassCastException.
 */
package app.diary;

import android.content.Context;
import android.content.res.Resources;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;

import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.badge.BadgeUtils;
import com.sylatia.youevents.R;

import app.dialogs.BaseDialogFragment;
import events.EventsTabFragment;
import kotlin.jvm.internal.Intrinsics;

public final class BadgeObserver implements Observer {
    /**
     * 0 selects the diary branch; every other value selects the badge branch.
     */
    public final int type;
    public final BaseDialogFragment target;

    @Override
    public final void onChanged(Object obj) {
        Integer num = null;
        switch (type) {
            case 0:
                DiaryFragment frag = (DiaryFragment) target;
                // The Boolean is cast but never read, so true and false both trigger a refresh.
                Boolean bool = (Boolean) obj;
                DiaryFragment.Companion companion = DiaryFragment.Companion;
                Intrinsics.checkNotNullParameter(frag, "this$0");
                DiaryPresenter presenter = frag.presenter;
                if (presenter != null) {
                    presenter.refreshDiary();
                    return;
                } else {
                    // The fragment's presenter is lateinit, so a value arriving before it is set
                    // throws UninitializedPropertyAccessException.
                    Intrinsics.throwUninitializedPropertyAccessException("presenter");
                    throw null;
                }
            default:
                EventsTabFragment eventsFrag = (EventsTabFragment) target;
                Integer resultCount = (Integer) obj;
                EventsTabFragment.Companion companion2 = EventsTabFragment.Companion;
                Intrinsics.checkNotNullParameter(eventsFrag, "this$0");
                // A null count throws NullPointerException before the badge is touched.
                Intrinsics.checkNotNullExpressionValue(resultCount, "it");
                int count = resultCount;
                // Zero removes the currently attached badge, if any; without one there is nothing
                // to do.
                if (count == 0) {
                    BadgeDrawable badgeDrawable = eventsFrag.badgeDrawable;
                    if (badgeDrawable != null) {
                        Toolbar toolbar = (Toolbar) eventsFrag.requireView().findViewById(R.id.toolbar);
                        BadgeUtils.detachBadgeDrawable(badgeDrawable, toolbar, R.id.action_notifications);
                        return;
                    }
                    return;
                } else {
                    // Builds a fresh drawable on every non-zero count instead of updating the old
                    // one.
                    BadgeDrawable create = BadgeDrawable.create(eventsFrag.requireContext());
                    create.setVisible(true);
                    Context context = eventsFrag.getContext();
                    Resources resources;
                    Integer backgroundColor;
                    if (context == null || (resources = context.getResources()) == null) {
                        backgroundColor = null;
                    } else {
                        backgroundColor = resources.getColor(R.color.badge_color);
                    }
                    // If getContext returns null, this throws instead of leaving the colour unset.
                    Intrinsics.checkNotNull(backgroundColor);
                    create.setBackgroundColor(backgroundColor.intValue());
                    create.setNumber(count);
                    Context context2 = eventsFrag.getContext();
                    Resources resources2;
                    if (context2 != null && (resources2 = context2.getResources()) != null) {
                        num = Integer.valueOf(resources2.getColor(R.color.badge_text_color));
                    }
                    Intrinsics.checkNotNull(num);
                    create.setBadgeTextColor(num.intValue());
                    // Three characters allow counts up to 99, so 150 is shown as "99+".
                    create.setMaxCharacterCount(3);
                    Toolbar toolbar2 = (Toolbar) eventsFrag.requireView().findViewById(R.id.toolbar);
                    // Detaches the previous badge first so that only one badge sits on the action
                    // at a time.
                    if (eventsFrag.badgeDrawable != null) {
                        BadgeUtils.detachBadgeDrawable(eventsFrag.badgeDrawable, toolbar2, R.id.action_notifications);
                    }
                    eventsFrag.badgeDrawable = create;
                    BadgeUtils.attachBadgeDrawable(create, toolbar2, R.id.action_notifications);
                    return;
                }
        }
    }

    public BadgeObserver(BaseDialogFragment frag, int index) {
        this.type = index;
        this.target = frag;
    }
}
