/*
 * Feeds a RecyclerView with material entries, showing either a video-link row or a file row
 * depending on each entry's fileType. The adapter keeps the full list in allFiles and the
 * displayed list in files; limitToPreview cuts files to the first three, showAll restores the
 * whole list, and toggleExpanded flips between them and updates a label in the hosting fragment.
 * Row binding loads icons with Glide, formats the creation date, and attaches click listeners that
 * hold this adapter together with the material or URL.
 */
package app.ui;

import kotlin.collections.CollectionsKt;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.sylatia.youevents.R;

import app.model.Material;
import app.ui2.DateFormatKt;

import java.util.List;

public final class FilePreviewAdapter extends RecyclerView.Adapter {
   public List<Material> files;
   public Fragment fragment;
   public FileActionListener listener;
   /**
    * View type returned for link entries; every other entry uses type 0, and onCreateViewHolder
    * picks the layout by comparing with this value.
    */
   public final int viewTypeLink;
   /**
    * Full list; files is the window actually shown, either the first three of these or this list
    * itself.
    */
   public List<Material> allFiles;

   public FilePreviewAdapter(List<Material> files, Fragment fragment, FileActionListener listener) {
      super();
      this.files = files;
      this.fragment = fragment;
      this.listener = listener;
      this.viewTypeLink = 1;
      this.allFiles = (List) CollectionsKt.emptyList();
      // The empty list is replaced here by a copy of files, so later changes to the caller's list
      // do not reach allFiles.
      this.allFiles = kotlin.collections.CollectionsKt.toList(files);
      // Runs at construction so a list of more than three starts collapsed; with three or fewer,
      // files stays the caller's list.
      this.limitToPreview();
   }

   // Shows only the first three files when there are more of them.
   public final void limitToPreview() {
      if (allFiles.size() > 3) {
         // slice with 0 until 3 keeps indices 0, 1 and 2: five files become the first three, while
         // allFiles keeps all five.
         files = kotlin.collections.CollectionsKt.slice(kotlin.collections.CollectionsKt.toList(allFiles), kotlin.ranges.RangesKt.until(0, 3));
         notifyDataSetChanged();
      }
   }

   public final void showAll() {
      // With three or fewer files nothing was cut, so no refresh is needed.
      if (allFiles.size() > 3) {
         files = allFiles;
         notifyDataSetChanged();
      }
   }

   /**
    * Expands a collapsed list (showAll) or collapses an expanded one (limitToPreview), and sets
    * the fragment's expandMaterialsTV label to "less" or "more" to match.
    */
   public final void toggleExpanded() {
      // Collapsed exactly when fewer items are shown than exist: with 5 files, 3 shown means
      // expand and 5 shown means collapse. With 3 or fewer both sizes match, so limitToPreview
      // runs and changes nothing.
      boolean expand = files.size() < allFiles.size();
      if (expand) {
         showAll();
      } else {
         limitToPreview();
      }
      showExpandLabel(fragment, R.id.expandMaterialsTV, expand);
   }

   /** Sets the fragment's expand label [labelId] to what the next tap does: "less" when expanded. */
   static void showExpandLabel(Fragment fragment, int labelId, boolean expanded) {
      // getView is null before the fragment's view exists or after it is destroyed; then, or when
      // the id is absent, the label is left untouched.
      View root = fragment.getView();
      TextView label = root == null ? null : (TextView) root.findViewById(labelId);
      if (label != null) {
         label.setText(fragment.getString(expanded ? R.string.less_description : R.string.more_description));
      }
   }

   @Override
   public final int getItemViewType(int position) {
      Integer type = files.get(position).fileType;
      // A null fileType or any value other than 1 gives type 0, the file row; only 1 selects the
      // link row.
      return type == null || type.intValue() != 1 ? 0 : viewTypeLink;
   }

   @Override
   public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
      FileViewHolder holder = (FileViewHolder) viewHolder;
      Material file = files.get(position);
      // Link rows only wire the stream button and the icon; name, date and menu are bound in the
      // file-row branch alone.
      if (getItemViewType(position) == this.viewTypeLink) {
         String url = file.fileUrl;
         if (url != null) {
            View streamButton = holder.streamButton;
            if (streamButton != null) {
               // Built only when the entry has a URL; the listener keeps this adapter and that
               // URL.
               streamButton.setOnClickListener(new DispatchClickListener2(this, url, 3));
            }
         }
         String iconUrl = file.iconUrl;
         if (iconUrl != null) {
            ImageView fileType = holder.fileType;
            if (fileType != null) {
               Glide.with(fragment).load(iconUrl).into(fileType);
            }
         }
      } else {
         TextView fileName = holder.fileName;
         if (fileName != null) {
            fileName.setText(file.name);
         }
         String iconUrl = file.iconUrl;
         if (iconUrl != null) {
            ImageView fileType = holder.fileType;
            if (fileType != null) {
               Glide.with(fragment).load(iconUrl).into(fileType);
            }
         }
         // Section and time start hidden on each bind, so a recycled row does not keep a previous
         // entry's visibility; the time is shown again below only when there is text for it.
         View fileSection = holder.fileSection;
         if (fileSection != null) {
            fileSection.setVisibility(View.GONE);
         }
         View changeTimeView = holder.changeTime;
         if (changeTimeView != null) {
            changeTimeView.setVisibility(View.GONE);
         }
         String changedAt = file.created;
         if (changedAt != null) {
            // created is parsed with the pattern yyyy-MM-dd'T'HH:mm:ss and then formatted as a
            // numeric date.
            String changeText = String.valueOf(DateFormatKt.formatNumericDate(app.util.DateParser.parse(changedAt, "yyyy-MM-dd'T'HH:mm:ss"), 1));
            TextView changeTime = holder.changeTime;
            if (changeTime != null) {
               changeTime.setText(changeText);
            }
            View shownChangeTime = holder.changeTime;
            if (shownChangeTime != null) {
               shownChangeTime.setVisibility(View.VISIBLE);
            }
         }
         // Tapping the row and tapping the menu icon each get their own listener holding this
         // adapter and the material.
         holder.itemView.setOnClickListener(new ActionClickListener2(this, file, 2));
         View menuButton = holder.menuButton;
         if (menuButton != null) {
            menuButton.setOnClickListener(new MenuClickListener(this, file, 7));
         }
         Integer type = file.fileType;
         // Type 2 entries that have a URL reuse the time view to show the URL, replacing any date
         // set above.
         if (type != null && type.intValue() == 2) {
            String url = file.fileUrl;
            if (url != null) {
               View linkView = holder.changeTime;
               if (linkView != null) {
                  linkView.setVisibility(View.VISIBLE);
               }
               TextView linkText = holder.changeTime;
               if (linkText != null) {
                  linkText.setText(url);
               }
            }
         }
      }
   }

   @Override
   public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View view;
      if (viewType == viewTypeLink) {
         // Link entries use the video-link layout and the others use the material-file layout;
         // both go into the same holder type.
         view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_video_link, parent, false);
      } else {
         view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_material_file_rv, parent, false);
      }
      return new FileViewHolder(view);
   }

   @Override
   public final int getItemCount() {
      // Counts the shown window, not allFiles, so a collapsed list reports at most three.
      return files.size();
   }

   public interface FileActionListener {
      void onFileOpen(Material file);

      void onLinkOpen(String url);

      void onFileMenu(Material file);
   }

   /**
    * One holder serves both layouts; a view missing from the inflated layout stays null, which is
    * why binding checks each field before use.
    */
   public static final class FileViewHolder extends RecyclerView.ViewHolder {
      public final TextView fileName;
      public final TextView fileSection;
      public final TextView changeTime;
      public final ImageView fileType;
      public final ImageView menuButton;
      public final Button streamButton;

      public FileViewHolder(View itemView) {
         super(itemView);
         this.fileName = (TextView) itemView.findViewById(R.id.fileNameTV);
         this.fileSection = (TextView) itemView.findViewById(R.id.fileSectionTV);
         this.changeTime = (TextView) itemView.findViewById(R.id.fileChangeTimeTV);
         this.fileType = (ImageView) itemView.findViewById(R.id.fileTypeIV);
         this.menuButton = (ImageView) itemView.findViewById(R.id.menuIV);
         this.streamButton = (Button) itemView.findViewById(R.id.streamBtn);
      }
   }
}
