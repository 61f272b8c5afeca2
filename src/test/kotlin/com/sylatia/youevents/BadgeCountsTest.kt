/*
 * Checks that BadgeCounts, parsed by Gson from a server-style JSON answer, keeps its result flag
 * and its three counts through a Parcel round trip. Robolectric runs it with a plain Application,
 * so the app's own Application does not start.
 */
package com.sylatia.youevents

import android.os.Parcel
import app.core.BadgeCounts
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BadgeCountsTest {
    @Test
    fun serverCountsSurviveTheParcel() {
        // The three counts are distinct (3, 5, 1), so any mix-up between them in the parcel code
        // shows in the comparison.
        val counts = Gson().fromJson(
            """{"result":true,"notificationsForRead":3,"newsForRead":5,"adsForRead":1}""",
            BadgeCounts::class.java
        )
        val parcel = Parcel.obtain()
        counts.writeToParcel(parcel, 0)
        // Writing leaves the position at the end of the data. Without rewinding to 0,
        // createFromParcel would read nothing written.
        parcel.setDataPosition(0)
        // CREATOR has to read the fields in the order writeToParcel wrote them. Comparing the
        // counts as one ordered list catches a swapped pair.
        val back = BadgeCounts.CREATOR.createFromParcel(parcel)
        assertTrue(back.result)
        assertEquals(listOf(3, 5, 1), listOf(back.notificationsForRead, back.newsForRead, back.adsForRead))
    }
}
