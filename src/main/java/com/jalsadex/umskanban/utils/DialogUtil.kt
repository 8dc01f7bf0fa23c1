/*
 * Looks up and dismisses dialog fragments kept in a map by tag, printing and swallowing any
 * exception a dismiss throws.
 */
package com.jalsadex.umskanban.utils

import androidx.fragment.app.DialogFragment

/**
 * Dialog显示帮助类
 */
object DialogUtil {
    private val dialogDisplayMap = HashMap<String, DialogFragment>()

    fun getDisplayedDialog(tag: String) =
        dialogDisplayMap[tag]

    fun dismissDialogByTag(tag: String) {
        try {
            // An unknown tag finds nothing, so nothing is dismissed.
            dialogDisplayMap[tag]?.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun dismissAllDisplayedDialog() {
        try {
            // The first dismiss that throws ends the loop, so later dialogs stay shown.
            val iterator = dialogDisplayMap.values.iterator()
            while (iterator.hasNext()) {
                iterator.next().dismiss()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
