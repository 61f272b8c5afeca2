/*
 * Gson fills the annotated fields from the JSON names shown, and @JvmField exposes every property
 * as a public field to Java callers. withEventProgram changes only the program.
 */
package app.model

import com.google.gson.annotations.SerializedName

/**
 * Server answer holding the program of an event. The parts come as separate fields; eventProgram is
 * not read from the server but built from them (see withEventProgram).
 */
data class EventProgramRequest(
    @JvmField @SerializedName("result") val success: Boolean = false,
    @JvmField @SerializedName("message") val statusMessage: String = "",
    @JvmField @SerializedName("members") val members: Map<String, User> = emptyMap(),
    @JvmField @SerializedName("locations") val locations: Map<String, Location> = emptyMap(),
    @JvmField @SerializedName("themes") val themes: Map<String, Block> = emptyMap(),
    @JvmField @SerializedName("sections") val sections: List<Section> = emptyList(),
    @JvmField val eventProgram: EventProgram? = null
) {
    companion object {
        /** A copy of request carrying program. */
        @JvmStatic
        fun withEventProgram(request: EventProgramRequest, program: EventProgram?): EventProgramRequest =
            request.copy(eventProgram = program)
    }
}
