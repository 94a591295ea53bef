/*
 * Fetches the course list through the Python bridge off the main thread and shows it in the
 * fragment's spinner, since every UI change is posted with runOnUiThread. invoke starts the
 * interpreter, pushes the stored credentials, logs in with the cookie string, then takes the
 * courses from a ten-minute cache in ConfigCache or calls get_courses and refills that cache. Each
 * JSON object becomes a LabeledItem. The list, an error or an interpreter failure goes to one of
 * the companion functions, which check the fragment is still attached, re-enable the load button
 * and set the status text.
 */
package top.quatafen.y7.ui

import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.view.View
import org.json.JSONArray
import top.quatafen.y7.MainActivity
import unnamed.AppLog
import unnamed.ConfigCache
import unnamed.FilterPrefs
import unnamed.LabeledItem
import unnamed.PythonBridge

// loadCourses 的后台任务：拉课程列表并回到主线程显示
internal class LoadCoursesAction(
    private val act: MainActivity,
    private val fragment: StudyFragment,
    private val ck: String
) : () -> Unit {

    override fun invoke() {
        val a = act
        val f = fragment

        try {
            // If the interpreter cannot start, nothing else runs, and showPythonFailure re-enables
            // the button.
            if (!PythonBridge.INSTANCE.initPython(a)) {
                f.activity?.runOnUiThread { showPythonFailure(f) }
                return
            }
            // 同步凭证到 Python 侧
            try {
                // A failure to push credentials is ignored, so loading continues with the cookie
                // login.
                PythonBridge.setAuth(a.store().a(), a.store().b(), FilterPrefs.read(a))
            } catch (ignore: Exception) {}

            // 先用 cookie 登录
            val loginStat = PythonBridge.loginWithCookies(ck)
            // loginStat is only logged; a failed login does not stop the fetch.
            AppLog.append("Python 登录态: $loginStat")

            // 10 分钟缓存：如果在有效期内直接复用，否则重新拉取
            val ts = ConfigCache.cachedTimestamp
            // ts is 0 before the first fetch, which forces a miss. Data fetched 599,999 ms ago is
            // reused, while data fetched 600,000 ms ago is fetched again.
            val cachedItems: JSONArray? = if (ts > 0 && System.currentTimeMillis() - ts < 600000) ConfigCache.cachedItems else null
            val items: JSONArray = cachedItems ?: run {
                val fresh = try {
                    // A null result becomes "[]". A missing module or any call or parse error is
                    // reported as a failure and nothing is cached, so the next load tries again.
                    val json = (PythonBridge.module ?: throw IllegalStateException("Python 模块未加载")).callAttr("get_courses")?.toString() ?: "[]"
                    JSONArray(json)
                } catch (e: Throwable) {
                    // Wraps every Throwable, Errors included, as an Exception so the outer catch
                    // sends it to showCoursesError.
                    throw Exception(e.message ?: e.toString(), e)
                }
                // The cache is written only after parsing succeeds, and the timestamp is set after
                // the items.
                ConfigCache.cachedItems = fresh
                ConfigCache.cachedTimestamp = System.currentTimeMillis()
                fresh
            }

            val result = java.util.ArrayList<LabeledItem>()
            for (i in 0 until items.length()) {
                // getJSONObject throws on a non-object element, which sends the whole load to the
                // error path; optString gives "" for missing keys.
                val o = items.getJSONObject(i)
                result.add(LabeledItem(
                    o.optString("courseId"),
                    o.optString("clazzId"),
                    o.optString("cpi"),
                    o.optString("title"),
                    o.optString("teacher")
                ))
            }
            // If the fragment has no activity by now, the result is dropped and nothing is shown.
            f.activity?.runOnUiThread { showCourses(f, result) }
        } catch (e: Exception) {
            f.activity?.runOnUiThread { showCoursesError(f, e) }
        }
    }

    companion object {
        fun showCourses(fragment: StudyFragment, result: java.util.ArrayList<LabeledItem>) {
            val f = fragment
            // The fragment may have been detached while the fetch ran, so its views are not
            // touched then.
            if (!f.isAdded || f.view == null || f.activity == null) return
            try {
                f.btnLoad.isEnabled = true
                // Stores a copy, so the selection listener below indexes the same order the
                // adapter shows.
                f.courses = java.util.ArrayList(result)
                // On an empty list the spinner keeps its previous adapter and listener.
                if (result.isEmpty()) {
                    f.status.text = "没拿到课程（Cookie 可能已失效）"
                    AppLog.append("课程列表为空，可能是 Cookie 过期")
                } else {
                    f.courseSpin.adapter = ArrayAdapter<String>(
                        f.requireContext(), android.R.layout.simple_spinner_dropdown_item,
                        result.map { it.toString() }
                    )
                    f.courseSpin.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                            // position indexes f.courses, which matches the adapter order built
                            // from the same list.
                            if (f.courses.isNotEmpty()) f.loadPoints(f.courses[position])
                        }
                        override fun onNothingSelected(parent: AdapterView<*>?) {}
                    }
                    f.status.text = "共 ${result.size} 门课"
                    AppLog.append("拿到 ${result.size} 门课程")
                }
            } catch (ignore: Throwable) {}
        }

        fun showCoursesError(fragment: StudyFragment, e: Exception) {
            val f = fragment
            if (!f.isAdded || f.view == null || f.activity == null) return
            try {
                f.btnLoad.isEnabled = true
                // A null message leaves only the prefix.
                f.status.text = "拉课程失败：${e.message ?: ""}"
                AppLog.append("拉课程异常：${e.message}")
            } catch (ignore: Throwable) {}
        }

        fun showPythonFailure(fragment: StudyFragment) {
            val f = fragment
            if (!f.isAdded || f.view == null || f.activity == null) return
            try {
                f.btnLoad.isEnabled = true
                f.status.text = "Python 启动失败"
                AppLog.append("Python 解释器启动失败")
            } catch (ignore: Throwable) {}
        }
    }
}
