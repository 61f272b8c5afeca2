/*
 * Adapts a Kotlin function to TabLayout's selection callback. Only onTabSelected forwards the tab;
 * reselection and unselection are ignored.
 */
package app.core;

import com.google.android.material.tabs.TabLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class TabSelectedListener implements TabLayout.OnTabSelectedListener {
   public final Function1<TabLayout.Tab, Unit> listener;

   public TabSelectedListener(Function1<? super TabLayout.Tab, Unit> listener) {
      // The cast narrows the declared wildcard type so the function can be stored and called with
      // a Tab.
      this.listener = (Function1<TabLayout.Tab, Unit>)listener;
   }

   @Override
   public final void onTabReselected(TabLayout.Tab tab) {
   }

   @Override
   public final void onTabSelected(TabLayout.Tab tab) {
      this.listener.invoke(tab);
   }

   @Override
   public final void onTabUnselected(TabLayout.Tab tab) {
   }
}
