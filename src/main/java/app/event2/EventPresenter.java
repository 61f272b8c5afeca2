package app.event2;

import app.model.Event;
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
      this.source = source;
   }
}
