/*
 * Edits the list of main URLs, where each MainUrlBean holds a url and a time. Stored entries are
 * loaded into mData and one editable row is built for each. Edits in a row write straight into its
 * bean, so mData keeps matching the screen. Confirm checks the whole list, then saves it through
 * MMKVUtils and pushes it to the shared view model.
 */
package com.jalsadex.umskanban.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import androidx.core.widget.doOnTextChanged
import com.jalsadex.umskanban.R
import com.jalsadex.umskanban.bean.MainUrlBean
import com.jalsadex.umskanban.databinding.ActivityModifyMainUrlsBinding
import com.jalsadex.umskanban.databinding.ItemMainUrlModifyBinding
import com.jalsadex.umskanban.kotlin.dip
import com.jalsadex.umskanban.ktx.toast
import com.jalsadex.umskanban.utils.MMKVUtils

class ModifyMainUrlListActivity : BaseActivity<ActivityModifyMainUrlsBinding>() {

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, ModifyMainUrlListActivity::class.java))
        }
    }

    private val mData = arrayListOf<MainUrlBean>()

    /**
     * Runs when the activity is constructed, before onCreate, so the list is ready when initView
     * builds the rows.
     */
    init {
        mData.addAll(MMKVUtils.getMainUrlList())
    }

    override val layoutId: Int = R.layout.activity_modify_main_urls

    override fun ActivityModifyMainUrlsBinding.initView() {
        mData.forEach { urlBean ->
            val itemView = createItemView(urlBean)
            llUrlContent.addView(itemView)
        }

        btnAddMainUrl.setOnClickListener {
            // New rows start with an empty url and time 0 and are appended to both mData and the
            // layout.
            val urlBean = MainUrlBean("", 0)
            val itemView = createItemView(urlBean)
            mData.add(urlBean)
            llUrlContent.addView(itemView)

            scrollView.smoothScrollTo(0, llUrlContent.height)
            btnAddMainUrl.requestFocus()
        }
        btnCancel.setOnClickListener {
            btnConfirm.requestFocus()
            finish()
        }
        btnConfirm.setOnClickListener {
            btnConfirm.requestFocus()
            if (mData.isEmpty()) {
                toast(R.string.toast_main_url_error)
                return@setOnClickListener
            }

            // Every entry must be either HTTP or WebSocket; the first entry that is neither aborts
            // the whole save.
            mData.forEach {
                if (!it.isHttpUrl() && !it.isWebSocketUrl()) {
                    toast(R.string.toast_main_url_error)
                    return@setOnClickListener
                }
            }

            // Together with the mix check below, the only lists that pass are a single WebSocket
            // entry on its own or one or more HTTP entries. For example, [ws, ws] fails here and
            // [http, ws] fails below.
            val webSocketCount = mData.count { it.isWebSocketUrl() }
            if (webSocketCount > 1) {
                toast(R.string.toast_main_url_error)
                return@setOnClickListener
            }

            // HTTP and WebSocket addresses must not be mixed
            val hasHttp = mData.any { it.isHttpUrl() }
            if (hasHttp) {
                if (mData.any { it.isWebSocketUrl() }) {
                    toast(R.string.toast_main_url_error)
                    return@setOnClickListener
                }
            }
            MMKVUtils.saveMainUrlArray(mData)

            mAppShareViewModel.updateMainUrlList(mData)
            finish()
        }

    }

    private fun createItemView(urlBean: MainUrlBean): View {
        val itemView = ItemMainUrlModifyBinding.inflate(layoutInflater)
        itemView.root.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT, dip(60)
        )
        itemView.etUrl.setText(urlBean.url)
        itemView.etTime.setText(urlBean.time.toString())
        itemView.etUrl.doOnTextChanged { text, _, _, _ ->
            urlBean.url = text.toString()
        }
        itemView.etTime.doOnTextChanged { text, _, _, _ ->
            urlBean.time = text.toString().toIntOrNull() ?: 0
        }
        // Deleting removes the bean from mData and the row from the layout together, which keeps
        // the two in step.
        itemView.vDelete.setOnClickListener {
            mData.remove(urlBean)
            binding.llUrlContent.removeView(itemView.root)
        }
        return itemView.root
    }

    override fun doBusiness() {

    }
}
