/*
 * Write operations for an event screen: submitting a comment, resetting and choosing a section.
 */
package app.event2;

import app.model.Event;

public interface EventSink {
   void submitComment(Event activeEvent, String text);

   void reset();

   void selectSection(int section);
}
