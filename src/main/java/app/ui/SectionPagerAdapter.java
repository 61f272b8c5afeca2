/*
 * Supplies one fragment per item of the hosting ViewPagerFragment. The pager's type chooses the
 * fragment class, and the item is cast to the model that type expects. Pages belong to the host's
 * child fragment manager and lifecycle. The page count is the size of the host's items list, which
 * its onCreate fills from the arguments.
 */
package app.ui;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.common.EmptyFragment;
import app.model.EventTransferDriver;
import app.model.Member;
import app.model.Section;
import app.model.Speaker;
import app.model.User;
import app.personinfo.PersonInfoFragment;
import app.section.SectionDetailFragment;
import app.sections.SectionPreviewFragment;

import java.util.List;

public final class SectionPagerAdapter extends FragmentStateAdapter {
  public final ViewPagerFragment fragment;

  public SectionPagerAdapter(ViewPagerFragment fragment2) {
    super(fragment2.getChildFragmentManager(), fragment2.getLifecycle());
    fragment = fragment2;
  }

  @Override
  public Fragment createFragment(int position) {

    Fragment sectionFragment;
  List list = this.fragment.items;
  Parcelable item = (Parcelable)list.get(position);

  // sections of kind 2 are shown as type 3 unless the pager type is 0 or 2
  Integer section;

  // With pager type 1, a Section of kind 2 becomes type 3. With pager type 0 or 2 it keeps the
  // pager's type, so it still gets the preview or the type-2 detail page.
  if (
      item instanceof Section &&
      ((Section)item).kind == 2 &&
      (fragment.type != 0 && fragment.type != 2)
  ) {
    section = 3;
  } else {
    section = null;
  }

  int type = section != null ? section : fragment.type;

  // Each branch casts the item to its type's model, so items must match the type: Section for
  // types 0 to 3, User for 4, Member for 5, Speaker for 6 and EventTransferDriver for 7. A
  // mismatch throws ClassCastException, and any other type gets an EmptyFragment.
  if (type == 0) {
    SectionPreviewFragment previewFragment = new SectionPreviewFragment();
    Bundle previewBundle = new Bundle();
    previewBundle.putParcelable("SECTION", (Section)item);
    // The preview receives the host's canContact under the USER_STATUS key.
    previewBundle.putBoolean("USER_STATUS", fragment.canContact);
    previewFragment.setArguments(previewBundle);
    sectionFragment = previewFragment;
  } else if (type == 1) {
    sectionFragment = SectionDetailFragment.Companion.newInstanceFromSection((Section)item, false, 14);
  } else if (type != 2) {
    if (type == 3) {
      sectionFragment = SectionDetailFragment.Companion.newInstanceFromSection((Section)item, false, 14);
    } else if (type == 4) {
      sectionFragment = PersonInfoFragment.Factory.newInstance((User)item);
    } else if (type == 5) {
      PersonInfoFragment.Factory personState = PersonInfoFragment.Factory;
      sectionFragment = personState.newInstance((Member)item, fragment.showChatButton, fragment.canMeeting);
    } else if (type == 6) {
      sectionFragment = PersonInfoFragment.Factory.newInstance((Speaker)item, fragment.canContact);
    } else if (type == 7) {
      /* An unused reference to the companion, under a name it lacks:
      PersonInfoFragment.Companion personState = PersonInfoFragment.Companion;
      */

      PersonInfoFragment person2 = new PersonInfoFragment();
      Bundle bundle = new Bundle();
      bundle.putParcelable("driver_argument", (EventTransferDriver)item);
      // Driver pages always get can_contact true, whereas speaker pages take the host's
      // canContact.
      bundle.putBoolean("can_contact", true);
      person2.setArguments(bundle);
      sectionFragment = person2;
    } else {
      sectionFragment = new EmptyFragment();
    }
  } else {
    sectionFragment = SectionDetailFragment.Companion.newInstanceFromSection((Section)item, false, 10);
  }

  return sectionFragment;
  }


  @Override
  public int getItemCount() {
    List list = this.fragment.items;
    return list.size();
  }
}
