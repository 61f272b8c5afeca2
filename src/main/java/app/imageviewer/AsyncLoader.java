package app.imageviewer;

import ei.k_2;

import pi.a_2;
import pi.l_2;

public interface AsyncLoader {

    /**
     * Loads content for an id and reports through the success or error callbacks.
     */
    void load(int id, a_2<k_2> success, l_2<? super String, k_2> error);
}
