/*
 * Sets each page's alpha and horizontal offset from its position in ViewPager2, with the direction
 * fixed when the transformer is made. The leaving page is held still while it fades, and the other
 * page moves with normal paging.
 */
package app.widget;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

/**
 * Page animation of the intro pager, which depends on the direction of the user's drag: the page
 * being left fades out in place while the next one slides in over it from the side the drag comes
 * from.
 */
public final class PageTransformer implements ViewPager2.PageTransformer {
    public final boolean scrollingForward;

    public PageTransformer(boolean scrollingForward) {
        this.scrollingForward = scrollingForward;
    }

    @Override
    public void transformPage(View page, float position) {
        int width = page.getWidth();
        // The page on the side the drag leaves from stays in place and fades.
        boolean leaving = scrollingForward ? position < 0 : position > 0;
        // Pages a whole page or more away are made invisible and reset, so a reused page carries
        // no stale offset.
        if (position <= -1f || position >= 1f) {
            page.setAlpha(0f);
            page.setTranslationX(0f);
        } else if (leaving) {
            page.setAlpha(1f - Math.abs(position));
            // Translating by -position*width cancels the pager's own scrolling; for example,
            // position -0.25 on a 400 px page gives a shift of +100 px and alpha 0.75.
            page.setTranslationX(-position * width);
        } else {
            page.setAlpha(1f);
            page.setTranslationX(0f);
        }
    }
}
