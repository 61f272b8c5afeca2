/*
 * Lists materials in two kinds of rows: materials whose fileType is 1 get the video-link layout,
 * and every other material gets the file layout. Video rows only wire the stream button and the
 * icon. File rows show the name, the icon, an optional group header and the created time, plus
 * either a menu icon or a checkbox depending on selectionMode. selectedFiles is shared with
 * FileCheckListener, which changes it as boxes are ticked, and both report through
 * listener.onSelectionModeChanged whether anything is selected.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.model.Material;
import app.ui2.DateFormatKt;
import app.ui2.ViewUtilsKt;
import com.bumptech.glide.Glide;
import com.sylatia.youevents.R;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class FileAdapter extends RecyclerView.Adapter {
    public List<Material> files;
    public Fragment fragment;
    public OnFileActionListener listener;
    /**
     * Set to 1 in the constructor. getItemViewType returns it for materials whose fileType is 1,
     * and onCreateViewHolder compares against it to choose the layout.
     */
    public final int videoViewType;
    /**
     * When selectionMode is on, menus turn into checkboxes. When selectAll is also on, every bind
     * checks all files; otherwise every bind shows whether the row's file is already selected.
     */
    public boolean selectionMode;
    public boolean selectAll;
    /**
     * Insertion-ordered set of chosen files; whether two entries are duplicates is decided by
     * Material's equals and hashCode.
     */
    public Set<Material> selectedFiles;

    public FileAdapter(List<Material> files, Fragment fragment, OnFileActionListener listener) {
        super();
        Intrinsics.checkNotNullParameter(files, "files");
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        this.files = files;
        this.fragment = fragment;
        this.listener = listener;
        this.videoViewType = 1;
        this.selectedFiles = new LinkedHashSet();
    }

    @Override
    public final int getItemCount() {
        return files.size();
    }

    @Override
    public final int getItemViewType(int position) {
        final Integer type = files.get(position).fileType;
        // Example: fileType 1 gives 1 (video row), while fileType null or 2 gives 0 (file row).
        return type != null && type.intValue() == 1 ? videoViewType : 0;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FileViewHolder viewHolder = (FileViewHolder) holder;
        Intrinsics.checkNotNullParameter(viewHolder, "holder");
        final Material material = files.get(position);
        // The video branch never touches the name, section, time, menu or checkbox views.
        if (getItemViewType(position) == videoViewType) {
            Intrinsics.checkNotNullParameter(material, "file");
            final String fileUrl = material.fileUrl;
            if (fileUrl != null) {
                final View streamButton = viewHolder.streamButton;
                if (streamButton != null) {
                    streamButton.setOnClickListener(new ActionClickListener4(this, fileUrl, 1));
                }
            }
            final String iconUrl = material.iconUrl;
            if (iconUrl != null) {
                final ImageView typeIcon = viewHolder.typeIcon;
                if (typeIcon != null) {
                    // Glide.with(fragment) ties the load to the fragment's lifecycle. When iconUrl
                    // is null nothing is loaded, so the view keeps whatever it showed before.
                    Glide.with(fragment).load(iconUrl).into(typeIcon);
                }
            }
        } else {
            Intrinsics.checkNotNullParameter(material, "file");
            final TextView nameView = viewHolder.fileName;
            if (nameView != null) {
                nameView.setText(material.name);
            }
            final String iconUrl = material.iconUrl;
            if (iconUrl != null) {
                final ImageView typeIcon = viewHolder.typeIcon;
                if (typeIcon != null) {
                    Glide.with(fragment).load(iconUrl).into(typeIcon);
                }
            }
            final View hiddenSection = viewHolder.section;
            if (hiddenSection != null) {
                // 8 is View.GONE. The header is hidden first and made visible again (0 is
                // View.VISIBLE) only when groupName is set, so a recycled row never keeps a header
                // from its previous file.
                hiddenSection.setVisibility(8);
            }
            final String groupName = material.groupName;
            if (groupName != null) {
                final TextView sectionText = viewHolder.section;
                if (sectionText != null) {
                    sectionText.setText(groupName);
                }
                final View shownSection = viewHolder.section;
                if (shownSection != null) {
                    shownSection.setVisibility(0);
                }
            }
            final View hiddenTime = viewHolder.changeTime;
            if (hiddenTime != null) {
                hiddenTime.setVisibility(8);
            }
            final String created = material.created;
            if (created != null) {
                // The stored timestamp is parsed with the pattern yyyy-MM-dd'T'HH:mm:ss and then
                // formatted by formatNumericDate; the time view is shown only when created is
                // present, following the same hide-then-show order as the header.
                final String createdText = String.valueOf(DateFormatKt.formatNumericDate(app.util.DateParser.parse(created, "yyyy-MM-dd'T'HH:mm:ss"), 1));
                final TextView timeText = viewHolder.changeTime;
                if (timeText != null) {
                    timeText.setText(createdText);
                }
                final View shownTime = viewHolder.changeTime;
                if (shownTime != null) {
                    shownTime.setVisibility(0);
                }
            }
            // Each bind replaces the row and menu handlers so that they refer to this row's
            // current file.
            viewHolder.itemView.setOnClickListener(new MenuClickListener2(this, material, 1));
            final View menuView = viewHolder.menuIcon;
            if (menuView != null) {
                menuView.setOnClickListener(new ActionClickListener6(this, material, 2));
            }
            if (selectionMode) {
                final ImageView menuIcon = viewHolder.menuIcon;
                if (menuIcon != null) {
                    // In selection mode the menu icon gives way to the checkbox.
                    ViewUtilsKt.makeInvisible(menuIcon);
                }
                final CheckBox selectCheck = viewHolder.selectCheck;
                if (selectCheck != null) {
                    ViewUtilsKt.show(selectCheck);
                }
                if (selectAll) {
                    final CompoundButton checkButton = viewHolder.selectCheck;
                    if (checkButton != null) {
                        checkButton.setChecked(true);
                    }
                    selectedFiles.add(material);
                    // After these adds the set holds every file in the list. Because the set is
                    // then non-empty, the listener hears true on every bind of a file row.
                    selectedFiles.addAll(files);
                    if (!selectedFiles.isEmpty()) {
                        listener.onSelectionModeChanged(true);
                    }
                } else {
                    final CompoundButton checkButton = viewHolder.selectCheck;
                    if (checkButton != null) {
                        // The old listener is removed before setChecked. A recycled holder still
                        // carries the FileCheckListener of its previous file, which would
                        // otherwise add that file to selectedFiles or remove it.
                        checkButton.setOnCheckedChangeListener(null);
                        checkButton.setChecked(selectedFiles.contains(material));
                    }
                    // Outside select-all, each bind keeps the selected set as it is, so a selection
                    // made by hand survives when a row is rebound.
                    if (selectedFiles.isEmpty()) {
                        // With nothing selected, the listener is told selection mode is off; this
                        // happens on every such bind.
                        listener.onSelectionModeChanged(false);
                    }
                }
            } else {
                final ImageView menuIcon = viewHolder.menuIcon;
                if (menuIcon != null) {
                    ViewUtilsKt.show(menuIcon);
                }
                final CheckBox selectCheck = viewHolder.selectCheck;
                if (selectCheck != null) {
                    // Outside selection mode the menu icon returns and the checkbox is hidden.
                    ViewUtilsKt.hide(selectCheck);
                }
            }
            final CompoundButton checkButton = viewHolder.selectCheck;
            if (checkButton != null) {
                // Attached after the checked state is set, so setting that state here does not
                // call this file's listener; later toggles by the user go to a FileCheckListener
                // for this file.
                checkButton.setOnCheckedChangeListener(new FileCheckListener(this, material));
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        final View view;
        // The layout follows getItemViewType: the video-link cell for viewType 1 and the file cell
        // otherwise.
        if (viewType == videoViewType) {
            view = android.view.LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_video_link, parent, false);
        } else {
            view = android.view.LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_material_file_rv, parent, false);
        }
        Intrinsics.checkNotNullExpressionValue(view, "v");
        return new FileViewHolder(view);
    }

    /**
     * Each field is looked up without a check and is null when the inflated layout lacks that id,
     * which is why binding tests every field for null before using it.
     */
    public static final class FileViewHolder extends RecyclerView.ViewHolder {
        public final TextView fileName;
        public final TextView section;
        public final TextView changeTime;
        public final ImageView typeIcon;
        public final ImageView menuIcon;
        public final CheckBox selectCheck;
        public final Button streamButton;

        public FileViewHolder(View view) {
            super(view);
            this.fileName = (TextView) view.findViewById(R.id.fileNameTV);
            this.section = (TextView) view.findViewById(R.id.fileSectionTV);
            this.changeTime = (TextView) view.findViewById(R.id.fileChangeTimeTV);
            this.typeIcon = (ImageView) view.findViewById(R.id.fileTypeIV);
            this.menuIcon = (ImageView) view.findViewById(R.id.menuIV);
            this.selectCheck = (CheckBox) view.findViewById(R.id.select_image);
            this.streamButton = (Button) view.findViewById(R.id.streamBtn);
        }
    }

    /**
     * Callbacks to the host; onSelectionModeChanged is called both from this adapter's bind and
     * from FileCheckListener.
     */
    public interface OnFileActionListener {
        void onSelectionModeChanged(boolean enabled);
        void onFileOpened(Material file);
        void onFileMenuClicked(Material file);
        void onStreamRequested(String url);
    }
}
