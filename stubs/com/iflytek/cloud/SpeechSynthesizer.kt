// Stand-in for the iFlytek speech SDK (a speech engine, not rebuilt): like a licence check it
// accepts no appid, so the synthesizer reports a failed init and speaks nothing.
package com.iflytek.cloud

import android.content.Context

object ErrorCode {
    const val SUCCESS = 0
}

/** Own plain key and value names for the parameters FlyTTs sets. */
object SpeechConstant {
    const val APPID = "appid"
    const val PARAMS = "params"
    const val SPEED = "speed"
    const val PITCH = "pitch"
    const val VOLUME = "volume"
    const val ENGINE_TYPE = "engine_type"
    const val TYPE_LOCAL = "local"
    const val STREAM_TYPE = "stream_type"
    const val REQUEST_AUDIO_FOCUS = "request_audio_focus"
    const val VOICE_NAME = "voice_name"
}

interface InitListener {
    fun onInit(code: Int)
}

object SpeechUtility {
    /** Nothing to register: there is no engine. */
    @JvmStatic
    fun createUtility(context: Context, params: String) {
    }
}

class SpeechSynthesizer private constructor() {

    /** Nothing is ever spoken. */
    val isSpeaking: Boolean get() = false

    fun setParameter(key: String, value: String?) {
    }

    fun startSpeaking(text: String, listener: Any?) {
    }

    fun stopSpeaking() {
    }

    fun destroy() {
    }

    companion object {
        /** Any non-zero code: no appid is accepted. */
        private const val ERROR_NO_LICENCE = 1

        /** Returns a synthesizer whose [listener] gets the init-failed code at once. */
        @JvmStatic
        fun createSynthesizer(context: Context, listener: InitListener): SpeechSynthesizer {
            listener.onInit(ERROR_NO_LICENCE)
            return SpeechSynthesizer()
        }
    }
}
