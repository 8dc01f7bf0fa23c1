/*
 * Shows a cancellable dialog, sized to its content, that lists the entries of the directory at
 * path. onCreate inflates the binding, resizes the window, fills mArraylist from the directory
 * once and passes that same list to FileListAdapter. Item clicks index back into mArraylist to
 * open the chosen entry's absolute path in FileContentActivity, so the list and the adapter must
 * stay in step.
 */
package com.jalsadex.umskanban.widget

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.view.WindowManager

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager

import com.jalsadex.umskanban.R
import com.jalsadex.umskanban.activity.FileContentActivity
import com.jalsadex.umskanban.adapter.FileListAdapter
import com.jalsadex.umskanban.databinding.DialogFileListBinding
import com.jalsadex.umskanban.utils.recycleview.RvItemClickSupport

import java.io.File

/**
 * 文件列表对话框
 */
class DialogFileList(context: Context, val path: String) : AlertDialog(context, R.style.AppDialog) {

    private lateinit var mBinding: DialogFileListBinding

    /**
     * Shared by the adapter and the click handler; click positions are indices into this list.
     */
    private val mArraylist = ArrayList<File>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setCancelable(true)
        setCanceledOnTouchOutside(true)

        mBinding = DataBindingUtil.inflate(layoutInflater, R.layout.dialog_file_list, null, false)
        setContentView(mBinding.root)
        // Attributes are read, set to WRAP_CONTENT and written back, so the dialog takes its
        // content's size; with no window, nothing changes.
        val layoutParams = window?.attributes
        layoutParams?.let {
            it.width = WindowManager.LayoutParams.WRAP_CONTENT
            it.height = WindowManager.LayoutParams.WRAP_CONTENT
            window?.attributes = it
        }

        // 目录不存在或不可读时 listFiles() 返回 null
        File(path).listFiles()?.forEach {
            mArraylist.add(it)
        }

        mBinding.rvFileList.adapter = FileListAdapter(mArraylist)
        mBinding.rvFileList.layoutManager = LinearLayoutManager(context)
        // Entries are not filtered, so subdirectories are passed to FileContentActivity just like
        // files.
        RvItemClickSupport.addTo(mBinding.rvFileList).setOnItemClickListener { _, _, position ->
            FileContentActivity.start(context, mArraylist[position].absolutePath)
        }
    }

}
