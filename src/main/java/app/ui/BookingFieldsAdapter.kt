/*
 * Renders a booking form as a RecyclerView with one row per CustomFields entry, choosing a row
 * layout from the field's type code and keeping each row's answer in the shared `values` list at
 * the same index. Every bind writes a new CustomFieldSend into that slot, and the listeners
 * installed during bind keep overwriting it as the user types, picks a list entry, confirms a date
 * or attaches files. File rows get URIs from a document picker launched through the fragment. The
 * result is appended to `attachments` under the position held in focusedPosition, and that row is
 * rebound so it lists the files and copies them into `values`. Slots are assigned with set, not
 * appended, so `values` must already hold one entry per field.
 */
package app.ui

import android.content.Context
import android.net.Uri
import android.text.Editable
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.ViewCompat
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import app.core.FileSharer
import app.model.CustomFieldSend
import app.model.CustomFields
import app.ui2.dayOfMonth
import app.ui2.hide
import app.ui2.monthIndex
import app.ui2.show
import app.ui2.year
import com.google.android.material.datepicker.MaterialDatePicker
import com.sylatia.youevents.R
import app.util.DateParser
import html.fromHTML
import listeners.onClick

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class BookingFieldsAdapter(
    private val fieldsBooking : List<CustomFields>,
    private val fragment: Fragment,
    private val context : Context,
    val values : MutableList<CustomFieldSend>,
    private var startDate : String?,
    private var endDate : String?,
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Picked file URIs keyed by adapter position, not by view, so they survive recycling and are
     * redrawn into whichever holder binds that position; lists grow by appending and shrink only
     * through the trailing-icon tap.
     */
    private val attachments = mutableMapOf<Int, MutableList<Uri>>()
    /**
     * Position of the file row whose button last launched the picker; -1 before any launch, and
     * the result callback drops any index outside fieldsBooking.
     */
    private var focusedPosition = -1

    /**
     * Replaces the slot with a new CustomFieldSend carrying the field id and required flag; it
     * does not set files, so only the file branch fills them.
     */
    private fun updateItem(value : String, position: Int){
        val x = CustomFieldSend()
        x.value = value
        x.customFieldId = fieldsBooking[position].id
        x.required = fieldsBooking[position].isRequired
        values[position] = x
    }

    /**
     * Field type codes double as view types; any code other than the four checked maps to
     * FILE_TYPE, so a type of 7 renders as a file row.
     */
    override fun getItemViewType(position: Int): Int {
        super.getItemViewType(position)
        return when{
            fieldsBooking[position].type == SPINNER_TYPE -> SPINNER_TYPE
            fieldsBooking[position].type == INPUT_TYPE -> INPUT_TYPE
            fieldsBooking[position].type == DATE_TYPE -> DATE_TYPE
            fieldsBooking[position].type == INFO_TYPE -> INFO_TYPE
            else -> return FILE_TYPE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            SPINNER_TYPE -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.cell_item_spinner_rv, parent, false)
                SpinnerViewHolder(view)
            }
            INPUT_TYPE -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.cell_item_input_rv, parent, false)
                InputViewHolder(view)
            }
            DATE_TYPE -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.cell_item_date_rv, parent, false)
                DateViewHolder(view)
            }
            INFO_TYPE -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.cell_item_info_rv, parent, false)
                InfoViewHolder(view)
            }
            FILE_TYPE -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.cell_item_file_rv, parent, false)
                FileViewHolder(view)
            }
            else -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.cell_item_info_rv, parent, false)
                InfoViewHolder(view)
            }
        }
    }

    /**
     * Dispatches on the same getItemViewType used at creation, so each cast below matches the
     * holder built for that position.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            // Тип вью = спиннер
            SPINNER_TYPE -> {
                val viewHolder = holder as SpinnerViewHolder

                viewHolder.spinnerInput.hint = fieldsBooking[position].placeholder
                // Appends whatever text the row's required-label view holds to the title.
                viewHolder.titleText.text = if(fieldsBooking[position].isRequired){
                    "${fieldsBooking[position].title}${viewHolder.requiredLabel.text}"
                }else{
                    fieldsBooking[position].title
                }

                // Each bind starts this slot from empty, or from the default just below, rather
                // than from the value stored before.
                updateItem("", position)

                if(fieldsBooking[position].defaultValue != null) {
                    viewHolder.spinnerInput.text = Editable.Factory.getInstance()
                        .newEditable(fieldsBooking[position].defaultValue)
                    updateItem(fieldsBooking[position].defaultValue!!, position)
                }

                val arr = fieldsBooking[position].listValues
                val adapter =
                    ArrayAdapter(this.context, R.layout.spinner_list_item, R.id.arrayAdapterTV, arr!!)
                viewHolder.spinnerInput.setAdapter(adapter)
                // A threshold of 0 lets the dropdown open with nothing typed.
                viewHolder.spinnerInput.threshold = 0

                viewHolder.spinnerInput.setOnClickListener {
                    // A click reopens the list only when the field already has text; an empty
                    // field relies on the focus listener below.
                    if(viewHolder.spinnerInput.text.toString() != ""){
                        viewHolder.spinnerInput.showDropDown()
                    }
                }

                // The third lambda parameter is the clicked position in the adapter, so
                // getItemAtPosition returns the chosen entry's text.
                viewHolder.spinnerInput.onItemClickListener =
                    AdapterView.OnItemClickListener { parent, _, itemId, _ ->
                        updateItem(parent.getItemAtPosition(itemId).toString(), position)
                    }
                viewHolder.spinnerInput.onFocusChangeListener = View.OnFocusChangeListener { view, b ->
                    if(view.hasFocus()){
                        viewHolder.spinnerInput.showDropDown()
                    }
                }
            }

            // тип вью = обычный инпут
            INPUT_TYPE -> {
                val viewHolder = holder as InputViewHolder

                viewHolder.textInput.hint = fieldsBooking[position].placeholder
                viewHolder.titleText.text = if(fieldsBooking[position].isRequired){
                    "${fieldsBooking[position].title}${viewHolder.requiredLabel.text}"
                }else{
                    fieldsBooking[position].title
                }

                // Restores what was typed before the row scrolled away, since the holder may have
                // shown another position.
                val savedText = values[position].value

                // Must come before setText, or setText would fire the previous bind's watcher and
                // write this text into the slot of the position that holder showed earlier.
                viewHolder.textWatcher?.let { viewHolder.textInput.removeTextChangedListener(it) }
                viewHolder.textInput.setText(savedText)
                updateItem(savedText ?: "", position)

                // Applied after the restore, so a field with a default shows the default again on
                // every bind.
                if(fieldsBooking[position].defaultValue != null) {
                    viewHolder.textInput.text = Editable.Factory.getInstance().newEditable(fieldsBooking[position].defaultValue)
                    updateItem(fieldsBooking[position].defaultValue!!, position)
                }

                // The watcher from the previous bind is removed above, so a recycled view only
                // writes to its current position.
                viewHolder.textWatcher = object : TextWatcher {
                    override fun beforeTextChanged(
                        charSequence: CharSequence,
                        i: Int,
                        i1: Int,
                        i2: Int
                    ) {
                        /* No-OP */
                    }

                    override fun onTextChanged(
                        stringText: CharSequence,
                        i: Int,
                        i1: Int,
                        i2: Int
                    ) {
                        // Each change rewrites the slot with the full current text, not a delta.
                        updateItem(stringText.toString(), position)
                    }

                    override fun afterTextChanged(editable: Editable) {
                        /* No-OP */
                    }
                }
                // Attached last so the setText calls above do not trigger it.
                viewHolder.textInput.addTextChangedListener(viewHolder.textWatcher)
            }

            // Тип вью = дата
            DATE_TYPE -> {
                val viewHolder = holder as DateViewHolder

                viewHolder.titleText.text = if(fieldsBooking[position].isRequired){
                    "${fieldsBooking[position].title}${viewHolder.requiredLabel.text}"
                }else{
                    fieldsBooking[position].title
                }

                val savedDate = values[position].value
                viewHolder.dateInput.setText(savedDate)
                updateItem(savedDate ?: "", position)

                viewHolder.dateInput.onClick {

                    // Both bounds must be non-null, since casting null to Date throws; the pattern
                    // expects seconds and a literal T.
                    val from = startDate?.let { DateParser.parse(it, "yyyy-MM-dd'T'HH:mm:ss") } as Date
                    val to = endDate?.let { DateParser.parse(it, "yyyy-MM-dd'T'HH:mm:ss") } as Date

                    val cal1: java.util.Calendar = java.util.Calendar.getInstance()
                    // Lenient Calendar rolls an out-of-range day over, so a day of 2 minus 4
                    // becomes -2 and lands near the end of the previous month; cal2 likewise rolls
                    // past month end.
                    cal1[year(from), monthIndex(from)] = dayOfMonth(from) - 4
                    val cal2: java.util.Calendar = java.util.Calendar.getInstance()
                    cal2[year(to), monthIndex(to)] = dayOfMonth(to) + 4

                    val dateSelectPicker = MaterialDatePicker.Builder.datePicker()
                    dateSelectPicker.setTitleText(fragment.getString(R.string.select_date))
                    dateSelectPicker.setTheme(0)
                    // A new picker is built on every click, so each confirmed choice comes only
                    // from the dialog opened by that click.
                    val picker = dateSelectPicker.build()

                    picker.show(fragment.parentFragmentManager, picker.toString())
                    val format = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())
                    // MaterialDatePicker reports the selection as UTC-midnight milliseconds;
                    // formatting in a zone west of UTC would show the previous day.
                    format.timeZone = TimeZone.getTimeZone("UTC")

                    // Registered after show, which still works because it fires only on confirm;
                    // the field and the slot get the same dd.MM.yyyy string.
                    picker.addOnPositiveButtonClickListener {
                        viewHolder.dateInput.setText(format.format(it))
                        updateItem(format.format(it), position)
                    }
                }
            }

            // Тип вью = информационный текст
            INFO_TYPE -> {
                val viewHolder = holder as InfoViewHolder

                viewHolder.parentText.text = fieldsBooking[position].title
                // Only the first listValues entry is shown, parsed as HTML; a null list leaves the
                // text null, while an empty list makes elementAt(0) throw.
                viewHolder.childText.text = fieldsBooking[position].listValues?.elementAt(0)?.fromHTML()
                viewHolder.childText.linksClickable = true
                // Needed for links in the parsed HTML to react to taps.
                viewHolder.childText.movementMethod = LinkMovementMethod.getInstance()
                // Info rows still write an empty answer so every index of `values` stays filled.
                updateItem("", position)
            }

            // Тип вью = прикрепление файлов
            else -> {
                val viewHolder = holder as FileViewHolder

                // File rows append a literal asterisk instead of reading a required label.
                viewHolder.parentText.text = if(fieldsBooking[position].isRequired){
                    "${fieldsBooking[position].title}*"
                }else{
                    fieldsBooking[position].title
                }
                viewHolder.addButton.setOnClickListener {
                    // Accepts any MIME type; the picker result arrives later on the main thread,
                    // after focusedPosition below is already set.
                    activityLauncher.launch(arrayOf("*/*"))
                    focusedPosition = position
                }
                // Hidden by default and shown again only if this position has attachments.
                viewHolder.childText.hide()

                // Нажатие на иконку справа удаляет файл из списка
                val onTouchListener = View.OnTouchListener { v, event ->
                    val _self = v as TextView
                    // A touch counts as hitting the trailing icon when x lies within
                    // compoundPaddingEnd of the right edge; with width 600 and padding 80, x must
                    // be at least 520.
                    val right = event.x >= _self.width - _self.compoundPaddingEnd

                    if (right) {
                        // Matches by display name, so every attached file whose name equals the
                        // tapped text is removed.
                        attachments[position]?.removeIf {
                            FileSharer(fragment.requireActivity()).getFileName(it) == _self.text.toString()
                        }
                        _self.text = ""

                        // A dynamic row's view is removed from the layout; the fixed label is
                        // only hidden.
                        if (_self != viewHolder.childText && (viewHolder.itemView as ViewGroup).childCount > 3) {
                            (_self.parent as ViewGroup?)?.removeView(_self)
                        }else{
                            viewHolder.childText.hide()
                        }

                        // The rebind rebuilds the file views and the stored value from the updated
                        // list.
                        notifyItemChanged(position)
                    }
                    // Returning false lets the view's own touch handling continue.
                    return@OnTouchListener false
                }
                viewHolder.childText.setOnTouchListener(onTouchListener)

                // Удаление ранее добавленных вью файлов, кроме первых двух и последней
                val filesToRemove = ArrayList<View>()
                // Keeps child 0, child 1 and the last child and drops everything between, which
                // earlier binds added; with 5 children, indices 2 and 3 go.
                val countViews = (viewHolder.itemView as ViewGroup).childCount
                if (countViews > 3) {
                    (viewHolder.itemView as ViewGroup).children.toList().forEachIndexed { dynamicIndex, _view ->
                        if (dynamicIndex != 0 && dynamicIndex != 1 && dynamicIndex + 1 != countViews) {
                            filesToRemove.add(_view)
                        }
                    }
                    // Removal runs after the scan over a copied list, so the indices and
                    // countViews stay those of the unchanged layout.
                    filesToRemove.forEach { viewToRemove -> (viewHolder.itemView as ViewGroup?)?.removeView(viewToRemove) }
                    filesToRemove.clear()
                }

                // The first file fills the fixed label; each later file gets a new TextView
                // inserted at index 2, so files A, B, C show as A, C, B.
                attachments[position]?.forEachIndexed { index, fileUri ->
                    viewHolder.childText.show()
                    if(index == 0){
                        viewHolder.childText.text = FileSharer(fragment.requireActivity()).getFileName(fileUri)
                    }else{
                        // Layout params, colours and drawables are copied from child 1, so added
                        // rows look like the fixed label.
                        val mLayoutParam = ((viewHolder.itemView as ViewGroup).children.toList()[1] as TextView).layoutParams
                        val mTextColor = ((viewHolder.itemView as ViewGroup).children.toList()[1] as TextView).textColors
                        val mDrawble = ((viewHolder.itemView as ViewGroup).children.toList()[1] as TextView).compoundDrawables
                        val textView = TextView(context)
                        textView.layoutParams = mLayoutParam
                        textView.setTextColor(mTextColor)
                        mDrawble.forEach{
                            // Only non-null drawables are copied, each into the end slot, so the
                            // last non-null one wins; the touch listener is reattached once per
                            // drawable entry.
                            if(it != null) { textView.setCompoundDrawables(null, null, it,null) }
                            textView.setOnTouchListener(onTouchListener)
                        }
                        // Each added view gets a fresh id.
                        textView.id = ViewCompat.generateViewId()
                        textView.text = FileSharer(fragment.requireActivity()).getFileName(fileUri)
                        (viewHolder.itemView as ViewGroup).addView(textView, 2)
                    }
                }
                // "files" marks a row with at least one attachment; an empty or absent list gives
                // "".
                val value: String = if (attachments[position]?.isEmpty() == false) {
                    "files"
                } else {
                    ""
                }

                // Every bind calls copyUriToCache again for each attached URI; no attachments
                // gives an empty list.
                val overall = attachments[position]?.map { FileSharer(this.context).copyUriToCache(it) } ?: listOf()

                val x = CustomFieldSend()
                x.value = value
                x.customFieldId = fieldsBooking[position].id
                x.required = fieldsBooking[position].isRequired
                x.files = overall
                values[position] = x
            }

        }
    }

    override fun getItemCount(): Int {
        return fieldsBooking.size
    }

    inner class SpinnerViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleText: TextView = itemView.findViewById(R.id.spinnerItemTV)
        @JvmField
        val spinnerInput: AutoCompleteTextView = itemView.findViewById(R.id.spinnerItemET)
        val requiredLabel: TextView = itemView.findViewById(R.id.isRequiredTV)
    }

    private inner class InputViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleText: TextView = itemView.findViewById(R.id.inputItemTV)
        val textInput: EditText = itemView.findViewById(R.id.inputItemET)
        val requiredLabel: TextView = itemView.findViewById(R.id.isRequiredTV)
        /**
         * Kept on the holder so the next bind can remove it before reusing the EditText.
         */
        var textWatcher: TextWatcher? = null
    }

    private inner class DateViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleText: TextView = itemView.findViewById(R.id.dateItemTV)
        val dateInput: EditText = itemView.findViewById(R.id.dateItemET)
        val requiredLabel: TextView = itemView.findViewById(R.id.isRequiredTV)
    }

    private inner class InfoViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val parentText: TextView = itemView.findViewById(R.id.infoParentTV)
        val childText: TextView = itemView.findViewById(R.id.infoChildTV)
    }

    private inner class FileViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val parentText: TextView = itemView.findViewById(R.id.infoParentTV)
        val childText: TextView = itemView.findViewById(R.id.infoChildTV)
        val addButton: Button = itemView.findViewById(R.id.addBtn)
    }

    /**
     * Registered while the adapter is constructed, so the adapter must be created before the
     * fragment is started, as registerForActivityResult requires.
     */
    private val activityLauncher = fragment.registerForActivityResult(ActivityResultContracts.OpenMultipleDocuments()) {
        focusedPosition.let { index ->
            if (index in fieldsBooking.indices) {
                // Concatenates rather than replaces: existing [a] plus picked [b, c] gives [a, b,
                // c], and picking the same URI twice stores it twice; a cancelled pick adds
                // nothing but still rebinds.
                attachments[index] = ((attachments[index] ?: listOf()) + it).toMutableList()
                notifyItemChanged(index)
            }
        }
    }

    /**
     * The same codes are compared against CustomFields.type and returned as view types.
     */
    private companion object {
        const val SPINNER_TYPE = 0
        const val INPUT_TYPE = 1
        const val DATE_TYPE = 2
        const val INFO_TYPE = 3
        const val FILE_TYPE = 4
    }

}
