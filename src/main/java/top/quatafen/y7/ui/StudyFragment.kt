/*
 * Builds the study screen entirely in code and steers a pick-platform, load-courses,
 * load-chapters, tick-and-start flow, with each long step handed to BackgroundExecutor.launch as
 * an action object that is given this fragment. The platform choice lives under "platform" in the
 * "y7" shared preferences and is mirrored in plat, which decides whether loading and studying take
 * the 知到 branch or the default one. Progress comes back through engineListener, registered in
 * onCreateView and removed in onDestroyView, and each update is applied on the UI thread.
 * checkMap, points and loadedFor must be cleared together whenever the platform changes, so stale
 * chapters never survive the switch.
 */
package top.quatafen.y7.ui

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import android.os.Bundle

import androidx.fragment.app.Fragment

import java.util.ArrayList
import java.util.LinkedHashMap

import org.json.JSONObject

import top.quatafen.y7.MainActivity

import unnamed.AppLog
import unnamed.BackgroundExecutor
import unnamed.JobPoint
import unnamed.LabeledItem
import unnamed.PythonBridge

/** 学习页：分段控件选平台 + 课程下拉 + 章节勾选列表 + 开始 / 停止按钮。
 *  根据「平台」分流：学习通、知到各走一套加载与学习流程。 */
class StudyFragment : Fragment() {

    internal lateinit var courseSpin: Spinner
    internal lateinit var progress: ProgressBar
    internal lateinit var status: TextView
    internal lateinit var timeLabel: TextView
    private lateinit var listBox: LinearLayout
    private lateinit var btnStart: Button
    private lateinit var btnStop: Button
    internal lateinit var btnLoad: Button
    private lateinit var btnAll: Button
    private lateinit var btnNone: Button

    // 平台分段
    private lateinit var segPlatform: LinearLayout
    /**
     * Nullable rather than lateinit so onResume and onPickPlatform can touch it with ?. before or
     * after the view exists.
     */
    private var platLabel: TextView? = null
    /**
     * Ui.segment is called again with the new selection to get a fresh view, which then takes the
     * old view's place.
     */
    private fun rebuildSegment(selected: String) {
        val ctx = context ?: return
        // Guards against calls from onResume before onCreateView has ever assigned the control.
        if (!::segPlatform.isInitialized) return
        val old = segPlatform
        val parent = old.parent as? ViewGroup
        if (parent != null) {
            // Keeps the old index and layout params so the replacement lands in the same slot with
            // the same 36dp height and top margin.
            val index = parent.indexOfChild(old)
            val lp = old.layoutParams
            val fresh = Ui.segment(ctx, PLATFORMS, selected) { onPickPlatform(it) }
            parent.removeViewAt(index)
            parent.addView(fresh, index, lp)
            segPlatform = fresh
        } else {
            // 还没挂上父控件：直接换引用
            segPlatform = Ui.segment(ctx, PLATFORMS, selected) { onPickPlatform(it) }
        }
        AppLog.append("[UI] 分段控件重建 selected=$selected")
    }

    // 选择状态：key = JobPoint.id
    private val checkMap = LinkedHashMap<String, CheckBox>()
    /**
     * Order matches the spinner rows, so courseSpin.selectedItemPosition indexes straight into
     * this list.
     */
    internal var courses = ArrayList<LabeledItem>()
    internal var points = ArrayList<JobPoint>()
    /**
     * Holds the LabeledItem key of the course whose chapters were last requested; loadPoints skips
     * a repeat for the same key, and an empty string forces the next load.
     */
    internal var loadedFor = ""   // 章节缓存：记下当前加载的是哪门课

    /**
     * Re-read from act.store().platform in loadCourses and startStudy, so those decisions follow
     * the store, not only this field.
     */
    private var plat: String = "学习通"   // 当前平台：学习通 / 知到 / 慕课（影响「加载」和「开始学习」走哪套）

    // —— 知到（Zhs）运行态：原始 course/chapter JSON ——

    // 课程 id → 课程原始 JSON
    internal val zhsCoursesRaw = LinkedHashMap<String, String>()

    // 任务点原始 JSON
    internal val zhsPointsRaw = LinkedHashMap<String, String>()

    // 引擎事件回调套一层生命周期 + 异常保护，避免回调碰到已销毁的 UI
    private val engineListener: (String, Int, Int) -> Unit = { text, cur, max ->
        activity?.runOnUiThread {
            // safeUi drops the update when the fragment is detached or its view is gone, so a late
            // event from a finished job cannot touch destroyed widgets.
            safeUi { onEngineUpdate(text, cur, max) }
        }
    }

    companion object {
        /**
         * Order sets the order of the segment entries; "慕课" is listed but onPickPlatform refuses
         * it.
         */
        val PLATFORMS = listOf("学习通", "知到", "慕课")
    }

    /**
     * Truncates toward zero, e.g. density 2.75 gives dp(18) = 49.5, which becomes 49 pixels.
     */
    private fun dp(v: Int) = (v * resources.displayMetrics.density).toInt()

    // 仅在 Fragment 仍挂着视图时执行，吞掉异常
    private inline fun safeUi(block: () -> Unit) {
        // All three checks must pass; otherwise the block is skipped silently, and any Throwable
        // it throws is swallowed too.
        if (isAdded && view != null && activity != null) {
            try {
                block()
            } catch (_: Throwable) {}
        }
    }

    // ===== 布局构建 =====
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val ctx = requireContext()
        val scroll = ScrollView(ctx)
        val col = LinearLayout(ctx).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(dp(18), dp(24), dp(18), dp(20))
        }
        scroll.addView(col)

        // 标题
        col.addView(TextView(ctx).apply { text = "学习"; textSize = 24f; setTextColor(Ui.TXT); typeface = Typeface.DEFAULT_BOLD })

        // 平台分段（学习通 / 知到 / 慕课）
        segPlatform = Ui.segment(ctx, PLATFORMS, ctx.getSharedPreferences("y7", 0).getString("platform", "学习通") ?: "学习通") { onPickPlatform(it) }
        // -1 is MATCH_PARENT, so the segment spans the full column width.
        col.addView(segPlatform, LinearLayout.LayoutParams(-1, dp(36)).apply { topMargin = dp(12) })
        // 当前平台提示文字
        platLabel = TextView(ctx).apply {
            text = "当前平台：${ctx.getSharedPreferences("y7", 0).getString("platform", "学习通") ?: "学习通"}"
            // Sets plat during view creation so the 停止 handler and loadPoints see the stored
            // platform before any pick.
            plat = ctx.getSharedPreferences("y7", 0).getString("platform", "学习通") ?: "学习通"
            textSize = 12f; setTextColor(Ui.TXT3); setPadding(0, Ui.dp(ctx, 4), 0, 0)
        }
        col.addView(platLabel)

        // 课程卡片
        col.addView(small("课程"))
        val courseRow = LinearLayout(ctx).apply { orientation = LinearLayout.HORIZONTAL }
        courseSpin = Spinner(ctx).apply {
            adapter = ArrayAdapter(ctx, android.R.layout.simple_spinner_dropdown_item, arrayListOf("点击右侧按钮加载"))
            setBackgroundColor(Ui.SOFT)
        }
        // Width 0 with weight 1 lets the spinner take whatever space the 76dp load button leaves.
        courseRow.addView(courseSpin, LinearLayout.LayoutParams(0, dp(48), 1f).apply { rightMargin = dp(8) })
        btnLoad = Button(ctx).apply {
            text = "加载"; textSize = 13f; setBackgroundColor(Ui.PURPLE); setTextColor(0xFFFFFFFF.toInt())
            setOnClickListener { loadCourses() }
        }
        courseRow.addView(btnLoad, LinearLayout.LayoutParams(dp(76), dp(48)))
        col.addView(courseRow)

        status = TextView(ctx).apply { text = "未加载"; textSize = 12f; setTextColor(Ui.TXT4); setPadding(0, dp(8), 0, 0) }
        col.addView(status)
        timeLabel = TextView(ctx).apply { text = ""; textSize = 15f; setTextColor(Ui.PURPLE); setPadding(0, dp(6), 0, dp(6)) }
        col.addView(timeLabel)
        // max starts at 100; renderPoints and the start paths later reset it to the chapter or
        // selection count.
        progress = ProgressBar(ctx, null, android.R.attr.progressBarStyleHorizontal).apply { max = 100; progress = 0 }
        col.addView(progress, LinearLayout.LayoutParams(-1, dp(6)).apply { topMargin = dp(10) })

        // 章节行
        val chapterHead = LinearLayout(ctx).apply {
            orientation = LinearLayout.HORIZONTAL
            setPadding(0, dp(16), 0, dp(6))
        }
        chapterHead.addView(TextView(ctx).apply { text = "章节"; textSize = 13f; setTextColor(Ui.TXT4) }, LinearLayout.LayoutParams(0, -2, 1f))
        btnAll = Button(ctx).apply { text = "全选"; textSize = 12f; setBackgroundColor(Ui.CHIP); setTextColor(Ui.PURPLE); setOnClickListener { setAll(true) } }
        chapterHead.addView(btnAll, LinearLayout.LayoutParams(dp(66), dp(36)).apply { rightMargin = dp(6) })
        btnNone = Button(ctx).apply { text = "全不选"; textSize = 12f; setBackgroundColor(Ui.CHIP); setTextColor(Ui.PURPLE); setOnClickListener { setAll(false) } }
        chapterHead.addView(btnNone, LinearLayout.LayoutParams(dp(76), dp(36)))
        val btnChapters = Button(ctx).apply {
            text = "加载章节"; textSize = 12f; setBackgroundColor(Ui.PURPLE); setTextColor(0xFFFFFFFF.toInt())
            setOnClickListener {
                // getOrNull covers the placeholder adapter, whose single row has no matching entry
                // in courses.
                val course = courses.getOrNull(courseSpin.selectedItemPosition)
                // Clearing loadedFor makes this button always refetch, bypassing the same-course
                // skip in loadPoints.
                if (course == null) AppLog.append("先加载课程") else { loadedFor = ""; loadPoints(course) }
            }
        }
        chapterHead.addView(btnChapters, LinearLayout.LayoutParams(dp(88), dp(36)).apply { rightMargin = dp(6) })
        col.addView(chapterHead)

        listBox = LinearLayout(ctx).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(Ui.CARD)
            setPadding(dp(6), dp(6), dp(6), dp(6))
        }
        col.addView(listBox)

        // 开始 / 停止
        btnStart = Button(ctx).apply {
            text = "▶  开始学习（已选 0）"; textSize = 16f
            setBackgroundColor(Ui.GREEN); setTextColor(0xFFFFFFFF.toInt())
            // Stays disabled until updateCount finds at least one ticked chapter.
            isEnabled = false
            setOnClickListener { startStudy() }
        }
        col.addView(btnStart, LinearLayout.LayoutParams(-1, dp(54)).apply { topMargin = dp(14) })
        btnStop = Button(ctx).apply {
            text = "停 止"; setBackgroundColor(Ui.RED); setTextColor(0xFFFFFFFF.toInt()); visibility = View.GONE
            setOnClickListener {
                // Only raises the shared flag; the buttons are reset later by onEngineUpdate once
                // running reports false.
                BackgroundExecutor.stopRequested.set(true)
                AppLog.append("已请求停止")
                // 知到：另外写一个停止标志文件
                if (plat == "知到") {
                    runCatching {
                        val f = PythonBridge.stopFlag
                        // Written only if the file is absent, and any failure in the write is
                        // discarded by runCatching.
                        if (f != null && !f.exists()) f.writeText("1")
                        AppLog.append("已发送停止指令")
                    }
                }
            }
        }
        col.addView(btnStop, LinearLayout.LayoutParams(-1, dp(42)).apply { topMargin = dp(8) })

        // 订阅后台引擎事件（切页回来继续接收运行中状态）
        synchronized(BackgroundExecutor.listeners) {
            // Uses the same engineListener instance that onDestroyView removes, so registrations
            // do not pile up across view recreations.
            BackgroundExecutor.listeners.add(engineListener)
        }
        // Restores the running state after returning to the page, e.g. lastMax 0 becomes a max of
        // 1 so the bar is never given a zero maximum.
        if (BackgroundExecutor.running.get()) {
            btnStop.visibility = View.VISIBLE; btnStart.isEnabled = false
            progress.max = if (BackgroundExecutor.lastMax < 1) 1 else BackgroundExecutor.lastMax
            progress.progress = BackgroundExecutor.lastProgress
            status.text = BackgroundExecutor.lastStatus
        }
        return scroll
    }

    override fun onDestroyView() {
        synchronized(BackgroundExecutor.listeners) {
            // Must precede super.onDestroyView so no further events are posted for this view.
            BackgroundExecutor.listeners.remove(engineListener)
        }
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // 切到「学习」页时把平台标签/分段控件刷新成当前选中值（避免跨页切换不同步）
        try {
            val c = requireContext()
            val sp = c.getSharedPreferences("y7", 0)
            val cur = sp.getString("platform", "学习通") ?: "学习通"
            plat = cur
            platLabel?.text = "当前平台：$cur"
            // Rebuilds the segment on every resume, even when the platform did not change, so its
            // highlight matches the stored value.
            rebuildSegment(cur)
        } catch (_: Exception) {}
    }

    private fun onEngineUpdate(st: String, cur: Int, max: Int) {
        status.text = st
        // Updates only when max is positive and clamps progress, e.g. cur 12 with max 10 shows 10
        // of 10.
        if (max > 0) { progress.max = max; progress.progress = if (cur > max) max else cur }
        // Once the job has ended, the start button again depends on whether any chapter is ticked.
        if (!BackgroundExecutor.running.get()) {
            btnStart.isEnabled = checkMap.values.any { it.isChecked }; btnStop.visibility = View.GONE
        }
    }

    private fun onPickPlatform(name: String) {
        val ctx = context ?: return
        // "慕课" is rejected before the preferences are touched, so the stored platform and all
        // caches stay as they were.
        if (name == "慕课") {
            AppLog.append("慕课：尚未支持")
            Toast.makeText(ctx, "慕课：尚未支持", Toast.LENGTH_SHORT).show(); return
        }
        val sp = ctx.getSharedPreferences("y7", 0)
        val old = sp.getString("platform", "学习通") ?: "学习通"
        // Re-picking the current platform returns here and keeps loaded courses and chapters.
        if (old == name) return
        sp.edit().putString("platform", name).apply()
        plat = name
        // 重建分段控件，高亮随之更新
        rebuildSegment(name)
        platLabel?.text = "当前平台：$name"
        // 清空课程 + 章节缓存，让下一次「加载」按新平台重新拉
        courses.clear(); points.clear(); checkMap.clear()
        zhsCoursesRaw.clear(); zhsPointsRaw.clear()
        loadedFor = ""
        // Each widget is checked for initialization because this can run before onCreateView has
        // finished building the view.
        if (::courseSpin.isInitialized) {
            courseSpin.adapter = ArrayAdapter(ctx, android.R.layout.simple_spinner_dropdown_item, arrayListOf("点击右侧按钮加载"))
        }
        if (::listBox.isInitialized) listBox.removeAllViews()
        if (::status.isInitialized) status.text = "平台已切换到「$name」，未加载"
        if (::btnStart.isInitialized) updateCount()
        AppLog.append("平台已切换到「$name」")
        Toast.makeText(ctx, "已切换到$name，请点「加载」拉取${name}课程", Toast.LENGTH_LONG).show()
    }

    private fun loadCourses() {
        val act = activity as? MainActivity ?: return
        plat = act.store().platform
        if (plat == "知到") { loadCoursesZhs(act); return }
        val cookie = act.store().cookie()
        // Checks run in order: no cookie stops first, then a missing verification or a blank card
        // key.
        if (cookie.isBlank()) { status.text = "先到「登录」页登录"; AppLog.append("还没登录，先去登录页"); return }
        if (!act.store().verified || act.store().cardKey().isBlank()) { status.text = "请先在「卡密」页验证卡密"; AppLog.append("未验证卡密，禁止拉课程"); return }
        // Disabled here and not re-enabled in this method, so a second tap cannot start another
        // load meanwhile.
        btnLoad.isEnabled = false
        status.text = "正在拉课程…"; AppLog.append("开始拉课程列表")
        BackgroundExecutor.launch(LoadCoursesAction(act, this, cookie))
    }

    /** 知到：优先用已存的 zhs_ck_domains cookie，没有则用登录页存的知到 cookie。 */
    private fun loadCoursesZhs(act: MainActivity) {
        // A blank stored value falls back to zhsCookie(); only if both are blank does the method
        // stop.
        var cookie = act.store().prefs.getString("zhs_ck_domains", "") ?: ""
        if (cookie.isBlank()) cookie = act.store().zhsCookie()
        if (cookie.isBlank()) { status.text = "先到「登录」页登录知到"; AppLog.append("[知到] 还没有 cookie，先去登录页登录知到"); return }
        if (!act.store().verified || act.store().cardKey().isBlank()) { status.text = "请先在「卡密」页验证卡密"; AppLog.append("未验证卡密，禁止拉课程"); return }
        btnLoad.isEnabled = false
        status.text = "正在拉知到课程…"; AppLog.append("[知到] 开始拉课程列表（cookie ${cookie.length} 字符）")
        BackgroundExecutor.launch(LoadCoursesZhsAction(act, this, cookie))
    }

    /** 按选中课程拉章节；同一门课已加载过则跳过。 */
    internal fun loadPoints(course: LabeledItem) {
        if (loadedFor == course.key) return
        // Set before the load is launched, so asking again for the same course is skipped until
        // something resets loadedFor.
        loadedFor = course.key
        if (plat == "知到") { loadPointsZhs(course); return }
        val cpi = course.group
        // A blank course.group is shown as "(空)" in the status instead of an empty value.
        status.text = "正在拉章节… cpi=" + (if (cpi.isBlank()) "(空)" else cpi)
        AppLog.append("正在拉章节 cpi=$cpi clazz=${course.value} id=${course.key}")
        // The list is cleared before the background load begins; updateCount then disables the
        // start button because nothing is ticked.
        checkMap.clear(); listBox.removeAllViews(); updateCount()
        AppLog.append("加载章节：${course.label}")
        BackgroundExecutor.launch(LoadPointsAction(course, this))
    }

    /** 知到：按选中课程拉任务点。 */
    private fun loadPointsZhs(course: LabeledItem) {
        status.text = "正在拉知到任务点…"; AppLog.append("[知到] 加载任务点：${course.label}（rac=${course.value}）")
        // Same clearing as the default branch, so old checkboxes are gone before the new task
        // points arrive.
        checkMap.clear(); listBox.removeAllViews(); updateCount()
        BackgroundExecutor.launch(ZhsPointsLoader(this, course))
    }

    private fun setAll(v: Boolean) {
        // Each box's change listener also calls updateCount, and the explicit call afterwards
        // covers an empty map.
        checkMap.values.forEach { it.isChecked = v }
        updateCount()
        AppLog.append(if (v) "已全选 ${checkMap.size} 个章节" else "已全部取消")
    }

    private fun small(t: String) = TextView(requireContext()).apply { text = t; textSize = 13f; setTextColor(Ui.TXT4); setPadding(0, dp(14), 0, dp(6)) }

    // ===== 开始学习 =====
    private fun startStudy() {
        // Keeps the order of points rather than the order of ticking; a point with no checkbox in
        // checkMap is left out.
        val selected = points.filter { checkMap[it.id]?.isChecked == true }
        if (selected.isEmpty()) { AppLog.append("一个都没选"); return }
        val act = activity as? MainActivity ?: return
        val cookie = act.store().cookie()
        act.store().credentials()
        var speed = 1.0
        try {
            // If the conversion throws, speed stays at 1.0.
            speed = act.store().speed.toDouble()
        } catch (_: Exception) {}
        // A selection with no matching course, such as the placeholder row, returns without
        // starting anything or giving a message.
        val course = courses.getOrNull(courseSpin.selectedItemPosition) ?: return

        // 分平台：知到单独走一套
        plat = act.store().platform
        if (plat == "知到") { startStudyZhs(act, course, selected, speed); return }

        // reset is called before the buttons switch, and the bar now counts the selected chapters,
        // not all chapters.
        BackgroundExecutor.reset()
        btnStart.isEnabled = false; btnStop.visibility = View.VISIBLE
        progress.max = selected.size; progress.progress = 0
        // 开启屏幕常亮（后台连跑时防止熄屏）
        runCatching {
            // The flag is added only when "keep_awake" is true (the default), and any failure is
            // swallowed by runCatching.
            if (act.store().prefs.getBoolean("keep_awake", true)) {
                act.window.addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                AppLog.append("已开启屏幕常亮")
            }
        }
        AppLog.append("开始学习：${course.label}，已选 ${selected.size} 章")
        BackgroundExecutor.launch(StudyRunner(act, cookie, selected, this, speed, course))
    }

    /** 知到：确认有 cookie 后开跑选中的任务点。 */
    private fun startStudyZhs(
        act: MainActivity,
        course: LabeledItem,
        selected: List<JobPoint>,
        speed: Double
    ) {
        var cookie = act.store().prefs.getString("zhs_ck_domains", "") ?: ""
        if (cookie.isBlank()) cookie = act.store().zhsCookie()
        // Without a cookie nothing is reset and the buttons stay unchanged.
        if (cookie.isBlank()) { AppLog.append("[知到] 还没有 cookie，先回登录页登录知到"); return }
        BackgroundExecutor.reset()
        btnStart.isEnabled = false; btnStop.visibility = View.VISIBLE
        // Unlike the default branch, this path does not add the keep-screen-on flag.
        progress.max = selected.size; progress.progress = 0
        AppLog.append("[知到] 开始学习：${course.label}，已选 ${selected.size} 个任务点，速度 $speed")
        BackgroundExecutor.launch(ZhsStudyRunner(act, cookie, this, course, selected, speed))
    }

    // ===== 渲染章节列表 =====
    internal fun renderPoints() {
        val ctx = requireContext()
        listBox.removeAllViews(); checkMap.clear()
        // An empty list still gets a max of 1, so the bar never has a zero maximum.
        progress.max = if (points.size < 1) 1 else points.size
        progress.progress = 0
        var n = 0
        for (p in points) {
            n++
            val row = LinearLayout(ctx).apply {
                orientation = LinearLayout.HORIZONTAL
                setPadding(dp(4), dp(2), dp(4), dp(2))
            }
            val cb = CheckBox(ctx).apply {
                // Unfinished points start ticked and finished ones unticked, so a fresh list
                // preselects the remaining work.
                isChecked = !p.finished
                setOnCheckedChangeListener { _, _ -> updateCount() }
            }
            row.addView(cb, LinearLayout.LayoutParams(dp(40), dp(40)))
            row.addView(TextView(ctx).apply {
                val doneMark = if (p.finished) "  ✓已完成" else ""
                // The job count is appended only when positive, e.g. a third, unfinished point
                // titled "Intro" with 4 jobs reads "3. Intro  (4)".
                val jobs = if (p.jobCount > 0) "  (${p.jobCount})" else ""
                text = "${n}. ${p.title}$doneMark$jobs"
                textSize = 12f
                setTextColor(if (p.finished) Ui.GREEN else Ui.TXT3)
                setPadding(0, dp(10), 0, dp(10))
            }, LinearLayout.LayoutParams(0, -2, 1f))
            listBox.addView(row)
            // With duplicate ids the map keeps only the last row's box, and that box's state then
            // decides every point with that id in startStudy.
            checkMap[p.id] = cb
        }
        updateCount()
    }

    private fun updateCount() {
        val n = checkMap.values.count { it.isChecked }
        btnStart.text = "▶  开始学习（已选 $n）"
        // Stays disabled while a job runs even if boxes are ticked.
        btnStart.isEnabled = n > 0 && !BackgroundExecutor.running.get()
    }

    // ===== 知到：取课程原始 JSON，没有则用 id/racId/name/teacher 拼一份 =====
    internal fun zhsCourseJsonOf(course: LabeledItem): String =
        zhsCoursesRaw[course.key]?.takeIf { it.isNotBlank() }
            ?: JSONObject().apply {
                put("id", course.key)
                // A blank value falls back to the key, e.g. key "123" with value "" gives racId
                // "123".
                put("racId", course.value.ifBlank { course.key })
                put("name", course.label)
                put("teacher", course.subtitle)
            }.toString()
}
