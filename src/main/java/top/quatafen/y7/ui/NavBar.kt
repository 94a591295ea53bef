/*
 * Draws a bottom bar of six tappable cells inside a raised, rounded capsule, each cell an icon
 * above a label. buildCell fills the icons, labels and cells maps keyed by tab id. applySelection
 * walks those maps and paints the cell whose id equals selectedId, so it can only run after every
 * cell has been built. A user tap on a different cell goes through select and then onSelect, while
 * a call to select from code repaints the bar without calling onSelect.
 */
package top.quatafen.y7.ui

import android.content.Context
import android.graphics.Typeface
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import top.quatafen.y7.R

/**
 * 底部导航栏。6 个悬浮按钮：
 *   课程 · 学习 · 作业 · 考试 · 登录 · 我的
 *
 * 选中项的图标和文字用 PURPLE 色，并加 CHIP 色圆角底。
 */
class NavBar(ctx: Context) : LinearLayout(ctx) {

    class Item(val id: Int, val label: String, val icon: Int)

    /**
     * Cells are laid out in this list's order, not by id: WORK is 6 and EXAM is 7, yet they sit
     * third and fourth. TAB_LOG has no entry here.
     */
    private val items = listOf(
        Item(TAB_COURSE, "课程", R.drawable.ic_nav_course),
        Item(TAB_STUDY,  "学习", R.drawable.ic_nav_study),
        Item(TAB_WORK,   "作业", R.drawable.ic_nav_work),
        Item(TAB_EXAM,   "考试", R.drawable.ic_nav_exam),
        Item(TAB_LOGIN,  "登录", R.drawable.ic_nav_login),
        Item(TAB_PROFILE,"我的", R.drawable.ic_nav_profile),
    )

    /**
     * LinkedHashMap keeps insertion order, so applySelection visits the cells in the same order as
     * items.
     */
    private val icons = LinkedHashMap<Int, ImageView>()
    private val labels = LinkedHashMap<Int, TextView>()
    private val cells = LinkedHashMap<Int, LinearLayout>()
    private val cellParams = LinkedHashMap<Int, LinearLayout.LayoutParams>()

    /** 被选中的 tab id */
    var selectedId: Int = TAB_COURSE
        /**
         * Only the init default and select change it, so outside code must go through select.
         */
        private set

    /** 点击切换到其它 tab 时的回调 */
    var onSelect: ((Int) -> Unit)? = null

    companion object {
        const val TAB_COURSE = 1
        const val TAB_STUDY = 2
        const val TAB_LOGIN = 3
        const val TAB_LOG = 4
        const val TAB_PROFILE = 5
        const val TAB_WORK = 6
        const val TAB_EXAM = 7

        private const val ICON_DP = 23
        private const val LABEL_SP = 11f
        private const val CELL_RADIUS_DP = 24
        private const val CAPSULE_RADIUS_DP = 26
    }

    init {
        orientation = VERTICAL
        setBackgroundColor(Ui.BG)
        // 四周留白，让胶囊悬浮而非贴底
        setPadding(dp(10), dp(6), dp(10), dp(10))

        // ── 外层容器：圆角胶囊，CARD 底浮于 BG 之上 ──
        val container = LinearLayout(ctx).apply {
            orientation = HORIZONTAL
            background = Ui.roundRect(ctx, Ui.CARD, CAPSULE_RADIUS_DP)
            setPadding(dp(6), dp(6), dp(6), dp(6))
            // 胶囊阴影：让它在底部浮起（悬浮感）
            elevation = dp(8).toFloat()
            clipToOutline = false
        }
        items.forEachIndexed { idx, it ->
            val cell = buildCell(it)
            // 每个 cell 均分这一行的宽度，整齐排布
            val lp = LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f).apply {
                // Only the two outermost cells get an extra 2 dp margin, on the side that faces
                // the capsule edge.
                if (idx == 0) leftMargin = dp(2)
                if (idx == items.size - 1) rightMargin = dp(2)
            }
            cellParams[it.id] = lp
            container.addView(cell, lp)
        }
        addView(container, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        // 首屏默认选「课程」
        applySelection()
    }

    /** 选中或取消选中时按 Ui 皮肤色重刷背景、图标与文字。 */
    private fun applySelection() {
        val ctx = context
        cells.forEach { (id, cellView) ->
            val sel = (id == selectedId)
            // Unselected cells get a null background, so the capsule's CARD colour shows through
            // behind them.
            cellView.background = if (sel) Ui.roundRect(ctx, Ui.CHIP, CELL_RADIUS_DP) else null
            icons[id]?.setColorFilter(if (sel) Ui.PURPLE else Ui.TXT2)
            labels[id]?.apply {
                setTextColor(if (sel) Ui.PURPLE else Ui.TXT2)
                typeface = if (sel) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
            }
        }
    }

    /**
     * 构造单个 cell：上图标 + 下文字，并绑定点击；选中态由 applySelection() 统一刷新。
     */
    private fun buildCell(item: Item): LinearLayout {
        val ctx = context
        val cell = LinearLayout(ctx).apply {
            orientation = VERTICAL
            gravity = Gravity.CENTER
            isClickable = true
            // cell 内边距
            setPadding(dp(6), dp(8), dp(6), dp(8))
            setOnClickListener {
                // Tapping the cell that is already selected does nothing, so onSelect fires only
                // on a real change.
                if (selectedId == item.id) return@setOnClickListener
                select(item.id)
                onSelect?.invoke(item.id)
            }
        }
        val icon = ImageView(ctx).apply {
            setImageResource(item.icon)
            imageTintList = AppCompatResources.getColorStateList(ctx, R.color.nav_item_tint)
            contentDescription = item.label
            setColorFilter(Ui.TXT2)
        }
        cell.addView(icon, LayoutParams(dp(ICON_DP), dp(ICON_DP)))

        val lbl = TextView(ctx).apply {
            text = item.label
            textSize = LABEL_SP
            typeface = Typeface.DEFAULT
            setTextColor(Ui.TXT2)
            includeFontPadding = false
            gravity = Gravity.CENTER
        }
        cell.addView(lbl, LayoutParams(
            LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT
        ).apply { topMargin = dp(4) })

        icons[item.id] = icon
        labels[item.id] = lbl
        cells[item.id] = cell
        return cell
    }

    /**
     * Scales by the screen density and truncates toward zero. For example, at density 2.75, dp(23)
     * is 63.25 and becomes 63 px.
     */
    private fun dp(v: Int): Int = (v * resources.displayMetrics.density).toInt()

    /** 选中某项（未知 id 则不选中任何项）；不会触发 onSelect（避免循环）。 */
    fun select(id: Int) {
        // Any id missing from the maps sets selectedId to 0, and no cell has id 0, so every cell
        // is painted unselected. Example: select(TAB_LOG) leaves nothing highlighted.
        selectedId = if (icons.containsKey(id)) id else 0
        applySelection()
    }
}
