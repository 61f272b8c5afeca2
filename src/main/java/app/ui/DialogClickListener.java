package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import chat.ChatFragment;
import chat.ChatPresenter2;
/* used only by the dead default branch; not in the project:
import app.common.ActionClickListener2;
import app.eventlist.ActionClickListener3;
*/
import app.eventsync.InviteConfig;
/* used only by the dead default branch; not in the project:
import app.imagedialog.ImageDialogFragment;
*/
import app.model.ChatData;
import app.model.Member;
import app.model.Speaker;
import app.model.User;
import app.personinfo.PersonInfoFragment;
import app.personinfo.SectionsPresenter;
import userselector.UserSelectorFragment;
import com.bumptech.glide.Glide;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

/**
 * This is a shared click handler keyed by type. Owner and payload must match the casts in the
 * chosen branch.
 */
public final class DialogClickListener implements View.OnClickListener {

    // Fields
    public final int type;
    public final Object owner;
    public final Object payload;

    // Constructor
    public DialogClickListener(Object owner, Object payload, int type) {
        this.type = type;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public void onClick(View view) {
        switch (type) {
            /* dead branch: no caller passes type 0 (MeetingAdapter binds its own clicks with lambdas); MeetingAdapter.MeetingListener has no onMemberClick
            case 0:
                Intrinsics.checkNotNullParameter((MeetingAdapter) owner, "this$0");
                Intrinsics.checkNotNullParameter((Member) payload, "$member");
                MeetingAdapter meetingAdapter = (MeetingAdapter) owner;
                meetingAdapter.listener.onMemberClick((Member) payload);
                break;
            */
            case 1:
                Intrinsics.checkNotNullParameter((SpeakerAdapter) owner, "this$0");
                Intrinsics.checkNotNullParameter((Speaker) payload, "$speaker");
                SpeakerAdapter speakerAdapter = (SpeakerAdapter) owner;
                speakerAdapter.listener.onSpeakerSelected((Speaker) payload);
                break;
            case 2:
                ChatFragment.Companion companion = ChatFragment.Companion;
                Intrinsics.checkNotNullParameter((ChatData) owner, "$chat");
                Intrinsics.checkNotNullParameter((ChatFragment) payload, "this$0");
                Member member = ((ChatData) owner).receiver;
                // A chat with no receiver ignores the tap. Otherwise the keyboard is hidden before
                // the profile opens.
                if (member != null) {
                    ((ChatFragment) payload).hideKeyboard();
                    ChatPresenter2 presenter = ((ChatFragment) payload).presenter;
                    if (presenter != null) {
                        presenter.service.onAttachment(member);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("presenter");
                        throw null;
                    }
                }
                break;
            case 3:
                UserSelectorFragment.Companion companion2 = userselector.UserSelectorFragment.Companion;
                Intrinsics.checkNotNullParameter((UserSelectorFragment) owner, "this$0");
                Intrinsics.checkNotNullParameter((List) payload, "$speakers");
                UserSelectorFragment selectorFragment = (UserSelectorFragment) owner;
                selectorFragment.populateUserList((List) payload);
                break;
            case 4:
                /* An unused reference to the companion, under a name it lacks:
                PersonInfoFragment.Factory factory = app.personinfo.PersonInfoFragment.Companion;
                */
                Intrinsics.checkNotNullParameter((PersonInfoFragment) owner, "this$0");
                Intrinsics.checkNotNullParameter((User) payload, "$person");
                PersonInfoFragment personInfoFragment = (PersonInfoFragment) owner;
                User user = (User) payload;
                SectionsPresenter presenter = personInfoFragment.presenter;
                if (presenter != null) {
                    presenter.loadEvent(user.userId);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("presenter");
                    throw null;
                }
                break;
            // Every type from 5 up shows a full-image popup. If the fragment is detached, its
            // context is null and nothing is shown.
            /* dead branch: no caller passes a type above 4; ImageDialogFragment (and app.common.ActionClickListener2 / app.eventlist.ActionClickListener3) exist nowhere
            default:
                ImageDialogFragment.Companion companion3 = ImageDialogFragment.companion;
                Intrinsics.checkNotNullParameter((ImageDialogFragment) owner, "this$0");
                Intrinsics.checkNotNullParameter((String) payload, "$image");
                ImageDialogFragment dialogFragment = (ImageDialogFragment) owner;
                Context context = dialogFragment.getContext();
                if (context != null) {
                    Dialog dialog = new Dialog(context, com.sylatia.youevents.R.style.DialogTheme);
                    View dialogView = dialogFragment.getLayoutInflater().inflate(com.sylatia.youevents.R.layout.popup_dialog_imageview, null);
                    ImageView imageView = (ImageView) dialogView.findViewById(com.sylatia.youevents.R.id.image_view_dialog);
                    ImageView closeButton = (ImageView) dialogView.findViewById(com.sylatia.youevents.R.id.closeButton);

                    Glide.with(dialogFragment)
                            .load(ViewUtils.appendPath(InviteConfig.HOLDER, new StringBuilder(), "https://events.example", '/', (String) payload))
                            .into(imageView);

                    dialog.setContentView(dialogView);
                    dialog.setCancelable(true);
                    dialog.setCanceledOnTouchOutside(true);

                    Window window = dialog.getWindow();
                    WindowManager.LayoutParams params = window != null ? window.getAttributes() : null;
                    if (params != null) {
                        // 17 is Gravity.CENTER, so the popup sits in the middle of the window.
                        params.gravity = 17;
                    }

                    // Tapping the image or the close button dismisses the dialog. These listeners
                    // are set after it is shown.
                    dialog.show();
                    imageView.setOnClickListener(new ActionClickListener3(dialog, 1));
                    closeButton.setOnClickListener(new ActionClickListener2(dialog, 18));
                }
                break;
            */
        }
    }
}
