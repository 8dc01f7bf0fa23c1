/*
 * Presents an available update described by bean and leaves the response to the caller. When
 * isForce is true, the dialog cannot be cancelled by an outside touch and its cancel button is
 * hidden. The back key also exits the app instead of closing the dialog. The update button only
 * forwards the dialog, isForce and bean to onClickUpdate, which is responsible for dismissing or
 * keeping the dialog.
 */
package com.jalsadex.umskanban.widget

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager

import androidx.databinding.DataBindingUtil

import com.jalsadex.umskanban.R
import com.jalsadex.umskanban.bean.UpdateAppEntity
import com.jalsadex.umskanban.databinding.DialogUpdateAppBinding
import com.jalsadex.umskanban.utils.AtyContainer

/**
 * APP升级对话框
 */
class DialogUpdateApp(
    context: Context,
    private val isForce: Boolean,
    private val bean: UpdateAppEntity,
    private val onClickUpdate: ((Dialog, Boolean, UpdateAppEntity) -> Unit)
) : AlertDialog(context, R.style.AppDialog) {

    private lateinit var mBinding: DialogUpdateAppBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Both flags are the inverse of isForce: for example, isForce=false lets a touch outside
        // close the dialog, and isForce=true blocks it.
        setCancelable(!isForce)
        setCanceledOnTouchOutside(!isForce)

        mBinding = DataBindingUtil.inflate(layoutInflater, R.layout.dialog_update_app, null, false)
        setContentView(mBinding.root)
        val layoutParams = window?.attributes
        layoutParams?.let {
            it.width = WindowManager.LayoutParams.WRAP_CONTENT
            it.height = WindowManager.LayoutParams.WRAP_CONTENT
            window?.attributes = it
        }

        // INVISIBLE keeps the button's space in the layout, unlike GONE, so the rest of the layout
        // does not shift.
        mBinding.btnCancel.visibility = if (isForce) View.INVISIBLE else View.VISIBLE
        mBinding.btnCancel.setOnClickListener {
            dismiss()
        }
        mBinding.tvNewVersionName.text =
            context.getString(R.string.dialog_update_version_name, bean.appVersionName)
        // isZh() decides which text is shown: a language code containing "zh" picks
        // chineseContent, and any other picks englishContent.
        if (isZh()) {
            mBinding.tvUpdateInfo.text = bean.chineseContent;
        } else {
            mBinding.tvUpdateInfo.text = bean.englishContent;
        }
        // Gives initial key focus to the update button.
        mBinding.btnUpdateNow.requestFocus()
        mBinding.btnUpdateNow.setOnClickListener {
            onClickUpdate.invoke(this, isForce, bean)
        }
    }

    /**
     * 强制升级的时候，按物理返回键直接退出应用，其它按键不处理
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (isForce && keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss()
            AtyContainer.finishAllActivity()
            return true
        }
        // In forced mode, every key other than back returns false and skips AlertDialog's default
        // handling.
        if (isForce) {
            return false
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * 判断当前语言是否是中文
     */
    private fun isZh(): Boolean {
        // contains() matches any language code with "zh" inside it, not only an exact "zh".
        val language = context.resources.configuration.locale.language
        return language.contains("zh")
    }

}
