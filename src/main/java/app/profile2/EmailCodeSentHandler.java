package app.profile2;

import android.widget.Button;

import com.sylatia.youevents.R;

import app.core.MessageUtilsKt;

/*
Обработчик успешной отправки кода подтверждения на e-mail
 */
public final class EmailCodeSentHandler extends qi.i_2 implements pi.l_2 {
    /**
     * Address the code was sent to; it is passed on to the confirmation dialog.
     */
    public final String email;
    public final ProfileEditFragment view;
    public EmailCodeSentHandler(ProfileEditFragment view,  String email) {
        super(1);
        this.view = view;
        this.email = email;
    }

    @Override
    public Object invoke(Object result) {
        return this.invoke((String)result);
    }

    public final ei.k_2 invoke( String it) {
        // сообщить об отправке кода и открыть диалог подтверждения
        MessageUtilsKt.showShortSnackbar(this.view.N2(), R.string.code_sent);
        this.view
                .showPhoneConfirmDialog(
                        this.email,
                        "confirmationDialogEmail");
        ((Button)this.view.findCachedView(R.id.sendConfirmEmailBtn)).setEnabled(true);
        return ei.k_2.a;
    }


}
