/*
 * Shows speakers in a RecyclerView with a name and an avatar loaded through Glide. A speaker with
 * type 0 takes its name and image path from its linked User; any other type uses the speaker's own
 * name and imageUrl. A present image path is appended to a base address built through
 * ViewUtils.appendPath, and a missing one loads the local ic_avatar drawable instead. The row
 * layout is layoutRes when given, else the webinar speaker cell, and each row's click goes to a
 * MultiClickListener built with the adapter and the speaker.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.eventsync.InviteConfig;
import app.model.Speaker;
import app.model.User;
import com.sylatia.youevents.R;

import java.util.List;

public final class SpeakerAdapter4 extends RecyclerView.Adapter {
    public final List<Speaker> users;
    /**
     * Glide requests are tied to this fragment's lifecycle, so pending loads are dropped when it
     * is destroyed.
     */
    public final androidx.fragment.app.Fragment fragment;
    /**
     * Not null-checked by the constructor.
     */
    public final OnSpeakerClickListener listener;
    /**
     * Null selects cell_speakers_webinar_rv in onCreateViewHolder; any layout given must contain
     * nameTV and avatarIV, or the holder constructor throws.
     */
    public final Integer layoutRes;

    public interface OnSpeakerClickListener {
        void onSpeakerClick(Speaker speaker);
    }

    /** With the default webinar speaker cell. */
    public SpeakerAdapter4(List<Speaker> list, androidx.fragment.app.Fragment fragment, OnSpeakerClickListener onSpeakerClickListener) {
        this(list, fragment, onSpeakerClickListener, null);
    }

    public SpeakerAdapter4(List<Speaker> list, androidx.fragment.app.Fragment fragment, OnSpeakerClickListener onSpeakerClickListener, Integer layoutRes) {
        Intrinsics.checkNotNullParameter(list, "users");
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        this.users = list;
        this.fragment = fragment;
        this.listener = onSpeakerClickListener;
        this.layoutRes = layoutRes;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        SpeakerViewHolder speakerViewHolder = (SpeakerViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(speakerViewHolder, "holder");
        Speaker speaker = this.users.get(i);
        // The name is surname, space, name, space, patronymic; a null surname or patronymic
        // becomes empty, so surname "S", name "N" and no patronymic give "S N ".
        if (speaker.type == 0) {
            StringBuilder sb = new StringBuilder();
            User user = speaker.user;
            String str;
            if (user == null || (str = user.surName) == null) {
                str = "";
            }
            sb.append(str);
            sb.append(' ');
            User user2 = speaker.user;
            // Unlike the other parts, a null name or missing user appends the text "null" here.
            sb.append(user2 != null ? user2.name : null);
            sb.append(' ');
            User user3 = speaker.user;
            String str2 = "";
            if (user3 != null) {
                String middleName = user3.patronymic;
                if (middleName != null) {
                    str2 = middleName;
                }
            }
            sb.append(str2);
            String obj2 = sb.toString();
            speakerViewHolder.nameView.setText(obj2);
            User user5 = speaker.user;
            // A missing user counts the same as a missing image path.
            if ((user5 != null ? user5.imageUrl : null) == null) {
                com.bumptech.glide.Glide.with(this.fragment).load(R.drawable.ic_avatar).into(speakerViewHolder.avatarView);
            } else {
                com.bumptech.glide.RequestManager requestManager = com.bumptech.glide.Glide.with(this.fragment);
                StringBuilder builder = new StringBuilder();
                // The builder is passed to appendPath with InviteConfig.HOLDER, the base address
                // and '/', and the image path is appended to whatever that leaves in it.
                ViewUtils.appendPath(InviteConfig.HOLDER, builder, "https://portal.example", '/');
                User user4 = speaker.user;
                // The check above found a non-null imageUrl, so the user is present here and the
                // null branch is not taken.
                requestManager.load(builder.append(user4 != null ? user4.imageUrl : null).toString()).into(speakerViewHolder.avatarView);
            }
        } else {
            // Other speaker types ignore speaker.user entirely; TextView shows a null name as
            // empty text.
            speakerViewHolder.nameView.setText(speaker.name);
            if (speaker.imageUrl == null) {
                com.bumptech.glide.Glide.with(this.fragment).load(R.drawable.ic_avatar).into(speakerViewHolder.avatarView);
            } else {
                com.bumptech.glide.RequestManager requestManager = com.bumptech.glide.Glide.with(this.fragment);
                StringBuilder builder2 = new StringBuilder();
                ViewUtils.appendPath(InviteConfig.HOLDER, builder2, "https://portal.example", '/');
                requestManager.load(builder2.append(speaker.imageUrl).toString()).into(speakerViewHolder.avatarView);
            }
        }
        // Replaced on every bind so a click always carries the speaker this row currently shows.
        speakerViewHolder.itemView.setOnClickListener(new MultiClickListener(this, speaker, 4));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // attachToRoot is false because RecyclerView attaches the row; the parent still supplies
        // layout params.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(this.layoutRes != null ? this.layoutRes.intValue() : R.layout.cell_speakers_webinar_rv, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "view");
        return new SpeakerViewHolder(inflate);
    }

    @Override
    public final int getItemCount() {
        return this.users.size();
    }

    public final class SpeakerViewHolder extends RecyclerView.ViewHolder {
        public final ImageView avatarView;
        public final TextView nameView;

        /**
         * Both lookups throw at once if the chosen layout lacks the view, so the fields are
         * non-null after construction.
         */
        public SpeakerViewHolder(View view) {
            super(view);
            TextView textView = (TextView) view.findViewById(R.id.nameTV);
            Intrinsics.checkNotNullExpressionValue(textView, "itemView.nameTV");
            this.nameView = textView;
            ImageView imageView = (ImageView) view.findViewById(R.id.avatarIV);
            Intrinsics.checkNotNullExpressionValue(imageView, "itemView.avatarIV");
            this.avatarView = imageView;
        }
    }
}
