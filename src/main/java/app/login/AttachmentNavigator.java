package app.login;

import android.net.Uri;

import app.model.Event;
import app.model.Material;

/**
 * Navigation and file actions requested by the attachment presenter.
 */
public interface AttachmentNavigator {
	public void openLink(String href);

	public void pickImage();

	public void showGallery(String filePath);

	public void attachFile(Event event, Material file);

	public void onFilePicked(int eventId, Uri uri);

	/** Opens a material stored as a file (not an https link) in the file viewer (showGallery). */
	default void openFile(String filePath) {
		showGallery(filePath);
	}
}
