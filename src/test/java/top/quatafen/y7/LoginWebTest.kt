package top.quatafen.y7

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import top.quatafen.y7.ui.LoginFragment
import unnamed.AppStore
import unnamed.PythonBridge

/** 网页登录：从页面交出结果处开始（CookieManager 里已有 Cookie、或 y7bridge 给的扫码状态）。 */
@RunWith(RobolectricTestRunner::class)
class LoginWebTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val prefs get() = app.getSharedPreferences("y7", 0)
    private val dataFile get() = File(app.getDir("pywork", 0), "y7bridge.json")

    private fun open(platform: String, data: String): LoginWebActivity {
        AppStore(app).platform = platform
        dataFile.writeText(data)
        // 每个测试的应用目录不同：让 initPython 重新交一次工作目录
        PythonBridge.ready = false; PythonBridge.loggedIn = false
        return Robolectric.buildActivity(LoginWebActivity::class.java).setup().get()
    }

    /** 主线程每步推进假时钟 100 ms，直到 cond 成立；后台线程是真线程。 */
    private fun until(cond: () -> Boolean) {
        repeat(1000) { if (cond()) return; Thread.sleep(20); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }
        fail("没等到")
    }

    private fun pageFinished(act: LoginWebActivity, url: String) {
        val wv = act.webView!!
        shadowOf(wv).webViewClient.onPageFinished(wv, url)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    /** LoginFragment 里的登录状态行 */
    private fun loginStatus(): String {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, LoginFragment()).commitNow()
        fun texts(v: View): List<String> = if (v is ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
            else listOfNotNull((v as? TextView)?.text?.toString())
        return texts(host.window.decorView).first { it.startsWith("已登录") || it.startsWith("未登录") }
    }

    @Test fun chaoxingLoginSavesCookiesAndReturns() {
        val act = open("学习通", "{}")
        assertEquals(LoginWebActivity.CX_LOGIN, shadowOf(act.webView!!).lastLoadedUrl)
        CookieManager.getInstance().setCookie("https://passport2.chaoxing.com", "UID=42")
        CookieManager.getInstance().setCookie("https://i.chaoxing.com", "_uid=42")
        pageFinished(act, "https://passport2.chaoxing.com/login?fid=1")  // 还在登录页：不取
        assertEquals("", prefs.getString("cookies", ""))
        pageFinished(act, "https://i.chaoxing.com/base")
        until { act.isFinishing }
        assertEquals("UID=42; _uid=42", prefs.getString("cookies", ""))
        assertEquals("已登录", loginStatus())
    }

    @Test fun zhsLoginSavesCookiesAndUserName() {
        val act = open("知到", """{"zhs": {"cookie": "CASLOGC=zz", "user": {"name": "张三"}}}""")
        assertEquals(LoginWebActivity.ZHS_LOGIN, shadowOf(act.webView!!).lastLoadedUrl)
        CookieManager.getInstance().setCookie("https://passport.zhihuishu.com", "CASLOGC=zz")
        CookieManager.getInstance().setCookie("https://onlineweb.zhihuishu.com", "SESSION=s1")
        pageFinished(act, "https://onlineweb.zhihuishu.com/onlinestuh5")
        until { act.isFinishing }
        assertEquals("CASLOGC=zz", prefs.getString("zhs_ck", ""))
        assertEquals("CASLOGC=zz; SESSION=s1", prefs.getString("zhs_ck_domains", ""))
        assertEquals("已登录：张三", loginStatus())
    }

    @Test fun zhsQrLoginPollsUntilOk() {
        val png = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg=="
        val act = open("知到", """{"zhs": {"cookie": "CASLOGC=qr", "user": {"name": "李四"},
            "qr": {"image": "$png", "scans_until_ok": 2, "session": {"cookie": "CASLOGC=qr; uuid=u1"}}}}""")
        until { act.qrPolling }
        until { act.isFinishing }
        assertTrue(File(act.filesDir, "zhs_qr.png").exists())  // 显示过的二维码已另存
        assertEquals("CASLOGC=qr; uuid=u1", prefs.getString("zhs_ck", ""))
        assertEquals("李四", prefs.getString("zhs_user", ""))
        assertTrue(PythonBridge.loggedIn)
    }

    @Test fun loginWithoutCookiesTimesOut() {
        val act = open("学习通", "{}")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(LoginWebActivity.LOGIN_TIMEOUT_MS))
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("登录超时"))
        assertFalse(act.isFinishing)
        assertEquals("", prefs.getString("cookies", ""))
    }
}
