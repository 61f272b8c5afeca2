package app.ui;

import android.view.LayoutInflater;
import kotlin.jvm.internal.Intrinsics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.DpUtils;
import app.util.DateParser;
import app.eventsync.InviteConfig;
import app.model.ChatData;
import app.model.Message;
import app.ui2.DateFormatKt;
import app.ui2.ViewUtilsKt;
import com.sylatia.youevents.MainApplication;
import com.sylatia.youevents.R;

import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Chat list showing name, avatar, last message time and text, and unread count.
 */
public final class ChatAdapter extends RecyclerView.Adapter {
    public final List<ChatData> chats;
    public final androidx.fragment.app.Fragment fragment;
    public final OnChatActionListener listener;

    public interface OnChatActionListener {
        void onChatClick(ChatData chatData);

        void onChatLongClick(ChatData chatData);
    }

    public final class ChatViewHolder extends RecyclerView.ViewHolder {
        public final ImageView avatarView;
        public final TextView lastMessageView;
        public final TextView timeView;
        public final TextView titleView;
        public final TextView unreadView;

        public ChatViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullExpressionValue((TextView) view.findViewById(R.id.chatEventNameTV), "itemView.chatEventNameTV");
            TextView textView = (TextView) view.findViewById(R.id.textChatNameTV);
            Intrinsics.checkNotNullExpressionValue(textView, "itemView.textChatNameTV");
            this.titleView = textView;
            TextView textView2 = (TextView) view.findViewById(R.id.timeTV);
            Intrinsics.checkNotNullExpressionValue(textView2, "itemView.timeTV");
            this.timeView = textView2;
            TextView textView3 = (TextView) view.findViewById(R.id.lastMessageTV);
            Intrinsics.checkNotNullExpressionValue(textView3, "itemView.lastMessageTV");
            this.lastMessageView = textView3;
            ImageView imageView = (ImageView) view.findViewById(R.id.chatAvatarIV);
            Intrinsics.checkNotNullExpressionValue(imageView, "itemView.chatAvatarIV");
            this.avatarView = imageView;
            TextView textView4 = (TextView) view.findViewById(R.id.noReadTV);
            Intrinsics.checkNotNullExpressionValue(textView4, "itemView.noReadTV");
            this.unreadView = textView4;
        }
    }

    public ChatAdapter(List<ChatData> list, androidx.fragment.app.Fragment fragment, OnChatActionListener onChatActionListener) {
        Intrinsics.checkNotNullParameter(list, "chats");
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        this.chats = list;
        this.fragment = fragment;
        this.listener = onChatActionListener;
        // Builds a LinkedList that is never stored.
        new LinkedList();
    }

    @Override
    public final int getItemCount() {
        return this.chats.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        String formatTime;
        ChatViewHolder chatViewHolder = (ChatViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(chatViewHolder, "holder");
        ChatData chatData = this.chats.get(i);
        chatViewHolder.titleView.setText(chatData.chatName);
        if (chatData.imageUrl == null) {
            com.bumptech.glide.Glide.with(this.fragment).load(R.drawable.ic_avatar).into(chatViewHolder.avatarView);
        } else {
            com.bumptech.glide.RequestManager requestManager = com.bumptech.glide.Glide.with(this.fragment);
            StringBuilder builder = new StringBuilder();
            ViewUtils.appendPath(InviteConfig.HOLDER, builder, "https://portal.example", '/');
            requestManager.load(builder.append(chatData.imageUrl).toString()).into(chatViewHolder.avatarView);
        }
        // Without a last message the time and text views are hidden; otherwise they are shown
        // again, since holders are recycled.
        if (chatData.lastMessage != null) {
            ViewUtilsKt.show(chatViewHolder.timeView);
            ViewUtilsKt.show(chatViewHolder.lastMessageView);
            TextView textView = chatViewHolder.timeView;
            Message message = chatData.lastMessage;
            Intrinsics.checkNotNull(message);
            String str = message.createdDate;
            if (str == null) {
                formatTime = null;
            } else {
                // Time of the last message, shown relative to today
                Date parse = DateParser.parse(str, null, 3);
                Date date = new Date();
                Calendar instance = Calendar.getInstance();
                instance.setTime(date);
                // Calendar fields: 5 day of month, 2 zero-based month, 1 year, 11 hour, 12 minute.
                int i2 = instance.get(5);
                int i3 = instance.get(2);
                int i4 = instance.get(1);
                Calendar instance2 = Calendar.getInstance();
                instance2.setTime(parse);
                int i5 = instance2.get(11);
                int i6 = instance2.get(12);
                int i7 = instance2.get(5);
                int i8 = instance2.get(2);
                int i9 = instance2.get(1);
                int daysInMonth = DpUtils.getDaysInMonth(instance2);
                String valueOf = String.valueOf(i6);
                String valueOf2 = String.valueOf(i7);
                // Day and month are zero-padded to two digits, e.g. 3 March gives "03" and "03".
                if (i7 < 10) {
                    valueOf2 = "0" + valueOf2;
                }
                String valueOf3 = String.valueOf(i8 + 1);
                if (i8 + 1 < 10) {
                    valueOf3 = "0" + valueOf3;
                }
                // Same calendar day shows the time only.
                if (i9 == i4 && i8 == i3 && i7 == i2) {
                    formatTime = DateFormatKt.formatTime(parse, null);
                } else if ((i2 - i7 == 1 && i3 == i8 && i9 == i4) || (i2 == 1 && i7 == daysInMonth && i3 - i8 == 1 && i4 == i9) || (i2 == 1 && i7 == daysInMonth && i3 == 0 && i8 == 11 && i4 - i9 == 1)) {
                    formatTime = MainApplication.Companion.getString(R.string.yesterday) + "\n" + DateFormatKt.formatTime(parse, null);
                } else {
                    // Counts whole elapsed days from the millisecond difference; six or fewer show
                    // the weekday name and time.
                    long days = TimeUnit.MILLISECONDS.toDays(instance.getTimeInMillis() - instance2.getTimeInMillis());
                    if (days <= 6) {
                        formatTime = DateFormatKt.dayOfWeekName(parse) + "\n" + DateFormatKt.formatTime(parse, null);
                    } else if (days < 333) {
                        formatTime = !DateFormatKt.isUsEnglishLocale() ? valueOf2 + " " + ((Object) DateFormatKt.abbreviatedMonthName(parse)) : ((Object) DateFormatKt.abbreviatedMonthName(parse)) + " " + valueOf2;
                    } else if (!DateFormatKt.isUsEnglishLocale()) {
                        // Older dates show day.month. or month.day. followed by what the helper
                        // adds from the calendar.
                        formatTime = app.util.CalendarFormatKt.appendField(instance2, 1, new StringBuilder().append(valueOf2).append('.').append(valueOf3).append('.'));
                    } else {
                        formatTime = app.util.CalendarFormatKt.appendField(instance2, 1, new StringBuilder().append(valueOf3).append('.').append(valueOf2).append('.'));
                    }
                }
            }
            textView.setText(formatTime);
            TextView textView2 = chatViewHolder.lastMessageView;
            Message message2 = chatData.lastMessage;
            Intrinsics.checkNotNull(message2);
            String str2 = message2.text;
            // A message without text is shown as an attached file with a file icon and vertical
            // centering (gravity 16).
            if (str2 == null) {
                str2 = this.fragment.getString(R.string.attached_file);
                chatViewHolder.lastMessageView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.file_icon_png, 0, 0, 0);
                chatViewHolder.lastMessageView.setGravity(16);
            }
            textView2.setText(str2);
        } else {
            ViewUtilsKt.hide(chatViewHolder.timeView);
            ViewUtilsKt.hide(chatViewHolder.lastMessageView);
        }
        int i10 = chatData.noReadedMessagesCount;
        if (i10 > 0) {
            // Counts 1 to 10 are shown exactly; 11 and above show "10+".
            if (i10 < 11) {
                chatViewHolder.unreadView.setText(String.valueOf(i10));
            } else {
                chatViewHolder.unreadView.setText("10+");
            }
        } else {
            // Hidden (8 is GONE) when there are no unread messages, but never made visible again,
            // so a recycled row stays hidden.
            chatViewHolder.unreadView.setVisibility(8);
        }
        chatViewHolder.itemView.setOnClickListener(new ActionClickListener3(this, chatData, 1));
        chatViewHolder.itemView.setOnLongClickListener(new ChatLongClickListener(this, chatData));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cell_chats_rv, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "view");
        return new ChatViewHolder(inflate);
    }

    /**
     * Removes the first chat with the given id and notifies the view of that position.
     */
    public final void removeChatById(int i) {
        List<ChatData> list = this.chats;
        Iterator<ChatData> it = list.iterator();
        int i2 = 0;
        while (true) {
            if (!it.hasNext()) {
                i2 = -1;
                break;
            } else if (it.next().chatId == i) {
                break;
            } else {
                i2++;
            }
        }
        // An id not found leaves index -1; the remove then throws and is swallowed, so nothing
        // changes.
        try {
            list.remove(i2);
            notifyItemRemoved(i2);
        } catch (Exception unused) {
        }
    }
}
