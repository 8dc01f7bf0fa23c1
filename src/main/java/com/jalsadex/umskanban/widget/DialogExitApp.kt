/*
 * Builds the exit prompt on top of DialogCommon: after the parent's onCreate, it fills in a title,
 * a message and three buttons, and each button handler dismisses the dialog through the instance
 * it is given before acting.
 */
package com.jalsadex.umskanban.widget

import android.content.Context
import android.os.Bundle

import com.jalsadex.umskanban.R
import com.jalsadex.umskanban.activity.SettingActivity
import com.jalsadex.umskanban.utils.AtyContainer

/**
 * 退出APP提示对话框
 */
class DialogExitApp(context: Context) : DialogCommon(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title(context.getString(R.string.dialog_title_attention))
        message(context.getString(R.string.dialog_want_exit))
        positiveButton(context.getString(R.string.dialog_exit_now)) {
            it.dismiss()
            // Exit goes through AtyContainer.finishAllActivity() rather than finishing only the
            // current activity.
            AtyContainer.finishAllActivity()
        }
        negativeButton(context.getString(R.string.dialog_not_now)) {
            it.dismiss()
        }
        optionsButton(context.getString(R.string.dialog_set_param)) {
            it.dismiss()
            // Uses the context the dialog was built with, so the settings screen starts from that
            // context.
            SettingActivity.start(context)
        }
    }

}
