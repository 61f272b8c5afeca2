/*
 * Lists program sections in a RecyclerView, one row per section. Binding parses the start and end
 * timestamps and formats a day and time range. It fills in the name and place and nests a
 * BlockAdapter for the section's blocks. When favorites are enabled, it shows a toggle whose
 * listener flips the section's own flag. Row taps go through ItemClickListener with the position,
 * and favorite taps go through SectionFavoriteClickListener with the section and holder.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.SpacingItemDecoration;
import app.model.Block;
import app.model.Location;
import app.model.Section;
import app.ui2.DateFormatKt;
import app.ui2.ViewUtilsKt;
import com.sylatia.youevents.R;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import app.util.DateParser;

public final class SectionAdapter extends RecyclerView.Adapter {
   public final Context context;
   public final List<Section> sections;
   public final boolean showFavorites;
   public final SectionAdapter.SectionListener listener;

   public SectionAdapter(Context context, List<Section> sections, boolean showFavorites, SectionAdapter.SectionListener listener) {
      super();
      this.context = context;
      this.sections = sections;
      this.showFavorites = showFavorites;
      this.listener = listener;
   }

   @Override
   public final int getItemCount() {
      return this.sections.size();
   }

   @Override
   public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
      SectionAdapter.SectionViewHolder holder = (SectionAdapter.SectionViewHolder)viewHolder;
      Section section = this.sections.get(position);
      String placeName = null;
      Date startDate;
      // Timestamps use the pattern year-month-day, a literal T, then 24-hour hours, minutes and
      // seconds.
      if (section.startDateTime != null) {
         startDate = DateParser.parseDate(section.startDateTime, "yyyy-MM-dd'T'HH:mm:ss");
      } else {
         startDate = null;
      }

      Date endDate;
      if (section.endDateTime != null) {
         endDate = DateParser.parseDate(section.endDateTime, "yyyy-MM-dd'T'HH:mm:ss");
      } else {
         endDate = null;
      }

      // A null start date throws NullPointerException here, so every bound section needs one.
      Objects.requireNonNull(startDate);
      String day = DateFormatKt.formatDate(startDate);
      String time = DateFormatKt.formatTime(startDate, null);
      // The end time is appended only when it is present and formats to non-null text, giving
      // "day, start - end"; otherwise only the start time shows.
      if (endDate != null) {
         String endTime = DateFormatKt.formatTime(endDate, null);
         if (endTime != null) {
            time = time + " - " + endTime;
         }
      }

      holder.timeView.setText(day + ", " + time);
      holder.nameView.setText(section.name);
      List<Block> blocks = section.blocks;
      boolean noBlocks;
      // Null and empty block lists are treated alike and both hide the nested list.
      if (blocks != null && !blocks.isEmpty()) {
         noBlocks = false;
      } else {
         noBlocks = true;
      }

      if (noBlocks) {
         ViewUtilsKt.hide(holder.blocksView);
      } else {
         ViewUtilsKt.show(holder.blocksView);
         // Blocks inside a section row get a listener that ignores taps.
         holder.blocksView.setAdapter(new BlockAdapter(blocks, new EmptyBlockListener()));
      }

      Location location = section.location;
      if (location != null) {
         placeName = location.name;
      }

      if (placeName == null) {
         ViewUtilsKt.hide(holder.placeView);
         // Clearing the text keeps a recycled row from retaining a previous section's place.
         holder.placeView.setText("");
      } else {
         ViewUtilsKt.show(holder.placeView);
         holder.placeView.setText(placeName);
      }

      if (this.showFavorites) {
         ViewUtilsKt.show(holder.favoriteView);
         if (section.favorite) {
            holder.favoriteView.setImageResource(R.drawable.ic_favorite);
         } else {
            holder.favoriteView.setImageResource(R.drawable.ic_notfavorite);
         }

         // The listener captures this holder, so a click updates the icon of the row it was
         // attached to.
         holder.favoriteView.setOnClickListener(new SectionFavoriteClickListener(this, section, holder));
      } else {
         ViewUtilsKt.hide(holder.favoriteView);
      }

      // The bottom spacer is hidden on every row.
      ViewUtilsKt.hide(holder.bottomSpace);
      holder.itemView.setOnClickListener(new ItemClickListener(this, position, 0));
   }

   @Override
   public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_programm_item_rv, parent, false);
      return new SectionAdapter.SectionViewHolder(view);
   }

   public final class SectionViewHolder extends RecyclerView.ViewHolder {
      public final Space bottomSpace;
      public final RecyclerView blocksView;
      public final TextView nameView;
      public final TextView placeView;
      public final TextView timeView;
      public final ImageView favoriteView;

      public SectionViewHolder(View view) {
         super(view);
         TextView textView = (TextView)view.findViewById(R.id.sectionTimeTV);
         this.timeView = textView;
         textView = (TextView)view.findViewById(R.id.hSectionNameTV);
         this.nameView = textView;
         ImageView favoriteButton = (ImageView)view.findViewById(R.id.favoriteButton);
         this.favoriteView = favoriteButton;
         RecyclerView recyclerView = (RecyclerView)view.findViewById(R.id.blocksRV);
         this.blocksView = recyclerView;
         textView = (TextView)view.findViewById(R.id.sectionPlaceTV);
         this.placeView = textView;
         Space space = (Space)view.findViewById(R.id.bottomSpace);
         this.bottomSpace = space;
         Context context = SectionAdapter.this.context;
         recyclerView.setLayoutManager(new LinearLayoutManager(context));
         // The nested list's size does not depend on its adapter contents, so it can skip relayout
         // when they change.
         recyclerView.setHasFixedSize(true);
         recyclerView.addItemDecoration(new SpacingItemDecoration(0, 0, 2, 11));
      }
   }

   /**
    * onFavoriteClick fires before the row flips the section's favorite flag, so the callback sees
    * the old value.
    */
   public interface SectionListener {
      void onFavoriteClick(Section section);

      void onSectionClick(Section section);
   }
}
