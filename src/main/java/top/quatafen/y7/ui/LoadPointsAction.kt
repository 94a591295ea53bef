/*
 * Fetches the chapter list for one course through the Python get_points call and shows it in the
 * fragment. The request JSON is built from the course's fields, and the result is read from a
 * per-course ten-minute cache in ConfigCache. Otherwise it is fetched, parsed and stored in two
 * maps keyed by course.key. Entries become JobPoint objects that are posted to the fragment. An
 * empty result first posts a zero-count status, which showPoints then replaces.
 */
package top.quatafen.y7.ui

import org.json.JSONArray
import org.json.JSONObject
import unnamed.AppLog
import unnamed.ConfigCache
import unnamed.JobPoint
import unnamed.LabeledItem
import unnamed.PythonBridge

// loadPoints 的后台任务：拉某门课的章节列表并回到主线程显示
internal class LoadPointsAction(
    private val course: LabeledItem,
    private val fragment: StudyFragment
) : () -> Unit {

    override fun invoke() {
        try {
            // Maps key, value, group and label to courseId, clazzId, cpi and title. Items from the
            // other loader put id, cpi and "" in these slots.
            val reqJson = JSONObject().apply {
                put("courseId", course.key)
                put("clazzId", course.value)
                put("cpi", course.group)
                put("title", course.label)
            }.toString()

            AppLog.append("请求章节: cpi=${course.group} clazz=${course.value}")

            // 每门课的章节缓存 10 分钟
            val courseId = course.key
            // A course never fetched has no timestamp, so 0 forces a miss.
            val timestamp = ConfigCache.pointsFetchedAt[courseId] ?: 0L
            val cachedAnswers = if (timestamp > 0 && System.currentTimeMillis() - timestamp < 600_000) ConfigCache.pointsByCourse[courseId] else null

            val answers = cachedAnswers ?: run {
                val fresh = try {
                    // A null result yields an empty array, cached like a real result. A missing
                    // module or any error is reported as a failure and nothing is cached.
                    val json = (PythonBridge.module ?: throw IllegalStateException("Python 模块未加载")).callAttr("get_points", reqJson)?.toString() ?: "[]"
                    JSONArray(json)
                } catch (e: Throwable) {
                    throw Exception(e.message ?: e.toString(), e)
                }
                // Empty arrays are cached too, so an empty answer stays for ten minutes.
                ConfigCache.pointsByCourse[courseId] = fresh
                ConfigCache.pointsFetchedAt[courseId] = System.currentTimeMillis()
                fresh
            }

            AppLog.append("章节返回 ${answers.length()} 个")

            if (answers.length() == 0) {
                // Both posts run in order on the UI thread, so "共 0 个章节" from showPoints follows
                // this status.
                fragment.activity?.runOnUiThread { showPointsLoading(fragment, course) }
            }

            val pts = java.util.ArrayList<JobPoint>()
            for (i in 0 until answers.length()) {
                // A non-object element throws and sends the load to the error path. Missing jobs
                // defaults to 0 and finished to false.
                val o = answers.getJSONObject(i)
                pts.add(JobPoint(
                    o.optString("id"),
                    o.optString("name"),
                    o.optInt("jobs", 0),
                    o.optBoolean("finished", false)
                ))
            }
            fragment.activity?.runOnUiThread { showPoints(fragment, pts) }
        } catch (e: Exception) {
            val msg = e.message ?: e.toString()
            fragment.activity?.runOnUiThread { showPointsError(fragment, msg) }
        }
    }

    companion object {
        fun showPointsLoading(fragment: StudyFragment, course: LabeledItem) {
            val f = fragment
            if (!f.isAdded || f.view == null || f.activity == null) return
            try {
                f.status.text = "章节 0 个（cpi=${course.group}）"
            } catch (ignore: Throwable) {}
        }

        fun showPoints(fragment: StudyFragment, pts: java.util.ArrayList<JobPoint>) {
            val f = fragment
            if (!f.isAdded || f.view == null || f.activity == null) return
            try {
                // points is replaced with a copy before renderPoints runs.
                f.points = java.util.ArrayList(pts)
                f.status.text = "共 ${pts.size} 个章节"
                AppLog.append("拿到 ${pts.size} 个章节")
                f.renderPoints()
            } catch (ignore: Throwable) {}
        }

        fun showPointsError(fragment: StudyFragment, msg: String) {
            val f = fragment
            if (!f.isAdded || f.view == null || f.activity == null) return
            try {
                // The status shows at most 80 characters, while the log gets the full message.
                f.status.text = "拉章节失败：${msg.take(80)}"
                AppLog.append("拉章节异常：$msg")
            } catch (ignore: Throwable) {}
        }
    }
}
