package top.quatafen.y7

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import unnamed.PythonBridge

/** AI answering, begun behind the card-key check where the page hands over its questions. */
@RunWith(RobolectricTestRunner::class)
class AnswerTest {
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    private fun views(v: View): List<View> = listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()

    @Test
    fun sheetCountsAnswerableAndFillsWithoutSubmitting() {
        val ctx = RuntimeEnvironment.getApplication()
        PythonBridge.ready = false
        File(ctx.getDir("pywork", 0), "y7bridge.json").writeText("""{"bank":{"函数 f(x)=x² 的导数是":"A","极限是微积分的基础":"对"}}""")
        val url = "https://mooc1.chaoxing.com/mooc-ans/mooc2/work/dowork?workId=1"
        val tw = Robolectric.buildActivity(TaskWebActivity::class.java, Intent(ctx, TaskWebActivity::class.java).putExtra("url", url)).setup().get()
        val wv = shadowOf(tw.webView)
        assertEquals(url, wv.lastLoadedUrl)

        views(tw.window.decorView).first { it is TextView && it.text == "AI 作答" }.performClick(); idle()
        assertEquals("正在扫描…", tw.scanTitle.text.toString())
        assertEquals(View.VISIBLE, tw.overlay.visibility)
        assertEquals(TaskWebActivity.SCRIPTS[0], wv.lastEvaluatedJavascript)
        tw.onQuestions("[]"); idle()
        assertEquals("没读到题目，等页面加载完再试", ShadowToast.getTextOfLatestToast())
        assertEquals(View.GONE, tw.overlay.visibility)

        tw.onQuestions("""[{"type":"单选题","title":"函数 f(x)=x² 的导数是","options":["A 2x","B x","C 2","D x²"]},
            {"type":"判断题","title":"极限是微积分的基础","options":["对","错"]},
            {"type":"简答题","title":"谈谈你对导数的理解","options":[]}]"""); idle()
        assertEquals("3 道题，可自动作答 2 道", tw.scanTitle.text.toString())
        assertEquals(3, tw.stepContainer.childCount)
        assertEquals(View.VISIBLE, tw.overlay.visibility)

        tw.solveButton.performClick(); idle()
        assertEquals("已填 2/3 题", tw.scanDetail.text.toString())
        assertEquals(listOf("第 1 题：A", "第 2 题：对"), (0 until tw.retryContainer.childCount).map {
            ((tw.retryContainer.getChildAt(it) as ViewGroup).getChildAt(1) as TextView).text.toString() })
        assertEquals(TaskWebActivity.SCRIPTS[1] + "(1, \"对\")", wv.lastEvaluatedJavascript)
        assertEquals("核对后自己点页面右上角「提交」", tw.disclaimerView.text.toString())
        tw.solveButton.performClick(); idle()   // 关闭: the page stays for the user to submit
        assertEquals(View.GONE, tw.overlay.visibility)
        assertEquals(false, tw.isFinishing)
    }
}
