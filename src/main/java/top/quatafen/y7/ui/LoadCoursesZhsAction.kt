/*
 * Loads the course list for the second service through the Python bridge and shows it in the same
 * fragment. Unlike the other loader, it uses no cache: it starts the interpreter, pushes
 * credentials, checks the session with ensureLogin, then calls getCourses. Each entry is mapped
 * with fallback ids into a LabeledItem, and its raw JSON is kept by id. On the UI thread the
 * course list and raw map replace the fragment's copies. The message for an empty list depends on
 * the session check.
 */
package top.quatafen.y7.ui

import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import top.quatafen.y7.MainActivity
import unnamed.AppLog
import unnamed.FilterPrefs
import unnamed.LabeledItem
import unnamed.PythonBridge

internal class LoadCoursesZhsAction(
    private val act: MainActivity,
    private val fragment: StudyFragment,
    private val ck: String
) : () -> Unit {

    override fun invoke() {
        val a = act
        val f = fragment

        try {
            if (!PythonBridge.INSTANCE.initPython(a)) {
                f.activity?.runOnUiThread { showZhsPythonFailure(f) }
                return
            }
            try {
                PythonBridge.setAuth(a.store().a(), a.store().b(), FilterPrefs.read(a))
            } catch (ignore: Exception) {}

            // 校验知到会话是否有效
            val loginStat = PythonBridge.ensureLogin(ck)
            AppLog.append("[知到] 会话校验: $loginStat")

            // 拉取知到课程列表
            val resultArr = PythonBridge.getCourses()
            AppLog.append("[知到] 课程返回 ${resultArr.length()} 门")
            if (resultArr.length() > 0) {
                // Only the first 600 characters are logged, to keep the log short.
                val fp = resultArr.toString().take(600)
                AppLog.append("[知到] 课程原始 JSON: $fp")
            }

            val result = java.util.ArrayList<LabeledItem>()
            val rawMap = LinkedHashMap<String, String>()

            for (i in 0 until resultArr.length()) {
                // optJSONObject returns null for non-object entries, which are skipped rather than
                // failing the load.
                val o = resultArr.optJSONObject(i) ?: continue
                // id 为空时依次退回 racId、序号
                val racId = o.optString("id")
                    .let { if (it.isBlank()) o.optString("racId") else it }
                    .let { if (it.isBlank()) "c$i" else it }
                // cpi is racId when present, otherwise the resolved id.
                val cpi = o.optString("racId")
                    .let { if (it.isBlank()) racId else it }
                val title = o.optString("name")
                    .let { if (it.isBlank()) o.optString("title") else it }
                val teacher = o.optString("teacher")
                if (title.isBlank() && racId.isBlank()) continue

                val oStr = o.toString()
                // LinkedHashMap keeps list order. A duplicate id overwrites the earlier raw JSON,
                // but both items stay in result.
                rawMap[racId] = oStr

                // The slots are id, cpi and an empty third, unlike the other loader's courseId,
                // clazzId, cpi.
                result.add(LabeledItem(racId, cpi, "", title, teacher))
            }

            f.activity?.runOnUiThread {
                if (!f.isAdded || f.view == null || f.activity == null) return@runOnUiThread
                try {
                    f.btnLoad.isEnabled = true
                    f.courses = java.util.ArrayList(result)
                    // Cleared before refilling, so an empty result also drops the old raw entries.
                    f.zhsCoursesRaw.clear()
                    f.zhsCoursesRaw.putAll(rawMap)
                    if (result.isEmpty()) {
                        val tip = if (loginStat) "没拿到知到课程（可能本学期没有在读课）" else "知到会话失效，回登录页重新登录"
                        f.status.text = tip
                        AppLog.append("[知到] 课程列表为空（会话=$loginStat）")
                    } else {
                        f.courseSpin.adapter = ArrayAdapter<String>(
                            f.requireContext(), android.R.layout.simple_spinner_dropdown_item,
                            result.map { it.toString() }
                        )
                        f.courseSpin.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                                if (f.courses.isNotEmpty()) f.loadPoints(f.courses[position])
                            }
                            override fun onNothingSelected(parent: AdapterView<*>?) {}
                        }
                        f.status.text = "知到：共 ${result.size} 门课"
                        AppLog.append("[知到] 拿到 ${result.size} 门课程")
                    }
                } catch (ignore: Throwable) {}
            }
        } catch (e: Exception) {
            // The message is computed here, so the UI callback gets a plain string.
            val msg = e.message ?: e.toString()
            f.activity?.runOnUiThread { showZhsError(f, msg) }
        }
    }

    companion object {
        fun showZhsError(fragment: StudyFragment, msg: String) {
            val f = fragment
            if (!f.isAdded || f.view == null || f.activity == null) return
            try {
                f.btnLoad.isEnabled = true
                // The status shows at most 80 characters, while the log gets the full message.
                f.status.text = "拉知到课程失败：${msg.take(80)}"
                AppLog.append("[知到] 拉课程异常：$msg")
            } catch (ignore: Throwable) {}
        }

        fun showZhsPythonFailure(fragment: StudyFragment) {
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
