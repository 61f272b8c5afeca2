/*
 * Error callback for a section request. It shows a non-null message on the presenter's current
 * view, then hides progress whether or not a message came.
 */
package app.sections;

import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

import kotlin.jvm.functions.Function1;

public final class SectionErrorHandler extends Lambda<Unit> implements Function1<String, Unit>
{

    @Override
    public Unit invoke(String it)
    {
        if (it != null)
        {
            SectionView sectionPresenter = this.presenter.view;
            if (sectionPresenter != null)
            {
                sectionPresenter.showError(it);
            }
        }

        // This runs for a null message too, so a failed request without text still ends the
        // progress state, provided a view is attached.
        SectionView sectionPresenter;
        sectionPresenter = this.presenter.view;
        if (sectionPresenter != null)
        {
            sectionPresenter.hideProgress();
        }

        return Unit.INSTANCE;
    }

    public SectionErrorHandler(SectionPresenter presenter)
    {
        super(1);
        this.presenter = presenter;
    }

    public final SectionPresenter presenter;
}
