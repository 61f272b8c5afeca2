/*
 * Server-side promo code operations, each reporting back through a success callback or a String
 * error message.
 */
package app.promocode;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.model.Promocode;

public interface PromoCodeRepository {

    /**
     * onSuccess takes no argument; only the error path carries data.
     */
    void addPromoCode(String promo, Function0<Unit> onSuccess, Function1<? super String, Unit> onError);

    /**
     * Success receives the list of Promocode values.
     */
    void loadPromoCodes(Function1<? super List<Promocode>, Unit> onSuccess, Function1<? super String, Unit> onError);

    void removePromoCode(int id, Function0<Unit> onSuccess, Function1<? super String, Unit> onError);

}
