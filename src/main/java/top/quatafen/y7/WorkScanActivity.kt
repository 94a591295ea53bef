package top.quatafen.y7

import android.app.Activity
import android.os.Bundle
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import java.io.File
import org.json.JSONArray
import org.json.JSONObject
import top.quatafen.y7.ui.Ui
import unnamed.AppLog
import unnamed.PageType
import unnamed.WorkScanLinkTask
import unnamed.WorkScanRunnable
import unnamed.WorkScanStepTask
import unnamed.WorkScanWebViewClient

/**
 * 作业扫描：在 WebView 里打开学习通课程列表，逐门课打开课程页、再打开它的作业 / 考试列表页，
 * 条目收进 workResults / examResults，结束时写进 work_scan.json 给作业、考试列表页。
 * 页面上的脚本（WorkScanWebViewClient）把读到的内容交给下面 y7scan 的几个方法。
 */
class WorkScanActivity : Activity() {
    @JvmField var webView: WebView? = null
    @JvmField var progressBar: ProgressBar? = null
    internal lateinit var status: TextView
    @JvmField var courseIndex = 0
    @JvmField var failCount = 0
    @JvmField var taskStep = 0
    @JvmField val courses = ArrayList<Any>()
    /** 当前课程要扫的标签（作业 / 考试）；课程页没给标签时为空，只按 enc 拉作业 */
    @JvmField var taskNames: List<String> = ArrayList()
    @JvmField val workResults = JSONArray()
    @JvmField val examResults = JSONArray()
    /** 正在加载的页面：列表页读条目，其余页面先判断是哪种页 */
    @JvmField var pageType = PageType.COURSES
    private var encs = JSONObject()
    private var urls = JSONArray()
    private var links = JSONObject()
    private var frames = JSONObject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Ui.apply(this)
        val root = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(Ui.BG)
            setPadding(Ui.dp(context, 18), Ui.dp(context, 24), Ui.dp(context, 18), 0)
        }
        root.addView(Ui.title(this, "扫描作业 / 考试"))
        status = Ui.hint(this, "正在打开课程列表…")
        root.addView(status)
        progressBar = ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal).apply { max = 100 }
        root.addView(progressBar, LinearLayout.LayoutParams(-1, Ui.dp(this, 12)))
        val wv = WebView(this)
        wv.settings.javaScriptEnabled = true
        wv.settings.domStorageEnabled = true
        wv.addJavascriptInterface(this, "y7scan")
        wv.webViewClient = WorkScanWebViewClient(this)
        webView = wv
        root.addView(wv, LinearLayout.LayoutParams(-1, 0, 1f))
        setContentView(root)
        AppLog.append("[扫描] 开始")
        loadPage(START, PageType.COURSES)
    }

    fun loadPage(url: String, type: PageType) {
        pageType = type
        AppLog.append("[扫描] 打开 ${url.take(100)}")
        webView?.loadUrl(url)
    }

    /** 打开当前课程的课程页读标签与 enc；课程都走完就收尾。 */
    fun scanCurrentCourse() {
        val c = courses.getOrNull(courseIndex) as? JSONObject ?: return finishScan()
        taskStep = 0
        taskNames = ArrayList()
        progressBar?.progress = courseIndex * 100 / courses.size
        showStatus(this, "课程 ${courseIndex + 1}/${courses.size}：${c.optString("name")}")
        loadPage("https://mooc1.chaoxing.com/visit/stucoursemiddle?courseid=${c.optString("courseId")}&clazzid=${c.optString("clazzId")}" +
            "&cpi=${c.optString("cpi")}&ismooc2=1", PageType.COURSES)
    }

    /** 结果写进 work_scan.json（列表页读它），显示汇总后关闭。 */
    fun finishScan() {
        try {
            File(filesDir, "work_scan.json").writeText(JSONObject().put("work", workResults).put("exam", examResults)
                .put("time", System.currentTimeMillis()).toString())
        } catch (e: Exception) {
            AppLog.append("[扫描] 保存结果失败 ${e.message}")
        }
        runOnUiThread(WorkScanRunnable(this, 0))
    }

    /** 按当前标签拉列表；没有标签时用课程页 dump 的 enc 只拉作业；标签没 enc 时走它的 iframe 地址，否则走它的链接。 */
    private fun openTask() {
        val tab = taskNames.getOrNull(taskStep) ?: ""
        when {
            taskNames.isEmpty() -> WorkScanLinkTask(this, encs.toString(), urls.toString(), 0).run()
            encs.optString(if (tab == "考试") "examEnc" else "workEnc").isNotBlank() ->
                WorkScanLinkTask(this, encs.optString("workEnc"), encs.optString("examEnc"), 2).run()
            frames.has(tab) -> WorkScanStepTask(0, frames.optString(tab), this).run()
            else -> WorkScanLinkTask(this, links.optString("作业"), links.optString("考试"), 3).run()
        }
    }

    // —— 页面脚本交回的结果：JS 线程 → 主线程 ——

    /** 门户页里课程列表 iframe 的地址（没有则为空） */
    @JavascriptInterface
    fun courseFrame(url: String) = runOnUiThread(WorkScanStepTask(2, url, this))

    /** 课程列表 {"courses":[{courseId, clazzId, cpi, name}]} */
    @JavascriptInterface
    fun courseList(json: String) = runOnUiThread(WorkScanStepTask(1, json, this))

    /** 课程页 {"tabs":["作业","考试"], "encs":{workEnc, examEnc}, "urls":[带 enc 的链接], "links":{标签: 链接}, "frames":{标签: iframe 地址}} */
    @JavascriptInterface
    fun coursePage(json: String) = runOnUiThread {
        val o = try { JSONObject(json) } catch (e: Exception) { JSONObject() }
        val tabs = o.optJSONArray("tabs") ?: JSONArray()
        taskNames = (0 until tabs.length()).map { tabs.optString(it) }
        encs = o.optJSONObject("encs") ?: JSONObject()
        urls = o.optJSONArray("urls") ?: JSONArray()
        links = o.optJSONObject("links") ?: JSONObject()
        frames = o.optJSONObject("frames") ?: JSONObject()
        openTask()
    }

    /** 列表页 {"total", "items":[{title, status, url}]} */
    @JavascriptInterface
    fun listPage(json: String) = runOnUiThread { WorkScanLinkTask(json, taskNames.getOrNull(taskStep) ?: "作业", this).run() }

    companion object {
        const val START = "https://i.chaoxing.com/base"

        /** 下一个标签；本课标签走完就稍等后进下一门课。 */
        @JvmStatic
        fun openNextTask(a: WorkScanActivity) {
            a.taskStep++
            if (a.taskStep < a.taskNames.size) a.openTask()
            else {
                a.courseIndex++
                a.webView?.postDelayed(WorkScanRunnable(a, 2), 800)
            }
        }

        @JvmStatic
        fun showStatus(a: WorkScanActivity, s: String) = a.runOnUiThread {
            a.status.text = s
            AppLog.append("[扫描] $s")
        }
    }
}
