/*
 * Wraps the iFlytek offline speech engine behind a single queue, so any caller can ask for text to
 * be spoken and the phrases play one at a time. initEngine must run first: it creates the
 * synthesizer, points it at the bundled common and voice resources, applies speed, pitch, volume
 * and local-engine settings, and then starts a coroutine that polls the queue. The speak overloads
 * only append to the shared playList, and only after the engine has reported a successful init.
 * The polling loop takes the head of the list whenever the engine is idle, and stopPlaying or
 * release end playback.
 */
package com.jalsadex.umskanban.utils

import android.content.Context
import com.iflytek.cloud.ErrorCode
import com.iflytek.cloud.InitListener
import com.iflytek.cloud.SpeechConstant
import com.iflytek.cloud.SpeechSynthesizer
import com.iflytek.cloud.SpeechUtility
import com.iflytek.cloud.util.ResourceUtil
import com.jalsadex.umskanban.R
import com.jalsadex.umskanban.ktx.getString
import com.jalsadex.umskanban.ktx.toast
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Offline iFlytek text-to-speech; queued texts are spoken one after another by a background loop.
 */
object FlyTTs {
    private const val APPID = "YOUR_IFLYTEK_APPID"
    private const val VOICE_COMMON_PATH: String = "tts/common.jet"
    private const val VOICE_MAN_PATH: String = "tts/xiaofeng.jet"
    private const val VOICE_LADY_PATH: String = "tts/xiaoyan.jet"
    private const val DEFAULT_VOLUME = 80
    const val MALE = 1
    private const val FEMALE = 0

    lateinit var mSpeech: SpeechSynthesizer
    /**
     * Starts at Int.MAX_VALUE so it does not match ErrorCode.SUCCESS, and queued text is refused
     * until onInit stores the engine's real result code.
     */
    var sInitCode = Int.MAX_VALUE

    /**
     * Copy-on-write because callers add from their own threads while the IO loop reads and
     * removes.
     */
    internal val playList = CopyOnWriteArrayList<String>()

    private var playJob: CompletableJob = Job()

    /**
     * Needs the Application context; if createSynthesizer throws, nothing after it runs, mSpeech
     * stays uninitialized and the play loop never starts.
     */
    fun initEngine(context: Context) {
        SpeechUtility.createUtility(context, SpeechConstant.APPID + "=$APPID" + ",engine_mode=msc")
        try {
            mSpeech = SpeechSynthesizer.createSynthesizer(context, object : InitListener {
                override fun onInit(p0: Int) {
                    sInitCode = p0
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
            return
        }
        // Clearing PARAMS first resets earlier settings, so the parameters set below are the full
        // configuration.
        mSpeech.setParameter(SpeechConstant.PARAMS, null)
        setSpeaker(context, FEMALE)
        mSpeech.setParameter(SpeechConstant.SPEED, "50")// 语速配置
        mSpeech.setParameter(SpeechConstant.PITCH, "50");
        setVolume(DEFAULT_VOLUME)
        mSpeech.setParameter(SpeechConstant.ENGINE_TYPE, SpeechConstant.TYPE_LOCAL)
        mSpeech.setParameter(SpeechConstant.STREAM_TYPE, "3")
        mSpeech.setParameter(SpeechConstant.REQUEST_AUDIO_FOCUS, "true")
        startPlayLoop()
    }

    private fun startPlayLoop() {
        // A fresh Job each time, so release can cancel the current loop on its own.
        playJob = Job()
        try {
            CoroutineScope(playJob).launch(Dispatchers.IO) {
                // Polls once a second; delay is cancellable, so cancelling playJob also ends the
                // loop at the wait. For example, with three texts queued, each starts on the first
                // tick after the previous one stops speaking.
                while (true) {
                    if (!isActive) break
                    else delay(1000)
                    val firstText = playList.firstOrNull()
                    if (firstText != null && !mSpeech.isSpeaking) {
                        // The text is removed before speaking, so stopPlaying only drops texts
                        // still waiting.
                        playList.remove(firstText)
                        mSpeech.startSpeaking(firstText, null)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            startPlayLoop()
        }
    }

    fun speak(res: Int) {
        addTextToPlay(getString(res))
    }

    fun speak(text: String) {
        addTextToPlay(text)
    }

    /**
     * Rejected text is not kept: the user gets a toast, and the text is not played later once init
     * succeeds.
     */
    private fun addTextToPlay(text: String) {
        if (!this::mSpeech.isInitialized)
            toast(R.string.error_fly_tts_not_init)
        else if (sInitCode != ErrorCode.SUCCESS)
            toast(getString(R.string.error_fly_tts_engine_init_fail) + ", code:" + sInitCode)
        else playList.add(text)
    }

    fun stopPlaying() {
        // Ends the current utterance, if there is an engine, then drops everything still waiting.
        if (this::mSpeech.isInitialized) mSpeech.stopSpeaking()
        playList.clear()
    }

    fun release() {
        playJob.cancel()
        mSpeech.destroy()
    }

    /**
     * Any type other than FEMALE or MALE still sets a resource path, ending in a bare ";", but
     * leaves VOICE_NAME unchanged; the result is 1 in every case.
     */
    private fun setSpeaker(context: Context, type: Int): Int {
        if (!this::mSpeech.isInitialized) return 1
        mSpeech.setParameter(ResourceUtil.TTS_RES_PATH, getResourcePath(context, type))
        when (type) {
            FEMALE -> mSpeech.setParameter(SpeechConstant.VOICE_NAME, "xiaoyan")
            MALE -> mSpeech.setParameter(SpeechConstant.VOICE_NAME, "xiaofeng")
        }
        return 1
    }

    fun setVolume(volume: Int) {
        // Values outside 0..100 fall back to the default, so 150 is sent as "80".
        mSpeech.setParameter(SpeechConstant.VOLUME, if (volume in 0..100) volume.toString() else DEFAULT_VOLUME.toString())
    }

    /**
     * Builds the engine's resource string as the common asset path, a semicolon, then the
     * speaker's voice asset path.
     */
    private fun getResourcePath(context: Context, type: Int): String {
        val stringBuffer = StringBuilder()
        stringBuffer.append(
                ResourceUtil.generateResourcePath(
                        context,
                        ResourceUtil.RESOURCE_TYPE.assets,
                        VOICE_COMMON_PATH
                )
        )
        // common resource, then the selected speaker's voice resource
        stringBuffer.append(";")
        when (type) {
            FEMALE -> stringBuffer.append(
                    ResourceUtil.generateResourcePath(
                            context,
                            ResourceUtil.RESOURCE_TYPE.assets,
                            VOICE_LADY_PATH
                    )
            )
            MALE -> stringBuffer.append(
                    ResourceUtil.generateResourcePath(
                            context,
                            ResourceUtil.RESOURCE_TYPE.assets,
                            VOICE_MAN_PATH
                    )
            )
        }

        return stringBuffer.toString()
    }
}
