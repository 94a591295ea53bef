package top.quatafen.y7

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import top.quatafen.y7.ui.Palette
import top.quatafen.y7.ui.Ui
import unnamed.AppLog
import unnamed.AppStore
import unnamed.FileUtils

/** Profile (tab 5), settings, palette choice, about. */
@RunWith(RobolectricTestRunner::class)
class ProfileSettingsTest {
    private val app = RuntimeEnvironment.getApplication()
    private val prefs = app.getSharedPreferences("y7", 0)
    /** Lines logged after the test (the Python log relay runs on) must not reach its log page in the next test. */
    @After fun closeLogPage() = synchronized(AppLog.listeners) { AppLog.listeners.clear() }

    @After fun palette() = Ui.apply(app)

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    private fun all(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: listOf())
    private fun text(v: View, t: String) = all(v).filterIsInstance<TextView>().first { it.text.toString() == t }
    private fun tap(a: Activity, t: String) { val v = text(a.window.decorView, t); (if (v.hasOnClickListeners()) v else v.parent as View).performClick(); idle() }
    private fun dialog() = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog

    /** MainActivity behind the environment check, on the profile tab. */
    private fun profile(): MainActivity {
        prefs.edit().putInt("disclaimer_ver", 1).commit()
        val act = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        MainActivity::class.java.getDeclaredMethod("showMain").apply { isAccessible = true }.invoke(act)
        act.selectTab(5); idle()
        return act
    }

    private fun settings() = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()

    @Test
    fun logoutClearsWhatTheLoginPageShows() {
        prefs.edit().putString("platform", "知到").putString("cookies", "c=1").putString("zhs_ck", "z=1")
            .putString("zhs_ck_domains", "zhihuishu.com").putString("zhs_user", "张三").commit()
        val act = profile()
        act.selectTab(3); idle()   // the login page was shown before
        text(act.supportFragmentManager.findFragmentByTag("tab3")!!.requireView(), "已登录：张三")
        act.selectTab(5); idle()
        tap(act, "退出登录")
        for (k in listOf("cookies", "zhs_ck", "zhs_ck_domains", "zhs_user")) assertFalse(k, prefs.contains(k))
        act.selectTab(3); idle()
        assertEquals("未登录", text(act.supportFragmentManager.findFragmentByTag("tab3")!!.requireView(), "未登录").text)
    }

    @Test
    fun speedAndThreadsReachTheStore() {
        val act = profile()
        tap(act, "刷课速度"); shadowOf(dialog()).clickOnItem(1); idle()
        tap(act, "线程数"); shadowOf(dialog()).clickOnItem(3); idle()
        assertEquals(1.5, act.store().speed.toDouble(), 0.0)   // what StudyFragment hands StudyRunner
        assertEquals(4, act.store().threadCount)
        text(act.window.decorView, "1.5x"); text(act.window.decorView, "4 线程")
    }

    @Test
    fun noticeShowsTheAnnouncement() {
        val srv = server.MakerServer.start(org.json.JSONObject().put("announcement", "今晚 8 点维护"), 0, null, null)
        System.setProperty("y7.api.base", "http://127.0.0.1:" + srv.address.port)
        try {
            val tv = text(profile().supportFragmentManager.findFragmentByTag("tab5")!!.requireView(), "正在获取公告…")
            for (i in 0 until 100) { idle(); if (tv.text.toString() != "正在获取公告…") break; Thread.sleep(50) }
            assertEquals("今晚 8 点维护", tv.text.toString())
        } finally { System.clearProperty("y7.api.base"); srv.stop(0) }
    }

    @Test
    fun eachSettingsRowStartsItsIntent() {
        val act = settings()
        val want = listOf("电池优化白名单" to "android.settings.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS",
            "悬浮窗权限" to "android.settings.action.MANAGE_OVERLAY_PERMISSION", "通知设置" to "android.settings.APP_NOTIFICATION_SETTINGS")
        for ((row, action) in want) { tap(act, row); assertEquals(action, shadowOf(act).nextStartedActivity.action) }
        for ((row, cls) in listOf("关于" to AboutActivity::class, "反馈 Bug" to FeedbackActivity::class, "我的反馈" to MyFeedbackActivity::class)) {
            tap(act, row); assertEquals(cls.java.name, shadowOf(act).nextStartedActivity.component!!.className)
        }
    }

    @Test
    fun batteryFallsBackToTheListWhenThePromptIsMissing() {
        shadowOf(app).checkActivities(true)
        val list = Intent("android.settings.IGNORE_BATTERY_OPTIMIZATION_SETTINGS")
        shadowOf(app.packageManager).addResolveInfoForIntent(list, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "com.android.settings"; name = "Battery" } })
        val act = settings()
        tap(act, "电池优化白名单")
        assertEquals(list.action, shadowOf(act).nextStartedActivity.action)
    }

    @Test
    fun resetBringsBackTwoThreadsAndNormalSpeed() {
        AppStore(app).apply { speed = "1.5"; threadCount = 4 }
        tap(settings(), "恢复默认（2 线程 / 1.0x）")
        assertEquals("1.0", AppStore(app).speed); assertEquals(2, AppStore(app).threadCount)
    }

    @Test
    fun cardInfoMasksTheKeyAndShowsTheDeviceCode() {
        val act = settings()
        tap(act, "卡密信息")
        assertEquals("尚未验证卡密", shadowOf(dialog()).message)
        AppStore(app).saveCardKey("ABCD12345678")
        tap(act, "卡密信息")
        assertEquals("卡密：ABCD····5678\n设备码：" + FileUtils.deviceId(act), shadowOf(dialog()).message)
    }

    @Test
    fun choosingInkBlackRecolours() {
        val c = Robolectric.buildActivity(SettingsActivity::class.java).setup()
        tap(c.get(), "墨黑")
        assertEquals("墨黑", prefs.getString("palette", ""))
        c.recreate()
        assertSame(Palette.DARK, Ui.pal)
        assertEquals(Palette.DARK.bg, (c.get().window.decorView.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0).background as android.graphics.drawable.ColorDrawable).color)
    }

    @Test
    fun aboutShowsNameAndVersion() {
        val act = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        text(act.window.decorView, "Y7"); text(act.window.decorView, "版本 6.8.1")
    }
}
