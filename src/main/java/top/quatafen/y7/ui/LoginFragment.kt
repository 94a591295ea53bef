/*
 * Builds the login tab as one scrolling page with a platform picker, a card whose button starts
 * LoginWebActivity, and a row that jumps to the log tab. Tapping a chip writes the chosen platform
 * through AppStore.platform. A 慕课 chip only shows a notice, and a stored 慕课 is reset to 学习通 every
 * time the view is created. The status line is filled by showLoginState, which runs from onResume
 * and when the tab becomes visible again, and reads the platform and credential keys from the "y7"
 * preferences.
 */
package top.quatafen.y7.ui

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import top.quatafen.y7.LoginWebActivity
import top.quatafen.y7.MainActivity
import unnamed.AppLog
import unnamed.AppStore
import unnamed.ClickHandler

/**
 * 登录页：一个平台卡片（选平台：学习通 / 知到，慕课尚未支持）+ 一个登录卡片（打开 {@link LoginWebActivity}）。
 * 知到的凭证存在 zhs_ck，学习通的存在 cookies。
 */
class LoginFragment : Fragment() {

    /**
     * showLoginState writes to this field, so it has to run after onCreateView has set it; reading
     * a lateinit before then throws.
     */
    private lateinit var status: TextView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val ctx = requireContext()
        val page = LinearLayout(ctx).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(Ui.dp(ctx, 22), Ui.dp(ctx, 28), Ui.dp(ctx, 22), Ui.dp(ctx, 28))
            setBackgroundColor(Ui.BG)
        }
        page.addView(Ui.title(ctx, "登录"))
        page.addView(Ui.hint(ctx, "登录后会自动加载你已选的课程。登录态保存在本机，不需要重复登录。").apply {
            setPadding(0, Ui.dp(ctx, 6), 0, Ui.dp(ctx, 24))
        })

        // ── 平台卡片：选平台 ──
        val plat = Ui.card(ctx)
        plat.addView(TextView(ctx).apply { text = "平台"; textSize = 12f; setTextColor(Ui.TXT2) })
        val store = AppStore(ctx)
        // A stored 慕课 is rewritten before sel is read, so the row never starts with 慕课
        // highlighted; the toast and log read 慕课：尚未支持；已回落到学习通.
        if (store.platform == "慕课") {
            // 慕课尚未支持，回落到学习通
            store.platform = "学习通"
            val fb = platformTip("慕课") + "；已回落到学习通"
            AppLog.append(fb)
            Toast.makeText(ctx, fb, Toast.LENGTH_SHORT).show()
        }
        val sel = store.platform
        val row = LinearLayout(ctx).apply { orientation = LinearLayout.HORIZONTAL }
        val chips = mutableMapOf<String, TextView>()
        for (name in listOf("学习通", "知到", "慕课")) {
            val c = Ui.chip(ctx, name, name == sel)
            chips[name] = c
            c.setOnClickListener {
                // 慕课 returns before the store or the chip marks are touched, so the current
                // platform and its highlight stay as they were.
                if (name == "慕课") {
                    val tip = platformTip(name); AppLog.append(tip); Toast.makeText(ctx, tip, Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
                store.platform = name
                // Example: with 学习通 selected, tapping 知到 saves 知到, marks the 知到 chip and unmarks
                // the other two, then logs 平台已切换到「知到」.
                chips.forEach { (k, v) -> Ui.markChip(ctx, v, k == name) }
                // Only 知到 or 学习通 can reach this line, because 慕课 returned above.
                val tip = if (name == "知到") "平台已切换到「知到」" else "平台已切换到「学习通」"
                AppLog.append(tip)
            }
            row.addView(c, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, Ui.dp(ctx, 32)).apply {
                rightMargin = Ui.dp(ctx, 8)
            })
        }
        plat.addView(row, LinearLayout.LayoutParams(-1, -2).apply { topMargin = Ui.dp(ctx, 10) })
        page.addView(plat, LinearLayout.LayoutParams(-1, -2).apply { bottomMargin = Ui.dp(ctx, 16) })

        // 登录卡片：打开 LoginWebActivity
        val loginCard = Ui.card(ctx)
        loginCard.addView(TextView(ctx).apply { text = "学习平台账号"; textSize = 15f; setTextColor(Ui.TXT); typeface = android.graphics.Typeface.DEFAULT_BOLD })
        loginCard.addView(Ui.hint(ctx, "点击下面的按钮，在弹出的页面里输入你的账号密码完成登录。").apply {
            setPadding(0, Ui.dp(ctx, 8), 0, Ui.dp(ctx, 16))
        })
        loginCard.addView(Ui.primaryBtn(ctx, "打开登录页面").apply {
            setOnClickListener(ClickHandler(2, this@LoginFragment, ctx))
        }, LinearLayout.LayoutParams(-1, Ui.dp(ctx, 52)))
        // This is only the first text. onResume and onHiddenChanged set the real state each time
        // the page is shown, and they run after this view exists.
        status = TextView(ctx).apply { text = "未登录"; textSize = 12f; setTextColor(Ui.TXT4); setPadding(0, Ui.dp(ctx, 14), 0, 0) }
        loginCard.addView(status)
        page.addView(loginCard)

        page.addView(Ui.menuRow(ctx, "查看日志", "进度和错误信息") {
            // If the host is not a MainActivity the safe cast yields null, so only the log line is
            // written.
            AppLog.append("打开日志页"); (activity as? MainActivity)?.selectTab(NavBar.TAB_LOG)
        }, LinearLayout.LayoutParams(-1, -2).apply { topMargin = Ui.dp(ctx, 16) })

        page.addView(TextView(ctx).apply { text = "\n\n如果登录后课程加载不出来，回到这里重新登录一次即可。"; textSize = 11.5f; setTextColor(Ui.TXT4); setLineSpacing(0f, 1.6f) })
        // 单一 ScrollView 包住整页
        val scroll = android.widget.ScrollView(ctx).apply { addView(page) }
        // The page starts 20 px low and transparent, then slides up and fades in over 300 ms; this
        // replays each time the view is recreated.
        page.alpha = 0f; page.translationY = 20f
        page.animate().alpha(1f).translationY(0f).setDuration(300).start()
        return scroll
    }

    companion object {
        @JvmStatic
        fun openLoginWeb(f: LoginFragment, ctx: Context, v: View) = with(f) {
                try {
                    startActivity(Intent(ctx, LoginWebActivity::class.java))
                } catch (e: Exception) {
                    AppLog.append("打开登录页失败: ${e.message ?: ""}")
                }
        }
    }

    /** 平台状态提示文字。 */
    private fun platformTip(name: String): String = when (name) {
        "知到" -> "知到：可用"
        "慕课" -> "慕课：尚未支持"
        else -> "学习通：正常可用"
    }

    override fun onResume() {
        super.onResume()
        showLoginState()
    }

    /** MainActivity switches tabs by hide / show, which calls no onResume. */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) showLoginState()
    }

    private fun showLoginState() {
        // Returns without doing anything when the fragment is detached and has no context.
        val ctx = context ?: return
        val sh = ctx.getSharedPreferences("y7", Context.MODE_PRIVATE)
        // A missing platform key counts as 学习通, so only a stored 知到 switches to the zhs_ck and
        // zhs_user keys.
        val zhs = (sh.getString("platform", "学习通") ?: "学习通") == "知到"
        val ck = if (zhs) sh.getString("zhs_ck", "") else sh.getString("cookies", "")
        // Null, empty or whitespace-only credentials all count as logged out. Example: platform
        // 知到, a non-blank zhs_ck and zhs_user "abc" give a green 已登录：abc; with a blank zhs_user
        // the text is just 已登录.
        val logged = !(ck ?: "").isBlank()
        if (logged) {
            status.text = if (zhs && !(sh.getString("zhs_user", "") ?: "").isBlank())
                "已登录：${sh.getString("zhs_user", "") ?: ""}" else "已登录"
            status.setTextColor(Ui.GREEN)
        } else {
            status.text = "未登录"; status.setTextColor(Ui.TXT4)
        }
    }
}
