/*
 * Base activity for data-binding screens. onCreate inflates the layout, then calls initData,
 * initView and doBusiness in that order, registers the activity with AtyContainer and starts
 * listening to WebSocket messages. While the activity is started, an update message opens an
 * update dialog that leads to a download dialog. A device-change message sends a board-list
 * request back, and a no-newer-app message shows a toast. All dialogs go through showCustomDialog,
 * so only one is tracked at a time, and onDestroy unregisters the activity and dismisses that
 * dialog.
 */
package com.jalsadex.umskanban.activity

import android.app.Dialog
import android.os.Bundle
import android.view.WindowManager
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.gson.Gson
import com.jalsadex.umskanban.BuildConfig
import com.jalsadex.umskanban.R
import com.jalsadex.umskanban.bean.UpdateAppResponse
import com.jalsadex.umskanban.im.CmdConst
import com.jalsadex.umskanban.im.CmdEntity
import com.jalsadex.umskanban.im.WebSocketWorker
import com.jalsadex.umskanban.ktx.loge
import com.jalsadex.umskanban.ktx.logw
import com.jalsadex.umskanban.utils.AtyContainer
import com.jalsadex.umskanban.utils.MMKVUtils
import com.jalsadex.umskanban.vm.AppShareViewModel
import com.jalsadex.umskanban.widget.DialogDownloadApk
import com.jalsadex.umskanban.widget.DialogUpdateApp
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

/**
 * B is the generated binding class for layoutId; subclasses must supply layoutId and doBusiness.
 */
abstract class BaseActivity<B : ViewDataBinding> : AppCompatActivity() {

    val mAppShareViewModel: AppShareViewModel by inject()

    protected abstract val layoutId: Int

    protected lateinit var binding: B

    protected val mGson: Gson by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding is lateinit, so it must be assigned here before initView or any subclass code
        // touches it.
        binding = DataBindingUtil.inflate(layoutInflater, layoutId, null, false)
        setContentView(binding.root)
        // Extras may be null when the activity was started without any; initData runs before
        // initView so views can use the parsed data.
        initData(intent.extras)
        binding.initView()
        doBusiness()

        AtyContainer.addActivity(this)

        initSocketMsgObserver()
    }

    private fun initSocketMsgObserver() {
        lifecycleScope.launch {
            // Collection is cancelled when the activity drops below STARTED and restarts on the
            // next start, so only started activities react to messages.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                WebSocketWorker.msgFlow.collect { response ->
                    when (response.messageType) {
                        CmdConst.CMD_UPDATE_APP_MSG -> {
                            val dto = mGson.fromJson(response.data, UpdateAppResponse::class.java)
                            // An update is offered only when the server version is above this
                            // build's version code (43). For example, 44 shows the dialog, while 43
                            // or lower is ignored.
                            val newAppVersion = dto.data.appVersion
                            // Only isForce equal to 1 counts as forced; any other value makes the
                            // update optional.
                            val isForceUpdate = dto.isForce == 1
                            // 当前应用的版本号
                            if (BuildConfig.VERSION_CODE >= newAppVersion) {
                                logw { "当前版本大于服务器版本" }
                                // return@collect skips just this message; the collector keeps
                                // running for later ones.
                                return@collect
                            }
                            if (dto.data.versionAddress.isNullOrEmpty()) {
                                loge { "更新下载：没有下载地址" }
                                return@collect
                            }
                            showCustomDialog(DialogUpdateApp(this@BaseActivity, isForceUpdate, dto.data) { dialog, isClickedLater, updateAppDto ->
                                dialog.dismiss()
                                // The download dialog's flag is the inverse of isClickedLater, and
                                // it replaces the update dialog through showCustomDialog.
                                showCustomDialog(DialogDownloadApk(this@BaseActivity, updateAppDto.versionAddress!!, isClickedLater.not()))
                            })
                        }

                        CmdConst.CMD_DEVICES_CHANGED -> {
                            WebSocketWorker.sendMsg(CmdEntity.BoardList(this@BaseActivity))
                        }

                        CmdConst.CMD_NO_NEWEST_APP -> {
                            Toast.makeText(this@BaseActivity, getString(R.string.toast_current_is_new), Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            }
        }
    }

    //解决Dialog打开太多问题
    private var mCurrentDialog: Dialog? = null

    fun showCustomDialog(dialog: Dialog) {
        mCurrentDialog?.apply {
            // If the same dialog is passed again while showing, it is dismissed here and then
            // shown again below, since isShowing is now false.
            if (isShowing) mCurrentDialog?.dismiss()
        }
        mCurrentDialog = dialog
        if (!dialog.isShowing)
            mCurrentDialog?.show()
    }

    open fun B.initView() {}
    open fun initData(data: Bundle?) {}

    abstract fun doBusiness()

    override fun onResume() {
        super.onResume()
        // Re-read on every resume so a changed setting applies when the user returns to this
        // screen.
        if (MMKVUtils.getIsKeepScreenLightOn()) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        AtyContainer.removeActivity(this)
        // Dismissing here avoids leaving a dialog attached to a destroyed activity window.
        mCurrentDialog?.dismiss()
    }
}
