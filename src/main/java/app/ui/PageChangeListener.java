/*
 * Page-change callback that tracks three things in Ref holders shared with ViewPagerFragment:
 * whether the user is dragging, which page is selected, and the swipe direction. During a drag,
 * onPageScrolled compares the reported position with the selected page. Only when the direction
 * flips does it install a new PageTransformer built with the new direction.
 */
package app.ui;

import androidx.viewpager2.widget.ViewPager2;

import com.sylatia.youevents.R;

import app.widget.PageTransformer;
import kotlin.jvm.internal.Ref;

public final class PageChangeListener extends ViewPager2.OnPageChangeCallback {
  public final Ref.BooleanRef isDragging;
  public final Ref.IntRef currentPage;
  public final Ref.BooleanRef scrollingForward;
  public final ViewPagerFragment viewpager_fragment;


  public PageChangeListener(Ref.BooleanRef booleanRef_second, Ref.IntRef intRef, Ref.BooleanRef booleanRef_first, final ViewPagerFragment fragment) {
    super();
    isDragging = booleanRef_second;
    currentPage = intRef;
    scrollingForward = booleanRef_first;
    viewpager_fragment = fragment;
  }

  // swaps the page transformer when a drag changes direction
  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    if (isDragging.element) {
      // position is the page at the left edge. Dragging back from page 3 reports 2, which is below
      // currentPage and means backward; dragging forward keeps it at 3.
      if (position < currentPage.element) {
        if (scrollingForward.element) {
          scrollingForward.element = !scrollingForward.element;
          ((ViewPager2) viewpager_fragment.getViewPager(R.id.view_pager))
            .setPageTransformer(new PageTransformer(scrollingForward.element));
        }
      } else if (!scrollingForward.element) {
        scrollingForward.element = !scrollingForward.element;
        ((ViewPager2) viewpager_fragment.getViewPager(R.id.view_pager))
          .setPageTransformer(new PageTransformer(scrollingForward.element));
      }
    }
  }

  @Override
  public void onPageScrollStateChanged(int state) {
    // State 1 is ViewPager2.SCROLL_STATE_DRAGGING. Idle and settling both clear the flag, so
    // settling or programmatic scrolls never swap the transformer.
    isDragging.element = state == 1;
  }

  @Override
  public void onPageSelected(int position) {
    currentPage.element = position;
  }
}
