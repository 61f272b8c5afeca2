package app.ui;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import kotlin.jvm.internal.Intrinsics;

/**
 * Always three pages; the titles come from TabLabels.tabTitles.
 */
public final class TabPagerAdapter extends androidx.fragment.app.e0_2
{
  public final Context context;

  public TabPagerAdapter(Context context, FragmentManager fm)
  {
    super(fm);
    this.context = context;
  }

  @Override
  public final int getCount()
  {
    return 3;
  }

  @Override
  public final CharSequence getPageTitle(int position)
  {
    // Position must be within the title array; a position of 3 or more throws.
    String title = this.context.getResources().getString(TabLabels.tabTitles[position].intValue());
    Intrinsics.checkNotNullExpressionValue(title, "context.resources.getString(TAB_TITLES[position])");
    return title;
  }

}
