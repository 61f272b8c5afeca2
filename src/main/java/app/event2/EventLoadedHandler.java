/*
 * Success callback for loading an event. It stores the event as the presenter's active event and
 * passes it to the source. When an id was requested, it also takes the section and file-access
 * flag from the event.
 */
package app.event2;

import app.model.Event;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class EventLoadedHandler extends Lambda implements Function1 {
   public final EventPresenter presenter;
   public final Integer sectionId;
   public final int defaultSection;
   public final boolean defaultFiles;

   @Override
   public final Object invoke(Object result) {
      Event it = (Event)result;
      EventPresenter presenter = this.presenter;
      // This runs even when the event is null, which clears any earlier active event, so
      // sendComment then submits nothing.
      presenter.activeEvent = it;
      presenter.source.setActiveEvent(it);
      // sectionId holds the requested event id; a null id means the cached event was used and the
      // values the screen passed stay in force.
      if (this.sectionId != null) {
         presenter = this.presenter;
         int section;
         // A null event falls back to the values the screen passed, for example a defaultSection
         // of 2 stays 2.
         if (it != null) {
            section = it.userEventStatus;
         } else {
            section = this.defaultSection;
         }

         presenter.sectionId = section;
         boolean files;
         if (it != null) {
            files = it.manageAccess;
         } else {
            files = this.defaultFiles;
         }

         presenter.hasFiles = files;
      }

      return Unit.INSTANCE;
   }

   public EventLoadedHandler(EventPresenter presenter, Integer sectionId, int defaultSection, boolean defaultFiles) {
      super(1);
      this.presenter = presenter;
      this.sectionId = sectionId;
      this.defaultSection = defaultSection;
      this.defaultFiles = defaultFiles;
   }
}
