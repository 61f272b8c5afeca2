package app.events4

import com.google.gson.reflect.TypeToken
import app.model.EventProgramRequest

// Carries the generic response type for JSON parsing
class EventsResponseType : TypeToken<EventProgramRequest>()
