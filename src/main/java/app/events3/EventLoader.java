package app.events3;

/**
 * Loads one page of events filtered by the two flags, then calls onComplete on success or onError
 * with a message on failure.
 */
public interface EventLoader {
    void loadEvents(
            boolean publicOnly,
            boolean upcomingOnly,
            int page,
            pi.a_2<ei.k_2> onComplete,
            pi.l_2<? super String, ei.k_2> onError
    );
}
