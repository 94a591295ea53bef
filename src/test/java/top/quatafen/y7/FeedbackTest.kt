package top.quatafen.y7

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.sun.net.httpserver.HttpServer
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.MakerServer
import unnamed.AppLog
import unnamed.AppStore

/** Feedback and my feedback, at the code's own URLs, answered by the stand-in. */
@RunWith(RobolectricTestRunner::class)
class FeedbackTest {
    private val data = JSONObject()
    private lateinit var server: HttpServer

    @Before fun up() { server = MakerServer.start(data, 443, "src/test/resources/standin.p12", "changeit") }
    @After fun down() = server.stop(0)

    @Test fun feedbackIsSentWithMaskedLogAndListedBack() {
        AppStore(org.robolectric.RuntimeEnvironment.getApplication()).saveCardKey("Y7-KEY-0001")
        AppLog.append("学习通登录成功 cookie=uf=abc123; _uid=42")
        AppLog.append("刷新令牌 token: t0k3n-secret")
        val act = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
        act.input!!.setText(" ab "); act.sendButton!!.performClick()
        assertEquals("先写两句问题描述", act.status!!.text.toString())
        assertTrue(act.sendButton!!.isEnabled)
        assertEquals(0, data.getJSONArray("feedback").length())

        val shot = find(act.window.decorView, "添加截图")!!
        shot.performClick()   // the picker answers with one image
        val png = ByteArrayOutputStream().also { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val uri = Uri.parse("content://media/shot1")
        shadowOf(act.contentResolver).registerInputStream(uri, ByteArrayInputStream(png.toByteArray()))
        shadowOf(act).receiveResult(shadowOf(act).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(uri))
        assertEquals("添加截图（已选 1 张）", shot.text.toString())
        act.input!!.setText("视频进度不走了"); act.sendButton!!.performClick()
        waitFor { act.status!!.text.startsWith("已发送") }
        assertTrue(act.isFinishing)
        val sent = data.getJSONArray("feedback").getJSONObject(0)
        assertEquals("Y7-KEY-0001", sent.getString("card_key")); assertEquals("视频进度不走了", sent.getString("desc"))
        val log = sent.getString("log")
        assertTrue(log, "cookie=***" in log && "token:***" in log)
        assertEquals(1, sent.getJSONArray("shots").length())
        assertFalse(log, "abc123" in log || "_uid" in log || "t0k3n" in log)

        val mine = Robolectric.buildActivity(MyFeedbackActivity::class.java).setup().get()
        waitFor { mine.statusText!!.text == "共 1 条" }
        val texts = texts(mine.listContainer!!)
        assertTrue(texts.toString(), "视频进度不走了" in texts && texts.any { it.endsWith("等待回复") })
    }

    @Test fun noFeedbackYet() {
        val mine = Robolectric.buildActivity(MyFeedbackActivity::class.java).setup().get()
        waitFor { mine.statusText!!.text == "还没有提交过反馈" }
        assertEquals(0, mine.listContainer!!.childCount)
    }

    private fun waitFor(cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 15000
        while (!cond()) { check(System.currentTimeMillis() < end) { "timed out" }; Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() }
    }
    private fun find(v: View, text: String): TextView? = if (v is TextView && v.text.toString() == text) v
        else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), text) } }
    private fun texts(v: View): List<String> =
        (if (v is TextView) listOf(v.text.toString()) else emptyList()) + if (v is ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) } else emptyList()
}
