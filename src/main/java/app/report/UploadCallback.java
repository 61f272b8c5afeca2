package app.report;

import androidx.annotation.NonNull;

import h4.d0;
import h4.z_2;

import java.util.ArrayList;

import org.json.JSONException;

import x4.h_2;

public final class UploadCallback implements z_2.c_2 {
	@NonNull
	public final ArrayList<ReportRecord> files;

	public UploadCallback(@NonNull ArrayList<ReportRecord> files) {
		this.files = files;
	}

	@Override
	public void b(@NonNull d0 response) {
		try {
			// Files are removed only when the response has no error and reports success; a missing
			// "success" key throws and keeps every file.
			if (response.c == null && response.b.getBoolean("success")) {
				int i = 0;
				while (files.size() > i) {
					h_2.a(files.get(i).fileName);
					i++;
				}
			}
		} catch (JSONException ignored) {
		}
	}
}
