package top.quatafen.y7.ui

import java.util.concurrent.atomic.AtomicInteger
import org.json.JSONObject
import top.quatafen.y7.MainActivity
import unnamed.BackgroundExecutor
import unnamed.JobPoint
import unnamed.LabeledItem
import unnamed.PythonBridge

/** startStudyZhs 的后台任务（知到）：选中的任务点逐个交给 y7bridge 学习；停止另认 stop.flag。 */
internal class ZhsStudyRunner(
    private val act: MainActivity, private val cookie: String, private val fragment: StudyFragment,
    private val course: LabeledItem, private val selected: List<JobPoint>, private val speed: Double
) : () -> Unit {
    override fun invoke() {
        val courseJson = fragment.zhsCourseJsonOf(course)
        runChapters(act, fragment, 1, "知到", selected, { PythonBridge.ensureLogin(cookie) },
            { BackgroundExecutor.stopRequested.get() || PythonBridge.stopFlag?.exists() == true }) { p ->
            val raw = fragment.zhsPointsRaw[p.id] ?: JSONObject().put("id", p.id).put("name", p.title).toString()
            PythonBridge.module!!.callAttr("zhs_study_point", courseJson, raw, speed).toString()
        }
    }

    companion object {
        /** 主线程：显示正在学的任务点（StudyStarter 1 投递） */
        @JvmStatic fun updateProgressLabel(f: StudyFragment, tag: String, i: Int, c: AtomicInteger) =
            StudyRunner.updateProgressLabel(f, "[知到] $tag", i, c)
    }
}
