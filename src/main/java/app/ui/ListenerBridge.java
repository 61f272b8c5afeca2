package app.ui;

import android.view.View;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

/**
 * Adapts FilterAdapter callbacks to owner.listener and adds the options pair this bridge was built
 * with.
 */
public final class ListenerBridge implements FilterAdapter.FilterListener
{
  public final FilterAdapter2 owner;

  public final Pair<String, List<String>> options;

  public ListenerBridge(FilterAdapter2 owner, Pair<String, ? extends List<String>> options)
  {
    super();
    this.owner = owner;
    this.options = (Pair) options;
  }

  /* A former name, which neither FilterAdapter's callers nor FilterItemListener use; the methods at the end replace these:
  @Override
  public final void onClose()
  {
    owner.listener.onClose();
  }

  */
  /**
   * The item id is dropped; only the view is forwarded.
   */
  /* A former name, which neither FilterAdapter's callers nor FilterItemListener use; the methods at the end replace these:
  @Override
  public final void onViewClick(int itemId, View view)
  {
    Intrinsics.checkNotNullParameter(view, "view");
    owner.listener.onViewClick(view);
  }
  */

  /**
   * Text changes and submits carry the options pair, so the listener knows which filter they came
   * from.
   */
  /* A former name, which neither FilterAdapter's callers nor FilterItemListener use; the methods at the end replace these:
  @Override
  public final void onTextChange(int itemId, String value)
  {
    Intrinsics.checkNotNullParameter(value, "value");
    owner.listener.onTextChange(options, value);
  }
  */

  /* A former name, which neither FilterAdapter's callers nor FilterItemListener use; the methods at the end replace these:
  @Override
  public final void onTextSubmit(int itemId, String value)
  {
    Intrinsics.checkNotNullParameter(value, "value");
    owner.listener.onTextSubmit(options, value);
  }
  */

  /**
   * The key is dropped; the view and the value are forwarded with the options pair.
   */
  /* A former name, which neither FilterAdapter's callers nor FilterItemListener use; the methods at the end replace these:
  @Override
  public final void onItemLongClick(int key, View view, int value)
  {
    Intrinsics.checkNotNullParameter(view, "view");
    owner.listener.onItemLongClick(options, view, value);
  }
  */

  /* A former name, which neither FilterAdapter's callers nor FilterItemListener use; the methods at the end replace these:
  @Override
  public final void onItemClick(int key, View view)
  {
    Intrinsics.checkNotNullParameter(view, "view");
    owner.listener.onItemClick(options, view);
  }
  */

  /** A chip was selected: its value is added to the group's filter. */
  @Override
  public final void onItemSelected(int position, String value)
  {
    Intrinsics.checkNotNullParameter(value, "value");
    owner.listener.onFilterSelected(options, value);
  }

  @Override
  public final void onItemDeselected(int position, String value)
  {
    Intrinsics.checkNotNullParameter(value, "value");
    owner.listener.onFilterDeselected(options, value);
  }

  /** The placeholder period chip opens the date range picker. */
  @Override
  public final void onSelectPeriodClicked(int position, View view)
  {
    Intrinsics.checkNotNullParameter(view, "view");
    owner.listener.onSelectPeriodClick(options, view);
  }

  /** A restored custom period chip gets the saved range as its text. */
  @Override
  public final void onPeriodRestored(int position, View view)
  {
    Intrinsics.checkNotNullParameter(view, "view");
    owner.listener.onDateViewClick(view);
  }

  /** An unselected chip is hidden when its position is past the visible part of the group. */
  @Override
  public final void onItemReset(int position, View view, int itemCount)
  {
    Intrinsics.checkNotNullParameter(view, "view");
    owner.listener.onItemLongClick(options, view, position);
  }

  @Override
  public final void onFiltersCleared()
  {
    owner.listener.onFilterAllClick();
  }
}
