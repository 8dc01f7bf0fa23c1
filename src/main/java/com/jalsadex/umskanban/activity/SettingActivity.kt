/*
 * Settings screen that ties each checkbox to a stored preference in MMKVUtils, and some to shared
 * view model state or to commands sent through WebSocketWorker. initView reads the current value
 * into each checkbox before it attaches the change listener, so filling in the screen does not
 * write anything back. onResume refreshes the API address section each time the screen returns,
 * because that address is edited in another activity. ClickProxy holds the button actions, which
 * the layout calls through the bound click variable.
 */
package com.jalsadex.umskanban.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.WindowManager
import android.webkit.CookieManager
import android.webkit.WebStorage
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import com.jalsadex.umskanban.R
import com.jalsadex.umskanban.databinding.ActivitySettingBinding
import com.jalsadex.umskanban.im.CmdEntity
import com.jalsadex.umskanban.im.WebSocketWorker
import com.jalsadex.umskanban.utils.AtyContainer
import com.jalsadex.umskanban.utils.FlyTTs
import com.jalsadex.umskanban.utils.MMKVUtils
import com.jalsadex.umskanban.vm.SettingsActViewModel
import com.jalsadex.umskanban.widget.DialogCommon
import com.jalsadex.umskanban.widget.DialogFileList
import java.io.File

// 设置页
class SettingActivity : BaseActivity<ActivitySettingBinding>() {

    /**
     * Created on first use and scoped to this activity through ViewModelProvider, so it is kept
     * across configuration changes.
     */
    private val mState: SettingsActViewModel by lazy {
        ViewModelProvider(this)[SettingsActViewModel::class.java]
    }

    override val layoutId: Int = R.layout.activity_setting

    /**
     * Sets the layout's binding variables first; lifecycleOwner lets bound expressions observe
     * state, and btnModify takes the initial focus.
     */
    override fun ActivitySettingBinding.initView() {
        vm = mState
        appVm = mAppShareViewModel
        lifecycleOwner = this@SettingActivity
        click = ClickProxy()
        btnModify.requestFocus()

        // The QR code toggle only appears when an API URL is stored, and it is not re-checked in
        // onResume.
        cbShowQrCode.visibility = if (MMKVUtils.getApiUrl().isEmpty()) {
            View.GONE
        } else {
            View.VISIBLE
        }
        cbShowQrCode.isChecked = mAppShareViewModel.qrCodeShowAble.value
        // Updates the shared state and also tells the WebSocket peer, sending 1 for checked and 0
        // for unchecked.
        cbShowQrCode.setOnCheckedChangeListener { _, isChecked ->
            mAppShareViewModel.updateQrCodeShowAble(isChecked)
            WebSocketWorker.sendMsg(CmdEntity.UpdateQrCode(if (isChecked) 1 else 0))
        }
        cbShowCountDown.isChecked = mAppShareViewModel.countDownViewShowAble.value
        // Pushes the value into the shared flow for live views and persists it separately, so the
        // choice holds after a restart.
        cbShowCountDown.setOnCheckedChangeListener { _, isChecked ->
            mAppShareViewModel.countDownViewShowAble.tryEmit(isChecked)
            MMKVUtils.saveNeedShowCountDown(isChecked)
        }

        cbHardware.isChecked = MMKVUtils.isHardwareAccelerated()
        // Only saved here; nothing on this screen applies it at runtime.
        cbHardware.setOnCheckedChangeListener { _, check ->
            MMKVUtils.saveHardwareAccelerated(check)
        }
        cbAutoSyncSystemTime.isChecked = MMKVUtils.getAutoSyncSystemTime()
        cbAutoSyncSystemTime.setOnCheckedChangeListener { _, check ->
            MMKVUtils.saveAutoSyncSystemTime(check)
        }
        // 保持屏幕常亮
        cbKeepScreenLightOn.isChecked = MMKVUtils.getIsKeepScreenLightOn()
        // Saved and applied to this window right away by adding or clearing FLAG_KEEP_SCREEN_ON.
        cbKeepScreenLightOn.setOnCheckedChangeListener { _, check ->
            MMKVUtils.saveIsKeepScreenLightOn(check)
            if (check) {
                window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            } else {
                window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            }
        }
    }

    /**
     * Runs on each return to the screen, so an address changed in ModifyApiUrlActivity shows here
     * without recreating the activity.
     */
    override fun onResume() {
        super.onResume()
        if (MMKVUtils.getApiUrl().isNotEmpty()) {
            binding.layoutApiSettings.visibility = View.VISIBLE
            binding.tvApiUrl.text = MMKVUtils.getApiUrl()
        } else {
            binding.layoutApiSettings.visibility = View.GONE
        }
    }

    override fun doBusiness() {
    }

    /**
     * The actions are lambda properties rather than methods, so the data-binding layout can call
     * them as click handlers.
     */
    inner class ClickProxy {
        // 语音测试
        val ttsTest: () -> Unit = {
            FlyTTs.speak("这是一段测试语音")
        }
        // 修改URL
        val modifyUrls: () -> Unit = {
            ModifyMainUrlListActivity.start(this@SettingActivity)
        }
        // 修改 API 地址
        val modifyApiUrl: () -> Unit = {
            ModifyApiUrlActivity.start(this@SettingActivity)
        }
        // 修改系统时间
        val modifySystemTime: () -> Unit = {
            WebSocketWorker.sendMsg(CmdEntity.GetSystemTime())
        }
        // 查看崩溃详情
        val openCrashDetails: () -> Unit = {
            val path = getFilesDir().toString() + "/tombstones"
            val fileList = File(path).listFiles()
            if (!fileList.isNullOrEmpty()) {
                // listFiles gives null when the tombstones folder is missing, so isNullOrEmpty
                // sends both a missing and an empty folder to the toast.
                DialogFileList(this@SettingActivity, path).show()
            } else {
                Toast.makeText(
                    this@SettingActivity,
                    getString(R.string.toast_no_log_file),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
        // 重置配置
        val resetChange: () -> Unit = {
            val dialogCommon = DialogCommon(this@SettingActivity)
            dialogCommon.show()
            dialogCommon.title(getString(R.string.dialog_title_attention))
            dialogCommon.message(getString(R.string.settings_tips_reset))
            dialogCommon.positiveButton(getString(R.string.dialog_exit_now)) {
                // Clears the stored config, closes the dialog before finishing every activity, and
                // so exits the app; cancelling only closes the dialog.
                MMKVUtils.clearAppConfig()
                dialogCommon.dismiss()
                AtyContainer.finishAllActivity()
            }
            dialogCommon.negativeButton(getString(R.string.dialog_not_now)) {
                it.dismiss()
            }
            showCustomDialog(dialogCommon)
        }
        // 检查应用更新
        val checkAppUpdate: () -> Unit = {
            WebSocketWorker.sendMsg(CmdEntity.UpdateApp(this@SettingActivity))
        }
        // 清理WebView缓存
        val clearCache: () -> Unit = {
            val cookieManager = CookieManager.getInstance()
            cookieManager.removeAllCookies(null)
            cookieManager.flush()
            WebStorage.getInstance().deleteAllData();
        }
    }

    companion object {
        /**
         * Opens the settings screen from any caller with a plain explicit Intent and no extras.
         */
        fun start(context: Context) {
            val intent = Intent(context, SettingActivity::class.java)
            context.startActivity(intent)
        }
    }
}
