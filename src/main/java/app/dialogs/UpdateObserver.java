/*
 * LiveData observer keyed by kind. Kind 0 treats target as a token, logs, and reloads chats from
 * the ChatRepository instance for that token on every emission, whatever the flag's value. Any
 * other kind refreshes the whole adapter of the target RecyclerView when one is attached.
 */
package app.dialogs;

import android.util.Log;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import app.contacts.ParticipantsFragment;
import app.events4.ChatRepository;

import com.sylatia.youevents.MainActivity;

import kotlin.jvm.internal.Intrinsics;

public final class UpdateObserver implements Observer {
    public final int kind;
    public final Object target;

    public UpdateObserver(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // androidx.lifecycle.s_2
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                String str = (String) this.target;
                Boolean bool = (Boolean) obj;
                Intrinsics.checkNotNullParameter(str, "$token");
                Log.i("TAGG", "MAIN observeNeedUpdates ChatService");
                ChatRepository.provider.getInstance(str).loadChats();
                return;
            default:
                RecyclerView recyclerView = (RecyclerView) this.target;
                Boolean bool2 = (Boolean) obj;
                int i2 = ParticipantsFragment.INITIAL_INDEX;
                // The emission says nothing about which rows changed, so notifyDataSetChanged
                // redraws them all; without an adapter nothing happens.
                RecyclerView.Adapter adapter = recyclerView.getAdapter();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                    return;
                }
                return;
        }
    }
}
