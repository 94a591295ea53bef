package top.quatafen.y7.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import top.quatafen.y7.MainActivity
import unnamed.AppLog
import unnamed.ClickHandler
import unnamed.DispatchRunnable

/** 卡密页：输入并验证卡密，显示设备码，复制日志。 */
class CardFragment : Fragment() {

    companion object {
        /** 把最近的日志复制到剪贴板，反馈问题时粘贴给客服 */
        @JvmStatic
        fun onCopyLogsClick(f: CardFragment, ctx: Context, v: View) {
            val txt = synchronized(AppLog.recentLines) { AppLog.recentLines.joinToString("\n") }
            (ctx.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(ClipData.newPlainText("y7 日志", txt))
            Toast.makeText(ctx, "日志已复制", Toast.LENGTH_SHORT).show()
        }
    }

    private lateinit var state: TextView
    // 校验结果（MainActivity.applyKeyResult 写进日志）同时显示在本页
    private val listener: (String) -> kotlin.Unit = { line -> if ("卡密校验" in line) state.text = line.substringAfter("] ") }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val ctx = requireContext()
        val act = requireActivity() as MainActivity
        val page = LinearLayout(ctx).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(Ui.dp(ctx, 22), Ui.dp(ctx, 28), Ui.dp(ctx, 22), Ui.dp(ctx, 28))
            setBackgroundColor(Ui.BG)
        }
        page.addView(Ui.title(ctx, "卡密"))
        page.addView(Ui.hint(ctx, "输入卡密并验证后才能使用学习功能。卡密与设备码只用于授权校验。").apply {
            setPadding(0, Ui.dp(ctx, 6), 0, Ui.dp(ctx, 24))
        })
        val card = Ui.card(ctx)
        val input = EditText(ctx).apply {
            hint = "请输入卡密"; isSingleLine = true; textSize = 15f; setTextColor(Ui.TXT)
            setText(act.store().cardKey())
        }
        card.addView(input)
        state = TextView(ctx).apply {
            text = if (act.store().verified) "卡密已验证" else "未验证"
            textSize = 12.5f; setTextColor(Ui.TXT2); setPadding(0, Ui.dp(ctx, 8), 0, Ui.dp(ctx, 8))
        }
        card.addView(state)
        card.addView(Ui.primaryBtn(ctx, "验证卡密").apply {
            setOnClickListener {
                val key = input.text.toString().trim()
                // 空卡密不发给服务器
                if (key.isEmpty()) { state.text = "请先输入卡密"; return@setOnClickListener }
                act.store().saveCardKey(key)
                state.text = "正在验证…"
                Thread(DispatchRunnable(12, act, key)).start()
            }
        }, LinearLayout.LayoutParams(-1, Ui.dp(ctx, 46)))
        page.addView(card)

        val dev = Ui.card(ctx)
        dev.addView(TextView(ctx).apply { text = "设备码"; textSize = 12f; setTextColor(Ui.TXT2) })
        dev.addView(TextView(ctx).apply { text = act.store().deviceCode(); textSize = 15f; setTextColor(Ui.TXT); setTextIsSelectable(true) })
        page.addView(dev, LinearLayout.LayoutParams(-1, -2).apply { topMargin = Ui.dp(ctx, 14) })
        page.addView(Ui.ghostBtn(ctx, "复制日志").apply { setOnClickListener(ClickHandler(0, this@CardFragment, ctx)) },
            LinearLayout.LayoutParams(-1, Ui.dp(ctx, 42)).apply { topMargin = Ui.dp(ctx, 14) })

        synchronized(AppLog.listeners) { AppLog.listeners.add(listener) }
        return page
    }

    override fun onDestroyView() {
        synchronized(AppLog.listeners) { AppLog.listeners.remove(listener) }
        super.onDestroyView()
    }
}
