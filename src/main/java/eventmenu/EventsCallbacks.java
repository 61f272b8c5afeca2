package eventmenu;

/**
 * The view actions a presenter can trigger.
 */
public interface EventsCallbacks {

    void onOpen();

    void onBack();

    void onRefresh();

    void onScroll(int offset);

    /* no caller and no implementation (EventMenuNavigator, the only one, has none):
    void onToggle(boolean checked, int position, boolean notify);
    */

    void onChoose(String value, int position);

   void onSelectTab(int index);

    void onSelectItem(int index);

    void onSubmit();
    void onReset();
    /* no caller and no implementation (EventMenuNavigator, the only one, has none):
    void onClear();
    */
    void onHide();
    /* no caller and no implementation (EventMenuNavigator, the only one, has none):
    void onShow();
    */
    void onClose();
    void onSave(String title, String startDate, String endDate);
    void onDelete(int index);

    void onParticipants();

    void onOpenMaterials(boolean isWebinar, int tab, boolean flag);

    void onOpenSection();

}
