/*
 * Copies a Branches result into the profile edit form: its cpp goes into the cppET field and its
 * name into organizationET. The generic invoke casts to Branches, and the typed invoke throws on
 * null before touching any view.
 */
package app.profile2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import android.text.Editable;
import android.widget.EditText;

import com.sylatia.youevents.R;

import app.model.Branches;

public final class InnDataHandler extends Lambda<Unit> implements Function1<Object, Unit> {
    public final ProfileEditFragment view;

    public InnDataHandler(ProfileEditFragment view) {
        super(1);
        this.view = view;
    }

    @Override
    public Unit invoke(Object data) {
        return this.invoke((Branches)data);
    }

    public final Unit invoke( Branches innData) {
        // Each value is wrapped in a new Editable through the shared Editable.Factory before
        // setText.
        Intrinsics.checkNotNullParameter(innData, "innData");
        ((EditText)this.view.findCachedView(R.id.cppET))
                .setText(Editable.Factory.getInstance().newEditable(innData.cpp));
        ((EditText)this.view.findCachedView(R.id.organizationET))
                .setText(Editable.Factory.getInstance().newEditable((CharSequence)innData.name));
        return Unit.INSTANCE;
    }


}
