/*
 * Holds the fields of a sync socket message and turns them into one of two instructions: a delayed
 * board, or a screen switch. A delayed board needs type 1 or 2 plus a positive BoardId or a
 * nonzero Time. A screen switch needs Type "SetBoard" and a non-empty BoardUrl. For that switch,
 * getScreenCopyInfo takes the display time from the cron expression.
 */
package com.jalsadex.umskanban.bean

import com.jalsadex.umskanban.ktx.loge
import org.quartz.TriggerUtils
import org.quartz.impl.triggers.CronTriggerImpl

class USyncSocketMessage {
    /** 1、2 为延时看板类型 */
    private val type = -1
    private val BoardId = -1
    private var Time = 0

    /** Type SetBoard 为切屏展示  */
    private var Type: String? = null
    /** Cron表达式，用于计算展示时长 */
    private var CronMessage: String? = null
    private var BoardUrl: String? = null
    private var BoardDisplayTime = 2 * 60

    /** 判断是否是延时看板 */
    val isDelayBoardType: Boolean get() = (type == 1 || type == 2) && (BoardId > 0 || Time != 0)

    fun getDelayBoardInfo(): Pair<Int, Int> = Pair(BoardId, Time)

    /** 判断是否是截屏 */
    val isScreenCopyType: Boolean get() = Type == "SetBoard" && !BoardUrl.isNullOrEmpty()

    /** 解析Cron表达式计算时间间隔 */
    fun getScreenCopyInfo(): Pair<String, Int> {
        if (!CronMessage.isNullOrEmpty()) {
            try {
                val trigger = CronTriggerImpl().apply {
                    cronExpression = CronMessage
                }
                val triggers = TriggerUtils.computeFireTimes(trigger, null, 2)
                if (triggers.size >= 2) {
                    // Seconds between the next two fire times, e.g. a five-minute cron gives
                    // 300000 ms / 1000 = 300; this overwrites the field, so later calls keep it.
                    BoardDisplayTime = ((triggers[1].time - triggers[0].time) / 1000).toInt()
                }
            } catch (cron: Exception) {
                loge { "Cron解析异常: $CronMessage" }
            }
        }
        // A zero or negative interval falls back to the 120-second default.
        return Pair(BoardUrl.orEmpty(), if (BoardDisplayTime > 0) BoardDisplayTime else DefaultInterval)
    }

    companion object {
        /** 默认时间120秒 */
        private const val DefaultInterval = 120
    }
}
