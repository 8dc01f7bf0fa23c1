/*
 * Downloads an update APK from the given URL into a cache directory while showing progress, then
 * opens the system installer for it. onCreate builds the view and starts downloadApk. That method
 * streams the response on an io thread into a timestamped file and posts percentage strings to
 * mHandler, which updates the progress bar. On success the install row appears and
 * installApkByGuide launches the package installer; on failure the partial file is deleted and the
 * dialog is dismissed. The cancelable flag controls cancelling by back key or outside touch and
 * whether the cancel button is shown.
 */
package com.jalsadex.umskanban.widget

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.FileProvider
import androidx.databinding.DataBindingUtil
import com.jalsadex.umskanban.R
import com.jalsadex.umskanban.api.DownloadApi
import com.jalsadex.umskanban.databinding.DialogDownloadAppBinding
import com.jalsadex.umskanban.ktx.loge
import com.jalsadex.umskanban.ktx.logi
import com.jalsadex.umskanban.ktx.logv
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.Executors
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

/**
 * 更新版本apk对话框
 *
 **/

class DialogDownloadApk(context: Context, val url: String, private val cancelable: Boolean) :
    AlertDialog(context, R.style.AppDialog) {

    private lateinit var mBinding: DialogDownloadAppBinding
    /**
     * Set in downloadApk before the request starts; installApkByGuide does nothing while it is
     * null.
     */
    private var mLocalFile: File? = null
    /**
     * Held so the cancel listener can dispose of the running download.
     */
    private var mDownload: Disposable? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCancelable(cancelable)
        setCanceledOnTouchOutside(cancelable)
        // A cancelled dialog stops its download, so no installer starts afterwards.
        setOnCancelListener { mDownload?.dispose() }
        mBinding = DataBindingUtil.inflate(
            layoutInflater,
            R.layout.dialog_download_app,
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

        mBinding.tvCancelInstall.visibility = if (cancelable) View.VISIBLE else View.INVISIBLE

        mBinding.tvInstallNow.setOnClickListener {
            // Lets the user start the installer again after the automatic launch that follows a
            // finished download.
            installApkByGuide()
        }

        mBinding.tvCancelInstall.setOnClickListener {
            // cancel() fires the listener that disposes of the download, and dismiss then closes
            // the window.
            cancel()
            dismiss()
        }

        downloadApk()

    }

    private fun downloadApk() {
        // The external cache is preferred, and the internal cache is the fallback.
        val downloadPath: String? = when {
            context.externalCacheDir != null -> context.externalCacheDir!!.absolutePath
            context.cacheDir != null -> context.cacheDir.path
            else -> ""
        }

        if (downloadPath!!.isEmpty()) {
            loge { "下载失败，downloadPath == null" }
            Toast.makeText(
                context,
                context.getString(R.string.toast_no_external_storage),
                Toast.LENGTH_SHORT
            ).show()
            return
        }
        // For a URL ending in app.apk, the last dot-separated piece gives ".apk". Naming the file
        // after the current millisecond count keeps each download distinct.
        val extension = ".${url.split(".").last()}" // .apk文件的扩展名
        val apkPath = "$downloadPath${File.separator}${System.currentTimeMillis()}$extension"
        logi { "即将下载文件: $apkPath" }

        val file = File(apkPath) // 文件
        if (file.exists()) {
            file.delete()
        } else
            file.createNewFile()

        mLocalFile = file // 赋值本地保存的位置

        val retrofit = Retrofit.Builder()
            .baseUrl("http://www.baidu.com/")
            .callbackExecutor(Executors.newSingleThreadExecutor())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()

        val api = retrofit.create(DownloadApi::class.java)
        mDownload = api.download(url)
            .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
            .map {
                val totalLength = it.contentLength()
                val inputStream = it.byteStream()
                val fos = FileOutputStream(mLocalFile!!)
                val b = ByteArray(1024)
                var total = 0L
                try {
                    do {
                        val readCount = inputStream.read(b)
                        if (readCount != -1) {
                            fos.write(b, 0, readCount)
                            fos.flush()
                            total += readCount
                            // With 512 of 2048 bytes read this gives "25.00". The text goes to the
                            // handler instead of touching views from this thread.
                            val progress = String.format("%.2f", total.toDouble() / totalLength * 100)
                            val msg = mHandler.obtainMessage()
                            msg.obj = progress
                            msg.what = 1
                            mHandler.sendMessage(msg)
                        } else
                            break
                    } while (true)
                    fos.flush()
                } finally {
                    // Both streams close whether the copy finishes or throws, and a thrown error
                    // reaches the error callback below.
                    fos.close()
                    inputStream.close()
                }
            }.observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                mBinding.llInstall.visibility = View.VISIBLE
                mBinding.tvInstallNow.requestFocus()
                logv { "下载完成: ${mLocalFile?.absolutePath}" }
                installApkByGuide()
            }, {
                // Removes the partial file so a failed download leaves nothing in the cache.
                mLocalFile?.delete()
                Toast.makeText(
                    context, context.getString(R.string.toast_apk_download_error),
                    Toast.LENGTH_SHORT
                ).show()

                dismiss()
            })
    }

    /**
     * Bound to the looper of the thread that builds the dialog; messages with what equal to 1
     * carry the progress text.
     */
    private val mHandler: Handler = @SuppressLint("HandlerLeak")
    object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == 1) {
                val progress = msg.obj as String
                // "25.00" becomes 25 for the bar, while the label keeps both decimals as "25.00%".
                mBinding.pbUpdate.progress = progress.toDouble().toInt()
                mBinding.tvProgress.text = "$progress%"
            }
        }
    }

    /**
     * 利用系统自带的包管理安装程序
     */
    private fun installApkByGuide() {
        if (mLocalFile == null) {
            loge { "本地安装地址不能为空" }
            return
        }
        val intent = Intent(Intent.ACTION_VIEW)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // From Android N on, the intent uses a content URI from the app's FileProvider with a read
        // grant. Older versions get a plain file URI after the file is made world-readable.
        val data = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
            val authority = context.packageName + ".fileProvider"
            FileProvider.getUriForFile(context, authority, mLocalFile!!)
        } else {
            chmod("644", mLocalFile!!.absolutePath)
            Uri.fromFile(mLocalFile)
        }

        intent.setDataAndType(data, "application/vnd.android.package-archive")
        context.startActivity(intent)
    }

    /**
     * 更改文件权限
     */
    private fun chmod(permission: String, path: String) {
        // Runs the shell chmod without waiting for it to finish; an IOException from starting it
        // is only printed.
        try {
            val command = "chmod $permission $path"
            val runtime = Runtime.getRuntime()
            runtime.exec(command)
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }


}
