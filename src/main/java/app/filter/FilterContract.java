package app.filter;

import app.model.Filter;

/**
 * Registers callbacks for a loaded Filter or an error message with optional code.
 */
public interface FilterContract {

    void bindCallbacks(pi.l_2<? super Filter, ei.k_2> onSuccess, pi.p_2<? super String, ? super Integer, ei.k_2> onError);
}
