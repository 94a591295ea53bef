package top.quatafen.y7.ui

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import top.quatafen.y7.MainActivity
import top.quatafen.y7.SettingsActivity
import unnamed.ApiClient
import unnamed.AppLog
import unnamed.AppStore
import unnamed.DispatchRunnable
import unnamed.ProfileClickListener
import unnamed.ProfileDialogClickListener
import unnamed.PythonBridge

/** 我的：卡密状态、刷课速度与线程数、公告、设置入口、退出登录。 */
class ProfileFragment : Fragment() {

    private lateinit var store: AppStore
    private lateinit var keyState: TextView
    private lateinit var speedRow: View
    private lateinit var threadRow: View
    /** 进入页面时的皮肤名；从设置回来变了就重建主界面 */
    private var palette = ""

    companion object {
        val SPEEDS = listOf("1.0", "1.5", "2.0")
        val THREADS = listOf(1, 2, 3, 4)

        /** 退出登录：清掉两个平台的登录态（prefs + WebView Cookie）和作业/考试缓存。 */
        @JvmStatic
        fun onLogoutClicked(f: ProfileFragment, v: View) {
            val ctx = v.context
            f.store.prefs.edit().remove("cookies").remove("zhs_ck").remove("zhs_ck_domains").remove("zhs_user").apply()
            runCatching { CookieManager.getInstance().removeAllCookies(null) }
            PythonBridge.clearCache(ctx)
            AppLog.append("已退出登录")
            Toast.makeText(ctx, "已退出登录", Toast.LENGTH_SHORT).show()
        }

        /** 去卡密页验证 */
        @JvmStatic
        fun onVerifyClicked(f: ProfileFragment, v: View) {
            (f.activity as? MainActivity)?.selectTab(NavBar.TAB_COURSE)
        }

        @JvmStatic
        fun onSpeedConfirmed(f: ProfileFragment, d: DialogInterface, i: Int) {
            f.store.speed = SPEEDS[i]
            AppLog.append("刷课速度：${SPEEDS[i]}x")
            f.refresh()
        }

        @JvmStatic
        fun onThreadsConfirmed(f: ProfileFragment, d: DialogInterface, i: Int) {
            f.store.threadCount = THREADS[i]
            AppLog.append("线程数：${THREADS[i]}")
            f.refresh()
        }

        /** 后台线程：拉公告，回主线程显示在页面上。 */
        @JvmStatic
        fun showNotice(f: ProfileFragment, tv: TextView) {
            val txt = try { ApiClient.fetchAnnouncement() } catch (e: Throwable) { "" }
            f.activity?.runOnUiThread { tv.text = txt.ifBlank { "暂无公告" } }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val ctx = requireContext()
        store = AppStore(ctx)
        palette = store.prefs.getString("palette", "") ?: ""
        val page = LinearLayout(ctx).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(Ui.dp(ctx, 22), Ui.dp(ctx, 28), Ui.dp(ctx, 22), Ui.dp(ctx, 28))
            setBackgroundColor(Ui.BG)
        }
        page.addView(Ui.title(ctx, "我的"))

        // 卡密
        val card = Ui.card(ctx)
        keyState = TextView(ctx).apply { textSize = 15f; setTextColor(Ui.TXT) }
        card.addView(keyState)
        card.addView(Ui.primaryBtn(ctx, "验证卡密").apply { setOnClickListener(ProfileClickListener(this@ProfileFragment, 1)) },
            LinearLayout.LayoutParams(-1, Ui.dp(ctx, 46)).apply { topMargin = Ui.dp(ctx, 12) })
        page.addView(card, gap(ctx, 18))

        // 速度与线程
        speedRow = Ui.menuRow(ctx, "刷课速度", "") { pick(ctx, "刷课速度", SPEEDS.map { it + "x" }, 0) }
        threadRow = Ui.menuRow(ctx, "线程数", "") { pick(ctx, "线程数", THREADS.map { "$it 线程" }, 1) }
        page.addView(speedRow, gap(ctx, 12))
        page.addView(threadRow, gap(ctx, 12))

        // 公告：后台拉取
        val notice = Ui.card(ctx)
        notice.addView(TextView(ctx).apply { text = "公告"; textSize = 12f; setTextColor(Ui.TXT2) })
        val noticeText = Ui.hint(ctx, "正在获取公告…").apply { setPadding(0, Ui.dp(ctx, 8), 0, 0) }
        notice.addView(noticeText)
        page.addView(notice, gap(ctx, 12))
        Thread(DispatchRunnable(14, this, noticeText)).start()

        page.addView(Ui.menuRow(ctx, "设置", "权限、皮肤、卡密信息、反馈与关于") {
            startActivity(Intent(ctx, SettingsActivity::class.java))
        }, gap(ctx, 12))
        page.addView(Ui.ghostBtn(ctx, "退出登录").apply { setOnClickListener(ProfileClickListener(this@ProfileFragment, 0)) },
            LinearLayout.LayoutParams(-1, Ui.dp(ctx, 46)).apply { topMargin = Ui.dp(ctx, 24) })
        refresh()
        return ScrollView(ctx).apply { setBackgroundColor(Ui.BG); addView(page) }
    }

    override fun onResume() {
        super.onResume()
        if (!::store.isInitialized) return
        // 设置里换了皮肤：重建主界面让颜色跟上
        if ((store.prefs.getString("palette", "") ?: "") != palette) { activity?.recreate(); return }
        refresh()
    }

    private fun pick(ctx: Context, title: String, items: List<String>, kind: Int) {
        AlertDialog.Builder(ctx).setTitle(title)
            .setItems(items.toTypedArray(), ProfileDialogClickListener(this, kind)).show()
    }

    /** menuRow 的第二行是说明文字，这里写当前值 */
    private fun refresh() {
        keyState.text = if (store.verified) "卡密已验证" else "未验证卡密"
        ((speedRow as ViewGroup).getChildAt(1) as TextView).text = "${store.speed}x"
        ((threadRow as ViewGroup).getChildAt(1) as TextView).text = "${store.threadCount} 线程"
    }

    private fun gap(ctx: Context, top: Int) = LinearLayout.LayoutParams(-1, -2).apply { topMargin = Ui.dp(ctx, top) }
}
