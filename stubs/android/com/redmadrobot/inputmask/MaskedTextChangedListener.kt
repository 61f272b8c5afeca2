// Stand-in for the input-mask library (com.redmadrobot.inputmask), which no registry here serves:
// formats an EditText's text by a mask such as "+7 ([000]) [000]-[00]-[00]", where [0] is a digit
// that must be entered, [9] one that may be, and characters outside brackets are written as they
// stand. Only the members that the app calls; written from its calls, not from the library's source.
package com.redmadrobot.inputmask

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText

open class MaskedTextChangedListener(
    private val primaryFormat: String,
    private val affineFormats: List<String>,
    private val field: EditText,
    private val valueListener: ValueListener?
) : TextWatcher, View.OnFocusChangeListener {

    interface ValueListener {
        fun onTextChanged(maskFilled: Boolean, extractedValue: String, formattedValue: String)
    }

    private var editing = false

    /** The mask as the user sees it to be filled: each digit slot as '0', other characters kept. */
    fun placeholder(): String = primaryFormat.replace("[", "").replace("]", "").replace('9', '0')

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        if (editing || s == null) return
        val out = StringBuilder()
        val extracted = StringBuilder()
        var i = 0
        var inSlot = false
        // Only primaryFormat is applied; affineFormats is never read, while the library picks
        // whichever of its formats best fits the entered text.
        for (c in primaryFormat) {
            if (c == '[' || c == ']') {
                inSlot = c == '['
                continue
            }
            if (inSlot) {
                while (i < s.length && !s[i].isDigit()) i++
                if (i >= s.length) break
                out.append(s[i])
                extracted.append(s[i++])
            } else {
                if (i >= s.length) break
                if (s[i] == c) i++
                out.append(c)
            }
        }
        editing = true
        s.replace(0, s.length, out)
        editing = false
        val mandatory = Regex("\\[([^\\]]*)]").findAll(primaryFormat).sumOf { m -> m.groupValues[1].count { it == '0' } }
        val filled = extracted.length >= mandatory
        valueListener?.onTextChanged(filled, extracted.toString(), out.toString())
    }

    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        if (hasFocus && field.text.isEmpty()) afterTextChanged(field.text)
    }
}
