package app.sections;

import ei.k_2;

import model.Section;

import pi.l_2;

public final class SectionSuccessHandler extends qi.i_2 implements l_2<Section, k_2>
{

    @Override
    public k_2 invoke(Section it)
    {
        if (it != null)
        {
            SectionView sectionPresenter = this.presenter.view;
            if (sectionPresenter != null)
            {
                sectionPresenter.showResult(it);
            }
        }

        SectionView sectionPresenter = this.presenter.view;
        if (sectionPresenter != null)
        {
            sectionPresenter.hideProgress();
        }

        return k_2.a;
    }

    public SectionSuccessHandler(SectionPresenter presenter)
    {
        super(1);
        this.presenter = presenter;
    }

    public final SectionPresenter presenter;
}
