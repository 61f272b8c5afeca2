package app.events4;

import kotlin.jvm.internal.Intrinsics;
import java.util.List;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import app.model.AccountSectionsRequest;
import app.model.Section;
import kotlin.Unit;

/**
 * Callback for an AccountSectionsRequest response that picks one of two handlers from its result
 * flag: the section list goes to onSuccess, the message to onError. Exactly one handler runs per
 * call.
 */
public final class ListOrErrorDispatcher extends Lambda<Unit> implements Function1<AccountSectionsRequest, Unit> {
    public final Function1<String, Unit> $onError;
    public final Function1<List<Section>, Unit> $onSuccess;

    public ListOrErrorDispatcher(Function1<? super List<Section>, Unit> onSuccess, Function1<? super String, Unit> onError) {
        super(1);
        this.$onSuccess = (Function1<List<Section>, Unit>) (Function1) onSuccess;
        this.$onError = (Function1<String, Unit>) onError;
    }

    @Override
    public final Unit invoke(AccountSectionsRequest accountSectionsRequest) {
        AccountSectionsRequest response = accountSectionsRequest;
        Intrinsics.checkNotNullParameter(response, "it");
        // With result true only sections is read, and with false only message, so the other field
        // may be left unset by the server.
        if (response.result) {
            this.$onSuccess.invoke(response.sections);
        } else {
            this.$onError.invoke(response.message);
        }
        return Unit.INSTANCE;
    }
}
