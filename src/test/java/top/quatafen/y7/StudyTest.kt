package top.quatafen.y7

import android.app.Notification
import android.app.NotificationManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import java.io.File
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import top.quatafen.y7.ui.LoadCoursesAction
import top.quatafen.y7.ui.LoadCoursesZhsAction
import top.quatafen.y7.ui.StudyFragment
import unnamed.AppLog
import unnamed.BackgroundExecutor
import unnamed.ConfigCache
import unnamed.PythonBridge

/** Study, begun behind the environment and card-key checks with platform data written here. */
@RunWith(RobolectricTestRunner::class)
class StudyTest {
    private val ctx get() = RuntimeEnvironment.getApplication()
    private val dataFile get() = File(ctx.getDir("pywork", 0), "y7bridge.json")
    private lateinit var act: MainActivity
    private lateinit var f: StudyFragment
    private val events = ArrayList<Int>()
    /** Lines logged after the test (the Python log relay runs on) must not reach its log page in the next test. */
    @After fun closeLogPage() = synchronized(AppLog.listeners) { AppLog.listeners.clear() }

    /** Two courses per platform; the first has a finished chapter and two of `sec` seconds each. */
    private fun data(sec: Int): String {
        fun chs(p: String) = """[{"id":"${p}1","name":"1.1 函数","jobs":1,"seconds":10,"finished":true},
            {"id":"${p}2","name":"1.2 极限","jobs":2,"seconds":$sec,"finished":false},
            {"id":"${p}3","name":"1.3 连续","jobs":2,"seconds":$sec,"finished":false}]"""
        return """{"cx":{"cookie":"UID=1001","courses":[
            {"courseId":"c1","clazzId":"k1","cpi":"p1","title":"高等数学","teacher":"王老师","chapters":${chs("ch")}},
            {"courseId":"c2","clazzId":"k2","cpi":"p2","title":"大学英语","teacher":"","chapters":[]}]},
          "zhs":{"cookie":"CASLOGC=zz","courses":[
            {"id":"z1","racId":"r1","name":"大学语文","teacher":"李老师","chapters":${chs("v")}}]}}"""
    }

    private fun open(platform: String, sec: Int, threads: Int = 2) {
        ctx.getSharedPreferences("y7", 0).edit().putInt("disclaimer_ver", 1).putString("platform", platform)
            .putString("cookies", "JSESSIONID=a; UID=1001").putString("zhs_ck", "CASLOGC=zz")
            .putString("speed", "2.0").putInt("threads", threads).commit()
        PythonBridge.ready = false; PythonBridge.loggedIn = false; ConfigCache.clear(); BackgroundExecutor.reset()
        dataFile.writeText(data(sec))
        act = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        MainActivity::class.java.getDeclaredMethod("showMain").apply { isAccessible = true }.invoke(act)
        act.selectTab(2); idle()
        f = act.supportFragmentManager.findFragmentByTag("tab2") as StudyFragment
        BackgroundExecutor.listeners.add { _, cur, _ -> synchronized(events) { events.add(cur) } }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun waitFor(what: String, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (true) { idle(); if (cond()) return; assertTrue("timed out: $what", System.currentTimeMillis() < end); Thread.sleep(20) }
    }

    private fun views(v: View = f.requireView()): List<View> =
        listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()

    private fun button(prefix: String) = views().filterIsInstance<Button>().first { it.text.startsWith(prefix) }
    private fun rows() = views().filterIsInstance<TextView>().filter { it !is CheckBox && it.text.matches(Regex("\\d\\. .*")) }.map { it.text.toString() }
    /** Ids of the finished chapters of the platform's first course in the data file. */
    private fun finished(platform: String): List<String> {
        val chs = JSONObject(dataFile.readText()).getJSONObject(platform).getJSONArray("courses").getJSONObject(0).getJSONArray("chapters")
        return (0 until chs.length()).map { chs.getJSONObject(it) }.filter { it.optBoolean("finished") }.map { it.getString("id") }
    }

    private fun loadChapters(zhs: Boolean) {
        if (zhs) LoadCoursesZhsAction(act, f, "CASLOGC=zz").invoke() else LoadCoursesAction(act, f, "JSESSIONID=a; UID=1001").invoke()
        idle()
        f.loadPoints(f.courses[0])
        waitFor("chapters") { rows().size == 3 }
    }

    private fun runTwo(stop: Boolean): Long {
        val t0 = System.currentTimeMillis()
        button("▶").performClick()
        if (stop) { waitFor("running") { BackgroundExecutor.running.get() }; Thread.sleep(100); button("停").performClick() }
        waitFor("end of run") { !BackgroundExecutor.running.get() && f.status.text.matches(Regex("(学习结束|已停止).*")) }
        idle()
        return System.currentTimeMillis() - t0
    }

    @Test
    fun cardKeyRefusalBlocksLoading() {
        open("学习通", 100)
        button("加载").performClick(); idle()
        assertEquals("请先在「卡密」页验证卡密", f.status.text.toString())
        assertEquals(1, f.courseSpin.adapter.count)
        assertTrue(f.courses.isEmpty())
    }

    @Test
    fun chaoxingCoursesChaptersAndRunOverTwo() {
        open("学习通", 200)
        LoadCoursesAction(act, f, "JSESSIONID=a; UID=1001").invoke()
        assertEquals("共 2 门课", f.status.text.toString())
        assertEquals(listOf("高等数学  ·  王老师", "大学英语"), (0 until f.courseSpin.adapter.count).map { f.courseSpin.adapter.getItem(it).toString() })
        f.loadPoints(f.courses[0])
        waitFor("chapters") { rows().size == 3 }
        assertEquals(listOf("1. 1.1 函数  ✓已完成  (1)", "2. 1.2 极限  (2)", "3. 1.3 连续  (2)"), rows())
        assertEquals("▶  开始学习（已选 2）", button("▶").text.toString())

        runTwo(stop = false)
        assertEquals("学习结束：完成 2/2", f.status.text.toString())
        assertEquals(2, f.progress.progress)
        assertTrue(synchronized(events) { events.containsAll(listOf(1, 2)) })
        assertEquals(listOf("ch1", "ch2", "ch3"), finished("cx"))
        val n: Notification = shadowOf(ctx.getSystemService(NotificationManager::class.java)).allNotifications.last()
        assertEquals("y7_study", n.channelId)
        assertEquals("学习结束：完成 2/2", n.extras.getString(Notification.EXTRA_TEXT))
        waitFor("marks refreshed") { rows().all { it.contains("✓已完成") } }
        assertFalse(button("▶").isEnabled)   // nothing left to select
        waitFor("py.log relayed to the log page") { synchronized(AppLog.recentLines) { AppLog.recentLines.any { it.toString().substring(11) == "[cx] 完成 1.3 连续" } } }
    }

    @Test
    fun chaoxingStopEndsRunEarly() {
        open("学习通", 5000, threads = 1)
        loadChapters(zhs = false)
        val took = runTwo(stop = true)
        assertTrue(f.status.text.startsWith("已停止：完成 0/2"))
        assertTrue("took $took ms", took < 4000)
        assertEquals(listOf("ch1"), finished("cx"))
        assertTrue(button("▶").isEnabled)
    }

    @Test
    fun zhihuishuChaptersRunAndStop() {
        open("知到", 200)
        loadChapters(zhs = true)
        assertEquals("知到：共 3 个任务点", f.status.text.toString())
        assertEquals("1. 1.1 函数  ✓已完成  (1)", rows()[0])
        assertEquals(3, f.zhsPointsRaw.size)
        runTwo(stop = false)
        assertEquals("学习结束：完成 2/2", f.status.text.toString())
        assertEquals(listOf("v1", "v2", "v3"), finished("zhs"))
        waitFor("marks refreshed") { rows().all { it.contains("✓已完成") } }

        // a second run over long lessons, stopped through the stop flag
        dataFile.writeText(data(5000)); f.loadedFor = ""; f.loadPoints(f.courses[0])
        waitFor("chapters again") { rows().count { it.contains("✓") } == 1 }
        val took = runTwo(stop = true)
        assertTrue(f.status.text.startsWith("已停止：完成 0/2"))
        assertTrue("took $took ms", took < 4000)
        assertTrue(PythonBridge.stopFlag!!.exists())
        assertEquals(listOf("v1"), finished("zhs"))

        // the flag left by that stop does not stop a 学习通 run
        dataFile.writeText(data(200))
        views().filterIsInstance<TextView>().first { it.text == "学习通" }.performClick()
        loadChapters(zhs = false)
        runTwo(stop = false)
        assertEquals("学习结束：完成 2/2", f.status.text.toString())
    }

    @Test
    fun failedFetchIsReportedAndRetried() {
        open("学习通", 100)
        val good = dataFile.readText()
        LoadCoursesAction(act, f, "JSESSIONID=a; UID=1001").invoke()
        waitFor("chapters the spinner asked for") { f.loadedFor.isEmpty() || rows().size == 3 }
        ConfigCache.clear()   // the list's ten minutes are over
        dataFile.writeText("{")   // the platform answers garbage for a while
        LoadCoursesAction(act, f, "JSESSIONID=a; UID=1001").invoke(); idle()
        assertTrue(f.status.text.startsWith("拉课程失败："))
        dataFile.writeText(good)
        LoadCoursesAction(act, f, "JSESSIONID=a; UID=1001").invoke(); idle()
        assertEquals("共 2 门课", f.status.text.toString())

        dataFile.writeText("{"); ConfigCache.clear()
        button("加载章节").performClick()
        waitFor("chapter error") { f.status.text.startsWith("拉章节失败：") }
        dataFile.writeText(good)
        button("加载章节").performClick()
        waitFor("chapters") { rows().size == 3 }
    }

    @Test
    fun expiredCookieGivesEmptyCourseMessage() {
        open("学习通", 100)
        LoadCoursesAction(act, f, "UID=9999").invoke(); idle()
        assertEquals("没拿到课程（Cookie 可能已失效）", f.status.text.toString())
        assertTrue(f.courses.isEmpty())
        LoadCoursesZhsAction(act, f, "CASLOGC=old").invoke(); idle()
        assertEquals("知到会话失效，回登录页重新登录", f.status.text.toString())
    }
}
