/*
 * Binds User records into participant cells. Each cell gets a display name, an optional job line,
 * an optional region line, an avatar, and message and favorite buttons. Favorite state is asked of
 * the listener through isSelectable on every bind. FavoriteClickListener changes that state
 * through the same listener, then requests a rebind. Row and message clicks go to helper listeners
 * built with the row's user. The current user's id is read from shared preferences on each bind to
 * decide the message button.
 */
package app.ui;

import android.view.LayoutInflater;
import kotlin.jvm.internal.Intrinsics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.sylatia.youevents.R;

import java.util.List;

import app.eventsync.InviteConfig;
import app.model.Region;
import app.model.User;
import app.ui2.ViewUtilsKt;
import lormevik.PersonActionListener;

public final class ParticipantAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * isSelectable, onAdd and onRemove, used here and in FavoriteClickListener, are not declared
     * in ParticipantListener, so they come from PersonActionListener.
     */
    public final ParticipantListener listener;
    public final Fragment fragment;

    /**
     * Read by position on every bind, so it must cover every index below getItemCount.
     */
    public final List<User> participants;

    public interface ParticipantListener extends PersonActionListener {
        void onParticipantAction(User person);
        void onParticipantClick(User person);
    }

    public ParticipantAdapter(List<User> list, Fragment fragment, ParticipantListener listener) {
        super();
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        this.participants = list;
        this.fragment = fragment;
        this.listener = listener;
    }

    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cell_participant_rv, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(view, "view");
        return new ParticipantViewHolder(view);
    }

    public final void onBindViewHolder(RecyclerView.ViewHolder genericHolder, int i) {
        String str;
        Intrinsics.checkNotNullParameter(genericHolder, "holder");
        ParticipantViewHolder holder = (ParticipantViewHolder) genericHolder;
        User user = this.participants.get(i);
        // With no surname, the text is the name, a space and the patronymic. With a surname, the
        // surname comes first on its own line. Null parts become empty strings, so name Ann with a
        // null patronymic gives "Ann " with its trailing space.
        if (user.surName == null) {
            StringBuilder sb = new StringBuilder();
            String str5 = user.name;
            if (str5 == null) {
                str5 = "";
            }
            sb.append(str5).append(' ');
            String str6 = user.patronymic;
            if (str6 == null) {
                str6 = "";
            }
            sb.append(str6);
            str = sb.toString();
        } else {
            StringBuilder sb2 = new StringBuilder();
            String str7 = user.surName;
            if (str7 == null) {
                str7 = "";
            }
            // A space and then a newline separate the surname from the rest.
            sb2.append(str7).append(" \n");
            String str8 = user.name;
            if (str8 == null) {
                str8 = "";
            }
            sb2.append(str8).append(' ');
            String str9 = user.patronymic;
            if (str9 == null) {
                str9 = "";
            }
            sb2.append(str9);
            str = sb2.toString();
        }
        holder.fullNameText.setText(str);
        // jobStrictName takes priority over jobName. If both are null, the line is hidden and its
        // text cleared so a recycled row shows nothing stale.
        String str10 = user.jobStrictName;
        if (str10 == null) str10 = user.jobName;
        if (str10 == null) {
            ViewUtilsKt.hide(holder.jobNameText);
            holder.jobNameText.setText("");
        } else {
            ViewUtilsKt.show(holder.jobNameText);
            holder.jobNameText.setText(str10);
        }
        // The city falls back to the region's name. If both are missing, the line is hidden.
        String str11 = user.city;
        if (str11 == null) {
            Region region = user.region;
            if (region != null) {
                str11 = region.name;
            } else {
                str11 = null;
            }
        }
        if (str11 == null) {
            ViewUtilsKt.hide(holder.regionText);
            holder.regionText.setText("");
        } else {
            ViewUtilsKt.show(holder.regionText);
            holder.regionText.setText(str11);
        }

        // With no image address, the bundled avatar drawable is loaded. This also replaces any
        // image a recycled holder was showing.
        if (user.imageUrl == null) {
            Glide.with(fragment).load(R.drawable.ic_avatar).into(holder.avatarImage);
        } else {
            RequestManager with = Glide.with(fragment);
            StringBuilder sb3 = new StringBuilder();
            ViewUtils.appendPath(InviteConfig.HOLDER, sb3, "https://app.example", '/');
            sb3.append(user.imageUrl);
            with.load(sb3.toString()).into(holder.avatarImage);
        }

        if (user.type == 1) {
            ViewUtilsKt.hide(holder.messageButton);
        } else {
            ViewUtilsKt.hide(holder.messageButton);
        }
        // Click listeners are set again on every bind so they carry this row's user, not a
        // recycled one.
        holder.messageButton.setOnClickListener(new ContentClickListener(this, user, 1));
        // The starting icon comes from isSelectable; FavoriteClickListener switches it on tap.
        if (this.listener.isSelectable(user)) {
            holder.favoriteButton.setImageResource(R.drawable.ic_favorite);
        } else {
            holder.favoriteButton.setImageResource(R.drawable.ic_notfavorite);
        }

        holder.favoriteButton.setOnClickListener(new FavoriteClickListener(this, user, holder, i));
        holder.itemView.setOnClickListener(new DispatchClickListener2(this, user, 2));
        // The stored id is read on every bind. With no stored value it is 0, so a user whose
        // userId is 0 also has the message button removed.
        android.content.SharedPreferences prefs = fragment.requireContext().getSharedPreferences("user_ids", 0);
        int currentId = prefs.getInt("user_id", 0);
        // The current user cannot message themselves
        if (user.userId == currentId) {
            // 8 is View.GONE, so the button is hidden and takes no space in the layout.
            holder.messageButton.setVisibility(8);
        }
        if (user.isVip) {
            holder.messageButton.setVisibility(8);
        }
    }

    public final int getItemCount() {
        return this.participants.size();
    }

    /**
     * Holds the cell's views, looked up once. Each lookup throws if the layout lacks that id.
     */
    public final class ParticipantViewHolder extends RecyclerView.ViewHolder {

        public final ImageButton messageButton;
        public final ImageButton favoriteButton;
        public final ImageView avatarImage;

        public final TextView jobNameText;
        public final TextView regionText;
        public final TextView fullNameText;

        public ParticipantViewHolder(View itemView) {
            super(itemView);

            TextView fullNameTV = (TextView) itemView.findViewById(R.id.w_fullNameTV);
            Intrinsics.checkNotNullExpressionValue(fullNameTV, "itemView.w_fullNameTV");
            this.fullNameText = fullNameTV;

            TextView jobNameTV = (TextView) itemView.findViewById(R.id.w_jobNameTV);
            Intrinsics.checkNotNullExpressionValue(jobNameTV, "itemView.w_jobNameTV");
            this.jobNameText = jobNameTV;

            TextView regionTV = (TextView) itemView.findViewById(R.id.w_regionTV);
            Intrinsics.checkNotNullExpressionValue(regionTV, "itemView.w_regionTV");
            this.regionText = regionTV;

            ImageButton messageButton2 = (ImageButton) itemView.findViewById(R.id.messageButton);
            Intrinsics.checkNotNullExpressionValue(messageButton2, "itemView.messageButton");
            this.messageButton = messageButton2;

            ImageButton favoriteButton2 = (ImageButton) itemView.findViewById(R.id.favoriteButton);
            Intrinsics.checkNotNullExpressionValue(favoriteButton2, "itemView.favoriteButton");
            this.favoriteButton = favoriteButton2;

            ImageView avatarTV = (ImageView) itemView.findViewById(R.id.avatarTV);
            Intrinsics.checkNotNullExpressionValue(avatarTV, "itemView.avatarTV");
            this.avatarImage = avatarTV;
        }
    }
}
