package app.event2;

import app.model.Event;
import app.model.Material;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import com.sylatia.youevents.R;
import kotlin.jvm.internal.Intrinsics;

/**
 * Drives the event screen; view is nulled when detached so every view call is guarded.
 */
public final class EventPresenter {
   public Event activeEvent;
   public int sectionId;
   public boolean hasFiles;
   public EventView view;
   public final EventSink sendComment;
   public final EventSource source;

   public final void sendComment(String text) {
      EventView view = this.view;
      String filesTitle;
      if (view != null) {
         filesTitle = view.getStringRes(R.string.files);
      } else {
         filesTitle = null;
      }

      boolean openFiles = false;
      // Typing exactly the localized files title opens the files prompt, but only if the event
      // grants file access.
      if (this.hasFiles && Intrinsics.areEqual(text, filesTitle)) {
         openFiles = true;
      }

      if (openFiles) {
         view = this.view;
         if (view != null) {
            view.showFilesPrompt();
         }
      } else {
         view = this.view;
         if (view != null) {
            view.showCommentSent();
         }
      }

      // The text is submitted in both branches, including the files title; with no active event
      // nothing is sent.
      Event event = this.activeEvent;
      if (event != null) {
         this.sendComment.submitComment(event, text);
      }

   }

   public EventPresenter(EventSink sendComment, EventSource source) {
      this.sendComment = sendComment;
      this.repository = sendComment;
      this.source = source;
   }

   /**
    * Loads the event (the given id, or the cached one when it is null) and then streams its
    * attachments into the tabs. Status and file access start from the screen's arguments and are
    * replaced by the event's own once it arrives with an id.
    */
   public final void onViewCreated(int userEventStatus, Integer eventId, boolean manageAccess) {
      this.sectionId = userEventStatus;
      this.hasFiles = manageAccess;
      EventView view = this.view;
      if (view != null) {
         view.showProgress();
      }
      this.source.loadEvents(eventId, new EventLoadedHandler(this, eventId, userEventStatus, manageAccess), new LoadErrorHandler(this));
      this.source.observeEvents(new AttachmentsHandler(this), new LoadErrorHandler(this));
   }

   public final void onSwipeRefresh() {
      this.source.refresh();
      EventView view = this.view;
      if (view != null) {
         view.showEmptyState();
      }
   }

   public final void onAddFileClicked() {
      EventView view = this.view;
      if (view != null) {
         view.addFile();
      }
   }

   /** Each click switches the selection mode of the shown tab on or off. */
   public final void onSelectFileClicked() {
      this.selectionMode = !this.selectionMode;
      EventView view = this.view;
      if (view != null) {
         view.setSelectionMode(this.selectionMode);
      }
   }

   /** Shares the links of the selected materials, one a line. */
   public final void onShareClicked(Function1<? super String, Unit> share) {
      EventView view = this.view;
      if (view == null) {
         return;
      }
      StringBuilder links = new StringBuilder();
      for (Material material : view.getSelectedMaterials()) {
         if (material.fileUrl != null && material.name != null) {
            links.append("https://events.example/").append(material.fileUrl).append('\n');
         }
      }
      share.invoke(links.toString());
   }

   /** Downloads each selected material under its own name. */
   public final void onDownloadFileClicked(Function2<? super String, ? super String, Long> download) {
      EventView view = this.view;
      if (view == null) {
         return;
      }
      for (Material material : view.getSelectedMaterials()) {
         if (material.fileUrl != null && material.name != null) {
            download.invoke(material.fileUrl, material.name);
         }
      }
   }

   /** Whether the shown tab is in selection mode. */
   public boolean selectionMode;

   /** The write side under the name the screen uses. */
   public final EventSink repository;
}
