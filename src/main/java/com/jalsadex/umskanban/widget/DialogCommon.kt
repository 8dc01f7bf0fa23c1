/*
 * Builds a general notice dialog whose title, message and up to three buttons the caller fills in.
 * The layout is inflated only in onCreate, so the setters work only after the dialog has been
 * shown. show(func) calls show() first and then hands the dialog to func, which is where those
 * setters can run safely. A button becomes visible only when its setter is called, and each click
 * passes this dialog to the callback so the callback can dismiss it.
 */
package com.jalsadex.umskanban.widget

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import com.jalsadex.umskanban.R
import com.jalsadex.umskanban.databinding.DialogExitAppBinding

/**
 * 最通用的通告对话框
 *
 **/


open class DialogCommon(context: Context) : AlertDialog(context, R.style.AppDialog) {

    /**
     * Set only in onCreate, so any setter called before the dialog is first shown throws because
     * this is still uninitialized.
     */
    private lateinit var mBinding: DialogExitAppBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = DataBindingUtil.inflate(layoutInflater, R.layout.dialog_exit_app, null, false)
        setContentView(mBinding.root)
        window?.let {
            val layoutParams = it.attributes
            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
            it.attributes = layoutParams
        }
    }


    /**
     * 设置能否通过ESC键与触摸返回事件取消对话框
     */
    fun cancelableAndTouch(cancelable: Boolean) {
        setCancelable(cancelable)
        setCanceledOnTouchOutside(cancelable)
    }

    fun title(title: String) {
        mBinding.tvTitle.setText(title)
    }

    fun message(message: String) {
        mBinding.tvMessage.setText(message)
    }

    fun positiveButton(text: String, func: (DialogCommon) -> Unit) {
        with(mBinding.btnPositive) {
            visibility = View.VISIBLE
            setText(text)
            setOnClickListener {
                func(this@DialogCommon)
            }
            // Only the positive button asks for focus, which makes it the default choice for key
            // input.
            requestFocus()
        }
    }

    fun negativeButton(text: String, func: (DialogCommon) -> Unit) {
        with(mBinding.btnNegative) {
            visibility = View.VISIBLE
            setText(text)
            setOnClickListener {
                func(this@DialogCommon)
            }
        }
    }

    fun optionsButton(text: String, func: (DialogCommon) -> Unit) {
        with(mBinding.btnOptions) {
            visibility = View.VISIBLE
            setText(text)
            setOnClickListener {
                func(this@DialogCommon)
            }
        }
    }


    fun show(func: (DialogCommon) -> Unit): DialogCommon {
        show()
        func(this)
        return this
    }


}
