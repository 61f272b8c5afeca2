/*
 * Shifts each advertisement page sideways in the fragment's pager so that neighbouring pages show
 * at the edges. The margin and offset dimensions are read from resources on every call. The shift
 * applies only while the pager view is found and horizontal.
 */
package events;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.sylatia.youevents.R;

import java.util.List;

public final class AdvertisementPageTransformer implements ViewPager2.PageTransformer {
    public final EventsTabFragment fragment;
    public final List advertisements;

    public AdvertisementPageTransformer(EventsTabFragment fragment, List advertisements) {
        this.fragment = fragment;
        this.advertisements = advertisements;
    }

    @Override
    public final void transformPage(View page, float position) {
        float margin = this.fragment.getResources().getDimensionPixelOffset(R.dimen.advertisement_page_margin);
        float offset = this.fragment.getResources().getDimensionPixelOffset(R.dimen.advertisement_page_offset);
        // A single page is not shifted so it stays centered
        float translation = position * (this.advertisements.size() != 1 ? -(2 * margin + offset) : 0);
        ViewPager2 pager = (ViewPager2) this.fragment.findCachedViewById(R.id.adVP);
        // Orientation 0 is ViewPager2's horizontal constant. In vertical mode, or before the pager
        // view exists, pages keep their current translation.
        if (pager != null && pager.getOrientation() == 0) {
            page.setTranslationX(translation);
        }
    }
}
