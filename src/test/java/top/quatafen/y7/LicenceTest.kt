package top.quatafen.y7

import android.app.Activity
import android.app.Dialog
import android.content.ClipboardManager
import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.sun.net.httpserver.HttpServer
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
import org.robolectric.shadows.ShadowDialog
import server.MakerServer
import top.quatafen.y7.ui.AnnDialog
import top.quatafen.y7.ui.UpdateDialog
import unnamed.ApiClient
import unnamed.AppLog
import unnamed.AppStore

/** Card key, announcement, update check against the maker's-server stand-in. */
@RunWith(RobolectricTestRunner::class)
class LicenceTest {
    private val data = JSONObject()
    private lateinit var server: HttpServer
    /** Lines logged after the test (the Python log relay runs on) must not reach its log page in the next test. */
    @After fun closeLogPage() = synchronized(AppLog.listeners) { AppLog.listeners.clear() }

    @Before fun up() {
        server = MakerServer.start(data, 443, "src/test/resources/standin.p12", "changeit")
        System.setProperty("y7.api.base", "https://api.example")
        AppLog.debugOn = true
    }

    @After fun down() { server.stop(0); System.clearProperty("y7.api.base"); AppLog.debugOn = false }

    @Test fun keyIsRefusedWithItsReasonAndBlankIsNotSent() {
        val act = Robolectric.buildActivity(MainActivity::class.java).also {
            it.get().getSharedPreferences("y7", 0).edit().putInt("disclaimer_ver", 1).commit()
        }.setup().get()
        MainActivity::class.java.getDeclaredMethod("showMain").apply { isAccessible = true }.invoke(act)
        idle()
        val page = act.supportFragmentManager.findFragmentByTag("tab1")!!.requireView()
        val input = all(page).filterIsInstance<EditText>().single()
        val verify = text(page, "验证卡密"); val state = text(page, "未验证")
        input.setText("  "); verify.performClick()
        assertEquals("请先输入卡密", state.text.toString())
        input.setText("Y7-KEY-0001"); verify.performClick()
        waitFor { state.text.startsWith("卡密校验失败") }
        assertEquals("卡密校验失败：卡密无效或已失效", state.text.toString())
        assertTrue(AppLog.recentLines.any { "卡密校验失败：卡密无效或已失效" in it.toString() })
        text(page, "复制日志").performClick()
        val clip = (act.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!.getItemAt(0).text
        assertTrue("卡密校验失败：卡密无效或已失效" in clip)
        assertEquals(1, data.getInt("verify_calls"))
        val store = AppStore(act)
        assertEquals("Y7-KEY-0001", store.cardKey()); assertFalse(store.verified); assertEquals("", store.token())
    }

    @Test fun withoutTheSettingTheHiddenListFailsAndTheKeyIsRefused() {
        System.clearProperty("y7.api.base")
        assertEquals(Pair(null, "network"), ApiClient.verifyCard("Y7-KEY-0001", "ABCD"))
    }

    @Test fun newAnnouncementShowsOnceAndNotAfterGotIt() {
        data.put("announcement", "今晚 23 点维护")
        val act = Robolectric.buildActivity(Activity::class.java).setup().get()
        AnnDialog.autoShow(act)
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dlg = ShadowDialog.getLatestDialog()
        assertTrue(all(dlg.window!!.decorView).any { it is TextView && it.text == "今晚 23 点维护" })
        text(dlg.window!!.decorView, "知道了").performClick()
        assertFalse(dlg.isShowing)
        AnnDialog.autoShow(act)
        waitFor { AppLog.recentLines.any { "公告去重键匹配: true" in it.toString() } }
        idle()
        assertEquals(dlg, ShadowDialog.getLatestDialog())
    }

    @Test fun forcedUpdateStaysAndOptionalUpdateCanWait() {
        val act = Robolectric.buildActivity(Activity::class.java).setup().get()
        data.put("version", JSONObject().put("latest", "7.0.0").put("min", "6.9.0"))
        val forced = update(act)
        val views = all(forced.window!!.decorView)
        assertTrue(views.any { it is TextView && it.text == "需要更新后才能继续使用" })
        assertTrue(views.none { it is TextView && it.text == "以后再说" })
        forced.dismiss()
        UpdateDialog.ensureShown(act); idle()
        assertTrue(ShadowDialog.getLatestDialog() !== forced && ShadowDialog.getLatestDialog().isShowing)

        data.put("version", JSONObject().put("latest", "6.9.0").put("min", "6.0").put("message", "修复若干问题"))
        val opt = update(act)
        assertTrue(all(opt.window!!.decorView).any { it is TextView && it.text == "发现新版本 v6.9.0" })
        text(opt.window!!.decorView, "以后再说").performClick()
        assertEquals("6.9.0", act.getSharedPreferences("y7upd", 0).getString("skipVersion", ""))
        UpdateDialog.autoCheck(act)
        waitFor { AppLog.recentLines.any { "6.9.0 已被用户跳过" in it.toString() } }
    }

    private fun update(act: Activity): Dialog {
        val before = ShadowDialog.getLatestDialog()
        UpdateDialog.autoCheck(act)
        waitFor { ShadowDialog.getLatestDialog().let { it != null && it !== before && it.isShowing } }
        return ShadowDialog.getLatestDialog()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    private fun waitFor(cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 15000
        while (!cond()) { check(System.currentTimeMillis() < end) { "timed out" }; Thread.sleep(20); idle() }
    }
    private fun all(v: View): List<View> = listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { all(v.getChildAt(it)) } else emptyList()
    private fun text(v: View, t: String) = all(v).first { it is TextView && it.text.toString() == t } as TextView
}
