/*
 * Success callback for a section request. A non-null Section replaces what the current view shows,
 * and progress is then hidden in either case.
 */
package app.sections;

import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

import app.model.Section;

import kotlin.jvm.functions.Function1;

public final class SectionSuccessHandler extends Lambda<Unit> implements Function1<Section, Unit>
{

    @Override
    public Unit invoke(Section it)
    {
        if (it != null)
        {
            SectionView sectionPresenter = this.presenter.view;
            if (sectionPresenter != null)
            {
                sectionPresenter.showResult(it);
            }
        }

        // This also runs for a null result, so an empty reply still ends the progress state when a
        // view is attached.
        SectionView sectionPresenter = this.presenter.view;
        if (sectionPresenter != null)
        {
            sectionPresenter.hideProgress();
        }

        return Unit.INSTANCE;
    }

    public SectionSuccessHandler(SectionPresenter presenter)
    {
        super(1);
        this.presenter = presenter;
    }

    public final SectionPresenter presenter;
}
