package top.quatafen.y7.ui

import unnamed.AppLog
import unnamed.JobPoint
import unnamed.LabeledItem
import unnamed.PythonBridge

/** loadPointsZhs 的后台任务：拉知到课程的任务点，原始 JSON 留在 zhsPointsRaw 供学习时用。 */
internal class ZhsPointsLoader(private val fragment: StudyFragment, private val course: LabeledItem) : () -> Unit {
    override fun invoke() {
        val f = fragment
        val arr = PythonBridge.getPoints(f.zhsCourseJsonOf(course))
        val pts = java.util.ArrayList<JobPoint>()
        val raw = LinkedHashMap<String, String>()
        for (i in 0 until arr.length()) {
            val o = arr.optJSONObject(i) ?: continue
            val id = o.optString("id").ifBlank { "p$i" }
            raw[id] = o.toString()
            pts.add(JobPoint(id, o.optString("name").ifBlank { o.optString("title") }, o.optInt("jobs", 0), o.optBoolean("finished", false)))
        }
        f.activity?.runOnUiThread {
            if (!f.isAdded || f.view == null || f.activity == null) return@runOnUiThread
            f.zhsPointsRaw.clear(); f.zhsPointsRaw.putAll(raw)
            f.points = pts
            f.status.text = if (pts.isEmpty()) "知到：没拿到任务点" else "知到：共 ${pts.size} 个任务点"
            AppLog.append("[知到] 拿到 ${pts.size} 个任务点")
            f.renderPoints()
        }
    }
}
