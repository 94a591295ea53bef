package top.quatafen.y7

import android.app.Activity
import android.graphics.Typeface
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import org.json.JSONArray
import org.json.JSONObject
import top.quatafen.y7.ui.Ui
import unnamed.AppLog
import unnamed.DispatchRunnable
import unnamed.PythonBridge
import unnamed.SheetStateTask
import unnamed.SheetUpdateTask
import unnamed.TaskClickListener
import unnamed.ToastStepTask

/**
 * AI 答题页：WebView 打开作业 / 考试页，「AI 作答」读题（页面脚本把题目 JSON 交给 Y7.onQuestions），
 * 答题卡列出题目和能作答的题数；「开始解题」把答案填进页面。不替用户提交，核对后自己交。
 */
class TaskWebActivity : Activity() {
    companion object {
        /** 注入页面的脚本：[0] 读题，[1] fill(第 i 题, 答案)。 */
        @JvmField val SCRIPTS = arrayOf(
            """(function(){var qs=[];
              document.querySelectorAll('.questionLi,.TiMu').forEach(function(q){
                var h=q.querySelector('h3,.mark_name,.Zy_TItle'),s=(h?h.textContent:'').replace(/\s+/g,' ').trim();
                var m=s.match(/[（(]([^)）]*题)/),ops=[];
                q.querySelectorAll('.answerBg,li').forEach(function(o){ops.push(o.textContent.replace(/\s+/g,' ').trim());});
                qs.push({type:m?m[1]:'',title:s.replace(/^\d+[.、]\s*/,'').replace(/[（(][^)）]*题[^)）]*[)）]\s*/,'').trim(),options:ops});
              });
              window.Y7.onQuestions(JSON.stringify(qs));})();""",
            """(function(i,a){var q=document.querySelectorAll('.questionLi,.TiMu')[i];if(!q)return;
              var ops=q.querySelectorAll('.answerBg,li'),ins=q.querySelectorAll('textarea,input[type=text]');
              if(ops.length)ops.forEach(function(o,k){var s=o.textContent.trim();
                if(/^[A-Z]+$/.test(a)?a.indexOf(String.fromCharCode(65+k))>=0:s.indexOf(a)>=0)o.click();});
              else a.split('|').forEach(function(p,k){var e=ins[k];if(e){e.value=p;e.dispatchEvent(new Event('input',{bubbles:true}));}});
            })"""
        )
    }

    lateinit var webView: WebView
    lateinit var overlay: View
    lateinit var hintView: TextView
    lateinit var scanTitle: TextView
    lateinit var scanDetail: TextView
    lateinit var stepScroll: ScrollView
    lateinit var stepContainer: ViewGroup
    lateinit var retryContainer: ViewGroup
    lateinit var solveButton: TextView
    lateinit var disclaimerView: TextView
    private var questions = JSONArray()
    private var answers = JSONArray()

    fun dp(v: Int): Int = Ui.dp(this, v)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Ui.apply(this)
        val page = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL; setBackgroundColor(Ui.BG) }
        val bar = LinearLayout(this).apply { gravity = Gravity.CENTER_VERTICAL; setPadding(dp(14), dp(8), dp(14), dp(8)) }
        hintView = Ui.hint(this, "页面加载中…")
        bar.addView(hintView, LinearLayout.LayoutParams(0, -2, 1f))
        val ai = Ui.primaryBtn(this, "AI 作答")
        ai.setPadding(dp(16), dp(8), dp(16), dp(8))
        ai.setOnClickListener(TaskClickListener(this, 0))
        bar.addView(ai)
        page.addView(bar)
        webView = WebView(this)
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.addJavascriptInterface(this, "Y7")
        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String?) = runOnUiThread(SheetStateTask(this@TaskWebActivity, 3))
        }
        page.addView(webView, LinearLayout.LayoutParams(-1, 0, 1f))

        // 答题卡：半透明遮罩底部的卡片
        val sheet = Ui.card(this)
        scanTitle = TextView(this).apply { textSize = 17f; setTextColor(Ui.TXT); typeface = Typeface.DEFAULT_BOLD }
        scanDetail = Ui.hint(this, "")
        stepContainer = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        retryContainer = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL; visibility = View.GONE }
        stepScroll = ScrollView(this)
        stepScroll.addView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(stepContainer)
            addView(retryContainer)
        })
        solveButton = Ui.primaryBtn(this, "开始解题")
        disclaimerView = Ui.hint(this, "")
        sheet.addView(scanTitle)
        sheet.addView(scanDetail)
        sheet.addView(stepScroll, LinearLayout.LayoutParams(-1, -2).apply { topMargin = dp(8) })
        sheet.addView(solveButton, LinearLayout.LayoutParams(-1, dp(44)).apply { topMargin = dp(10) })
        sheet.addView(disclaimerView)
        overlay = FrameLayout(this).apply {
            setBackgroundColor(0x66000000)
            visibility = View.GONE
            isClickable = true
            addView(sheet, FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM))
        }
        setContentView(FrameLayout(this).apply { addView(page); addView(this@TaskWebActivity.overlay) })
        val url = intent.getStringExtra("url") ?: ""
        AppLog.append("[答题] 打开 ${url.take(100)}")
        webView.loadUrl(url)
    }

    /** 「AI 作答」：答题卡转到扫描中，页面脚本读题 */
    fun scan() {
        SheetStateTask(this, 4).run()
        webView.evaluateJavascript(SCRIPTS[0], null)
    }

    /** 页面交来的题目 [{type, title, options}]（JS 线程）：向 Python 侧要答案，有答案的算可作答，列进答题卡。 */
    @JavascriptInterface
    fun onQuestions(json: String) {
        try {
            val list = JSONArray(json)
            if (list.length() == 0) {
                runOnUiThread(SheetStateTask(this, 1))
                runOnUiThread(ToastStepTask(this, "没读到题目，等页面加载完再试", 0))
                return
            }
            PythonBridge.INSTANCE.initPython(this)
            val ans = JSONArray(PythonBridge.solveQuestions(json))
            for (i in 0 until list.length()) list.optJSONObject(i)?.put("solvable", ans.optString(i).isNotBlank())
            AppLog.append("[答题] 读到 ${list.length()} 题")
            runOnUiThread {
                questions = list
                answers = ans
                DispatchRunnable(17, list, this).run()
            }
        } catch (e: Exception) {
            AppLog.append("[答题] 读题失败：${e.message}")
            runOnUiThread(SheetStateTask(this, 1))
            runOnUiThread(ToastStepTask(this, "读题失败：${e.message}", 2))
        }
    }

    /** 「开始解题」：把答案逐题填进页面，不提交 */
    fun solve() {
        SheetStateTask(this, 5).run()
        var filled = 0
        for (i in 0 until questions.length()) {
            val a = answers.optString(i)
            if (a.isBlank()) continue
            webView.evaluateJavascript("${SCRIPTS[1]}($i, ${JSONObject.quote(a)})", null)
            filled++
            ToastStepTask(this, "第 ${i + 1} 题：$a", 1).run()
        }
        AppLog.append("[答题] 已填 $filled/${questions.length()} 题")
        SheetUpdateTask(this, filled, questions.length()).run()
    }
}
