/*
 * Shows a list of organization branches, each row showing its name and cpp values, and passes row
 * clicks to a menu click listener. Views are looked up on every bind because the holder keeps no
 * references.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.Branches;

import com.sylatia.youevents.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class OrganizationAdapter extends RecyclerView.Adapter {

  // Fields
  public ItemSelectListener listener; // Listener for callbacks
  /**
   * Inflation uses this stored context rather than the parent's, so it must be non-null; the check
   * in onCreateViewHolder throws otherwise.
   */
  public final Context context;
  /**
   * Read for both the count and each bind, so a replaced list shows only after the RecyclerView is
   * notified.
   */
  public List<Branches> organizations;

  // Constructor
  public OrganizationAdapter(Context context, List<Branches> branches) {
    super();
    Intrinsics.checkNotNullParameter(branches, "items");
    this.context = context;
    this.organizations = branches;
  }

  @Override
  public int getItemCount() {
    return organizations.size();
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
    Intrinsics.checkNotNullParameter(viewGroup, "parent");
    RequisitesViewHolder.Companion unused = RequisitesViewHolder.companion;
    Context context = this.context;
    Intrinsics.checkNotNullParameter(context, "context");
    LayoutInflater from = LayoutInflater.from(context);
    View inflate = from.inflate(R.layout.cell_requisites_organization_rv, viewGroup, false);
    Intrinsics.checkNotNullExpressionValue(inflate, "from(context).inflate(\n \u2026  false\n                )");
    return new RequisitesViewHolder(inflate);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
    RequisitesViewHolder requisitesViewHolder2 = (RequisitesViewHolder) viewHolder;
    Intrinsics.checkNotNullParameter(requisitesViewHolder2, "holder");
    Branches branches = organizations.get(i);
    Intrinsics.checkNotNullParameter(branches, "model");

    // Each bind finds both text views again through itemView, since the holder stores none. A
    // layout missing either id fails the not-null check.
    View findViewById = requisitesViewHolder2.itemView.findViewById(R.id.nameOrganization);
    Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.nameOrganization)");
    TextView textView = (TextView) findViewById;

    View findViewById2 = requisitesViewHolder2.itemView.findViewById(R.id.cppOrganization);
    Intrinsics.checkNotNullExpressionValue(findViewById2, "itemView.findViewById(R.id.cppOrganization)");
    TextView textView2 = (TextView) findViewById2;

    textView.setText(branches.name);
    textView2.setText(branches.cpp);
    // The click handler gets this adapter and the bound branch with kind 3. It is replaced on each
    // bind, so it always matches the row's current branch.
    requisitesViewHolder2.itemView.setOnClickListener(new MenuClickListener(this, branches, 3));
  }
}
