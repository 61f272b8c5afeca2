package app.events4

import com.github.kittinunf.result.Result

/**
 * The error of a failed Result under its Result 2.x name (`exception`); Result 3 calls it `error`
 * and hides the old accessor from Kotlin. The request handlers of this package read it this way.
 */
val <E : Exception> Result.Failure<E>.exception: E
    get() = error
