/*
 * Binds news items into a RecyclerView: each row shows a Glide-loaded image, a formatted publish
 * date and an HTML-rendered title, and gets a click listener holding this adapter and the item. A
 * pending selectedId lets the host ask for one item to be reported to the NewsClickListener the
 * first time its row is bound.
 */
package app.ui;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.sylatia.youevents.R;

import app.model.NewsItem;
import app.ui2.DateFormatKt;

import java.util.List;

public final class NewsAdapter extends RecyclerView.Adapter {
   /**
    * Id of an item to report once; null means none is pending. It is matched against newsId during
    * binding.
    */
   public Integer selectedId;
   public final List<NewsItem> newsItems;
   public final Fragment fragment;
   public final NewsClickListener listener;

   @Override
   public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
      NewsViewHolder holder = (NewsViewHolder) viewHolder;
      NewsItem item = newsItems.get(position);
      Glide.with(fragment).load(item.imageLink).into(holder.newsImage);
      String publishDate = item.published;
      if (publishDate != null) {
         // published is parsed with the yyyy-MM-dd'T'HH:mm:ss pattern, and null is passed as the
         // formatter's zone argument.
         String formatted = DateFormatKt.formatDateInZone(app.util.DateParser.parse(publishDate, "yyyy-MM-dd'T'HH:mm:ss"), null);
         holder.publishDate.setText(formatted);
      }
      String title = item.title;
      if (title != null) {
         // Titles may carry HTML markup, which fromHtml turns into styled text.
         holder.title.setText(Html.fromHtml(title));
      }
      Integer selected = this.selectedId;
      // The listener fires once when the selected item is bound; selectedId is then cleared so
      // later binds do not report it again.
      if (selected != null && item.newsId == selected.intValue()) {
         // Cleared before the callback, so a bind triggered from inside it cannot report the item
         // twice; an item whose row is never bound is never reported.
         this.selectedId = null;
         this.listener.onNewsSelected(item);
      }
      // The click listener holds this adapter and the item.
      holder.itemView.setOnClickListener(new ActionClickListener(this, item, 2));
   }

   @Override
   public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_news_rv, parent, false);
      return new NewsViewHolder(view);
   }

   public NewsAdapter(List<NewsItem> newsItems, Fragment fragment, NewsClickListener listener) {
      super();
      this.newsItems = newsItems;
      this.fragment = fragment;
      this.listener = listener;
   }

   @Override
   public final int getItemCount() {
      // Size of the list given at construction; the adapter keeps that reference, not a copy.
      return newsItems.size();
   }

   public interface NewsClickListener {
      void onNewsSelected(NewsItem item);
   }

   /**
    * Inner, non-static class, so each holder keeps a reference to its adapter.
    */
   public final class NewsViewHolder extends RecyclerView.ViewHolder {
      public final TextView publishDate;
      public final TextView title;
      public final ImageView newsImage;

      public NewsViewHolder(View itemView) {
         super(itemView);
         this.publishDate = (TextView) itemView.findViewById(R.id.publishDateTV);
         this.title = (TextView) itemView.findViewById(R.id.titleTV);
         this.newsImage = (ImageView) itemView.findViewById(R.id.newsImage);
      }
   }
}
