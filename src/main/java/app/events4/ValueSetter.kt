/*
 * Writes each delivered PromocodesRequest into the repository's promocodes LiveData, replacing the
 * previous value.
 */
package app.events4

import androidx.lifecycle.MutableLiveData
import app.model.PromocodesRequest

internal class ValueSetter(private val repository: ProfileRepository) : (PromocodesRequest) -> Unit {
    override fun invoke(it: PromocodesRequest) {
        repository.promocodes.value = it
    }
}
