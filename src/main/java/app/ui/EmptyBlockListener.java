/*
 * Block listener whose selection callback does nothing, for block lists that need no tap action.
 */
package app.ui;

public final class EmptyBlockListener implements app.ui.BlockAdapter.BlockClickListener {
   @Override
   public final void onBlockSelected() {
   }
}
