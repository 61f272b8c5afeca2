/*
 * Reports a tap on a whole contact row by passing the member at the captured position to the
 * adapter's onContactClick callback.
 */
package app.ui;

import android.view.View;

public final class ContactItemClickListener implements View.OnClickListener {
   public final ContactAdapter adapter;
   public final int position;

   public ContactItemClickListener(ContactAdapter adapter, int position) {
      this.adapter = adapter;
      this.position = position;
   }

   @Override
   public final void onClick(View view) {
      ContactAdapter contactAdapter = this.adapter;
      int index = this.position;
      contactAdapter.listener.onContactClick(contactAdapter.contacts.get(index));
   }
}
