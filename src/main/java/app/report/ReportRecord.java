/*
 * Reads one report file's JSON into timestamp and errorMessage through InstrumentUtility, and
 * writes those two fields back out as JSON text in toString.
 */
package app.report;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

import com.facebook.internal.instrument.InstrumentUtility;

public final class ReportRecord {
	@NonNull
	public String fileName;

	public String errorMessage;
	public Long timestamp;

	public ReportRecord(@NonNull File file) {
		fileName = file.getName();
		// @formatter:off
		JSONObject json = InstrumentUtility.readFile(fileName, true);
		// When the file cannot be read, both fields stay null; otherwise timestamp is 0 if the
		// JSON has none.
		if (json != null) {
			timestamp = json.optLong("timestamp", 0);
			errorMessage = json.optString("error_message", null);
		}
		// @formatter:on
	}

	@Override
	public @Nullable String toString() {
		// @formatter:off
		JSONObject json = new JSONObject();
		try {
			if (timestamp != null) {
				json.put("timestamp", timestamp);
			}
			// org.json removes the key when the value is null, so a null errorMessage is left out.
			json.put("error_message", errorMessage);
		} catch (JSONException ignored) {
			json = null;
		}
		// @formatter:on
		return json == null ? null : json.toString();
	}
}
