/*
 * Binds a list of members to contact rows in a RecyclerView, using one row layout for every item.
 * Each bind builds a multi-part name, loads the avatar through Glide tied to the fragment, and
 * sets which action buttons are visible. It then attaches new click listeners that capture the
 * row's position. Those listeners read this adapter's shared contacts list and listener fields
 * only when tapped, so the list must still hold the same member at that index. Every tap ends up
 * in one of the ContactListener callbacks.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.eventsync.InviteConfig;
import app.model.Member;
import app.ui2.ViewUtilsKt;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.sylatia.youevents.R;
import java.util.List;

public final class ContactAdapter extends RecyclerView.Adapter {
   public final List<Member> contacts;
   public final androidx.fragment.app.Fragment fragment;
   /**
    * When false, binding sets the chat button to gone before the member-type check runs.
    */
   public final boolean showCallButton;
   public final ContactAdapter.ContactListener listener;

   public ContactAdapter(List<Member> contacts, androidx.fragment.app.Fragment fragment, boolean showCallButton, ContactAdapter.ContactListener listener) {
      super();
      this.contacts = contacts;
      this.fragment = fragment;
      this.showCallButton = showCallButton;
      this.listener = listener;
   }

   @Override
   public final int getItemCount() {
      return this.contacts.size();
   }

   @Override
   public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
      ContactAdapter.ContactViewHolder holder = (ContactAdapter.ContactViewHolder)viewHolder;
      StringBuilder builder = new StringBuilder();
      String surName = this.contacts.get(position).surName;
      // The surname goes on its own line, followed by the first name and patronymic separated by a
      // space. Null parts become empty, so surname "S", first "F" and patronymic "P" give "S\nF
      // P", and all three null give "\n ".
      StringBuilder withSurName = builder.append(surName == null ? "" : surName).append('\n');
      String firstName = this.contacts.get(position).firstName;
      StringBuilder withFirstName = withSurName.append(firstName == null ? "" : firstName).append(' ');
      String patronymic = this.contacts.get(position).patronymic;
      String fullName = withFirstName.append(patronymic != null ? patronymic : "").toString();
      holder.nameView.setText(fullName);
      // Without an image URL a bundled avatar drawable is shown. Otherwise the URL is a prefix
      // built by ViewUtils.appendPath with the member's image path appended.
      if (this.contacts.get(position).imageUrl == null) {
         Glide.with(this.fragment).load(R.drawable.ic_avatar).into(holder.avatarView);
      } else {
         RequestManager requestManager = Glide.with(this.fragment);
         StringBuilder urlBuilder = new StringBuilder();
         ViewUtils.appendPath(InviteConfig.HOLDER, urlBuilder, "https://app.example", '/');
         requestManager.load(urlBuilder.append(this.contacts.get(position).imageUrl).toString()).into(holder.avatarView);
      }

      if (!this.showCallButton) {
         holder.chatButton.setVisibility(8);
      }

      // The message button needs both an email and the member's showContactInfo flag.
      if (this.contacts.get(position).email != null && this.contacts.get(position).showContactInfo) {
         ViewUtilsKt.show(holder.messageButton);
      } else {
         ViewUtilsKt.hide(holder.messageButton);
      }

      holder.messageButton.setOnClickListener(new PositionClickListener(this, position));
      // The call button shows when either phone is present and contact info may be shown.
      // ContactActionClickListener chooses between the two numbers at tap time.
      if ((this.contacts.get(position).phoneNumber != null || this.contacts.get(position).jobPhone != null) && this.contacts.get(position).showContactInfo) {
         ViewUtilsKt.show(holder.callButton);
      } else {
         ViewUtilsKt.hide(holder.callButton);
      }

      holder.callButton.setOnClickListener(new ContactActionClickListener(this, position));
      holder.itemView.setOnClickListener(new ContactItemClickListener(this, position));
      // Member type 1 gets no chat button, and every other type shows it.
      if (this.contacts.get(position).memberType == 1) {
         ViewUtilsKt.hide(holder.chatButton);
      } else {
         ViewUtilsKt.show(holder.chatButton);
      }

      holder.chatButton.setOnClickListener(new ActionClickListener7(this, position, 1));
   }

   @Override
   public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      // Inflated with attachToRoot false so that RecyclerView attaches the row itself.
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_event_contact_rv, parent, false);
      return new ContactAdapter.ContactViewHolder(view);
   }

   /**
    * Looks up the row's views once at creation, so binding makes no findViewById calls.
    */
   public final class ContactViewHolder extends RecyclerView.ViewHolder {
      public final ImageButton callButton;
      public final ImageButton chatButton;
      public final ImageView avatarView;
      public final ImageButton messageButton;
      public final TextView nameView;

      public ContactViewHolder(View view) {
         super(view);
         TextView nameText = (TextView)view.findViewById(R.id.contactNameTV);
         this.nameView = nameText;
         ImageView avatar = (ImageView)view.findViewById(R.id.contactAvaIV);
         this.avatarView = avatar;
         ImageButton button = (ImageButton)view.findViewById(R.id.messageButton);
         this.messageButton = button;
         button = (ImageButton)view.findViewById(R.id.callButton);
         this.callButton = button;
         ImageButton chat = (ImageButton)view.findViewById(R.id.chatButton);
         this.chatButton = chat;
      }
   }

   /**
    * Callbacks used by the row click listeners. onPhoneClick receives the already normalized
    * number string rather than the member.
    */
   public interface ContactListener {
      void onChatClick(Member member);

      void onContactClick(Member member);

      void onMessageClick(Member member);

      void onPhoneClick(String phone);
   }
}
