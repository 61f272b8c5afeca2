/*
 * Shows a list of accounts in a RecyclerView, each row with a name and avatar and, unless compact
 * is set, the user's post, a last-seen label and a status icon. onCreateViewHolder inflates a row
 * and AccountViewHolder looks up its views once. onBindViewHolder fills them from the Account at
 * that position and keeps the Account on the holder. The list, listener and context are kept as
 * passed in. A tap on a row goes through AdapterClickListener kind 0, which hands the account at
 * the bound position to OnAccountClickListener.
 */
package app.ui;

import android.view.LayoutInflater;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.eventsync.InviteConfig;
import app.model.Account;
import app.model.User;
import app.ui2.DateFormatKt;
import app.ui2.ViewUtilsKt;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.sylatia.youevents.R;
import app.util.DateParser;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class AccountsAdapter extends RecyclerView.Adapter {
    /**
     * When true, binding stops after name and avatar: the post, last-online and status views are
     * not shown, hidden or cleared.
     */
    public final boolean compact;
    /**
     * Used to start Glide loads and to read the online string that the last-seen label is compared
     * against; the constructor does not null-check it.
     */
    public final Context context;

    /**
     * Held by reference, not copied, so getItemCount, binding and AdapterClickListener all read
     * the caller's list as it is at that moment.
     */
    public final List<Account> accounts;
    public final OnAccountClickListener listener;

    /**
     * accounts and listener must be non-null or Intrinsics throws at once; the boolean becomes
     * compact.
     */
    public AccountsAdapter(Context context, List<Account> accounts, OnAccountClickListener onAccountClickListener, boolean z) {
        Intrinsics.checkNotNullParameter(accounts, "accounts");
        Intrinsics.checkNotNullParameter(onAccountClickListener, "listener");
        this.context = context;
        this.accounts = accounts;
        this.listener = onAccountClickListener;
        this.compact = z;
    }

    public interface OnAccountClickListener {
        void onAccountClick(Account account);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The cast holds because onCreateViewHolder only ever creates AccountViewHolder instances.
        AccountViewHolder accountViewHolder = (AccountViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(accountViewHolder, "holder");
        Account account = this.accounts.get(i);
        Intrinsics.checkNotNullParameter(account, "account");
        // Every later read in this method goes through the holder field, which is assigned a
        // non-null account here, so the uninitialized-property checks below pass.
        accountViewHolder.account = account;
        TextView textView = accountViewHolder.fullName;
        User user = account.user;
        // A missing user leaves the name empty, since a TextView shows null text as empty.
        textView.setText(user == null ? null : user.fullName);
        Account account2 = accountViewHolder.account;
        if (account2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("account");
            throw null;
        }
        User user2 = account2.user;
        // With no user or no imageUrl the bundled placeholder avatar is set, replacing whatever
        // image an earlier row left in the reused view.
        if ((user2 == null ? null : user2.imageUrl) == null) {
            accountViewHolder.avatar.setImageResource(R.drawable.ic_avatar);
        } else {
            // Glide loads the remote image asynchronously and crops it to a circle before putting
            // it into the avatar view.
            RequestManager requestManager = Glide.with(this.context);
            StringBuilder sb = new StringBuilder();
            // The request URL is the prefix built here with imageUrl appended directly after it,
            // with no separator added in this method, so imageUrl is read as relative to that
            // prefix.
            ViewUtils.appendPath(InviteConfig.HOLDER, sb, "https://portal.example", '/');
            Account account3 = accountViewHolder.account;
            if (account3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("account");
                throw null;
            }
            User user3 = account3.user;
            ((RequestBuilder) requestManager.load(sb.append(user3 == null ? null : user3.imageUrl).toString()).circleCrop()).into(accountViewHolder.avatar);
        }
        if (!this.compact) {
            Account account4 = accountViewHolder.account;
            if (account4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("account");
                throw null;
            }
            User user4 = account4.user;
            if ((user4 == null ? null : user4.post) != null) {
                ViewUtilsKt.show(accountViewHolder.post);
                TextView textView2 = accountViewHolder.post;
                Account account5 = accountViewHolder.account;
                if (account5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("account");
                    throw null;
                }
                User user5 = account5.user;
                textView2.setText(user5 == null ? null : user5.post);
            } else {
                ViewUtilsKt.hide(accountViewHolder.post);
            }
            Account account6 = accountViewHolder.account;
            if (account6 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("account");
                throw null;
            }
            User user6 = account6.user;
            if ((user6 == null ? null : user6.lastOnline) != null) {
                ViewUtilsKt.show(accountViewHolder.lastOnline);
                TextView textView3 = accountViewHolder.lastOnline;
                Account account7 = accountViewHolder.account;
                if (account7 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("account");
                    throw null;
                }
                User user7 = account7.user;
                String lastOnline;
                String lastSeen;
                if (user7 != null && (lastOnline = user7.lastOnline) != null) {
                    // lastOnline is parsed as a local timestamp without zone or fractional
                    // seconds, then turned into a last-seen label with the flag set to true.
                    lastSeen = DateFormatKt.formatLastSeen(DateParser.parse(lastOnline, "yyyy-MM-dd'T'HH:mm:ss"), true);
                } else {
                    lastSeen = null;
                }
                textView3.setText(lastSeen);
                // The colour follows the produced label: when it equals the localized online
                // string exactly, the online colour is used, and any other label gets the
                // secondary colour.
                if (Intrinsics.areEqual(accountViewHolder.lastOnline.getText(), this.context.getString(R.string.online))) {
                    DateFormatKt.setTextColorRes(accountViewHolder.lastOnline, R.color.online_text);
                } else {
                    DateFormatKt.setTextColorRes(accountViewHolder.lastOnline, R.color.text_secondary);
                }
            } else {
                ViewUtilsKt.hide(accountViewHolder.lastOnline);
            }
            Account account12 = accountViewHolder.account;
            if (account12 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("account");
                throw null;
            }
            Integer num = account12.status;
            ImageView status = accountViewHolder.status;
            // Maps the application status to its icon
            Integer valueOf = (num != null && num.intValue() == 0) ? Integer.valueOf((int) R.drawable.ic_clock) : (num != null && num.intValue() == 1) ? Integer.valueOf((int) R.drawable.ic_approved) : (num != null && num.intValue() == 2) ? Integer.valueOf((int) R.drawable.ic_denied) : (num != null && num.intValue() == 3) ? Integer.valueOf((int) R.drawable.ic_denied) : null;
            // An unknown or null status clears the icon so a reused row does not keep the previous
            // row's icon; statuses 2 and 3 share the denied icon.
            if (valueOf == null) {
                status.setImageDrawable(null);
            } else {
                status.setImageResource(valueOf.intValue());
            }
        }
        // The position captured here is the one AdapterClickListener kind 0 uses to fetch the
        // account again at click time.
        accountViewHolder.itemView.setOnClickListener(new AdapterClickListener(this, i, 0));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false so RecyclerView, not the inflater, adds the row to the parent.
        View a2 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cell_application_rv, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(a2, "view");
        return new AccountViewHolder(a2);
    }

    @Override
    public final int getItemCount() {
        // Counts the shared list directly; changes to it appear only after the owner notifies the
        // adapter.
        return this.accounts.size();
    }

    /**
     * Looks the row's views up once per created holder so binding avoids repeated findViewById
     * calls; account is reassigned on every bind.
     */
    public final class AccountViewHolder extends RecyclerView.ViewHolder {
        public final TextView fullName;
        public final TextView post;
        public final ImageView avatar;
        public final ImageView status;
        public final TextView lastOnline;
        public Account account;

        public AccountViewHolder(View view) {
            super(view);

            // Each lookup is checked, so a layout lacking one of these ids fails here with an
            // exception at creation rather than later during binding.
            TextView textView = (TextView) view.findViewById(R.id.fullNameTV);
            Intrinsics.checkNotNullExpressionValue(textView, "itemView.fullNameTV");
            this.fullName = textView;
            TextView textView2 = (TextView) view.findViewById(R.id.postTV);
            Intrinsics.checkNotNullExpressionValue(textView2, "itemView.postTV");
            this.post = textView2;
            TextView textView3 = (TextView) view.findViewById(R.id.lastOnlineTV);
            Intrinsics.checkNotNullExpressionValue(textView3, "itemView.lastOnlineTV");
            this.lastOnline = textView3;
            ImageView imageView = (ImageView) view.findViewById(R.id.avatarIV);
            Intrinsics.checkNotNullExpressionValue(imageView, "itemView.avatarIV");
            this.avatar = imageView;
            ImageView imageView2 = (ImageView) view.findViewById(R.id.statusIV);
            Intrinsics.checkNotNullExpressionValue(imageView2, "itemView.statusIV");
            this.status = imageView2;
            TextView textView4 = (TextView) view.findViewById(R.id.applicationsDescripionTV);
            Intrinsics.checkNotNullExpressionValue(textView4, "itemView.applicationsDescripionTV");
        }
    }
}
