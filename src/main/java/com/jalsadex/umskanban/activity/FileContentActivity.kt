/*
 * Displays a text file line by line: start() passes the path as an Intent extra, and doBusiness()
 * reads that path, loads every line into mData and refreshes mAdapter, which initView() bound to
 * the list. A missing extra or a nonexistent file shows a toast instead of any list content.
 */
package com.jalsadex.umskanban.activity

import android.content.Context
import android.content.Intent
import androidx.lifecycle.lifecycleScope
import com.jalsadex.umskanban.R
import com.jalsadex.umskanban.adapter.LogContentAdapter
import com.jalsadex.umskanban.databinding.ActivityFileContentBinding
import com.jalsadex.umskanban.ktx.toast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

class FileContentActivity : BaseActivity<ActivityFileContentBinding>() {

    companion object {
        const val EXTRA_FILE_PATH = "extra_file_path"
        fun start(context: Context, filePath: String) {
            val intent = Intent(context, FileContentActivity::class.java)
            intent.putExtra(EXTRA_FILE_PATH, filePath)
            context.startActivity(intent)
        }
    }

    /**
     * Filled once, on the main thread, inside doBusiness; mAdapter is given this list when it is
     * constructed.
     */
    private val mData = arrayListOf<String>()
    val mAdapter = LogContentAdapter(mData)
    override val layoutId: Int = R.layout.activity_file_content

    override fun ActivityFileContentBinding.initView() {
        rvContentList.adapter = mAdapter
    }

    override fun doBusiness() {
        // The file is read off the main thread; the list update and the adapter refresh switch
        // back to Main.
        lifecycleScope.launch(Dispatchers.IO) {
            val filePath = intent.getStringExtra(EXTRA_FILE_PATH)
            if (filePath != null && File(filePath).exists()) {
                // The whole file is read into memory before the UI is touched, and use() closes
                // the reader even if reading throws.
                val lines = File(filePath).bufferedReader().use {
                    it.lineSequence().toList()
                }
                withContext(Dispatchers.Main) {
                    mData.addAll(lines)
                    mAdapter.notifyDataSetChanged()
                }
            } else {
                withContext(Dispatchers.Main) {
                    toast(R.string.toast_file_no_exit)
                }
            }
        }
    }
}
