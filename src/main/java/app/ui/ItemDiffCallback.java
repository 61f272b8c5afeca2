/*
 * Compares Message objects for DiffUtil; any two count as the same item, so updates are told apart
 * only by equals on contents.
 */
package app.ui;

import androidx.recyclerview.widget.DiffUtil;

import app.model.Message;

public final class ItemDiffCallback extends DiffUtil.ItemCallback<Message> {
    @Override
    public boolean areContentsTheSame(Message oldItem, Message newItem) {
        return oldItem.equals(newItem);
    }

    @Override
    public boolean areItemsTheSame(Message oldItem, Message newItem) {
        return true;
    }
}
