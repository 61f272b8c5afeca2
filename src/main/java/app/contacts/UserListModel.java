/*
 * Supplies contact data. It finds or creates a chat for a user, loads event data, stores the user
 * list and filters it. Both fetch methods read the stored auth token first and do nothing if it is
 * absent, so neither callback runs. filterContacts works on the list that updateContacts last
 * stored, and returns an empty list until then.
 */
package app.contacts;

import kotlin.collections.CollectionsKt;

import app.dialogs.AppUtil;
import app.events4.ChatRepository;
import app.events4.EventRepository;
import app.events4.ServerApi;
import app.model.ChatData;
import app.model.Event;
import app.model.User;
import com.sylatia.youevents.MainActivity;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;

import kotlin.jvm.functions.Function1;
import strings.StringUtils;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.List;

public final class UserListModel implements ContactDataSource {
    public final MainActivity activity;
    public List<User> users;

    @Override
    public void fetchPage(int userId, final Function1<? super ChatData, Unit> onSuccess, final Function1<? super String, Unit> onError) {
        String t = AppUtil.readPreference(activity, "context", "auth_data", 0, "auth_token", null);
        if (t != null) {
            // When blockSelfChat returns true, the method returns at once and neither callback
            // runs.
            if (ChatRepository.provider.withToken(t).blockSelfChat(userId, activity)) return;
            ChatData chat = ChatRepository.provider.withToken(t).findChatForUser(userId);
            // A new chat is requested only if none is found. The token is saved to authStore
            // first. Both success and failure replies end up at the same onError and onSuccess
            // callbacks.
            if (chat == null) {
                ServerApi.authStore.save(t);
                ServerApi.instance.createChat(userId, new LoadUserCallback(onError, onSuccess), new ErrorMessageCallback(onError));
            } else {
                // An existing chat is delivered synchronously, before fetchPage returns.
                onSuccess.invoke(chat);
            }
        }
    }

    @Override
    public void fetchProfile(Function1<? super Event, Unit> onSuccess, Function1<? super String, Unit> onError) {
        String t = AppUtil.readPreference(activity, "context", "auth_data", 0, "auth_token", null);
        if (t != null) {
            // The result arrives later, through ProfileRequestCallback registered as an observer
            // with the activity as owner.
            EventRepository.Companion.forToken(t).eventsData.observe(activity, new ProfileRequestCallback(onError, this, onSuccess));
        }
    }

    @Override
    public void updateContacts(List<User> items) {
        // The list is stored by reference, so later changes to it show up in filterContacts.
        users = items;
    }

    @Override
    public List<User> filterContacts(String query, CharSequence region) {
        if (users == null) return CollectionsKt.emptyList();
        if (query.length() == 0) {
            // With an empty query, all users are kept and sorted by surname, then name, then
            // patronymic, with nulls first at each step.
            List<User> list = CollectionsKt.sortedWith(users, new SecondaryKeyComparator<>(new EmailFallbackComparator<>(new NameAscComparator<User>())));
            // A null region means no filtering. Otherwise areEqual uses equals, so only an equal
            // String matches a region name, and users with no region are dropped.
            if (region != null) {
                List<User> filtered = new ArrayList<>();
                for (User user : list) {
                    if (Intrinsics.areEqual(user.region != null ? user.region.name : null, region)) {
                        filtered.add(user);
                    }
                }
                list = filtered;
            }
            return list;
        }

        Iterable<User> iterable = users;

        if (iterable == null) Intrinsics.throwUninitializedPropertyAccessException("users");

        List result = new ArrayList();

        for (Object element : iterable) {
            boolean b;
            User user = (User) element;
            // A user matches when the query appears, ignoring case, in surname, name, patronymic,
            // job name, post or city. Null fields are skipped. For example, "iva" matches surname
            // "Ivanov".
            if (user.surName != null && StringsKt.contains(user.surName, query, true)) {
                b = true;
            } else if (user.name != null && StringsKt.contains(user.name, query, true)) {
                b = true;
            } else if (user.patronymic != null && StringsKt.contains(user.patronymic, query, true)) {
                b = true;
            } else if (user.jobName != null && StringUtils.contains(user.jobName, query, true)) {
                b = true;
            } else if (user.post != null && StringsKt.contains(user.post, query, true)) {
                b = true;
            } else if (user.city != null && StringsKt.contains(user.city, query, true)) {
                b = true;
            } else {
                b = false;
            }
            if (b) {
                result.add(element);
            }
        }

        if (region != null) {
            List filtered = new ArrayList();
            for (Object element : result) {
                User user = (User) element;
                if (Intrinsics.areEqual(user.region != null ? user.region.name : null, region)) {
                    filtered.add(element);
                }
            }
            result = filtered;
        }

        // Matches are sorted by surname, then name, then patronymic, the same keys as the
        // empty-query branch.
        return CollectionsKt.sortedWith(result, new SecondaryOrderComparator<>(new EmailOrderComparator<>(
                new NameOrderComparator<User>())));
    }

    public UserListModel(MainActivity activity) {
        this.activity = activity;
    }
}
