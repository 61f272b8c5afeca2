/*
 * Data source for the item list: loadItems reports items with a last-page flag or an error
 * message, and submitRequest sends a body for an event and reports success or an error.
 */
package app.eventlist;

import app.model.Material;
import com.github.kittinunf.fuel.core.Body;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import java.util.List;

public interface ListRepository {
    void loadItems(Function2<? super List<Material>, ? super Boolean, Unit> downloadCallback, Function1<? super String, Unit> errorCallback);

    void submitRequest(int eventId, Body request, Function0<Unit> onSuccess, Function1<? super String, Unit> onError);
}
