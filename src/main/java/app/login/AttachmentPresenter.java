/*
 * Keeps the event currently chosen for attachments and passes file actions on it to the navigator.
 * A file picked in the system picker comes back through onActivityResult. Both paths do nothing
 * until currentFile is set.
 */
package app.login;

import android.content.Intent;
import android.net.Uri;

import app.model.Event;
import app.model.Material;

public final class AttachmentPresenter {
	
	public final AttachmentNavigator navigator;
	public final TabEventsSource loader;
	public Event currentFile;
	public EventsView view;

	
	public AttachmentPresenter(AttachmentNavigator navigator, TabEventsSource eventsLoader) {
		this.navigator = navigator;
		this.loader = eventsLoader;
	}

	// 1004 is the request code used when picking a file
	public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Only a successful result (-1 is RESULT_OK) for request code 1004, the code pickImage
		// uses, is handled.
		if (intent != null && requestCode == 1004 && resultCode == -1) {
			Uri uri = intent.getData();
			if (uri != null) {
				Event eventToAckn = this.currentFile;
				if (eventToAckn != null) {
					this.navigator.onFilePicked(eventToAckn.eventId, uri);
				}
			}
		}
	}

	public final void attachFile(Material file) {
		Event eventToAckn = this.currentFile;
		if (eventToAckn != null) {
			this.navigator.attachFile(eventToAckn, file);
		}
	}
}
