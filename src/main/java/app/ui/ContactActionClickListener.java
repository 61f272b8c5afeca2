/*
 * Handles a tap on a contact's call button. It takes the member at the captured position and
 * prefers the personal phone number over the work one. The chosen number is normalized and handed
 * to the adapter's listener as a phone click. A member with neither number produces no callback.
 */
package app.ui;

import android.view.View;

import java.util.Objects;
import app.util.DateParser;

public final class ContactActionClickListener implements View.OnClickListener {
   public final ContactAdapter adapter;
   public final int position;

   public ContactActionClickListener(ContactAdapter adapter, int position) {
      this.adapter = adapter;
      this.position = position;
   }

   @Override
   public final void onClick(View view) {
      ContactAdapter contactAdapter = this.adapter;
      int index = this.position;
      if (contactAdapter.contacts.get(index).phoneNumber != null) {
         ContactAdapter.ContactListener listener = contactAdapter.listener;
         String phone = contactAdapter.contacts.get(index).phoneNumber;
         Objects.requireNonNull(phone);
         listener.onPhoneClick(DateParser.normalizePhone(phone));
      } else if (contactAdapter.contacts.get(index).jobPhone != null) {
         String jobPhone = contactAdapter.contacts.get(index).jobPhone;
         Objects.requireNonNull(jobPhone);
         String checkedPhone = contactAdapter.contacts.get(index).jobPhone;
         Objects.requireNonNull(checkedPhone);
         // A number with an extension keeps only its part before the first space
         String number = kotlin.text.StringsKt.contains(checkedPhone, "\u0434\u043e\u0431", false) ? (String)kotlin.text.StringsKt.split(jobPhone, new String[]{" "}, false, 0).get(0) : jobPhone;
         contactAdapter.listener.onPhoneClick(DateParser.normalizePhone(number));
      }

   }
}
