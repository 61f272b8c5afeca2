/*
 * Handles a Graph API upload response: when it reports no error and its JSON has success true, it
 * deletes each listed report file by name.
 */
package app.report;

import androidx.annotation.NonNull;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.internal.instrument.InstrumentUtility;

import java.util.ArrayList;

import org.json.JSONException;


public final class UploadCallback implements GraphRequest.Callback {
	@NonNull
	public final ArrayList<ReportRecord> files;

	public UploadCallback(@NonNull ArrayList<ReportRecord> files) {
		this.files = files;
	}

	@Override
	public void onCompleted(@NonNull GraphResponse response) {
		try {
			// A missing or non-boolean "success" throws JSONException, which is caught, and
			// nothing is deleted.
			if (response.getError() == null && response.getJSONObject().getBoolean("success")) {
				int i = 0;
				while (files.size() > i) {
					InstrumentUtility.deleteFile(files.get(i).fileName);

					i++;
				}
			}
		} catch (JSONException ignored) {
		}
	}
}
