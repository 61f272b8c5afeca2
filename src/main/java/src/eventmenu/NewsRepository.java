package eventmenu;

import app.model.Event;

import ei.k_2;

import pi.l_2;

public interface NewsRepository
{
    /**
     * onSuccess receives an integer count that is passed on to onTabSelected.
     */
    void loadNews(int eventId, l_2<? super Integer, k_2> onSuccess, l_2<? super String, k_2> onFailure);

    void observeEvents(l_2<? super Event, k_2> onEvent, l_2<? super String, k_2> onFailure);
}
