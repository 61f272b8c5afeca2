/*
 * Reacts to a successful e-mail code send: it ignores the String result, shows a short "code sent"
 * snackbar and opens the confirmation dialog for the stored e-mail. It then re-enables the
 * send-confirm-email button.
 */
package app.profile2;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import android.widget.Button;

import com.sylatia.youevents.R;

import app.core.MessageUtilsKt;

/*
Обработчик успешной отправки кода подтверждения на e-mail
 */
public final class EmailCodeSentHandler extends Lambda<Unit> implements Function1<Object, Unit> {
    public final String email;
    public final ProfileEditFragment view;
    public EmailCodeSentHandler(ProfileEditFragment view,  String email) {
        super(1);
        this.view = view;
        this.email = email;
    }

    /**
     * The generic entry casts to String, so a result of another type throws ClassCastException.
     */
    @Override
    public Unit invoke(Object result) {
        return this.invoke((String)result);
    }

    public final Unit invoke( String it) {
        // сообщить об отправке кода и открыть диалог подтверждения
        MessageUtilsKt.showShortSnackbar(this.view.getContext(), R.string.code_sent);
        // The second argument is the same string ConfirmedAction posts as requestCode for
        // non-digit values.
        this.view
                .showPhoneConfirmDialog(
                        this.email,
                        "confirmationDialogEmail");
        ((Button)this.view.findCachedView(R.id.sendConfirmEmailBtn)).setEnabled(true);
        return Unit.INSTANCE;
    }


}
