package lormevik;

import android.util.Log;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.r;

import app.cache.values.CacheConfig;
import app.cache.values.CallbackAdapter;
import app.cache.values.ClientConfigBuilder;
import app.cache.values.RequestExecutor;
import app.eventsync.CacheConfigurer;
import app.hash.Hashing;
import app.keys.EventIdBuilder;
import app.model.Helpers;
import app.model.User;
import app.prefs.PreferenceUtils;
import app.result.Result;
import app.storage.HttpClient;

import com.sylatia.youevents.MainApplication;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the favorites list and ids, and writes ids to the file cache under a key built from event
 * id and event hash.
 */
public final class FavoritePersonViewModel extends ViewModel {
    public r<List<User>> persons = new r();

    public r<Boolean> isLoading = new r<>(Boolean.FALSE);

    public r<List<Integer>> favoriteIds ;

    public int eventId;

    public int eventHash;

    public int favoriteCount;

    public FavoritePersonViewModel() {
        favoriteIds =  new r<>();
    }

    public final boolean isFavorite(User user) {
        // False when the ids are missing or empty, otherwise a membership test on accountId.
        return !(favoriteIds.d() == null || ((List) favoriteIds.d()).isEmpty()) &&
                ((List<Integer>) favoriteIds.d()).contains(user.accountId);
    }

    public final void removeFavorite(User user) {
        List<User> currentList = persons.d();
        if (currentList != null) {
            currentList.remove(user);
        } else {
            currentList = null;
        }
        // Reposted even when unchanged so observers redraw.
        persons.k(currentList);

        List<Integer> ids = favoriteIds.d();
        if (ids != null) {
            ids.remove(user.accountId);
        } else {
            ids = null;
        }
        favoriteIds.k(ids);
        // Mask 2 keeps the given list; size is stored as 0.
        FavoritePersonIdsModel favoritePersonIdsModel = new FavoritePersonIdsModel(favoriteIds.d(),0,2,null);
        String rootDir = PreferenceUtils.getString(MainApplication.context, "tempDir");
        ClientConfigBuilder builder = new ClientConfigBuilder();
        CacheConfig config = Helpers.createAndConfigure(CacheConfigurer.Default.INSTANCE, "construct", rootDir, builder);
        CallbackAdapter adapter = new CallbackAdapter<>(config);
        StringBuilder key = new StringBuilder();
        key.append("idfavorites_person");
        // Key is the prefix, then the event id, then the hash, e.g. id 12 and hash 345 give
        // "idfavorites_person12345"; loadFavorites must build the same key.
        key.append(eventId);
        key.append(eventHash);
        String key2 = key.toString();
        Intrinsics.checkNotNullParameter(key2, "key");
        RequestExecutor.save(adapter, EventIdBuilder.build(key2, new StringBuilder(), key2, "eventId=", ""), new com.google.gson.Gson().h(favoritePersonIdsModel));
    }



    public final void loadFavorites(int eventId, String eventKey) {
        this.eventId= eventId;
        // Hash must be set before add or remove, which reuse it in the key.
        eventHash = Hashing.toHash(EventIdBuilder.normalize(eventKey));
        String rootDir = PreferenceUtils.getString(MainApplication.context, "tempDir");
        ClientConfigBuilder builder = new ClientConfigBuilder();
        CacheConfig config = Helpers.createAndConfigure(CacheConfigurer.Default.INSTANCE, "construct", rootDir, builder);
        CallbackAdapter adapter = new CallbackAdapter<>(config);

       StringBuilder key = new StringBuilder();
        key.append("idfavorites_person");
        key.append(eventId);
        key.append(eventHash);
        Result result = HttpClient.get(
                key.toString(),
                new StringBuilder(),
                key.toString(),
                "eventId=",
                "",
                adapter
        );
        String json = (String) result.getValue();
        result.getError();
        Result data = Result.Companion.success((FavoritePersonIdsModel) (json != null
                ? androidx.activity.result.d_2.c(json, FavoritePersonIdsModel.class, "Gson().fromJson(strJson, T::class.java)") : null));
        FavoritePersonIdsModel favoritePersonIdsModel = (FavoritePersonIdsModel) data.getValue();
        Exception error = data.getError();
        if (favoritePersonIdsModel != null) {
            // A missing file or unparsable JSON leaves an empty id list, so later add and remove
            // still work.
            favoriteIds.k(favoritePersonIdsModel.favoriteIds);
            favoriteCount = favoritePersonIdsModel.size;
        } else {
            favoriteIds.k(new ArrayList<Integer>());
        }

        // The person list always starts empty here; only addFavorite puts users into it.
        persons.k(new ArrayList<User>());
        Log.i("error", String.valueOf(error));
    }

    public final void addFavorite(User user) {
        List<User> newArray = persons.d();
        if (newArray != null) {
            newArray.add(user);
        } else {
            newArray = null;
        }
        persons.k(newArray);
        List<Integer> ids = favoriteIds.d();
        if (ids != null) {
            Number accountIdNum = user.accountId;
            // A null account id leaves the user in persons but keeps it out of the saved ids.
            if (accountIdNum != null) {
                ids.add(Integer.valueOf(accountIdNum.intValue()));
            }
        } else {
            ids = null;
        }
        favoriteIds.k(ids);
        FavoritePersonIdsModel favoritePersonIdsModel = new FavoritePersonIdsModel(favoriteIds.d(),0,2,null);
        String rootDir = PreferenceUtils.getString(MainApplication.context, "tempDir");
        ClientConfigBuilder builder = new ClientConfigBuilder();
        CacheConfig config = Helpers.createAndConfigure(CacheConfigurer.Default.INSTANCE, "construct", rootDir, builder);
        CallbackAdapter adapter = new CallbackAdapter<>(config);
        StringBuilder key = new StringBuilder();
        key.append("idfavorites_person");
        key.append(eventId);
        key.append(eventHash);
        String key2 = key.toString();
        Intrinsics.checkNotNullParameter(key2, "key");
        RequestExecutor.save(adapter, EventIdBuilder.build(key2, new StringBuilder(), key2, "eventId=", ""), new com.google.gson.Gson().h(favoritePersonIdsModel));
    }
}
