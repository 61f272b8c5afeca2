package app.events7;

import app.model.QuestionResults;

import java.util.List;

/**
 * Handles a reload result; it fires the same update signal as the live update path.
 */
public final class ReloadListHandler extends qi.i_2 implements pi.l_2 {

    public final QuestionSession session;

    public ReloadListHandler(QuestionSession session) {
        super(1);
        this.session = session;
    }

    @Override
    public Object invoke(Object p1) {
        List<QuestionResults> items = (List<QuestionResults>) p1;

        a4.f_2.m(items, "it");

        QuestionListener listener = session.listener;
        if (listener != null) listener.onUpdateStarted();

        QuestionListener listener2 = session.listener;
        if (listener2 != null) listener2.onResultsLoaded(items);

        return ei.k_2.a;
    }
}
