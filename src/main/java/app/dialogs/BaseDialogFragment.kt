/*
 * Base fragment that gives subclasses helpers to show a message dialog, build a version label and
 * hide the soft keyboard. The dialog from showDialog is kept in activeDialog and dismissed in
 * onDestroyView, which then calls the overridable clearEntries.
 */
package app.dialogs

import android.app.Activity
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import app.core.showMessageDialog
import com.afollestad.materialdialogs.MaterialDialog
import com.sylatia.youevents.MainActivity
import com.sylatia.youevents.R

open class BaseDialogFragment: Fragment() {
	var activeDialog: MaterialDialog? = null
	private var cachedEntries = mutableMapOf<Any, Any?>()

	/**
	 * Needs the fragment attached to a MainActivity. Each call replaces activeDialog, so only the
	 * latest dialog is dismissed in onDestroyView.
	 */
	fun showDialog(title: String? = null, message: String? = null,
		positiveButton: String? = null, cx: Map<String,String?> = mapOf("title" to null),
		onPositive: (() -> Unit)? = null, onNegative: (() -> Unit)? = null) {

		val mainActivity = activity as MainActivity
		activeDialog = showMessageDialog(mainActivity, title, message, positiveButton, cx, onPositive, onNegative)
	}

	/**
	 * Builds "<app_tag> <version_app>: <versionName>" from resources and the package info; it
	 * returns an empty string when the package is not found.
	 */
	fun getAppVersionLabel(): String {
		try {
			val pInfo: PackageInfo = requireContext().packageManager.getPackageInfo(requireContext().packageName, 0)
			val versionName = pInfo.versionName
			return resources.getString(R.string.app_tag) + " " + resources.getString(R.string.version_app) + ": " + versionName
		} catch (ex: PackageManager.NameNotFoundException) {
			ex.printStackTrace()
		}
		return ""
	}

	fun hideKeyboard() {
		val imm: InputMethodManager = requireActivity().getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
		// The token is null when nothing has focus.
		val view: View? = requireActivity().currentFocus
		imm.hideSoftInputFromWindow(view?.windowToken, 0)
	}

	override fun onDestroyView() {
		super.onDestroyView()
		activeDialog?.dismiss()
		clearEntries()
	}

	/**
	 * Open so that subclasses can clear their own state as well; it is called from onDestroyView
	 * after the dialog is dismissed.
	 */
	open fun clearEntries() {
		cachedEntries.clear()
	}
}
