/*
 * Shows speakers as round avatars. The row at overflowPosition draws a TextAvatarDrawable reading
 * "+N", where N counts the hiddenItems plus that row's own speaker. Every other row loads the
 * speaker's user image with Glide, using request options cached on its holder. Every avatar gets
 * an ActionClickListener6 click handler. items and hiddenItems start empty, and getItemCount
 * counts items only.
 */
package app.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.shapes.OvalShape;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;
import com.sylatia.youevents.R;

import app.eventsync.InviteConfig;
import app.model.Speaker;
import app.model.User;
import app.widget.TextAvatarDrawable;

import java.util.ArrayList;

public final class SpeakerAdapter2 extends RecyclerView.Adapter {


    public Context context;


    /**
     * Fixed at 3, so the fourth row is the overflow cell. With two hidden speakers it reads +3.
     */
    public final int overflowPosition;


    public SpeakerListener speakerListener;


    public ArrayList items;


    public ArrayList hiddenItems;


    public SpeakerAdapter2(Context context, SpeakerListener speakerListener) {
        this.context = context;
        this.overflowPosition = 3;
        this.speakerListener = speakerListener;
        this.items = new ArrayList();
        this.hiddenItems = new ArrayList();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View view = LayoutInflater.from(this.context).inflate(R.layout.cell_speakers_programm_overlap_rv, parent, false);
      return this.new SpeakerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
      SpeakerViewHolder holder = (SpeakerViewHolder) viewHolder;
      Speaker speaker = (Speaker)items.get(position);
      if (holder.getAbsoluteAdapterPosition() == overflowPosition) {
        // the overflow cell shows "+N" instead of an avatar
        String hiddenCount = String.valueOf(this.hiddenItems.size() + 1);
        TextAvatarDrawable.Builder builderTextAvatarDrawable = new TextAvatarDrawable.Builder();
        // Text color, text size, the 90 by 90 bounds, the oval shape and the background from
        // user_avatar_background all go to the drawable through its Builder.
        builderTextAvatarDrawable.textColor = -7829368;
        builderTextAvatarDrawable.textSize = 39;
        builderTextAvatarDrawable.width = 90;
        builderTextAvatarDrawable.height = 90;
        String text = "+" + hiddenCount;
        int backgroundColor = this.context.getResources().getColor(R.color.user_avatar_background);
        builderTextAvatarDrawable.shape = new OvalShape();
        builderTextAvatarDrawable.backgroundColor = backgroundColor;
        builderTextAvatarDrawable.text = text;
        TextAvatarDrawable provider = new TextAvatarDrawable(builderTextAvatarDrawable);

        ((ImageView) holder.itemView.findViewById(R.id.avatarIV)).setImageDrawable(provider);
      } else {
        User speakerUser = speaker.user;
        String url = null;
        // The URL is InviteConfig.HOLDER, then a fixed host and '/', then the user's imageUrl.
        // With no user or no imageUrl, Glide is given null.
        if ((speakerUser != null ? speakerUser.imageUrl : null) != null) {
          StringBuilder urlBuilder = new StringBuilder();
          urlBuilder.append(InviteConfig.HOLDER);
          urlBuilder.append("https://app.example");
          urlBuilder.append('/');
          User user1 = speaker.user;
          if (user1 != null) {
            url = user1.imageUrl;
          }
          url = urlBuilder.append(url).toString();
        }
        RequestBuilder<Drawable> load = Glide.with(this.context).load(url);
        // The options are built once per holder and reused on later binds, with centerCrop and
        // then circleCrop applied to the same object.
        if (holder.requestOptions == null) {
          (holder.requestOptions = new RequestOptions()).centerCrop();
          BaseRequestOptions requestOptions = holder.requestOptions;
          if (requestOptions != null) {
            requestOptions.circleCrop();
          }
        }

        load.apply(holder.requestOptions).into((ImageView) holder.itemView.findViewById(R.id.avatarIV));
      }
      // The avatar of every row, the overflow row included, gets a click listener, and it is
      // replaced on each bind.
      View avatarView = holder.itemView.findViewById(R.id.avatarIV);
      avatarView.setOnClickListener(new ActionClickListener6(holder, this, 4));
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }


    public interface SpeakerListener {
        void onShowAll();
        void onClose();
    }


    /**
     * Holds only the cached request options; binding finds views through itemView each time.
     */
    public final class SpeakerViewHolder extends RecyclerView.ViewHolder {

        public static final int TYPE = 0;


        public RequestOptions requestOptions;


        public SpeakerViewHolder(View view) {
           super(view);
        }


    }

}
