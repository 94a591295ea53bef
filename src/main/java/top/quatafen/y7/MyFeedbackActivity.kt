package top.quatafen.y7

import android.app.Activity
import android.os.Bundle
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import top.quatafen.y7.ui.Ui
import unnamed.AppStore
import unnamed.DispatchRunnable

/** 我的反馈：按卡密读取提交过的反馈与官方回复（DispatchRunnable 13 → FeedbackTask 渲染）。 */
class MyFeedbackActivity : Activity() {
    @JvmField var statusText: TextView? = null
    @JvmField var listContainer: ViewGroup? = null
    fun dpToPx(v: Int): Int = Ui.dp(this, v)

    override fun onCreate(b: Bundle?) {
        super.onCreate(b)
        val page = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL; setPadding(dpToPx(20), dpToPx(28), dpToPx(20), dpToPx(20)) }
        page.addView(Ui.title(this, "我的反馈"))
        statusText = TextView(this).apply { text = "正在读取…"; textSize = 12.5f; setTextColor(Ui.TXT2); setPadding(0, dpToPx(6), 0, dpToPx(14)) }
        page.addView(statusText)
        listContainer = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        page.addView(listContainer)
        setContentView(ScrollView(this).apply { setBackgroundColor(Ui.BG); addView(page) })
        // 后台按卡密读取列表，结果回到主线程渲染
        Thread(DispatchRunnable(13, AppStore(this).cardKey(), this)).start()
    }
}
