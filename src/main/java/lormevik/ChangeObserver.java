/*
 * One LiveData observer class serves two jobs, chosen by kind at construction, with first and
 * second holding that job's collaborators. Kind 0 rebuilds a RecyclerView's adapter from each new
 * user list for a FavoritePersonFragment. Any other kind passes an Event to a success callback, or
 * an error text to a failure callback.
 */
package lormevik;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import app.model.Event;
import app.model.User;
import app.ui.ParticipantAdapter;

import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.CollectionsKt;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class ChangeObserver implements Observer<Object> {

    public ChangeObserver(Object obj, Object obj2, int i) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }
    public final int kind;
    public final Object first;
    public final Object second;

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        switch (kind) {
            case 0:
                RecyclerView recyclerView = (RecyclerView) first;
                FavoritePersonFragment fragment = (FavoritePersonFragment) second;
                List list = (List) obj;
                int i = FavoritePersonFragment.FALLBACK_TYPE;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                List<User> list3;
                if (list != null) {
                    // Sorts into a new list by surname, then name, then patronymic, so users who
                    // share a surname are ordered by name.
                    list3 = (List<User>) CollectionsKt.sortedWith(list, new FallbackComparator<>(new SecondaryComparator<>(new PrimaryComparator<>())));
                } else {
                    list3 = null;
                }
                // A null list clears the adapter; otherwise the listener gets the same sorted copy
                // that the adapter shows.
                recyclerView.setAdapter(list3 == null ? null : new ParticipantAdapter(list3, fragment, new UserSelectionListener(fragment, list3)));
                break;
            default:
                Function1 failure = (Function1) first;
                Function1 success = (Function1) second;
                Event event = (Event) obj;
                Intrinsics.checkNotNullParameter(failure, "$failure");
                Intrinsics.checkNotNullParameter(success, "$success");
                // A null event counts as a load failure.
                if (event == null) {
                    failure.invoke("Error load data");
                } else {
                    success.invoke(event);
                }
                break;
        }
    }
}
