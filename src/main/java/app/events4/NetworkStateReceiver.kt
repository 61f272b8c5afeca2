/*
 * Reacts to connectivity broadcasts and keeps the last known state in SharedPreferences under
 * "last_network_state". On the offline-to-online transition it marks the news and chat loading
 * flags for the stored auth token and retries regions that failed to load. Every disconnected
 * broadcast stores false and publishes false to networkState.
 */
package app.events4

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import androidx.lifecycle.MutableLiveData

class NetworkStateReceiver : BroadcastReceiver() {
    companion object {
        @JvmField
        val INSTANCE: NetworkStateReceiver = NetworkStateReceiver()

        /** This companion under the name Java callers use. */
        @JvmField
        val companion: Companion = this
        /**
         * Synchronized, but it always returns the single INSTANCE created with the companion.
         */
        @Synchronized fun getInstance(): NetworkStateReceiver {
            return NetworkStateReceiver.INSTANCE
        }
    }

    val networkState = MutableLiveData<Boolean>()
    override fun onReceive(context: Context, intent: Intent) {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        val activeNetwork: NetworkInfo? = cm.activeNetworkInfo

        val preferences = context.getSharedPreferences("last_network_state", Context.MODE_PRIVATE)

        // This defaults to false, so the first connected broadcast after the value is cleared
        // counts as a reconnect.
        val lastConnectionState = preferences.getBoolean("last_network_state", false)

        if (activeNetwork != null && activeNetwork.isConnected) {
            // A broadcast that arrives while already online does nothing, not even a networkState
            // update.
            if (lastConnectionState == false) {
                context.getSharedPreferences("last_network_state", Context.MODE_PRIVATE)
                    .edit()
                    .putBoolean("last_network_state", true)
                    .apply()
                // LiveData.setValue must run on the main thread, which is where onReceive runs by
                // default.
                networkState.value = true
                val preferences1 = context.getSharedPreferences("auth_data",
                    Context.MODE_PRIVATE)
                preferences1.getString("auth_token", null)?.let {
                    NewsViewModel.withAuthToken(it).loading.value = true
                    ChatRepository.withToken(it).loadingState.value = true
                }
                val lastRegionsData = RegionViewModel.instance.regionsData.value
                // This is true only when result is exactly false. Null data or a null result gives
                // null != false, which is true, so no request is made. A result of true also makes
                // no request.
                if (!(lastRegionsData?.result != false))
                    RegionViewModel.instance.requestRegions()
            }
        }
        else {
            // Written on every disconnected broadcast, not just on transitions.
            context.getSharedPreferences("last_network_state", Context.MODE_PRIVATE)
                .edit()
                .putBoolean("last_network_state", false)
                .apply()
            networkState.value = false
        }
    }
}
