package top.quatafen.y7

import android.Manifest
import android.app.NotificationManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import android.widget.Switch
import android.widget.TextView
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import top.quatafen.y7.ui.*
import unnamed.AppLog

/** Notification channel, tabs, log page, login page (behind the environment check). */
@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    private val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("y7", 0)
    /** Lines logged after the test (the Python log relay runs on) must not reach its log page in the next test. */
    @After fun closeLogPage() = synchronized(AppLog.listeners) { AppLog.listeners.clear() }

    /** MainActivity with the disclaimer accepted, continued behind the environment check. */
    private fun main(): ActivityController<MainActivity> {
        prefs.edit().putInt("disclaimer_ver", 1).commit()
        val c = Robolectric.buildActivity(MainActivity::class.java).setup()
        MainActivity::class.java.getDeclaredMethod("showMain").apply { isAccessible = true }.invoke(c.get())
        idle()
        return c
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    private fun all(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: listOf())
    private fun text(v: View, t: String) = all(v).filterIsInstance<TextView>().first { it.text.toString() == t }
    private fun tab(a: MainActivity, id: Int) = a.supportFragmentManager.findFragmentByTag("tab$id")!!

    @Test
    fun studyChannelAndNotificationPermission() {
        prefs.edit().putInt("disclaimer_ver", 1).commit()
        val act = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val ch = act.getSystemService(NotificationManager::class.java)!!.getNotificationChannel("y7_study")
        assertEquals(NotificationManager.IMPORTANCE_LOW, ch.importance)
        assertFalse(ch.shouldVibrate()); assertNull(ch.sound); assertFalse(ch.canShowBadge())
        assertEquals("刷课状态", ch.name); assertTrue(ch.description.isNotBlank())
        val req = shadowOf(act).lastRequestedPermission
        assertEquals(1793, req.requestCode)
        assertArrayEquals(arrayOf(Manifest.permission.POST_NOTIFICATIONS), req.requestedPermissions)
    }

    @Test
    fun tabsOpenTheirFragments() {
        val act = main().get()
        val want = listOf(CardFragment::class, StudyFragment::class, LoginFragment::class, LogFragment::class,
            ProfileFragment::class, TaskListFragment::class, TaskListFragment::class)
        for (id in 1..7) {
            act.selectTab(id); idle()
            assertTrue(want[id - 1].isInstance(tab(act, id)))
            assertEquals(listOf(tab(act, id)), act.supportFragmentManager.fragments.filter { !it.isHidden })
        }
        // a tap on the NavBar goes through onSelect
        (text(act.findViewById<NavBar>(16909291)!!, "我的").parent as View).performClick(); idle()
        assertFalse(tab(act, 5).isHidden); assertTrue(tab(act, 7).isHidden)
    }

    @Test
    fun logPageLinesDebugSwitchAndClear() {
        val act = main().get()
        act.selectTab(4); idle()
        val v = tab(act, 4).requireView()
        val box = all(v).filterIsInstance<TextView>().first { it.parent is ScrollView }
        AppLog.append("第一行"); AppLog.debug("调试细节")
        assertTrue(box.text.contains("第一行")); assertFalse(box.text.contains("调试细节"))
        all(v).filterIsInstance<Switch>().single().performClick()
        AppLog.debug("调试细节")
        assertTrue(AppLog.debugOn); assertTrue(box.text.contains("已开启调试日志")); assertTrue(box.text.contains("调试细节"))
        text(v, "清空").performClick()
        assertEquals("", box.text.toString()); assertTrue(AppLog.recentLines.isEmpty())
        AppLog.debugOn = false
    }

    @Test
    fun loginPageChipsStatusAndRows() {
        prefs.edit().putString("zhs_ck", "ck=1").putString("zhs_user", "张三").commit()
        val c = main(); val act = c.get()
        act.selectTab(3); idle()
        val v = tab(act, 3).requireView()
        val status = text(v, "未登录")
        text(v, "知到").performClick()
        assertEquals("知到", prefs.getString("platform", ""))
        text(v, "慕课").performClick()
        assertEquals("知到", prefs.getString("platform", ""))
        assertTrue(text(v, "知到").isSelected && !text(v, "学习通").isSelected)
        c.pause().resume(); idle()
        assertEquals("已登录：张三", status.text.toString())
        text(v, "打开登录页面").performClick()
        assertEquals(LoginWebActivity::class.java.name, shadowOf(act).nextStartedActivity.component!!.className)
        (text(v, "查看日志").parent as View).performClick(); idle()
        assertTrue(tab(act, 4) is LogFragment && !tab(act, 4).isHidden)
    }
}
