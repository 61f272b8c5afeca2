package app.profile2;

import android.text.Editable;
import android.widget.EditText;

import com.sylatia.youevents.R;

import app.model.Branches;

public final class InnDataHandler extends qi.i_2 implements pi.l_2 {
    public final ProfileEditFragment view;

    public InnDataHandler(ProfileEditFragment view) {
        super(1);
        this.view = view;
    }

    @Override
    public Object invoke(Object data) {
        return this.invoke((Branches)data);
    }

    public final ei.k_2 invoke( Branches innData) {
        // Only the KPP and organization name fields are filled from the branch data.
        a4.f_2.m(innData, "innData");
        ((EditText)this.view.findCachedView(R.id.cppET))
                .setText(Editable.Factory.getInstance().newEditable(innData.cpp));
        ((EditText)this.view.findCachedView(R.id.organizationET))
                .setText(Editable.Factory.getInstance().newEditable((CharSequence)innData.name));
        return ei.k_2.a;
    }


}
