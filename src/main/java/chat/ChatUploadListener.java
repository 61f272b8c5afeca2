/*
 * Callbacks for upload progress: start, per-item progress with index, total and percent,
 * completion, and the resulting member, messages or file.
 */
package chat;

import app.model.Member;

import java.io.File;
import java.util.List;

public interface ChatUploadListener {
    void onStart();

    void onProgress(int index, int total, int percent, String text);

    void onComplete();

    void onAttachment(Member member);

    void onMessages(List list);

    void onFile(File file);
}
