/*
 * Captures the PollsRequest type for Gson, which ResponseReader uses when deserializing.
 */
package app.events4

import com.google.gson.reflect.TypeToken
import app.model.PollsRequest

class ResultTypeToken : TypeToken<PollsRequest>()
