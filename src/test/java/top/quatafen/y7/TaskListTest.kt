package top.quatafen.y7

import android.os.Looper
import android.view.ViewGroup
import android.widget.TextView
import java.io.File
import java.time.Duration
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
import top.quatafen.y7.ui.TaskListFragment
import unnamed.AppLog
import unnamed.PythonBridge

/** Homework/exam lists and work scan, begun behind the card-key check with data written here. */
@RunWith(RobolectricTestRunner::class)
class TaskListTest {
    private val ctx get() = RuntimeEnvironment.getApplication()
    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    /** Lines logged after the test (the Python log relay runs on) must not reach its log page in the next test. */
    @After fun closeLogPage() = synchronized(AppLog.listeners) { AppLog.listeners.clear() }

    @Before
    fun data() {
        ctx.getSharedPreferences("y7", 0).edit().putInt("disclaimer_ver", 1).putString("cookies", "JSESSIONID=a; UID=1001").commit()
        PythonBridge.ready = false
        File(ctx.getDir("pywork", 0), "y7bridge.json").writeText("""{"cx":{"cookie":"UID=1001"},"tasks":{
            "work":[{"title":"第一章作业","course":"高等数学","status":"未交","url":"https://mooc1.chaoxing.com/w1"},
                    {"title":"第二章作业","course":"高等数学","status":"已完成","url":"https://mooc1.chaoxing.com/w2"}],
            "exam":[{"title":"期中考试","course":"大学英语","status":"待做","url":"https://mooc1.chaoxing.com/e1"}]}}""")
    }

    /** The list tab idx of the main screen, fetched as its background job does. */
    private fun tab(act: MainActivity, idx: Int): List<String> {
        act.selectTab(idx); idle()
        val f = act.supportFragmentManager.findFragmentByTag("tab$idx") as TaskListFragment
        assertEquals("请先在「卡密」页验证卡密", f.status.text.toString())   // the check stays in force
        TaskListFragment.fetchTasks(f); idle()
        return (0 until f.listBox.childCount).map { (f.listBox.getChildAt(it) as ViewGroup).let { r ->
            (r.getChildAt(0) as TextView).text.toString() + " | " + (r.getChildAt(1) as TextView).text } }
    }

    private fun main() = Robolectric.buildActivity(MainActivity::class.java).setup().get().also {
        MainActivity::class.java.getDeclaredMethod("showMain").apply { isAccessible = true }.invoke(it)
    }

    @Test
    fun workAndExamTabsList() {
        ctx.getSharedPreferences("y7", 0).edit().putString("cookies", "UID=9999").commit()   // expired login: nothing cached
        assertEquals(emptyList<String>(), tab(main(), 6))
        assertFalse(File(ctx.filesDir, "tasks_work.json").exists())
        ctx.getSharedPreferences("y7", 0).edit().putString("cookies", "JSESSIONID=a; UID=1001").commit()
        val act = main()
        assertEquals(listOf("第一章作业 | 高等数学 · 未交", "第二章作业 | 高等数学 · 已完成"), tab(act, 6))
        assertEquals(listOf("期中考试 | 大学英语 · 待做"), tab(act, 7))
        assertTrue(File(ctx.filesDir, "tasks_work.json").exists())
    }

    @Test
    fun scanOverCoursesReachesTheLists() {
        val s = Robolectric.buildActivity(WorkScanActivity::class.java).setup().get()
        val wv = shadowOf(s.webView)
        assertEquals(WorkScanActivity.START, wv.lastLoadedUrl)
        s.courseFrame("")   // portal without the course iframe
        assertEquals("https://mooc2-ans.chaoxing.com/mooc2-ans/visit/courselistdata", wv.lastLoadedUrl)
        s.courseList("""{"courses":[{"courseId":"c1","clazzId":"k1","cpi":"p1","name":"高等数学"},
            {"courseId":"c2","clazzId":"k2","cpi":"p2","name":"大学英语"},{"courseId":"c3","clazzId":"k3","name":"线性代数"},{"courseId":"c4"},{"courseId":"c5","clazzId":"k5","name":"体育"}]}""")
        assertEquals(4, s.courses.size)
        assertTrue(wv.lastLoadedUrl.contains("stucoursemiddle?courseid=c1&clazzid=k1&cpi=p1"))

        // course 1: tabs and encs on its page -> work list, then exam list
        s.coursePage("""{"tabs":["作业","考试"],"encs":{"workEnc":"W1","examEnc":"E1"},"urls":[]}""")
        assertTrue(wv.lastLoadedUrl.endsWith("/work/list?courseId=c1&classId=k1&cpi=p1&enc=W1&ut=s"))
        s.listPage("""{"total":1,"items":[{"title":"第三章作业","status":"未交","url":"https://mooc1.chaoxing.com/w3"}]}""")
        assertTrue(wv.lastLoadedUrl.contains("exam-list?courseid=c1&clazzid=k1"))
        s.listPage("""{"total":1,"items":[{"title":"期末考试","status":"待做","url":"https://mooc1.chaoxing.com/e2"}]}""")
        idle(1000)
        // course 2: no tabs, the enc only in a link of the page dump -> work list
        assertTrue(wv.lastLoadedUrl.contains("courseid=c2"))
        s.coursePage("""{"tabs":[],"encs":{},"urls":["https://mooc1.chaoxing.com/x?courseId=c2&enc=W2&t=1"]}""")
        assertTrue(wv.lastLoadedUrl.contains("courseId=c2&classId=k2&cpi=p2&enc=W2"))
        s.listPage("""{"total":1,"items":[{"title":"口语作业","status":"未交","url":"https://mooc1.chaoxing.com/w4"}]}""")
        idle(1000)
        // course 3: no enc; 作业 only by its tab link (relative), 考试 by its tab's iframe
        s.coursePage("""{"tabs":["作业","考试"],"encs":{},"urls":[],"links":{"作业":"/mooc2/work/list?courseId=c3&enc=L3"},
            "frames":{"考试":"https://mooc1.chaoxing.com/exam-ans/mooc2/exam/exam-list?courseid=c3"}}""")
        assertEquals("https://mooc1.chaoxing.com/mooc2/work/list?courseId=c3&enc=L3&classId=k3", wv.lastLoadedUrl)
        s.listPage("""{"total":1,"items":[{"title":"矩阵作业","status":"未交","url":"https://mooc1.chaoxing.com/w5"}]}""")
        assertEquals("https://mooc1.chaoxing.com/exam-ans/mooc2/exam/exam-list?courseid=c3", wv.lastLoadedUrl)
        s.listPage("""{"total":1,"items":[{"title":"矩阵测验","status":"待做","url":"https://mooc1.chaoxing.com/e3"}]}""")
        idle(1000)
        // course 4: no enc anywhere -> skipped, scan ends
        s.coursePage("""{"tabs":[],"encs":{},"urls":[]}""")
        idle(1000)
        assertEquals("完成：作业 3 · 考试 2", s.status.text.toString())
        assertEquals(100, s.progressBar!!.progress)
        idle(600)
        assertTrue(s.isFinishing)
        val saved = JSONObject(File(ctx.filesDir, "work_scan.json").readText())
        assertEquals("大学英语", saved.getJSONArray("work").getJSONObject(1).getString("course"))

        val act = main()
        assertEquals(listOf("第一章作业 | 高等数学 · 未交", "第二章作业 | 高等数学 · 已完成",
            "第三章作业 | 高等数学 · 未交", "口语作业 | 大学英语 · 未交", "矩阵作业 | 线性代数 · 未交"), tab(act, 6))
        assertEquals(listOf("期中考试 | 大学英语 · 待做", "期末考试 | 高等数学 · 待做", "矩阵测验 | 线性代数 · 待做"), tab(act, 7))
    }
}
