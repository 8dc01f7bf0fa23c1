/*
 * Binding adapters that DataBinding's generated code calls when a layout sets the matching
 * attributes. Each one is a static method that receives the target view and the bound value.
 */
package com.jalsadex.umskanban.ktx

import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.databinding.BindingAdapter
import com.jalsadex.umskanban.utils.ClickUtils
import com.jalsadex.umskanban.widget.CountDownView

/**
 * @Describe  DataBinding实现View的点击、信息绑定
 *
 */
object ViewBindingAdapter {

    @JvmStatic
    @BindingAdapter(
        value = ["onClickWithDebouncing"],
        requireAll = false
    )
    fun onClickWithDebouncingFun(view: View, function: () -> Unit) {
        ClickUtils.applySingleDebouncing(view) {
            function()
        }
    }

    @JvmStatic
    @BindingAdapter(
        value = ["onSingleClick"],
        requireAll = false
    )
    /**
     * This sets a plain listener with no debouncing and replaces any listener set earlier on the
     * view.
     */
    fun onClick(view: View, function: () -> Unit) {
        view.setOnClickListener {
            function()
        }
    }

    @JvmStatic
    @BindingAdapter(
        value = ["initRadioGroupCheckIndex"],
        requireAll = false
    )
    /**
     * An index out of range, or a child that is not a RadioButton, leaves the group unchanged.
     */
    fun initRadioGroupCheck(view: RadioGroup, index: Int) {
        (view.getChildAt(index) as? RadioButton)?.isChecked = true
    }

    /**
     * 设置倒计时控件的二维码
     * @param isShow 是否显示二维码
     * @param qrCodeStr 二维码内容
     */
    @JvmStatic
    @BindingAdapter(
        value = ["cdvIsShowQrCode","cdvQrCodeStr"],
        requireAll = true
    )
    /**
     * Because requireAll is true, this runs only when both attributes are set. When isShow is
     * false, qrCodeStr is ignored and the code is cleared.
     */
    fun setCountdownViewQrCode(view: CountDownView, isShow: Boolean, qrCodeStr: String?) {
        if (isShow) {
            view.setQrCode(qrCodeStr, 90) // 设置二维码及大小
        } else {
            view.setQrCode(null, 0) // 清除二维码
        }
    }
}
