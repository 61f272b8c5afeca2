package app.events4

import app.model.SectionResponse

// Carries the generic response type for JSON parsing
class EventsResponseType : zb.a_2<SectionResponse>()
