/*
 * Supplies a three-page tab pager. Titles come from string resource ids in TabLabels.tabTitles,
 * indexed by page position, and each page is a new events fragment that receives its position as
 * the section argument.
 */
package app.ui;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import android.os.Bundle;

import events.EventsFragment;

import kotlin.jvm.internal.Intrinsics;

public final class TabPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter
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
    // Fixed at three, so TabLabels.tabTitles needs at least three entries or getPageTitle throws
    // ArrayIndexOutOfBoundsException.
    return 3;
  }

  @Override
  public final CharSequence getPageTitle(int position)
  {
    String title = this.context.getResources().getString(TabLabels.tabTitles[position].intValue());
    Intrinsics.checkNotNullExpressionValue(title, "context.resources.getString(TAB_TITLES[position])");
    return title;
  }

  /**
   * Each page is an events list; its position is the section index the list loads (actual, my,
   * past, as the titles say).
   */
  @Override
  public final Fragment getItem(int position)
  {
    EventsFragment fragment = new EventsFragment();
    Bundle arguments = new Bundle();
    arguments.putInt("section_number", position);
    fragment.setArguments(arguments);
    return fragment;
  }
}
