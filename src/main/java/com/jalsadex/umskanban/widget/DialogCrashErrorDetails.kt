/*
 * Shows a crash's error details in a dialog that cannot be cancelled by the back key or an outside
 * touch, so it closes only through its close button. The post button sends the details through the
 * WebSocket worker together with a localized crash prompt and then shows a success toast. The
 * dialog stays open after posting, so the user closes it afterwards.
 */
package com.jalsadex.umskanban.widget

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import com.jalsadex.umskanban.R
import com.jalsadex.umskanban.databinding.DialogCrashErrorDetailsBinding
import com.jalsadex.umskanban.im.WebSocketWorker

/**
 * 显示崩溃中的详细错误记录
 *
 **/


class DialogCrashErrorDetails @JvmOverloads constructor(
    context: Context,
    private val details: String,
    theme: Int = R.style.AppDialog
) : AlertDialog(context, theme) {

    private lateinit var mBinding: DialogCrashErrorDetailsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        mBinding = DataBindingUtil.inflate(
            layoutInflater,
            R.layout.dialog_crash_error_details,
            null,
            false
        )
        setContentView(mBinding.root)
        window?.let {
            val layoutParams = it.attributes
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            it.attributes = layoutParams
        }
        mBinding.tvErrorDetails.text = details
        mBinding.btnClose.setOnClickListener {
            dismiss()
        }
        // Focus starts on the post button, which makes sending the default action.
        mBinding.btn2Post.requestFocus()
        mBinding.btn2Post.setOnClickListener {

            // The success toast below follows straight away and does not wait for any result of
            // this call.
            WebSocketWorker.postAppErrorMsgCommand(
                context.getString(R.string.toast_app_crash_please_req),
                details, null
            )

            Toast.makeText(
                context,
                context.getString(R.string.toast_post_error_success),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

}
