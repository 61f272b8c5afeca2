/*
 * Lists users for selection in a RecyclerView, each row showing a full name, a job title, a region
 * and a Glide-loaded avatar. onBindViewHolder reads one User per position and replaces each
 * missing text part with an empty string, so no row shows the word "null". The avatar comes from
 * the image path appended to a base address built through ViewUtils.appendPath, or from ic_avatar
 * when there is none. Each row's click goes to a DispatchClickListener built with the adapter and
 * the user.
 */
package app.ui;

import android.view.LayoutInflater;
import kotlin.jvm.internal.Intrinsics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.eventsync.InviteConfig;
import app.model.Region;
import app.model.User;
import com.sylatia.youevents.R;

import java.util.List;

public final class UserSelectAdapter extends RecyclerView.Adapter {
    /**
     * Unlike fragment, not null-checked by the constructor; a null list fails with
     * NullPointerException in getItemCount.
     */
    public final List<User> users;
    /**
     * Glide requests are tied to this fragment's lifecycle.
     */
    public final androidx.fragment.app.Fragment fragment;
    /**
     * Not null-checked by the constructor.
     */
    public final OnUserClickListener listener;

    public interface OnUserClickListener {
        void onUserClick(User user);
    }

    public final class UserViewHolder extends RecyclerView.ViewHolder {
        public final ImageView avatarView;
        public final TextView nameView;
        public final TextView jobView;
        public final TextView regionView;

        /**
         * Each lookup throws at once if cell_userselect_rv lacks the view, so all four fields are
         * non-null after construction.
         */
        public UserViewHolder(View view) {
            super(view);
            TextView textView = (TextView) view.findViewById(R.id.nameTV);
            Intrinsics.checkNotNullExpressionValue(textView, "itemView.nameTV");
            this.nameView = textView;
            ImageView imageView = (ImageView) view.findViewById(R.id.avatarIV);
            Intrinsics.checkNotNullExpressionValue(imageView, "itemView.avatarIV");
            this.avatarView = imageView;
            TextView textView2 = (TextView) view.findViewById(R.id.w_jobNameTV);
            Intrinsics.checkNotNullExpressionValue(textView2, "itemView.w_jobNameTV");
            this.jobView = textView2;
            TextView textView3 = (TextView) view.findViewById(R.id.w_regionTV);
            Intrinsics.checkNotNullExpressionValue(textView3, "itemView.w_regionTV");
            this.regionView = textView3;
        }
    }

    public UserSelectAdapter(List<User> list, androidx.fragment.app.Fragment fragment, OnUserClickListener onUserClickListener) {
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        this.users = list;
        this.fragment = fragment;
        this.listener = onUserClickListener;
    }

    @Override
    public final int getItemCount() {
        return this.users.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        String str;
        String str2;
        UserViewHolder userViewHolder = (UserViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(userViewHolder, "holder");
        User user = this.users.get(i);
        String str3 = user.surName;
        String regionName = "";
        // Without a surname the name is one line, so name "N" and patronymic "P" give "N P"; with
        // surname "S" it goes on its own line, giving "S \nN P".
        if (str3 == null) {
            StringBuilder sb2 = new StringBuilder();
            String str4 = user.name;
            Object obj2 = "";
            if (str4 != null) {
                obj2 = str4;
            }
            sb2.append(obj2);
            sb2.append(' ');
            String str5 = user.patronymic;
            Object obj = "";
            if (str5 != null) {
                obj = str5;
            }
            sb2.append(obj);
            str = sb2.toString();
        } else {
            StringBuilder sb3 = new StringBuilder();
            String str6 = user.surName;
            Object obj3 = "";
            if (str6 != null) {
                obj3 = str6;
            }
            sb3.append(obj3);
            // The space before the line break stays in the shown text.
            sb3.append(" \n");
            String str7 = user.name;
            Object obj4 = "";
            if (str7 != null) {
                obj4 = str7;
            }
            sb3.append(obj4);
            sb3.append(' ');
            String str8 = user.patronymic;
            Object obj5 = "";
            if (str8 != null) {
                obj5 = str8;
            }
            sb3.append(obj5);
            str = sb3.toString();
        }
        userViewHolder.nameView.setText(str);
        TextView textView = userViewHolder.jobView;
        // jobName wins and jobStrictName is used only when jobName is null; an empty but non-null
        // jobName is shown as is.
        String str9 = user.jobName;
        if (str9 == null) {
            String str10 = user.jobStrictName;
            if (str10 == null) {
                str10 = "";
            }
            str9 = str10;
        }
        textView.setText(str9);
        TextView textView2 = userViewHolder.regionView;
        Region region = user.region;
        // A missing region or region name leaves the region line empty.
        if (region != null && (str2 = region.name) != null) {
            regionName = str2;
        }
        textView2.setText(regionName);
        // A null path loads the local placeholder rather than building a URL.
        if (user.imageUrl == null) {
            com.bumptech.glide.Glide.with(this.fragment).load(R.drawable.ic_avatar).into(userViewHolder.avatarView);
        } else {
            com.bumptech.glide.RequestManager requestManager = com.bumptech.glide.Glide.with(this.fragment);
            StringBuilder sb4 = new StringBuilder();
            // The builder is passed to appendPath with InviteConfig.HOLDER, the base address and
            // '/', and the image path is appended to whatever that leaves in it.
            ViewUtils.appendPath(InviteConfig.HOLDER, sb4, "https://portal.example", '/');
            requestManager.load(sb4.append(user.imageUrl).toString()).into(userViewHolder.avatarView);
        }
        // Replaced on every bind so a recycled row's click carries the user it now shows.
        userViewHolder.itemView.setOnClickListener(new DispatchClickListener2(this, user, 4));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row; the parent only supplies
        // layout params.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cell_userselect_rv, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "view");
        return new UserViewHolder(inflate);
    }
}
