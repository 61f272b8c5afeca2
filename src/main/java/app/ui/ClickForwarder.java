/*
 * Click listener that forwards a tap on a list row to the owning adapter's listener. When
 * delegateType is 0, owner is treated as an EventListAdapter and the event at the stored position
 * is reported; any other value treats owner as a ProgramAdapter and reports that item.
 */
package app.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ClickForwarder implements View.OnClickListener {

  public final int delegateType;
  public final RecyclerView.Adapter owner;
  public final int position;

  public ClickForwarder(RecyclerView.Adapter adapter, int position, int type) {
    this.delegateType = type;
    this.owner = adapter;
    this.position = position;
  }


  @Override
  public void onClick(View view) {
    // owner must be the adapter class that delegateType selects, or the cast throws
    // ClassCastException. position is fixed at construction, so it must still index the adapter's
    // list when the click arrives.
    switch (delegateType) {
      case 0: {
          EventListAdapter adapter = (EventListAdapter)owner;
          final int position = this.position;
          adapter.listener.onEventSelected(adapter.events.get(position));
          break;
        }
        default: {
          ProgramAdapter adapter = (ProgramAdapter)this.owner;
          final int position = this.position;
          adapter.listener.onSectionClick(adapter.items.get(position));
          break;
        }
      }
    }

  }
