package top.quatafen.y7.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import java.io.File
import org.json.JSONArray
import org.json.JSONObject
import top.quatafen.y7.TaskWebActivity
import top.quatafen.y7.WorkScanActivity
import unnamed.AppLog
import unnamed.AppStore
import unnamed.ClickHandler
import unnamed.MultiRunnable
import unnamed.PythonBridge

/** 作业 / 考试列表（kind = work / exam）：Python 侧拉的列表（缓存在 tasks_<kind>.json）
 *  加上「扫描课程」存下的 work_scan.json；点一项进 AI 答题页。 */
class TaskListFragment : Fragment() {

    private val kind get() = arguments?.getString("kind") ?: "work"
    private val label get() = if (kind == "exam") "考试" else "作业"
    internal lateinit var status: TextView
    internal lateinit var listBox: LinearLayout

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val ctx = requireContext()
        val root = LinearLayout(ctx).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(Ui.dp(ctx, 18), Ui.dp(ctx, 28), Ui.dp(ctx, 18), Ui.dp(ctx, 14))
            setBackgroundColor(Ui.BG)
        }
        root.addView(Ui.title(ctx, label))
        // 分段：刷新 / 扫描课程
        val seg = LinearLayout(ctx).apply { background = Ui.roundRect(ctx, Ui.SOFT, 18) }
        for (n in SEGMENTS) {
            val c = Ui.chip(ctx, n, false)
            c.setOnClickListener(ClickHandler(4, this, n))
            seg.addView(c, LinearLayout.LayoutParams(0, -1, 1f))
        }
        root.addView(seg, LinearLayout.LayoutParams(-1, Ui.dp(ctx, 36)).apply { topMargin = Ui.dp(ctx, 12) })
        status = Ui.hint(ctx, "")
        root.addView(status, LinearLayout.LayoutParams(-1, -2).apply { topMargin = Ui.dp(ctx, 10) })
        listBox = LinearLayout(ctx).apply { orientation = LinearLayout.VERTICAL }
        root.addView(ScrollView(ctx).apply { addView(listBox) }, LinearLayout.LayoutParams(-1, 0, 1f))
        return root
    }

    override fun onResume() {
        super.onResume()
        load()
    }

    /** 登录过学习通、卡密验证过才往下走 */
    private fun ready(): Boolean {
        val st = AppStore(requireContext())
        status.text = when {
            st.cookie().isBlank() -> "先到「登录」页登录学习通"
            !st.verified || st.cardKey().isBlank() -> "请先在「卡密」页验证卡密"
            else -> return true
        }
        return false
    }

    private fun load() {
        if (!ready()) return
        status.text = "正在拉${label}列表…"
        Thread(MultiRunnable(13, this)).start()
    }

    internal fun show(list: JSONArray) {
        if (!isAdded || view == null) return
        val ctx = requireContext()
        listBox.removeAllViews()
        status.text = if (list.length() == 0) "没有${label}，可点「扫描课程」逐门课找" else "共 ${list.length()} 项，点一项进入 AI 答题"
        for (i in 0 until list.length()) {
            val o = list.optJSONObject(i) ?: continue
            val card = Ui.card(ctx)
            card.addView(TextView(ctx).apply { text = o.optString("title"); textSize = 15f; setTextColor(Ui.TXT) })
            card.addView(Ui.hint(ctx, listOf(o.optString("course"), o.optString("status")).filter { it.isNotBlank() }.joinToString(" · ")))
            card.setOnClickListener { open(o) }
            listBox.addView(card, LinearLayout.LayoutParams(-1, -2).apply { topMargin = Ui.dp(ctx, 10) })
        }
    }

    private fun open(o: JSONObject) {
        if (!ready()) return
        val url = o.optString("url")
        if (url.isBlank()) { Toast.makeText(requireContext(), "这一项没有链接", Toast.LENGTH_SHORT).show(); return }
        AppLog.append("[$label] 打开 ${o.optString("title")}")
        startActivity(Intent(requireContext(), TaskWebActivity::class.java).putExtra("url", url))
    }

    companion object {
        private val SEGMENTS = listOf("刷新", "扫描课程")

        @JvmStatic
        fun newInstance(kind: String) = TaskListFragment().apply { arguments = Bundle().apply { putString("kind", kind) } }

        /** 后台线程：有缓存用缓存，没有就登录后问 Python 侧，登录成功才缓存；再接上扫描结果，回主线程显示。 */
        @JvmStatic
        fun fetchTasks(f: TaskListFragment) {
            val act = f.activity ?: return
            val kind = f.kind
            val cache = File(act.filesDir, "tasks_$kind.json")
            val list = try {
                if (cache.exists()) JSONArray(cache.readText()) else {
                    PythonBridge.INSTANCE.initPython(act)
                    val loggedIn = PythonBridge.loginWithCookies(AppStore(act).cookie())
                    PythonBridge.getTasks(kind).also { if (loggedIn) cache.writeText(it.toString()) }
                }
            } catch (e: Exception) {
                AppLog.append("[${f.label}] 读列表失败：${e.message}")
                JSONArray()
            }
            try {
                val scan = File(act.filesDir, "work_scan.json")
                val found = if (scan.exists()) JSONObject(scan.readText()).optJSONArray(kind) else null
                for (i in 0 until (found?.length() ?: 0)) list.put(found!!.get(i))
            } catch (e: Exception) {
                AppLog.append("[${f.label}] 读扫描结果失败：${e.message}")
            }
            AppLog.append("[${f.label}] 共 ${list.length()} 项")
            act.runOnUiThread { f.show(list) }
        }

        @JvmStatic
        fun onSegmentClick(f: TaskListFragment, s: String, v: View) {
            if (!f.ready()) return
            if (s == "刷新") {
                PythonBridge.clearCache(f.requireContext())
                f.load()
            } else f.startActivity(Intent(f.requireContext(), WorkScanActivity::class.java))
        }
    }
}
