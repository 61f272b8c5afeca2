package app.events4

import com.google.gson.reflect.TypeToken
import app.model.SectionResponse

// Carries the generic response type for JSON parsing
class EventsResponseType : TypeToken<SectionResponse>()
