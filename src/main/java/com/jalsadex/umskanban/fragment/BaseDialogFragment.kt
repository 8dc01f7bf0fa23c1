/*
 * Hosts a data-bound layout in an AlertDialog. onCreateDialog inflates the binding from layout and
 * passes the fragment and binding to callDialog for setup. It then wraps the binding root in a
 * centred, unpadded dialog. Every show path skips showing once the FragmentManager has saved its
 * state. layout and callDialog must be set before the dialog is created, through newInstance or
 * the show block.
 */
package com.jalsadex.umskanban.fragment

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.jalsadex.umskanban.R
import kotlin.properties.Delegates

/**
 * 通用的统一的页面DialogFragment的Binding  T 为数据绑定的Binding
 */
open class BaseDialogFragment<T : ViewDataBinding> : DialogFragment() {

    /**
     * 设置DialogFragment的View
     */
    var layout by Delegates.notNull<Int>()
    /**
     * Setup hook that receives the fragment and the fresh binding; when it is null, onCreateDialog
     * returns the default dialog and binding is never assigned.
     */
    protected var callDialog: ((BaseDialogFragment<T>, T) -> Unit)? = null

    /**
     * BaseDialogFragment.Binding ViewDataBinding
     */
    protected lateinit var binding: T

    /**
     * 释放时回调
     */
    private var onDismissCallback:(()->Unit)? = null
    fun setOnDismissCallback(callback:()->Unit){
        onDismissCallback = callback
    }
    /**
     * 获取BaseDialogFragment.Binding ViewDataBinding
     *
     * @return 返回T
     */
    fun getViewBind(): T {
        // Throws UninitializedPropertyAccessException if read before onCreateDialog has inflated
        // the binding, or when callDialog was null.
        return binding
    }



    companion object {

        /**
         * Builds an instance ready for onCreateDialog by setting the layout, the cancelable flag
         * and the setup callback directly on it.
         */
        fun <T : ViewDataBinding> newInstance(
                @LayoutRes layout: Int,
                cancelable: Boolean = true,
                onCallDialog: (BaseDialogFragment<T>, T) -> Unit
        ): BaseDialogFragment<T> {
            return BaseDialogFragment<T>().apply {
                this.layout = layout
                isCancelable = cancelable
                callDialog = onCallDialog
            }
        }
    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        if (callDialog == null) {
            return super.onCreateDialog(savedInstanceState)
        }
        binding =
                DataBindingUtil.inflate(
                        requireActivity().layoutInflater,
                        layout,
                        null,
                        false
                )
        callDialog?.invoke(
                this, binding
        )

        return AlertDialog.Builder(requireContext(), R.style.DialogNormalStyle)
                .setView(binding.root)
                .create().apply {
                    // The window starts non-focusable, and the show listener clears the flag once
                    // the dialog is on screen, so the window only takes focus after it is shown.
                    window?.let {
                     it.setGravity(Gravity.CENTER)
                     it.decorView.setPadding(0, 0, 0, 0)
                     it.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
                 }
                 setOnShowListener {
                     window?.let {
                         it.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
                   }
                }
            }
    }

    override fun onDismiss(dialog: DialogInterface) {
       super.onDismiss(dialog)
        onDismissCallback?.invoke()
    }

     override  fun dismiss() {
        // When a parent fragment has already saved its state, the dismissal is dropped and the
        // dialog stays open; with no parent fragment it always proceeds.
        if (parentFragment!=null){
            if (requireParentFragment().isStateSaved){
                return
            }
        }
        super.dismiss()
    }

    /**
     * 扩展Dialog的方法
     */
    fun Dialog.matchParent() {
        // Member extension, so it can only be called with a BaseDialogFragment in scope, such as
        // in subclasses; the changed attributes take effect only once they are reassigned to the
        // window.
        window?.let {
            val params = it.attributes
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.height = ViewGroup.LayoutParams.MATCH_PARENT
            it.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
    
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
                params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            }
            
            it.attributes = params
        }
    }

    /**
     * 显示Dialog
     */
    fun show(manager: FragmentManager,block: BaseDialogFragment<T>.()->Unit):BaseDialogFragment<T>{
        // The block runs before the state check, so its settings apply even when showing is
        // skipped; returns this for chaining.
        block.invoke(this)
        if (!manager.isStateSaved){
            show(manager,null)
        }
        return this

    }
    /**
     * 显示Dialog
     */
    fun show(manager: FragmentManager):BaseDialogFragment<T>{
        if (!manager.isStateSaved){
            show(manager,null)
        }
        return this
    }

    /**
     * 状态已保存时不显示
     */
    override fun show(manager: FragmentManager, tag: String?) {
        if (!manager.isStateSaved){
            super.show(manager, tag)
        }

    }

}
