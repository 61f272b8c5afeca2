/*
 * Coordinates the section screen. Each user action calls one MainView operation on api, or one
 * Navigator call on repository, and passes callbacks that update the attached view. The view field
 * is assigned from outside and may be null. The view-updating callbacks defined in this file read
 * it when they run, so replies that arrive after the view is cleared are dropped. Several actions
 * show a progress state before the request and clear it from the success callback.
 */
package app.section;

import app.events4.ChatConnection;
import app.model.ChatData;
import app.model.Section;
import app.model.Speaker;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SectionPresenter {
   /**
    * The screen currently attached, or null. Nothing in this class assigns it, so it starts null
    * until set from outside.
    */
   public MainViewCallbacks view;
   /**
    * Navigation target for the rating, chat details, person pages and link screens.
    */
   public final Navigator repository;
   /**
    * Does the network and preference work. Its callbacks may run after the view has changed.
    */
   public final MainView api;

   public final void resetCache() {
      // Resets the process-wide chat connection returned by the companion's getInstance.
      ChatConnection.Companion.getInstance().reset();
   }

   public final void selectEvent(int chatId, SectionDetailFragment fragment) {
      Intrinsics.checkNotNullParameter(fragment, "fragment");
      ChatConnection.Companion companion = ChatConnection.Companion;
      // Points the shared connection at this chat and subscribes. That same instance supplies the
      // status code observed through api.observeEvent.
      companion.getInstance().setChatId(chatId);
      companion.getInstance().subscribe();
      final class CounterUpdateCallback extends Lambda implements Function1 {
         public final void invoke(ChatData it) {
            Intrinsics.checkNotNullParameter(it, "it");
            MainViewCallbacks view = SectionPresenter.this.view;
            if (view != null) {
               view.onCounterUpdated(it);
            }
         }

         public Object invoke(Object var1) {
            this.invoke((ChatData)var1);
            return Unit.INSTANCE;
         }

         CounterUpdateCallback() {
            super(1);
         }
      }
      // Each status update reaches onCounterUpdated on the view current at that time. Errors are
      // discarded by IgnoreStringLambda.
      Function1 onSuccess = new CounterUpdateCallback();
      Function1 onFailure = IgnoreStringLambda.INSTANCE;
      // The fragment owns this observation, and registerFragment below removes it.
      this.api.observeEvent(chatId, fragment, onSuccess, onFailure);
   }

   public final void loadChatStatus(int chatId) {
      // A one-off status read: the chat data updates the counter, and an error message is shown on
      // the view.
      this.api.loadChatStatus(chatId, new ShowEventCallback(this), new ShowErrorCallback(this));
   }

   public final void handleRankRequest(Section section) {
      // Only a section the api reports as due for a rank prompt is recorded. The next check for
      // the same user and section then returns false, so the prompt opens once.
      if (this.api.isBookmarked(section)) {
         this.api.saveRankRequest(section);
         // The rating screen opens with rating 0, whereas rate passes the user's chosen value.
         this.repository.openRating(section.getSectionId(), 0);
      }

   }

   public final void loadSectionRank(int eventId) {
      final class SectionLoaded extends Lambda implements Function1 {
         public final void invoke(Section it) {
            Intrinsics.checkNotNullParameter(it, "it");
            MainViewCallbacks view = SectionPresenter.this.view;
            if (view != null) {
               view.showSection(it);
            }
         }

         public Object invoke(Object var1) {
            this.invoke((Section)var1);
            return Unit.INSTANCE;
         }

         SectionLoaded() {
            super(1);
         }
      }
      Function1 onSuccess = new SectionLoaded();
      // Each delivery from the observed event data shows the section on the view. Errors are
      // dropped by IgnoreStringLambdaB.
      this.api.observeSection(eventId, onSuccess, IgnoreStringLambdaB.INSTANCE);
   }

   public final void registerFragment(SectionDetailFragment fragment) {
      Intrinsics.checkNotNullParameter(fragment, "fragment");
      // Detaches the fragment's status observers that selectEvent set up.
      this.api.registerFragment(fragment);
   }

   public SectionPresenter(Navigator repository, MainView api) {
      super();
      this.repository = repository;
      this.api = api;
   }

   public final void changeTheme(int section, String theme) {
      Intrinsics.checkNotNullParameter(theme, "theme");
      MainViewCallbacks view = this.view;
      if (view != null) {
         // Progress is shown before the request. On success ThemeChanged hides it and shows the
         // meeting info; on failure ThemeError shows the message and then hides it.
         view.showProgress();
      }

      final class ThemeChanged extends Lambda implements Function0 {
         public Object invoke() {
            MainViewCallbacks var1 = SectionPresenter.this.view;
            if (var1 != null) {
               var1.hideProgress();
            }

            var1 = SectionPresenter.this.view;
            if (var1 != null) {
               var1.showMeetInfo();
            }

            return Unit.INSTANCE;
         }

         ThemeChanged() {
            super(0);
         }
      }
      final class ThemeError extends Lambda implements Function1 {
         public Object invoke(Object var1x) {
            this.invoke((String)var1x);
            return Unit.INSTANCE;
         }

         public final void invoke(String it) {
            Intrinsics.checkNotNullParameter(it, "it");
            MainViewCallbacks var2 = SectionPresenter.this.view;
            if (var2 != null) {
               var2.showMessage(it);
            }

            var2 = SectionPresenter.this.view;
            if (var2 != null) {
               var2.hideProgress();
            }

         }

         ThemeError() {
            super(1);
         }
      }
      Function0 onSuccess = new ThemeChanged();
      Function1 onFailure = new ThemeError();
      this.api.setTheme(section, theme, onSuccess, onFailure);
   }

   /**
    * Loads the section again and shows it; the refresh indicator is hidden either way.
    */
   public final void refresh(int eventId, int sectionId) {
      // The adapters filter out null sections and null messages. An error message is shown, but
      // the refresh indicator is hidden only on the success path.
      this.api.loadSectionInfo(eventId, sectionId, new RankRefreshCallback(this), new PresenterErrorForwarder(this));
   }

   /**
    * Opens the chat with the speaker (a user id for authors, a speaker id for others).
    */
   public final void showSpeaker(int id) {
      // loadSection reuses a known chat or creates one, and ChatOpener then opens it. Without a
      // token, or when the chat is blocked, neither callback runs.
      this.api.loadSection(id, new ChatOpener(), new PresenterErrorHandler(this));
   }

   /**
    * Opens the section's own chat, as loadChatStatus reads it.
    */
   public final void openChat(int chatId) {
      // This only reads the chat's status and does not create a chat. A reply without a chat opens
      // nothing.
      this.api.loadChatStatus(chatId, new ChatOpener(), new ShowErrorCallback(this));
   }

   /**
    * Declared as an inner class so it can reach this presenter's navigator. The argument is cast
    * to ChatData before it is passed on.
    */
   final class ChatOpener extends Lambda implements Function1 {
      ChatOpener() {
         super(1);
      }

      public Object invoke(Object chat) {
         SectionPresenter.this.repository.openSectionDetails((ChatData) chat);
         return Unit.INSTANCE;
      }
   }

   /**
    * Opens the person pages of the section's speakers at the chosen one.
    */
   public final void openSpeakerMessages(List<Speaker> speakers, Speaker speaker, boolean showSubscribeButton) {
      this.repository.openItemDetails(speakers, speaker, showSubscribeButton);
   }

   /**
    * Joins the section (member true) or leaves it; the button shows the new state afterwards.
    */
   public final void setMember(final int eventId, final int sectionId, final boolean member) {
      MainViewCallbacks view = this.view;
      if (view != null) {
         // Progress appears before the request, and MemberChanged hides it once the request
         // succeeds.
         view.showProgress();
      }
      final class MemberChanged extends Lambda implements Function0 {
         MemberChanged() {
            super(0);
         }

         public Object invoke() {
            MainViewCallbacks current = SectionPresenter.this.view;
            if (current != null) {
               current.hideProgress();
               // The button shown offers the opposite of the state just reached: after joining,
               // the unsubscribe button appears.
               if (member) {
                  current.showUnsubscribeButton();
               } else {
                  current.showSubscribeButton();
               }
            }
            return Unit.INSTANCE;
         }
      }
      // Both branches share the same success callback type, and failures go to
      // ErrorMessageHandler.
      if (member) {
         this.api.signSection(eventId, sectionId, new MemberChanged(), new ErrorMessageHandler(this));
      } else {
         this.api.unsignSection(eventId, sectionId, new MemberChanged(), new ErrorMessageHandler(this));
      }
   }

   /**
    * Adds the section to the favourites (or removes it), then refreshes the event.
    */
   public final void setFavorite(int sectionId, boolean favorite) {
      // On success, RunCallback runs ReloadAction, which refetches the event. Errors reach the
      // view as a message.
      this.api.loadSectionItems(sectionId, favorite, new RunCallback(new ReloadAction()), new PresenterErrorHandler(this));
   }

   /**
    * Declared as an inner class so it can call this presenter's api. The reload discards its own
    * result and errors.
    */
   final class ReloadAction extends Lambda implements Function0 {
      ReloadAction() {
         super(0);
      }

      public Object invoke() {
         SectionPresenter.this.api.reload();
         return Unit.INSTANCE;
      }
   }

   /** Opens the rating dialog with the stars the user chose. */
   public final void rate(int sectionId, int rating) {
      this.repository.openRating(sectionId, rating);
   }

   /** Withdraws the user's rating of the section. */
   public final void removeRank(int sectionId) {
      MainViewCallbacks view = this.view;
      if (view != null) {
         // The loading state stays until success restores the link. On failure a message is shown
         // through PresenterErrorHandler.
         view.showRemoveRankLoading();
      }
      final class RankRemoved extends Lambda implements Function0 {
         RankRemoved() {
            super(0);
         }

         public Object invoke() {
            MainViewCallbacks current = SectionPresenter.this.view;
            if (current != null) {
               current.showRemoveRankLink();
            }
            return Unit.INSTANCE;
         }
      }
      // api.removeRank calls RankRemoved first and then refetches the active event.
      this.api.removeRank(sectionId, new RankRemoved(), new PresenterErrorHandler(this));
   }

   public final void openTranslation(String link) {
      // The link is handed to the navigator unchanged, with no null check here.
      this.repository.openUrl(link);
   }
}
