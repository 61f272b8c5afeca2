/*
 * Small standalone helpers. One begins a fragment transaction with custom animations; the others
 * run Kotlin's non-null checks on Fuel request parts and assemble strings.
 */
package app.eventsync;

import kotlin.jvm.internal.Intrinsics;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import com.github.kittinunf.fuel.core.Request;
import com.github.kittinunf.fuel.core.Response;
import com.github.kittinunf.result.Result;

/** Shared helper routines. */
public final class FragmentHelpers {

    public static final FragmentTransaction createTransaction(FragmentManager manager, int enter, int exit, int popEnter, int popExit) {
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.setCustomAnimations(enter, exit, popEnter, popExit);
        return transaction;
    }

    /**
     * paramName and value are only the names the two null checks report, not values being checked.
     * The result's value is read before either check runs.
     */
    public static final Object requireNonNullValue(Result result, String message, String paramName, String value) {
        Object val = result.get();
        Intrinsics.checkNotNullParameter(message, paramName);
        Intrinsics.checkNotNullParameter(val, value);
        return val;
    }

    /**
     * Returns the builder's whole content, not just the appended part: a builder holding "id="
     * with 5 and ';' yields "id=5;".
     */
    public static final String appendAndGet(StringBuilder builder, int integer, char delimiter) {
        builder.append(integer);
        builder.append(delimiter);
        return builder.toString();
    }

    /**
     * title, value and value1 are only the names reported if request, response or result is null.
     * The returned builder holds value2 alone.
     */
    public static final StringBuilder buildMessage(Request request, String title, Response response, String value, Result result, String value1, String value2) {
        Intrinsics.checkNotNullParameter(request, title);
        Intrinsics.checkNotNullParameter(response, value);
        Intrinsics.checkNotNullParameter(result, value1);
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(value2);
        return stringBuilder;
    }

}
