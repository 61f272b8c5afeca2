/*
 * Callback contract that carries a meeting request from the selector to its handler.
 */
package meeting;

/**
 * Receives a meeting request made on the user selector: the chosen user's id and the subject the
 * user typed (date and place included).
 */
public interface MeetingListener {
    void requestMeeting(int userId, String subject);
}
