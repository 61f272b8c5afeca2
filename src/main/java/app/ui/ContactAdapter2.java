/*
 * Binds a list of transfer drivers to contact rows, each showing the name on two lines, an avatar
 * and buttons for messaging and calling. Rows are inflated in onCreateViewHolder and filled in
 * onBindViewHolder, which also attaches click listeners that pass the bound driver, or its
 * position, back to the adapter and its ContactListener. Buttons without the matching contact
 * detail are hidden.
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

import app.eventsync.InviteConfig;
import app.model.EventTransferDriver;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.sylatia.youevents.R;

import java.util.List;

/**
 * Avatars load through Glide bound to the given fragment, so requests follow that fragment's
 * lifecycle.
 */
public final class ContactAdapter2 extends RecyclerView.Adapter {
    public final List<EventTransferDriver> drivers;
    public final Fragment fragment;
    /**
     * The listener is not null-checked here, unlike the list and the fragment.
     */
    public final ContactListener listener;

    public ContactAdapter2(List<EventTransferDriver> drivers, Fragment fragment, ContactListener listener) {
        Intrinsics.checkNotNullParameter(drivers, "drivers");
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        this.drivers = drivers;
        this.fragment = fragment;
        this.listener = listener;
    }

    /**
     * The views are looked up once per holder and reused across binds.
     */
    public final class ContactViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameText;
        public final ImageView avatarImage;
        public final ImageButton messageButton;
        public final ImageButton callButton;
        public final ImageButton chatButton;

        public ContactViewHolder(View view) {
            super(view);
            TextView textView = (TextView) view.findViewById(R.id.contactNameTV);
            Intrinsics.checkNotNullExpressionValue(textView, "itemView.contactNameTV");
            this.nameText = textView;
            ImageView imageView = (ImageView) view.findViewById(R.id.contactAvaIV);
            Intrinsics.checkNotNullExpressionValue(imageView, "itemView.contactAvaIV");
            this.avatarImage = imageView;
            ImageButton messageView = (ImageButton) view.findViewById(R.id.messageButton);
            Intrinsics.checkNotNullExpressionValue(messageView, "itemView.messageButton");
            this.messageButton = messageView;
            ImageButton callView = (ImageButton) view.findViewById(R.id.callButton);
            Intrinsics.checkNotNullExpressionValue(callView, "itemView.callButton");
            this.callButton = callView;
            ImageButton chatView = (ImageButton) view.findViewById(R.id.chatButton);
            Intrinsics.checkNotNullExpressionValue(chatView, "itemView.chatButton");
            this.chatButton = chatView;
        }
    }

    /**
     * Callbacks receive either the whole driver or, for onPhoneSelected, just a phone number
     * string.
     */
    public interface ContactListener {
        void onCallSelected(EventTransferDriver driver);

        void onMessageSelected(EventTransferDriver driver);

        void onPhoneSelected(String phone);
    }

    @Override
    public final int getItemCount() {
        return this.drivers.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final ContactViewHolder contactViewHolder = (ContactViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(contactViewHolder, "holder");
        // The driver is read once and captured by the listeners below, so a click reports the
        // driver bound at that time.
        final EventTransferDriver driver = this.drivers.get(position);
        String name = driver.name;
        // The text before the first space goes on line one and the rest on line two: "Anna Maria
        // Lee" shows "Anna" and then "Maria Lee".
        StringBuilder nameBuilder = new StringBuilder().append(name != null ? kotlin.text.StringsKt.substringBefore(name, " ", name) : null).append('\n');
        String fullName = driver.name;
        nameBuilder.append(fullName != null ? kotlin.text.StringsKt.substringAfter(fullName, " ", fullName) : null);
        contactViewHolder.nameText.setText(nameBuilder.toString());
        // Without an image URL the bundled avatar is shown; otherwise the URL is the prefix that
        // ViewUtils.appendPath writes into the builder, followed by the driver's image path.
        if (this.drivers.get(position).imageUrl == null) {
            Glide.with(this.fragment).load(R.drawable.ic_avatar).into(contactViewHolder.avatarImage);
        } else {
            RequestManager requestManager = Glide.with(this.fragment);
            StringBuilder urlBuilder = new StringBuilder();
            ViewUtils.appendPath(InviteConfig.HOLDER, urlBuilder, "https://api.example", '/');
            requestManager.load(urlBuilder.append(this.drivers.get(position).imageUrl).toString()).into(contactViewHolder.avatarImage);
        }
        // 8 is View.GONE and 0 is View.VISIBLE, so the chat button is never shown in these rows.
        contactViewHolder.chatButton.setVisibility(8);
        String email = driver.email;
        boolean phoneMissing = true;
        // An empty email counts as missing, like null, and the message button is removed from the
        // layout.
        if (email == null || email.length() == 0) {
            contactViewHolder.messageButton.setVisibility(8);
        } else {
            contactViewHolder.messageButton.setVisibility(0);
        }
        // The listener is set even when the button is hidden; a GONE view cannot be clicked, so it
        // has no effect then.
        contactViewHolder.messageButton.setOnClickListener(new MultiClickListener(this, driver, 1));
        String phoneNumber = driver.phoneNumber;
        // The call button follows the same rule: null or empty number means no button.
        if (phoneNumber != null && phoneNumber.length() != 0) {
            phoneMissing = false;
        }
        if (phoneMissing) {
            contactViewHolder.callButton.setVisibility(8);
        } else {
            contactViewHolder.callButton.setVisibility(0);
        }
        // The call listener also gets the bind position, not only the driver.
        contactViewHolder.callButton.setOnClickListener(new DriverClickListener(this, position, driver));
        // A tap on the row itself runs kind 0 of ActionClickListener2 with this adapter and
        // driver.
        contactViewHolder.itemView.setOnClickListener(new ActionClickListener2(this, driver, 0));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is passed
        // only for layout parameters.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cell_event_contact_rv, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(view, "view");
        return new ContactViewHolder(view);
    }
}
