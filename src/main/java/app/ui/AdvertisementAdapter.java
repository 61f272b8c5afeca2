/*
 * Shows advertisement banners in a RecyclerView from a padded copy of the given list, with the
 * last ad in front and the first ad at the end. Binding fetches each banner with Glide from a URL
 * built by ViewUtils.appendPath. It shows the badge only for ads that carry a commercial and
 * attaches click listeners for the row and the badge. The listener is kept for those click
 * handlers and is not called directly here.
 */
package app.ui;

import android.view.LayoutInflater;
import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.eventsync.InviteConfig;
import app.model.Advertisement;
import app.model.Commercial;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.google.android.material.button.MaterialButton;
import com.sylatia.youevents.R;
import app.ui2.ViewUtilsKt;

import java.util.ArrayList;
import java.util.List;

public final class AdvertisementAdapter extends RecyclerView.Adapter {
    public final OnAdvertisementListener listener;
    public final ArrayList ads;

    public AdvertisementAdapter(List<Advertisement> advertisement, OnAdvertisementListener listener) {
        super();
        Intrinsics.checkNotNullParameter(advertisement, "advertisement");
        this.listener = listener;
        // Example: ads A, B, C become C, A, B, C, A, so the count is two more than the input. A
        // single ad A gives A, A, A. An empty list makes last() throw NoSuchElementException, so
        // at least one ad is required.
        ads = (ArrayList) kotlin.collections.CollectionsKt.plus(kotlin.collections.CollectionsKt.plus(kotlin.collections.CollectionsKt.listOf(kotlin.collections.CollectionsKt.last(advertisement)), advertisement), kotlin.collections.CollectionsKt.listOf(kotlin.collections.CollectionsKt.first(advertisement)));
    }

    @Override
    public final int getItemCount() {
        return ads.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AdViewHolder viewHolder = (AdViewHolder) holder;
        Intrinsics.checkNotNullParameter(viewHolder, "holder");
        // position indexes the padded list, so position 0 holds a copy of the last ad and the
        // final position a copy of the first.
        final Advertisement ad = (Advertisement) ads.get(position);
        Intrinsics.checkNotNullParameter(ad, "ad");
        final Context context = viewHolder.adCover.getContext();
        final AdvertisementAdapter adapter = this;
        final String bannerUrl = ad.bannerUrl;
        if (bannerUrl != null) {
            final RequestManager requestManager = Glide.with(context);
            final StringBuilder builder = new StringBuilder();
            // The builder is new for each bind, so the result is only the host, a slash and
            // bannerUrl. appendPath throws if InviteConfig.HOLDER has no base URL. When bannerUrl
            // is null nothing is loaded.
            requestManager.load(ViewUtils.appendPath(InviteConfig.HOLDER, builder, "https://events-portal.example", '/', bannerUrl)).into(viewHolder.adCover);
        }
        if (ad.commercial != null) {
            ViewUtilsKt.show(viewHolder.adBadge);
        } else {
            ViewUtilsKt.hide(viewHolder.adBadge);
        }
        // Both listeners are set again on every bind so that a recycled holder refers to its
        // current ad, not to the one it showed before.
        viewHolder.itemView.setOnClickListener(new ActionClickListener4(adapter, ad, 0));
        viewHolder.adBadge.setOnClickListener(new MenuClickListener2(ad, adapter, 0));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_add_rv, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "view");
        return new AdViewHolder(view);
    }

    public interface OnAdvertisementListener {
        public void onLinkSelected(Commercial commercial);

        public void onAdSelected(Advertisement ad);
    }

    /**
     * Looks up the cover image and badge once per holder; each null check throws if the inflated
     * layout lacks that id.
     */
    public final class AdViewHolder extends RecyclerView.ViewHolder {
        public final ImageView adCover;
        public final MaterialButton adBadge;

        public AdViewHolder(View view) {
            super(view);
            final ImageView coverView = (ImageView) view.findViewById(R.id.adCoverIV);
            Intrinsics.checkNotNullExpressionValue(coverView, "itemView.adCoverIV");
            adCover = coverView;
            final MaterialButton badgeView = (MaterialButton) view.findViewById(R.id.adBadgeB);
            Intrinsics.checkNotNullExpressionValue(badgeView, "itemView.adBadgeB");
            adBadge = badgeView;
        }
    }
}
