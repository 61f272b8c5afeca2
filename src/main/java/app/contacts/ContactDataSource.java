/*
 * Abstracts contact loading. Paged and profile fetches report through success or failure callbacks
 * instead of return values, while filtering and updating work on user lists directly.
 */
package app.contacts;

import app.model.ChatData;
import app.model.Event;
import app.model.User;

import kotlin.jvm.functions.Function1;

import java.util.List;

import kotlin.Unit;

public interface ContactDataSource {
    void fetchPage(int index, Function1<? super ChatData, Unit> success, Function1<? super String, Unit> failure);

    void fetchProfile(Function1<? super Event, Unit> success, Function1<? super String, Unit> failure);

    List<User> filterContacts(String key, CharSequence query);

    void updateContacts(List<User> users);
}
