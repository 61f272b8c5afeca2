package app.sections;

import ei.k_2;

import model.Section;

import pi.l_2;

public final class TokenSuccessHandler extends qi.i_2 implements l_2<Section, k_2> {

    @Override
    public k_2 invoke(Section it) {
        this.onSuccess.invoke(it);
        return k_2.a;
    }

    public TokenSuccessHandler(l_2<? super Section, k_2> callback) {
        super(1);
        this.onSuccess = (l_2<Section, k_2>) callback;
    }

    public final l_2<Section, k_2> onSuccess;

}
