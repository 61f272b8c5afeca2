package app.core;

import com.google.android.material.tabs.TabLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Forwards only the tab selection callback; reselect and unselect are ignored.
 */
public final class TabSelectedListener implements TabLayout.d_2 {
   public final Function1<TabLayout.Tab, Unit> listener;

   public TabSelectedListener(Function1<? super TabLayout.Tab, Unit> listener) {
      this.listener = (Function1<TabLayout.Tab, Unit>)listener;
   }

   @Override
   public final void a(TabLayout.Tab tab) {
   }

   @Override
   public final void b(TabLayout.Tab tab) {
      this.listener.invoke(tab);
   }

   @Override
   public final void c(TabLayout.Tab tab) {
   }
}
