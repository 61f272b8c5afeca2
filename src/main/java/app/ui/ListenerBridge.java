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

  @Override
  public final void onClose()
  {
    owner.listener.onClose();
  }

  /**
   * The item id is dropped; only the view is forwarded.
   */
  @Override
  public final void onViewClick(int itemId, View view)
  {
    Intrinsics.checkNotNullParameter(view, "view");
    owner.listener.onViewClick(view);
  }

  /**
   * Text changes and submits carry the options pair, so the listener knows which filter they came
   * from.
   */
  @Override
  public final void onTextChange(int itemId, String value)
  {
    Intrinsics.checkNotNullParameter(value, "value");
    owner.listener.onTextChange(options, value);
  }

  @Override
  public final void onTextSubmit(int itemId, String value)
  {
    Intrinsics.checkNotNullParameter(value, "value");
    owner.listener.onTextSubmit(options, value);
  }

  /**
   * The key is dropped; the view and the value are forwarded with the options pair.
   */
  @Override
  public final void onItemLongClick(int key, View view, int value)
  {
    Intrinsics.checkNotNullParameter(view, "view");
    owner.listener.onItemLongClick(options, view, value);
  }

  @Override
  public final void onItemClick(int key, View view)
  {
    Intrinsics.checkNotNullParameter(view, "view");
    owner.listener.onItemClick(options, view);
  }
}
