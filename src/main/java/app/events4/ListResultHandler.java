/*
 * Routes a UserForChatRequest by its result flag: true sends its users list to onList, and false
 * sends its message to onError.
 */
package app.events4;

import app.model.User;
import app.model.UserForChatRequest;
import kotlin.Unit;
import java.util.List;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ListResultHandler extends Lambda implements Function1 {
    public final Function1<List<User>, Unit> onList;
    public final Function1<String, Unit> onError;

    @Override
    public final Object invoke(Object o) {
        UserForChatRequest event = (UserForChatRequest) o;
        // Exactly one callback runs per call, and the list or message is forwarded unchecked, even
        // if null.
        if (event.result) {
            onList.invoke(event.users);
        } else {
            onError.invoke(event.message);
        }
        return Unit.INSTANCE;
    }

    public ListResultHandler(Function1<? super List<User>, Unit> onList, Function1<? super String, Unit> onError) {
        super(1);
        // The double cast only retypes the callback for the field; erased generics mean no runtime
        // check.
        this.onList = (Function1<List<User>, Unit>) (Function1) onList;
        this.onError = (Function1<String, Unit>) onError;
    }
}
