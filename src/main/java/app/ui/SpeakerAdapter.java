/*
 * Binds speakers into a RecyclerView section, showing a name, avatar, company and job title and,
 * where allowed, meet and message buttons. Like FilePreviewAdapter, it keeps the full list in
 * allSpeakers and the shown window in speakers, starting collapsed to three when there are more. A
 * speaker linked to a User is shown from the user's fields, while one without a user takes its own
 * name, image and job fields and never shows the buttons. Button visibility is settled step by
 * step in each bind: reset to visible, then hidden by the user's flags, by readOnly, or when the
 * entry is the current user's.
 */
package app.ui;

import kotlin.collections.CollectionsKt;
import kotlin.ranges.RangesKt;

import android.view.LayoutInflater;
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

import app.model.Speaker;
import app.model.User;
import app.ui2.ViewUtilsKt;

import java.util.List;

public final class SpeakerAdapter extends RecyclerView.Adapter {
   public List<Speaker> speakers;
   public final Fragment fragment;
   public final SpeakerActionListener listener;
   /**
    * When true, every row hides the meet and message buttons, whatever the speaker.
    */
   public final boolean readOnly;
   public List<Speaker> allSpeakers;

   public SpeakerAdapter(List<Speaker> speakers, Fragment fragment, SpeakerActionListener listener, boolean readOnly) {
      super();
      this.speakers = speakers;
      this.fragment = fragment;
      this.listener = listener;
      this.readOnly = readOnly;
      this.allSpeakers = (List) CollectionsKt.emptyList();
      // Copy of the initial list; speakers becomes a three-item slice of it or this list itself.
      this.allSpeakers = CollectionsKt.toList(this.speakers);
      this.limitToPreview();
   }

   // Shows only the first three speakers when there are more of them.
   public final void limitToPreview() {
      if (allSpeakers.size() > 3) {
         // Indices 0 to 2 only: a list of six shows three rows until expanded.
         speakers = CollectionsKt.slice(CollectionsKt.toList(allSpeakers), RangesKt.until(0, 3));
         notifyDataSetChanged();
      }
   }

   public final void showAll() {
      // Three or fewer means nothing was cut, so nothing is refreshed.
      if (allSpeakers.size() > 3) {
         speakers = allSpeakers;
         notifyDataSetChanged();
      }
   }

   // Switches between the three-row preview and the full list.
   public final void toggleExpanded() {
      // With five speakers, three shown means expand; afterwards both sizes are five, so the label
      // gets expanded true and reads less. Collapsing leaves 3 against 5, which gives more.
      if (speakers.size() < allSpeakers.size()) {
         showAll();
      } else {
         limitToPreview();
      }
      // The fragment's expandSpeakersTV label says what the next tap does, as FilePreviewAdapter's.
      FilePreviewAdapter.showExpandLabel(fragment, R.id.expandSpeakersTV, speakers.size() == allSpeakers.size());
   }

   @Override
   public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
      SpeakerViewHolder holder = (SpeakerViewHolder) viewHolder;
      Speaker speaker = speakers.get(position);
      User user = speaker.user;
      holder.meetButton.setVisibility(View.VISIBLE);
      holder.messageButton.setVisibility(View.VISIBLE);
      if (user != null) {
         // Hidden contacts remove the meet and message actions. Both buttons are made visible
         // again above, so a recycled row starts with them shown.
         if (user.isVip) {
            holder.meetButton.setVisibility(View.GONE);
            holder.messageButton.setVisibility(View.GONE);
         }
         String fullName;
         // Without a surname the name is first name then patronymic; otherwise the surname comes
         // first. Missing parts become empty strings, so a user named Anna with no surname or
         // patronymic shows Anna followed by a space.
         if (user.surName == null) {
            String firstName = user.name != null ? user.name : "";
            String patronymic = user.patronymic != null ? user.patronymic : "";
            fullName = new StringBuilder().append(firstName).append(' ').append(patronymic).toString();
         } else {
            String surname = user.surName != null ? user.surName : "";
            String firstName = user.name != null ? user.name : "";
            String patronymic = user.patronymic != null ? user.patronymic : "";
            fullName = new StringBuilder().append(surname).append(' ').append(firstName).append(' ').append(patronymic).toString();
         }
         holder.fullName.setText(fullName);
         if (user.imageUrl == null) {
            Glide.with(fragment).load(R.drawable.ic_avatar).into(holder.avatar);
         } else {
            RequestManager requestManager = Glide.with(fragment);
            StringBuilder builder = new StringBuilder();
            // The relative image path is joined to a fixed base address with one slash; a path
            // that already starts with a slash ends up with two.
            builder.append("https://events.example").append('/');
            requestManager.load(builder.append(user.imageUrl).toString()).into(holder.avatar);
         }
         // jobStrictName wins over jobName when both are set.
         String company = user.jobStrictName;
         if (company == null) {
            company = user.jobName;
         }
         if (company == null) {
            // With no company the field is hidden and cleared, so a recycled row does not show the
            // previous speaker's text.
            ViewUtilsKt.hide(holder.jobPlace);
            holder.jobPlace.setText("");
         } else {
            ViewUtilsKt.show(holder.jobPlace);
            holder.jobPlace.setText(company);
         }
         String jobTitle = user.post;
         if (jobTitle == null) {
            ViewUtilsKt.hide(holder.jobPosition);
            holder.jobPosition.setText("");
         } else {
            ViewUtilsKt.show(holder.jobPosition);
            holder.jobPosition.setText(jobTitle);
         }
         // User type 1 hides both buttons, just as the isVip flag does above.
         if (user.type == 1) {
            holder.meetButton.setVisibility(View.GONE);
            holder.messageButton.setVisibility(View.GONE);
         }
      } else {
         String name = speaker.name;
         if (name != null) {
            holder.fullName.setText(name);
         } else {
            // A fallback string fills the name when the speaker has none.
            holder.fullName.setText(fragment.getString(R.string.speaker_clarified));
         }
         if (speaker.imageUrl == null) {
            Glide.with(fragment).load(R.drawable.ic_avatar).into(holder.avatar);
         } else {
            RequestManager requestManager = Glide.with(fragment);
            StringBuilder builder = new StringBuilder();
            builder.append("https://events.example").append('/');
            requestManager.load(builder.append(speaker.imageUrl).toString()).into(holder.avatar);
         }
         // These may be null, in which case the TextView shows no text.
         holder.jobPlace.setText(speaker.jobName);
         holder.jobPosition.setText(speaker.post);
         holder.meetButton.setVisibility(View.GONE);
         holder.messageButton.setVisibility(View.GONE);
      }
      // Listeners are set even on hidden buttons; a button that is gone cannot be tapped, so only
      // the visible ones act.
      holder.itemView.setOnClickListener(new DialogClickListener(this, speaker, 1));
      holder.meetButton.setOnClickListener(new ActionClickListener3(this, speaker, 4));
      holder.messageButton.setOnClickListener(new ActionClickListener4(this, speaker, 3));
      // Current user id from the private user_ids preferences, or 0 when no id was stored.
      int userId = fragment.requireContext().getSharedPreferences("user_ids", 0).getInt("user_id", 0);
      if (!readOnly) {
         // No meeting or message buttons for the current user's own entry.
         User owner = speaker.user;
         if (owner != null && owner.id == userId) {
            holder.meetButton.setVisibility(View.GONE);
            holder.messageButton.setVisibility(View.GONE);
         }
      } else {
         holder.meetButton.setVisibility(View.GONE);
         holder.messageButton.setVisibility(View.GONE);
      }
      // Only the last shown row drops its divider. In the three-row preview that is the third row,
      // and the rebind after notifyDataSetChanged updates it when the list is expanded.
      if (position == speakers.size() - 1) {
         ViewUtilsKt.hide(holder.divider);
      } else {
         ViewUtilsKt.show(holder.divider);
      }
   }

   @Override
   public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_section_speaker_rv, parent, false);
      return new SpeakerViewHolder(view);
   }

   @Override
   public final int getItemCount() {
      return speakers.size();
   }

   public interface SpeakerActionListener {
      void onSpeakerSelected(Speaker speaker);

      void onMeetClicked(Speaker speaker);

      void onMessageClicked(Speaker speaker);
   }

   /**
    * Fields are used without null checks, so the cell_section_speaker_rv layout must contain all
    * seven ids.
    */
   public final class SpeakerViewHolder extends RecyclerView.ViewHolder {
      public final TextView fullName;
      public final TextView jobPlace;
      public final TextView jobPosition;
      public final ImageView avatar;
      public final ImageButton messageButton;
      public final ImageButton meetButton;
      public final View divider;

      public SpeakerViewHolder(View itemView) {
         super(itemView);
         this.fullName = (TextView) itemView.findViewById(R.id.fullNameTV);
         this.jobPlace = (TextView) itemView.findViewById(R.id.jobPlace);
         this.jobPosition = (TextView) itemView.findViewById(R.id.jobPosition);
         this.avatar = (ImageView) itemView.findViewById(R.id.w_avatarIV);
         this.messageButton = (ImageButton) itemView.findViewById(R.id.messageButton);
         this.meetButton = (ImageButton) itemView.findViewById(R.id.meetButton);
         this.divider = itemView.findViewById(R.id.divider);
      }
   }
}
