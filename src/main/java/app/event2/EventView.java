package app.event2;

import app.model.Attachments;

/**
 * Screen callbacks the event presenter drives; every call happens on a possibly detached view.
 */
public interface EventView {
   void showAttachments(Attachments attachments);

   void showCommentSent();

   String getStringRes(int resId);

   void showError(String message);

   void hideProgress();

   void showProgress();

   void showEmptyState();

   void showFilesPrompt();
}
