/*
 * Wraps a two-argument stats callback as a VisitStatRequest consumer, passing total and checkIn
 * through unchanged, nulls included.
 */
package app.events4

import app.model.VisitStatRequest

/**
 * Hands a visit-statistics response on to the caller's callback as (total, checkIn); the callback
 * (VisitStatsWrapper) ignores a pair with a missing value.
 */
class ActionAdapter(private val onStats: (Int?, Int?) -> Unit) : (VisitStatRequest) -> Unit {
    override fun invoke(stats: VisitStatRequest) {
        onStats(stats.total, stats.checkIn)
    }
}
