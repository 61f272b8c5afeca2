/*
 * Receives broadcasts and, for the "BROADCAST_GET_CHATS" action, reads the saved auth token from
 * the "auth_data" preferences and asks the chat repository instance for that token to load chats.
 * Any other action, a null intent or a null context does nothing.
 */
package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import app.events4.ChatRepository;

public final class ChatBroadcastReceiver extends BroadcastReceiver {
    public static final ChatBroadcastReceiver INSTANCE = new ChatBroadcastReceiver();

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action;
        if (intent != null) {
            action = intent.getAction();
        } else {
            action = null;
        }

        if (action != null) {
            if (action.equals("BROADCAST_GET_CHATS") && context != null) {
                Log.i("onSendMessage", "SendBroadCastMessage2");
                // Mode 0 opens the preferences as private; when no token is stored, no load is
                // started.
                SharedPreferences sharedPreferences = context.getSharedPreferences("auth_data", 0);
                String authToken = sharedPreferences.getString("auth_token", null);
                if (authToken != null) {
                    ChatRepository.provider.getInstance(authToken).loadChats();
                }
            }

        }
    }
}
