/*
 * Keeps the favorite people and favorite account ids for one event and backs the ids with a JSON
 * entry in a fuse file cache under the directory stored in preferences as tempDir. loadFavorites
 * must run first: it fixes eventId and eventHash, which form the cache key, restores the ids and
 * resets persons to an empty list. addFavorite and removeFavorite then change both lists in place
 * and republish them so observers redraw. Each of them also writes the whole id list back under
 * the same key.
 */
package lormevik;

import android.util.Log;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import com.github.kittinunf.fuse.core.Config;
import com.github.kittinunf.fuse.core.Cache;
import com.github.kittinunf.fuse.core.StringDataConvertible;
import com.github.kittinunf.fuse.core.CacheKt;
import com.github.kittinunf.fuse.core.CacheBuilder;
import kotlin.Unit;
import app.util.EventIdBuilder;
import app.model.Helpers;
import app.model.User;
import app.prefs.PreferenceUtils;
import com.github.kittinunf.result.Result;

import com.sylatia.youevents.MainApplication;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class FavoritePersonViewModel extends ViewModel {
    /**
     * Holds only users added since the last loadFavorites, because that call starts it empty.
     */
    public MutableLiveData<List<User>> persons = new MutableLiveData();

    /**
     * Starts false; UserSelectionListener sets it true after a removal.
     */
    public MutableLiveData<Boolean> isLoading = new MutableLiveData<>(Boolean.FALSE);

    public MutableLiveData<List<Integer>> favoriteIds ;

    /**
     * Set only by loadFavorites, as is eventHash; before that call both are 0 and the cache key is
     * built from those zeros.
     */
    public int eventId;

    public int eventHash;

    public int favoriteCount;

    public FavoritePersonViewModel() {
        favoriteIds =  new MutableLiveData<>();
    }

    /** The participant total stored with the favorite ids (see FavoritePersonIdsModel.size). */
    public final int getFavoriteCount() {
        return favoriteCount;
    }

    public final void setFavoriteCount(int favoriteCount) {
        this.favoriteCount = favoriteCount;
    }

    /**
     * False when the ids are missing or empty; otherwise true only if the user's accountId is in
     * the list.
     */
    public final boolean isFavorite(User user) {
        return !(favoriteIds.getValue() == null || ((List) favoriteIds.getValue()).isEmpty()) &&
                ((List<Integer>) favoriteIds.getValue()).contains(user.accountId);
    }

    public final void removeFavorite(User user) {
        List<User> currentList = persons.getValue();
        if (currentList != null) {
            // List.remove uses equals, so an entry equal to the user is dropped even when it is a
            // different object.
            currentList.remove(user);
        } else {
            currentList = null;
        }
        // Setting the same mutated list again is what notifies observers; LiveData.setValue must
        // be called on the main thread.
        persons.setValue(currentList);

        List<Integer> ids = favoriteIds.getValue();
        if (ids != null) {
            ids.remove(user.accountId);
        } else {
            ids = null;
        }
        favoriteIds.setValue(ids);
        // Mask 2 keeps the current ids as they are, so a null id list is stored as null.
        FavoritePersonIdsModel favoritePersonIdsModel = new FavoritePersonIdsModel(favoriteIds.getValue(),0,2,null);
        String rootDir = PreferenceUtils.getString(MainApplication.getContext(), "tempDir");
        StringDataConvertible builder = new StringDataConvertible();
        Config<String> config = CacheBuilder.INSTANCE.config(rootDir, builder, c -> Unit.INSTANCE);
        Cache<String> adapter = CacheKt.build(config);
        // The raw key is the prefix followed directly by eventId and eventHash, e.g. event 12 with
        // hash 345 gives idfavorites_person12345, which then goes through EventIdBuilder.build.
        StringBuilder key = new StringBuilder();
        key.append("idfavorites_person");
        key.append(eventId);
        key.append(eventHash);
        String key2 = key.toString();
        Intrinsics.checkNotNullParameter(key2, "key");
        adapter.put(EventIdBuilder.build(key2, new StringBuilder(), key2, "eventId=", ""), new com.google.gson.Gson().toJson(favoritePersonIdsModel));
    }



    public final void loadFavorites(int eventId, String eventKey) {
        this.eventId= eventId;
        // eventHash is the String hashCode of EventIdBuilder.normalize(eventKey) and becomes part
        // of the cache key.
        eventHash = EventIdBuilder.normalize(eventKey).hashCode();
        String rootDir = PreferenceUtils.getString(MainApplication.getContext(), "tempDir");
        StringDataConvertible builder = new StringDataConvertible();
        Config<String> config = CacheBuilder.INSTANCE.config(rootDir, builder, c -> Unit.INSTANCE);
        Cache<String> adapter = CacheKt.build(config);

       StringBuilder key = new StringBuilder();
        key.append("idfavorites_person");
        key.append(eventId);
        key.append(eventHash);
        Result result = adapter.get(EventIdBuilder.build(
                key.toString(),
                new StringBuilder(),
                key.toString(),
                "eventId=",
                ""
        ));
        String json = (String) result.component1();
        result.component2();
        // A missing entry gives null json and so a null model, which is handled below.
        Result data = Result.Companion.success((FavoritePersonIdsModel) (json != null
                ? new com.google.gson.Gson().fromJson(json, FavoritePersonIdsModel.class) : null));
        FavoritePersonIdsModel favoritePersonIdsModel = (FavoritePersonIdsModel) data.component1();
        Exception error = data.component2();
        if (favoritePersonIdsModel != null) {
            favoriteIds.setValue(favoritePersonIdsModel.favoriteIds);
            favoriteCount = favoritePersonIdsModel.size;
        } else {
            // With nothing cached, the ids start as an empty list, so addFavorite has a list to
            // append to; favoriteCount keeps its previous value.
            favoriteIds.setValue(new ArrayList<Integer>());
        }

        // persons is reset to a new empty list rather than filled from the ids; the restored ids
        // are used by isFavorite.
        persons.setValue(new ArrayList<User>());
        Log.i("error", String.valueOf(error));
    }

    public final void addFavorite(User user) {
        List<User> newArray = persons.getValue();
        if (newArray != null) {
            newArray.add(user);
        } else {
            newArray = null;
        }
        persons.setValue(newArray);
        List<Integer> ids = favoriteIds.getValue();
        if (ids != null) {
            Number accountIdNum = user.accountId;
            // A user with no accountId is still added to persons, but no id is stored for it.
            if (accountIdNum != null) {
                ids.add(Integer.valueOf(accountIdNum.intValue()));
            }
        } else {
            ids = null;
        }
        favoriteIds.setValue(ids);
        FavoritePersonIdsModel favoritePersonIdsModel = new FavoritePersonIdsModel(favoriteIds.getValue(),0,2,null);
        String rootDir = PreferenceUtils.getString(MainApplication.getContext(), "tempDir");
        StringDataConvertible builder = new StringDataConvertible();
        Config<String> config = CacheBuilder.INSTANCE.config(rootDir, builder, c -> Unit.INSTANCE);
        Cache<String> adapter = CacheKt.build(config);
        StringBuilder key = new StringBuilder();
        key.append("idfavorites_person");
        key.append(eventId);
        key.append(eventHash);
        String key2 = key.toString();
        Intrinsics.checkNotNullParameter(key2, "key");
        adapter.put(EventIdBuilder.build(key2, new StringBuilder(), key2, "eventId=", ""), new com.google.gson.Gson().toJson(favoritePersonIdsModel));
    }
}
