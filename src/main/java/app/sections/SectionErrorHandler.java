package app.sections;

import ei.k_2;

import pi.l_2;

public final class SectionErrorHandler extends qi.i_2 implements l_2<String, k_2>
{

    @Override
    public k_2 invoke(String it)
    {
        if (it != null)
        {
            SectionView sectionPresenter = this.presenter.view;
            if (sectionPresenter != null)
            {
                sectionPresenter.showError(it);
            }
        }

        SectionView sectionPresenter;
        sectionPresenter = this.presenter.view;
        if (sectionPresenter != null)
        {
            sectionPresenter.hideProgress();
        }

        return k_2.a;
    }

    public SectionErrorHandler(SectionPresenter presenter)
    {
        super(1);
        this.presenter = presenter;
    }

    public final SectionPresenter presenter;
}
