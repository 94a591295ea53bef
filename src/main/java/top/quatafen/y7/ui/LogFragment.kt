/*
 * Shows the in-memory log in a scrolling monospaced box, seeded from a snapshot of
 * AppLog.recentLines and then extended live through a listener added to AppLog.listeners. Each of
 * those collections is locked on itself whenever this code reads or changes it. The listener is
 * created in onCreateView and removed in onDestroyView, tying it to the view's lifetime. A header
 * switch sets AppLog.debugOn and a clear button empties both the stored lines and the box.
 */
package top.quatafen.y7.ui

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.Switch
import android.widget.TextView

import androidx.fragment.app.Fragment

import android.widget.CompoundButton
import unnamed.AppLog
import unnamed.CheckedChangeForwarder

/**
 * 日志页：显示 AppLog 记录的日志，可切换调试日志、清空日志。
 */
class LogFragment : Fragment() {

    companion object {
        @JvmStatic
        fun onDebugToggled(sw: CompoundButton, on: Boolean) {
                AppLog.debugOn = on
                AppLog.append(if (on) "已开启调试日志（显示技术细节）" else "已关闭调试日志")
        }
    }

    private lateinit var sv: ScrollView
    private lateinit var box: TextView
    /**
     * Kept so the exact lambda added to AppLog.listeners can be removed later.
     */
    private var listener: ((String) -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val ctx = requireContext()
        val root = LinearLayout(ctx).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(Ui.dp(ctx, 18), Ui.dp(ctx, 28), Ui.dp(ctx, 18), Ui.dp(ctx, 14))
            setBackgroundColor(Ui.BG)
        }
        val top = LinearLayout(ctx).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = android.view.Gravity.CENTER_VERTICAL
        }
        top.addView(
            Ui.title(ctx, "日志"),
            LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
        )
        // 调试日志开关：打开后显示技术细节
        val sw = Switch(ctx).apply {
            text = ""
            // Starts from the global flag so the switch matches state set on an earlier visit.
            isChecked = AppLog.debugOn
            setOnCheckedChangeListener(CheckedChangeForwarder())
        }
        top.addView(sw, LinearLayout.LayoutParams(Ui.dp(ctx, 52), Ui.dp(ctx, 34)))
        val clear = TextView(ctx).apply {
            text = "清空"
            textSize = 12.5f
            setTextColor(Ui.PURPLE)
            setPadding(Ui.dp(ctx, 14), Ui.dp(ctx, 8), 0, Ui.dp(ctx, 8))
            setOnClickListener {
                // Locks the same list the snapshot copies, so a clear cannot interleave with a
                // copy; later lines still append to the box.
                synchronized(AppLog.recentLines) { AppLog.recentLines.clear() }
                this@LogFragment.box.text = ""
            }
        }
        top.addView(clear)
        root.addView(top)

        val hint = TextView(ctx).apply {
            text = "调试日志：打开后显示完整技术信息，遇到问题时打开并把内容发给客服"
            textSize = 11f
            setTextColor(Ui.TXT4)
            setPadding(0, Ui.dp(ctx, 6), 0, Ui.dp(ctx, 10))
            setLineSpacing(0f, 1.5f)
        }
        root.addView(hint)

        sv = ScrollView(ctx)
        box = TextView(ctx).apply {
            textSize = 11f
            setTextColor(Ui.TXT2)
            typeface = Typeface.MONOSPACE
            setLineSpacing(0f, 1.45f)
            setTextIsSelectable(true)
            background = Ui.cardBg(ctx)
            setPadding(Ui.dp(ctx, 14), Ui.dp(ctx, 14), Ui.dp(ctx, 14), Ui.dp(ctx, 14))
        }
        sv.addView(box)
        // Zero height with weight 1 gives the log box all space left under header and hint.
        root.addView(sv, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))

        // Copy under the lock, then join outside it, so the list is held only briefly.
        val snapshot = synchronized(AppLog.recentLines) {
            AppLog.recentLines.toList()
        }
        box.text = snapshot.joinToString("\n")

        // The box is changed only on the UI thread; when the fragment is detached, activity is
        // null and the line never reaches the box.
        val l: (String) -> Unit = { line ->
            activity?.runOnUiThread {
                box.append("\n$line")
                // Posting lets the appended text lay out before fullScroll finds the bottom.
                sv.post { scrollToBottom() }
            }
        }
        listener = l
        synchronized(AppLog.listeners) { AppLog.listeners.add(l) }
        
        root.alpha = 0f
        root.animate().alpha(1f).setDuration(280).start()
        
        return root
    }

    private fun scrollToBottom() {
        // 新日志追加后滚动到底部
        sv.fullScroll(View.FOCUS_DOWN)
    }

    override fun onDestroyView() {
        // Unregister first, or the listener would keep appending to the destroyed view's box.
        listener?.let { synchronized(AppLog.listeners) { AppLog.listeners.remove(it) } }
        listener = null
        super.onDestroyView()
    }

}
