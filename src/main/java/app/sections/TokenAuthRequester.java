/*
 * Requests a section using the auth token saved in the host's shared preferences. It hands the
 * caller's callbacks to the repository through thin wrappers, or reports an error at once when no
 * token is stored.
 */
package app.sections;

import android.content.Context;
import android.content.SharedPreferences;

import app.events4.EventRepository;

import kotlin.Unit;

import androidx.appcompat.app.AppCompatActivity;

import app.model.Section;

import kotlin.jvm.functions.Function1;

final public class TokenAuthRequester implements AuthRequester
{

    public final AppCompatActivity host;

    @Override
    public void requestPage(
            int eventId,
            int sectionId,
            Function1<? super Section, Unit> onSuccess,
            Function1<? super String, Unit> onError)
    {
        Context context = this.host;
        // Mode 0 is MODE_PRIVATE. A missing key yields the null default, which takes the error
        // branch below.
        SharedPreferences prefs = context.getSharedPreferences("auth_data", 0);
        String authToken = prefs.getString("auth_token", (String) null);

        // Without a token, the error callback is run so the caller is notified.
        if (authToken != null)
        {
            EventRepository eventRepository = EventRepository.companion.getInstance(authToken);

            // The token is assigned after the lookup, so the instance returned carries the current
            // token for this fetch.
            eventRepository.authtoken = authToken;
            // TokenErrorHandler drops null messages, while TokenSuccessHandler passes results
            // through unchanged.
            eventRepository.fetchEventSection(eventId, sectionId,
                    new TokenSuccessHandler(onSuccess), new TokenErrorHandler(onError));
        }
        else
        {
            onError.invoke("No auth token available");
        }

    }

    public TokenAuthRequester(AppCompatActivity hostActivity)
    {
        this.host = hostActivity;
    }
}
