/*
 * Click handler shared by three adapters: kind selects the type owner is cast to and which
 * listener callback receives the item at the stored position. Kind 0 sends an Account to
 * AccountsAdapter's listener, kind 2 a section to SectionAdapter2's listener, and any other kind
 * an item to MembersAdapter's onEditMember.
 */
package app.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.model.Account;
import kotlin.jvm.internal.Intrinsics;

public final class AdapterClickListener implements View.OnClickListener {
    public final int kind;
    public final RecyclerView.Adapter owner;
    public final int position;

    public AdapterClickListener(RecyclerView.Adapter adapter, int i, int i2) {
        this.kind = i2;
        this.owner = adapter;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        // owner is cast at click time, so a kind that does not match the adapter passed in fails
        // then with ClassCastException, not at construction.
        switch (this.kind) {
            case 0:
                AccountsAdapter this$0 = (AccountsAdapter) this.owner;
                int i = this.position;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                AccountsAdapter.OnAccountClickListener onAccountClickListener = this$0.listener;
                Account account = (Account) this$0.accounts.get(i);
                onAccountClickListener.onAccountClick(account);
                return;
            case 2:
                // A section of the list of what to mark (SectionAdapter2).
                SectionAdapter2 sections = (SectionAdapter2) this.owner;
                sections.sectionListener.onSectionClick(sections.sections.get(this.position));
                return;
            default:
                MembersAdapter this$02 = (MembersAdapter) this.owner;
                int i2 = this.position;

                Intrinsics.checkNotNullParameter(this$02, "this$0");
                this$02.listener.onEditMember(this$02.items.get(i2));

                return;
        }
    }
}
