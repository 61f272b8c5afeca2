/*
 * Gson TypeToken subclass that captures DiaryUser; CountResponseConverter reads its b value.
 */
package app.events4;

import com.google.gson.reflect.TypeToken;
import app.model.DiaryUser;

public final class CountTypeToken
extends TypeToken<DiaryUser> {
}
