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

   // Work on the materials of the tab that is shown (files or gallery).
   void addFile();
   void setSelectionMode(boolean selectionMode);
   java.util.List<app.model.Material> getSelectedMaterials();
}
