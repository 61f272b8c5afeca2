/*
 * Gives RecyclerView items vertical gaps. The first item gets its own top gap, every other item a
 * shared top gap, and the last item a bottom gap. The values pass through DpUtils.toPx, and the
 * horizontal gap is always 0.
 */
package app.core;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.util.DpUtils;

public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {
   public final int firstItemTop;
   public final int bottom;
   public final int top;
   public final int horizontal;

   // each set bit of defaultsMask resets the matching offset to 0
   public SpacingItemDecoration(int firstItemTop, int bottom, int top, int defaultsMask) {
      // Mask bits 1, 2 and 4 clear firstItemTop, bottom and top; for example, mask 5 keeps only
      // bottom.
      this.firstItemTop = (defaultsMask & 1) != 0 ? 0 : firstItemTop;
      this.bottom = (defaultsMask & 2) != 0 ? 0 : bottom;
      this.top = (defaultsMask & 4) != 0 ? 0 : top;
      this.horizontal = 0;
   }

   @Override
   public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
      RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams)view.getLayoutParams();
      lp.getViewLayoutPosition();
      // The Rect is reset first, so any item that is not last gets a bottom offset of 0.
      outRect.set(0, 0, 0, 0);
      int itemPosition = parent.getChildLayoutPosition(view);
      if (itemPosition == 0) {
         outRect.top = DpUtils.toPx(this.firstItemTop);
      } else {
         outRect.top = DpUtils.toPx(this.top);
      }

      outRect.left = DpUtils.toPx(this.horizontal);
      outRect.right = DpUtils.toPx(this.horizontal);
      if (parent.getAdapter() != null) {
         RecyclerView.Adapter adapter = parent.getAdapter();
         // A single item is both first and last, so it gets firstItemTop and bottom.
         if (itemPosition == adapter.getItemCount() - 1) {
            outRect.bottom = DpUtils.toPx(this.bottom);
         }
      }

   }
}
