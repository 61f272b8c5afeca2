/*
 * Declares the callback-based operations a promo screen uses to count, load and refresh
 * advertisements and to redeem a promo code. Results come back through the passed success and
 * error functions, not through return values.
 */
package events;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import app.model.Advertisement;

import org.jetbrains.annotations.NotNull;

public interface AdvertisementDataSource {
    void countAdvertisements(@NotNull Function1<? super Integer, Unit> success, @NotNull Function0<Unit> error);
    void refreshStatus();
    void loadAdvertisements(@NotNull Function1<? super List<Advertisement>, Unit> success, @NotNull Function1<? super String, Unit> error);
    void redeemPromo(@NotNull String promo, @NotNull Function0<Unit> success, @NotNull Function1<? super String, Unit> error);
}
