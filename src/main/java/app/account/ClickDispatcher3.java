package app.account;

import android.content.Intent;
import android.net.Uri;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.os.BundleKt;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentKt;

import app.chatdelete.ChatDeleteDialog;
import app.chat.ChatMenuSheet;
import app.core.FileSharer;
import app.datepicker.PickerPresenter;
import app.datepicker.QrCodeFragment;
import app.dialogs.AppUtil;
import app.eventsync.ApiClient;
import app.eventsync.InviteConfig;
/* imports used only by the dead branch 18 below
import app.events4.ChatRepository2;
import app.events4.EventRequestLambda2;
   app.events4.JsonResponseConverter3
*/
import app.events6.EventPresenter;
import app.events6.EventView;
import app.events6.ScanQrFragment;
/*
import app.message.MessageLiveHolder;
import app.message.MessageSendHandler;
import app.message.MessagesRefreshAction;
import app.message.ResponseCheckHandler;
import app.message.StringForwardAdapter;
import app.message.SupportChatPresenter;
import app.message.TechSupportChatFragment;
*/
import app.model.Account;
import app.model.ChatData;
import app.model.Event;
import app.model.Helpers;
import pdfviewer.PdfViewerFragment;
import app.profile.AuthSession;
import app.profile.ProfileFragment;
import app.profile.TechSupportFragment;
import app.profile2.ProfileEditFragment;
import app.profile2.ProfilePresenterImpl;
import app.section.SectionDetailFragment;
import app.verification.RecoveryRequestFragment;
import app.webinar.WebinarFragment;
import auth.LoginFragment;
import com.sylatia.youevents.MainActivity;
import com.sylatia.youevents.R;
import eventmenu.EventMenuFragment;
import eventmenu.EventsPresenter;
/* eventmenu.EventsRepository exists nowhere (dead branch 8 below)
import eventmenu.EventsRepository;
*/
import eventmenu.WebinarMenuFragment;
import eventmenu.WebinarMenuFragment2;
import events.EventsTabFragment;
/* app.http.AttachedFileRequest exists nowhere (dead branch 18 below)
import app.http.AttachedFileRequest;
*/
import com.github.kittinunf.fuel.core.DeserializableKt;
import com.github.kittinunf.fuel.core.Request;
import com.google.gson.Gson;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import auth.AuthHost;
import support.TechSupportPresenter;
import ui.message.MessageMenuFragment;

import java.util.Objects;

/**
 * One click listener shared by many fragments; index picks the branch, and fragment must be of the
 * type that branch casts to, or a ClassCastException is thrown.
 */
public final class ClickDispatcher3 implements View.OnClickListener {

    public ClickDispatcher3(Fragment obj, int i) {
        index = i;
        fragment = obj;
    }

    @Override
    public final void onClick(View it) {
        // Each case casts fragment to its own type; indexes 18 and above all fall to the webinar
        // branch.
        switch (index) {
            case 0:
                AccountFragment this$0 = (AccountFragment) fragment;
                AccountFragment.Companion companion = AccountFragment.Companion;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                ScreenPresenter screenPresenter = this$0.presenter;
                // A null presenter means it was never set up, so this throws; a null account makes
                // the click do nothing.
                if (screenPresenter != null) {
                    int i = this$0.eventId;
                    Account account = this$0.account;
                    if (account != null) {
                        screenPresenter.view.showAccountConfirm(i, account, true);
                        return;
                    }
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("presenter");
                throw null;
            case 1:
                ChatMenuSheet this$02 = (ChatMenuSheet) fragment;
                ChatMenuSheet.Companion2 companion2 = ChatMenuSheet.Companion;
                Intrinsics.checkNotNullParameter(this$02, "this$0");
                this$02.showChatActions();
                return;
            case 2:
                ChatDeleteDialog this$03 = (ChatDeleteDialog) fragment;
                int i2 = ChatDeleteDialog.REQUEST_CODE;
                Intrinsics.checkNotNullParameter(this$03, "this$0");
                ChatData chatData = this$03.getChat();
                if (chatData != null) {
                    // The deletion result is sent only when a chat is set, but the dialog always
                    // closes.
                    FragmentKt.setFragmentResult(this$03, "confirmChatDeletionRequestKey", BundleKt.bundleOf(new Pair("deleteChatClicked", Integer.valueOf(chatData.chatId))));
                }
                this$03.dismiss();
                return;
            case 3:
                EventsTabFragment this$04 = (EventsTabFragment) fragment;
                EventsTabFragment.Companion companion3 = EventsTabFragment.Companion;
                Intrinsics.checkNotNullParameter(this$04, "this$0");
                this$04.getPresenter().refresh();
                return;
            case 4:
                ProfileEditFragment this$05 = (ProfileEditFragment) fragment;
                ProfileEditFragment.Factory companion4 = ProfileEditFragment.Companion;
                Intrinsics.checkNotNullParameter(this$05, "this$0");
                ProfilePresenterImpl profileEditPresenter = this$05.presenter;
                if (profileEditPresenter != null) {
                    profileEditPresenter.showAvatarPicker();
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("presenter");
                    throw null;
                }
            case 5:
                LoginFragment this$06 = (LoginFragment) fragment;
                LoginFragment.Companion companion5 = LoginFragment.Companion;
                Intrinsics.checkNotNullParameter(this$06, "this$0");
                try {
                    // The login mode comes from whichever field is visible (0 is View.VISIBLE);
                    // phone wins if both are visible, and nothing happens if neither is.
                    if (((EditText) this$06.findCachedView(R.id.phoneET)).getVisibility() == 0) {
                        this$06.getPresenter().signInWithPhone();
                        return;
                    } else if (((EditText) this$06.findCachedView(R.id.emailET)).getVisibility() == 0) {
                        this$06.getPresenter().signInWithEmail(((EditText) this$06.findCachedView(R.id.emailET)).getText().toString(), ((EditText) this$06.findCachedView(R.id.passwordET)).getText().toString());
                        return;
                    } else {
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any failure, such as a missing cached view, is logged and the screen goes
                    // back instead of crashing.
                    this$06.goBack();
                    return;
                }
            case 6:
                WebinarMenuFragment this$07 = (WebinarMenuFragment) fragment;
                int i3 = WebinarMenuFragment.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(this$07, "this$0");
                // The badge is updated before the checks below, so it changes even if presenter or
                // event later throws.
                this$07.updateBadge(((LinearLayout) this$07.findCachedView(R.id.newsLinearLayout)).getId());
                EventsPresenter eventsPresenter = this$07.presenter;
                if (eventsPresenter != null) {
                    Event event2 = this$07.event;
                    if (event2 != null) {
                        int i4 = event2.eventId;
                        eventsPresenter.view.onSelectItem(i4);
                        ((TextView) this$07.findCachedView(R.id.textView47)).setText(this$07.getString(R.string.news));
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("event");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("presenter");
                throw null;
            /* dead branches: no caller passes kind 7 or 8; EventsCallbacks has no refreshEvents, eventmenu.EventsRepository (WebinarMenuFragment2's presenter) and openCalendar exist nowhere
            case 7:
                EventMenuFragment this$08 = (EventMenuFragment) fragment;
                EventMenuFragment.Companion companion6 = EventMenuFragment.Companion;
                Intrinsics.checkNotNullParameter(this$08, "this$0");
                EventsPresenter eventsPresenter2 = this$08.presenter;
                if (eventsPresenter2 != null) {
                    eventsPresenter2.view.refreshEvents();
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("presenter");
                    throw null;
                }
            case 8:
                WebinarMenuFragment2 this$09 = (WebinarMenuFragment2) fragment;
                WebinarMenuFragment2.Companion companion7 = WebinarMenuFragment2.companion;
                Intrinsics.checkNotNullParameter(this$09, "this$0");
                EventsRepository eventsRepository = this$09.presenter;
                if (eventsRepository != null) {
                    eventsRepository.view.openCalendar();
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("presenter");
                    throw null;
                }
            */
            case 9:
                MessageMenuFragment this$010 = (MessageMenuFragment) fragment;
                MessageMenuFragment.Companion companion8 = MessageMenuFragment.companion;
                Intrinsics.checkNotNullParameter(this$010, "this$0");
                MessageMenuFragment.MenuListener menuListener = this$010.listener;
                if (menuListener != null) {
                    menuListener.invokeItemClick(R.id.action_edit);
                }
                this$010.dismiss();
                return;
            case 10:
                ProfileFragment this$011 = (ProfileFragment) fragment;
                ProfileFragment.Companion companion9 = ProfileFragment.Companion;
                Intrinsics.checkNotNullParameter(this$011, "this$0");
                AuthSession authSession = this$011.presenter;
                if (authSession != null) {
                    AuthHost host = authSession.host;
                    // Throws if the session has no host, before the profile editor is opened.
                    Objects.requireNonNull(host);
                    host.open(new app.account2.ProfileFragment());
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("presenter");
                    throw null;
                }
            case 11:
                TechSupportFragment this$012 = (TechSupportFragment) fragment;
                int i5 = TechSupportFragment.defaultIndex;
                Intrinsics.checkNotNullParameter(this$012, "this$0");
                TechSupportPresenter techSupportPresenter = this$012.presenter;
                if (techSupportPresenter != null) {
                    techSupportPresenter.close();
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("presenter");
                    throw null;
                }
            case 12:
                PdfViewerFragment this$013 = (PdfViewerFragment) fragment;
                PdfViewerFragment.Companion companion10 = PdfViewerFragment.companion;
                Intrinsics.checkNotNullParameter(this$013, "this$0");
                StringBuilder urlBuilder = new StringBuilder();
                urlBuilder.append("https://app.example").append('/');
                String attachUrl = urlBuilder.append(this$013.filePath).toString();
                // The file name is the text after the last slash; a URL ending in a slash gives an
                // empty name.
                String fileName = (String) CollectionsKt.last(StringsKt.split(attachUrl, new String[]{"/"}, false, 0));
                Intrinsics.checkNotNull(fileName);
                Intent intent = new Intent("android.intent.action.CREATE_DOCUMENT");
                intent.addCategory("android.intent.category.OPENABLE");
                String mimeType = new FileSharer(this$013.requireContext()).getMimeType(attachUrl);
                intent.setType(mimeType);
                intent.putExtra("android.intent.extra.TITLE", fileName);
                // Request code 100 identifies the save-document result in the fragment's result
                // handler.
                this$013.startActivityForResult(intent, 100);
                return;
            case 13:
                app.account2.ProfileFragment this$014 = (app.account2.ProfileFragment) fragment;
                int i6 = app.account2.ProfileFragment.defaultCode;
                Intrinsics.checkNotNullParameter(this$014, "this$0");
                this$014.getPresenter().goBack();
                return;
            case 14:
                QrCodeFragment this$015 = (QrCodeFragment) fragment;
                QrCodeFragment.Companion companion11 = QrCodeFragment.Companion;
                Intrinsics.checkNotNullParameter(this$015, "this$0");
                PickerPresenter pickerPresenter = this$015.presenter;
                if (pickerPresenter != null) {
                    pickerPresenter.navigator.goBack();
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("presenter");
                    throw null;
                }
            case 15:
                RecoveryRequestFragment this$016 = (RecoveryRequestFragment) fragment;
                RecoveryRequestFragment.Companion companion12 = RecoveryRequestFragment.Companion;
                Intrinsics.checkNotNullParameter(this$016, "this$0");
                // A null transformation means the password is shown in clear, so the click toggles
                // between masked and visible and swaps the icon to match.
                if (((EditText) this$016.findCachedView(R.id.passwordET)).getTransformationMethod() != null) {
                    ((EditText) this$016.findCachedView(R.id.passwordET)).setTransformationMethod(null);
                    ((ImageView) this$016.findCachedView(R.id.passwordShowButton)).setImageResource(R.drawable.ic_hide_password_2);
                    return;
                } else {
                    ((EditText) this$016.findCachedView(R.id.passwordET)).setTransformationMethod(new PasswordTransformationMethod());
                    ((ImageView) this$016.findCachedView(R.id.passwordShowButton)).setImageResource(R.drawable.ic_show_password_2);
                    return;
                }
            case 16:
                ScanQrFragment this$017 = (ScanQrFragment) fragment;
                ScanQrFragment.Companion companion13 = ScanQrFragment.Companion;
                Intrinsics.checkNotNullParameter(this$017, "this$0");
                EventPresenter eventPresenter = this$017.presenter;
                if (eventPresenter != null) {
                    int eventId2 = this$017.getEventId();
                    Integer num = this$017.getSectionId();
                    EventView eventView = eventPresenter.view;
                    // The view may be detached; the section still opens even when there is no view
                    // to hide.
                    if (eventView != null) {
                        eventView.hideContent();
                    }
                    eventPresenter.navigator.showEvraVia(eventId2, num);
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("presenter");
                throw null;
            case 17:
                SectionDetailFragment this$018 = (SectionDetailFragment) fragment;
                SectionDetailFragment.Factory factory = SectionDetailFragment.FACTORY;
                Intrinsics.checkNotNullParameter(this$018, "this$0");
                // Checks ellipsis on the last laid-out line: if it is cut off, expand to 15 lines,
                // otherwise collapse to 3. getLayout returns null before layout, and then this
                // throws.
                if (((TextView) this$018.findViewCached(R.id.sectionNameTV)).getLayout().getEllipsisCount(((TextView) this$018.findViewCached(R.id.sectionNameTV)).getLayout().getLineCount() - 1) > 0) {
                    ((TextView) this$018.findViewCached(R.id.sectionNameTV)).setMaxLines(15);
                    return;
                } else {
                    ((TextView) this$018.findViewCached(R.id.sectionNameTV)).setMaxLines(3);
                    return;
                }
            /* dead branch: no caller passes kind 18; AttachedFileRequest (TechSupportChatFragment.attachedFile) exists nowhere
            case 18:
                TechSupportChatFragment this$019 = (TechSupportChatFragment) fragment;
                TechSupportChatFragment.Companion companion14 = TechSupportChatFragment.companion;
                Intrinsics.checkNotNullParameter(this$019, "this$0");
                String eventMessage = ((EditText) this$019.findViewCached(R.id.messageET)).getText().toString();
                boolean isEventNotEmpty = eventMessage.length() > 0;
                // Empty or blank text sends only an attachment, with empty text; with neither text
                // nor attachment nothing is sent or shown.
                if (!isEventNotEmpty || StringsKt.isBlank(eventMessage)) {
                    AttachedFileRequest attachedFileRequest = this$019.attachedFile;
                    if (attachedFileRequest != null) {
                        SupportChatPresenter supportChatPresenter = this$019.presenter;
                        if (supportChatPresenter != null) {
                            supportChatPresenter.sendMessage("", attachedFileRequest);
                            // In this branch the outgoing message is added only when an attachment
                            // was actually sent.
                            this$019.addOutgoingMessage("", this$019.attachedFileInfo);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("presenter");
                            throw null;
                        }
                    }
                } else {
                    AttachedFileRequest attachedFileRequest2 = this$019.attachedFile;
                    if (attachedFileRequest2 != null) {
                        SupportChatPresenter supportChatPresenter2 = this$019.presenter;
                        if (supportChatPresenter2 != null) {
                            supportChatPresenter2.sendMessage(eventMessage, attachedFileRequest2);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("presenter");
                            throw null;
                        }
                    } else {
                        SupportChatPresenter supportChatPresenter3 = this$019.presenter;
                        if (supportChatPresenter3 != null) {
                            // Отправка текста в чат поддержки без вложения
                            MessageLiveHolder repository = supportChatPresenter3.repository;
                            MessagesRefreshAction onSent = new MessagesRefreshAction(supportChatPresenter3);
                            ResponseCheckHandler onError = new ResponseCheckHandler(supportChatPresenter3);
                            Objects.requireNonNull(repository);
                            // With no stored auth token the text is not sent, yet the message
                            // below is still added to the list.
                            String token = AppUtil.getStringPref(repository.context, "context", "auth_data", 0, "auth_token", null);
                            if (token != null) {
                                ChatRepository2 chatRepository = ChatRepository2.Companion.getInstance(token);
                                int chatId = Helpers.getIntPref(repository.context, "context", "event_pref", 0, "chat_support_id", 0);
                                MessageSendHandler sendHandler = new MessageSendHandler(onSent, onError);
                                StringForwardAdapter errorAdapter = new StringForwardAdapter(onError);
                                // The text is URL-encoded so characters such as & or spaces cannot
                                // break the query string.
                                StringBuilder requestBuilder = new StringBuilder().append("AddMessage?chatId=").append(chatId)
                                        .append("&text=").append(Uri.encode(eventMessage)).append("&authtoken=");
                                String authtoken = chatRepository.authtoken;
                                if (authtoken == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("authtoken");
                                    throw null;
                                }
                                String path = requestBuilder.append(authtoken).toString();
                                ApiClient apiClient = ApiClient.HOLDER.getInstance();
                                Request request = apiClient.createClient().get(
                                        apiClient.baseUrl + path, null);
                                EventRequestLambda2 responseHandler = new EventRequestLambda2(apiClient, path, sendHandler, errorAdapter);
                                Gson parser = new Gson();
                                DeserializableKt.response(request, new JsonResponseConverter3(parser), responseHandler);
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("presenter");
                            throw null;
                        }
                    }
                    // Added right away, before any server reply, on both the text and
                    // text-with-attachment paths.
                    this$019.addOutgoingMessage(eventMessage, this$019.attachedFileInfo);
                }
                return;
            */
            /* dead branch: no caller passes a kind above 18; WebinarFragment's presenter (app.webinar.EventView) has no reload, nor has any class
            default:
                WebinarFragment this$020 = (WebinarFragment) fragment;
                WebinarFragment.Factory factory2 = WebinarFragment.Companion;
                Intrinsics.checkNotNullParameter(this$020, "this$0");
                this$020.getPresenter().reload();
                return;
            */
        }
    }

    public final int index;
    public final Fragment fragment;
}
