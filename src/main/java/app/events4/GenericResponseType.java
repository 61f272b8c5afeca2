/*
 * Names AccountRequest<Object> as the Gson target type for GenericResponseConverter.
 */
package app.events4;

import app.model.AccountRequest;
import app.reflect.TypeToken;

public final class GenericResponseType extends TypeToken<AccountRequest<Object>> {
}
