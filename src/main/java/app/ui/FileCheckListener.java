/*
 * Keeps the owning FileAdapter's selectedFiles in step with one row's checkbox. Ticking adds that
 * row's file and reports selection on; unticking removes it and reports off once the set is empty.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;
import android.widget.CompoundButton;

import app.model.Material;

public final class FileCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final FileAdapter owner;
    public final Material file;

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        FileAdapter owner = this.owner;
        Material file = this.file;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        Intrinsics.checkNotNullParameter(file, "$file");
        if (isChecked) {
            owner.selectedFiles.add(file);
            if (!owner.selectedFiles.isEmpty()) {
                owner.listener.onSelectionModeChanged(true);
            }
        } else {
            // Removing a file that is not in the set leaves the set unchanged, but the off report
            // still fires if the set is empty.
            owner.selectedFiles.remove(file);
            if (owner.selectedFiles.isEmpty()) {
                owner.listener.onSelectionModeChanged(false);
            }
        }
    }

    public FileCheckListener(FileAdapter owner, Material file) {
        this.owner = owner;
        this.file = file;
    }
}
