/*
 * View contract for loading, empty and content states, selection, closing and saving an event.
 */
package eventmenu;

public interface EventsView {

   void onLoading();

   void onEmpty();

   void onContent();

   void onSelect(int index);

   void onChoose(String value, int position);

   void onClose();

   void onSave(String title, String startDate, String endDate);
}
