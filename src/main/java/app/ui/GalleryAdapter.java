/*
 * Shows a gallery of materials in a RecyclerView, with an optional leading header item (file type
 * -1) and image cells for everything else. Image cells load through Glide and get click and
 * long-click listeners. Those listeners receive the list without the header and a position shifted
 * to match it. In selection mode each cell shows a checkbox. The shared selectedItems set is
 * updated both during binding and by GalleryCheckChangeListener, and the listener hears
 * onSelectionChanged as the set becomes non-empty or empty.
 */
package app.ui;

import kotlin.jvm.internal.Ref.IntRef;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.eventsync.InviteConfig;
import app.model.Material;
import app.ui2.ViewUtilsKt;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.sylatia.youevents.R;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class GalleryAdapter extends RecyclerView.Adapter {
   /**
    * When true in selection mode, binding checks each bound cell and puts the whole items list
    * into selectedItems.
    */
   public boolean allSelected;
   public androidx.fragment.app.Fragment fragment;
   public List<Material> items;
   public GalleryAdapter.GalleryListener listener;
   public boolean selectionMode;
   /**
    * Insertion-ordered set shared with GalleryCheckChangeListener. Membership follows Material's
    * equals and hashCode.
    */
   public Set<Material> selectedItems;

   public GalleryAdapter(List items, androidx.fragment.app.Fragment fragment, GalleryAdapter.GalleryListener listener) {
      super();
      this.items = items;
      this.fragment = fragment;
      this.listener = listener;
      this.selectedItems = new LinkedHashSet<>();
   }

   @Override
   public final int getItemCount() {
      return this.items.size();
   }

   // An item with file type -1 is the header
   @Override
   public final int getItemViewType(int position) {
      Integer fileType = this.items.get(position).fileType;
      // A null file type also counts as an image cell, type 1.
      if (fileType == null || fileType.intValue() != -1) {
         return 1;
      }
      return 0;
   }

   @Override
   public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
      GalleryAdapter.GalleryViewHolder holder = (GalleryAdapter.GalleryViewHolder)viewHolder;
      // Header cells get only a click listener, with no image load and no checkbox handling.
      if (this.getItemViewType(position) == 0) {
         holder.itemView.setOnClickListener(new ClickListener(this, 0));
      } else {
         String fileUrl = this.items.get(position).fileUrl;
         if (fileUrl != null) {
            RequestManager requestManager = Glide.with(this.fragment.requireContext());
            StringBuilder builder = new StringBuilder();
            requestManager.load(ViewUtils.appendPath(InviteConfig.HOLDER, builder, "https://app.example", '/', fileUrl)).into(holder.imageView);
         }

         // The IntRef gives both listeners one shared index into picturesSend. For example, with a
         // header at index 0, the cell at position 3 sends index 2 of the header-less sublist.
         IntRef positionSend = new IntRef();
         positionSend.element = position;
         // Reads item 0, which exists because a cell is being bound, so the list cannot be empty
         // here.
         Integer firstType = this.items.get(0).fileType;
         List picturesSend;
         // Without the header the positions shift by one
         if (firstType == null || firstType.intValue() != -1) {
            picturesSend = this.items;
         } else {
            positionSend.element--;
            List<Material> allItems = this.items;
            // subList is a view of items, not a copy, so later changes to items show through it.
            picturesSend = allItems.subList(1, allItems.size());
         }

         holder.itemView.setOnClickListener(new DispatchClickListener(this, picturesSend, positionSend, 1));
         holder.itemView.setOnLongClickListener(new GalleryItemLongClickListener(this, picturesSend, positionSend));
         if (this.selectionMode) {
            CheckBox checkBox = holder.checkBox;
            if (checkBox != null) {
               ViewUtilsKt.show(checkBox);
            }

            // Checks the box, adds every item (the header included) to the set, and then reports a
            // non-empty selection.
            if (this.allSelected) {
               CompoundButton button = holder.checkBox;
               if (button != null) {
                  button.setChecked(true);
               }

               this.selectedItems.add(this.items.get(position));
               this.selectedItems.addAll(this.items);
               if (!this.selectedItems.isEmpty()) {
                  this.listener.onSelectionChanged(true);
               }
            } else {
               CompoundButton button = holder.checkBox;
               if (button != null) {
                  // Detaching the old listener first keeps this recycled row's setChecked from
                  // firing a stale GalleryCheckChangeListener and changing the selection.
                  button.setOnCheckedChangeListener(null);
                  button.setChecked(this.selectedItems.contains(this.items.get(position)));
               }

               // Without select-all each row shows whether the user picked it.
               if (this.selectedItems.isEmpty()) {
                  this.listener.onSelectionChanged(false);
               }
            }
         } else {
            CheckBox checkBox = holder.checkBox;
            if (checkBox != null) {
               ViewUtilsKt.hide(checkBox);
            }
         }

         // Attached last, after the checked state is set, and even when the checkbox is hidden.
         CompoundButton checkButton = holder.checkBox;
         if (checkButton != null) {
            checkButton.setOnCheckedChangeListener(new GalleryCheckChangeListener(this, position));
         }
      }

   }

   @Override
   public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View view;
      // View type 0 (the header) and type 1 (an image) pick different layouts but share one holder
      // class.
      if (viewType == 0) {
         view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_gallery_header_rv, parent, false);
      } else {
         view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_gallery_rv, parent, false);
      }

      return new GalleryAdapter.GalleryViewHolder(view);
   }

   /**
    * Both layouts use this holder, and checkBox is null-checked at every use in the adapter.
    */
   public static final class GalleryViewHolder extends RecyclerView.ViewHolder {
      public final CheckBox checkBox;
      public final ImageView imageView;

      public GalleryViewHolder(View view) {
         super(view);
         ImageView image = (ImageView)view.findViewById(R.id.galery_image);
         this.imageView = image;
         this.checkBox = (CheckBox)view.findViewById(R.id.select_image);
      }
   }

   /**
    * onItemClick is called on a long press with the header-less index. onSelectionChanged reports
    * whether the selection is non-empty (true) or empty (false).
    */
   public interface GalleryListener {
      void onImageClick(List<Material> pictures, int position);

      void onItemClick(Material material);

      void onSelectionChanged(boolean selected);

      void onSelectionCleared();
   }
}
