/*
 * Fragment hosting a ViewPager2 that pages through a list of Parcelable items. newInstance packs
 * the items, screen type, starting entity and three flags into arguments, and onCreate unpacks
 * them into fields that SectionPagerAdapter reads when it builds pages. onViewCreated wires up the
 * adapter, a PageChangeListener and a PageTransformer around Ref holders they share, then jumps to
 * the entity's page. getViewPager caches the pager view in viewCache until onDestroyView.
 */
package app.ui;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.sylatia.youevents.R;

import app.widget.PageTransformer;
import kotlin.jvm.internal.Ref;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public final class ViewPagerFragment<T extends Parcelable> extends Fragment {
  /**
   * Maps view ids to views found in the current view. It is cleared in onDestroyView so a
   * recreated view never gets a pager from the destroyed one.
   */
  public LinkedHashMap viewCache;

  public int type;

  public ArrayList items;
  public boolean canContact;
  public boolean showChatButton;
  public boolean canMeeting;
  public T entity;


  public static final ViewPagerFragment.Companion COMPANION = new ViewPagerFragment.Companion();

  /**
   * A pager over items of the given screen type, opening at entity; the flags are the
   * can_contact, show_chat_btn and can_meeting arguments.
   */
  public static ViewPagerFragment newInstance(List<? extends Parcelable> items, int type, Parcelable entity, boolean canContact, boolean showChatButton, boolean canMeeting) {
    // Bundle(4) only sets the initial capacity, so the six entries still fit. items is copied into
    // a new ArrayList, as putParcelableArrayList requires.
    ViewPagerFragment fragment = new ViewPagerFragment();
    Bundle bundle = new Bundle(4);
    bundle.putParcelableArrayList("arraylist_argument", new ArrayList<Parcelable>(items));
    bundle.putInt("type_argument", type);
    bundle.putParcelable("entity_argument", entity);
    bundle.putBoolean("can_contact_argument", canContact);
    bundle.putBoolean("show_chat_btn_argument", showChatButton);
    bundle.putBoolean("can_meeting_argument", canMeeting);
    fragment.setArguments(bundle);
    return fragment;
  }
  public static final class Companion {
  }


  @Override
  public void onCreate(Bundle state) {
    super.onCreate(state);
    Bundle args = getArguments();
    // Without arguments the fields keep their defaults: items stays null, type stays 0, and the
    // two flags set in the constructor stay true.
    if (args != null) {
      type = args.getInt("type_argument");
      items = args.getParcelableArrayList("arraylist_argument");
      entity = args.getParcelable("entity_argument");
      canContact = args.getBoolean("can_contact_argument");
      showChatButton = args.getBoolean("show_chat_btn_argument");
      canMeeting = args.getBoolean("can_meeting_argument");
    }
  }

  public ViewPagerFragment() {
    super();
    viewCache = new LinkedHashMap();
    // These defaults matter only when there are no arguments. newInstance always writes both
    // flags, and onCreate then overwrites them.
    showChatButton=true;
    canMeeting=true;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    viewCache.clear();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(
            R.layout.fragment_view_pager,
            container,
            false);
    return view;
  }

  @Override
  public void onViewCreated(View view, Bundle state) {
    // PageChangeListener writes the drag flag, current page and direction into these refs. The
    // first BooleanRef starts false and also seeds the initial transformer.
    Ref.IntRef intRef = new Ref.IntRef();
    Ref.BooleanRef booleanRef_first = new Ref.BooleanRef();
    Ref.BooleanRef booleanRef_second = new Ref.BooleanRef();

    ((ViewPager2)this.getViewPager(R.id.view_pager)).setAdapter(new SectionPagerAdapter(this));
    ((ViewPager2)this.getViewPager(R.id.view_pager)).registerOnPageChangeCallback(new PageChangeListener(booleanRef_second, intRef, booleanRef_first, this));
    ((ViewPager2)this.getViewPager(R.id.view_pager)).setOffscreenPageLimit(2);
    ((ViewPager2)this.getViewPager(R.id.view_pager)).setPageTransformer(new PageTransformer(booleanRef_first.element));
    // Jumps without animation to the first item equal to entity, as judged by the model's equals.
    // With no match the pager stays on page 0.
    int size = ((List)this.items).size();

    int index;
    for(index = 0; index < size; ++index) {

      List tmp = (List)this.items;
      if(tmp.get(index).equals(entity)) {
        ((ViewPager2)this.getViewPager(R.id.view_pager)).setCurrentItem(index, false);
        break;
      }
    }
  }

  /**
   * Returns the view_pager view from the cache and looks it up in the root view on a miss. It
   * returns null before the view exists or after it is destroyed, and a null result is not cached.
   */
  public View getViewPager(int id) {
    final LinkedHashMap viewCache = this.viewCache;
    Integer key = R.id.view_pager;
    View view = (View)viewCache.get(key);
    if (view == null) {
      View rootView = getView();
      if (rootView != null) {
        view = rootView.findViewById(R.id.view_pager);
        if (view != null) {
          viewCache.put(key, view);
          return view;
        }
      }
      view = null;
    }
    return view;
  }
}
