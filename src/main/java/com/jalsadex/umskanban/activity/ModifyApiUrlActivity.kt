/*
 * Lets the user edit the stored API base URL. The field starts with the value from MMKVUtils.
 * Confirming applies a valid URL to HttpHelper, updates the shared view model and saves the URL
 * before closing.
 */
package com.jalsadex.umskanban.activity

import android.content.Context
import android.content.Intent
import com.jalsadex.umskanban.R
import com.jalsadex.umskanban.databinding.ActivityModifyApiUrlBinding
import com.jalsadex.umskanban.http.HttpHelper
import com.jalsadex.umskanban.ktx.isValidRetrofitBaseUrl
import com.jalsadex.umskanban.ktx.toast
import com.jalsadex.umskanban.utils.MMKVUtils

class ModifyApiUrlActivity : BaseActivity<ActivityModifyApiUrlBinding>() {

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, ModifyApiUrlActivity::class.java))
        }
    }


    override val layoutId: Int = R.layout.activity_modify_api_url

    override fun ActivityModifyApiUrlBinding.initView() {
        etApiUrl.setText(MMKVUtils.getApiUrl())
        btnCancel.setOnClickListener {
            btnConfirm.requestFocus()
            finish()
        }
        btnConfirm.setOnClickListener {
            btnConfirm.requestFocus()
            val url = etApiUrl.text.toString()
            // A URL that fails isValidRetrofitBaseUrl returns here, so HttpHelper, the view model
            // and storage are all left unchanged and the screen stays open.
            if (!url.isValidRetrofitBaseUrl()) {
                toast(R.string.toast_api_url_error)
                return@setOnClickListener
            }
            HttpHelper.updateBaseUrl(url)
            // Passes the current qrCodeShowAble value back in unchanged once the new base URL is
            // in place.
            mAppShareViewModel.updateQrCodeShowAble(mAppShareViewModel.qrCodeShowAble.value)
            MMKVUtils.saveApiUrl(url)
            finish()
        }
    }


    override fun doBusiness() {

    }
}
