/*
 * Fetches an announcement off the main thread, compares it with the last one the user confirmed
 * (kept in shared preferences), and shows a custom dialog only when it differs. autoShow starts
 * fetchAndShowNotice on a worker thread. That method hands the activity, text, preferences and
 * dedupe key to the UI thread, and showIfNewNotice takes those same values to display the dialog
 * and save the key on confirmation. applyDialogLayout and capScrollHeight size the window and body
 * from display metrics.
 */
package top.quatafen.y7.ui

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import android.content.DialogInterface
import android.content.SharedPreferences
import unnamed.AnnDialogShowListener
import unnamed.ApiClient
import unnamed.DeferredRunnable
import unnamed.DispatchRunnable
import unnamed.AppLog

/**
 * 公告弹窗：后台拉取公告，按内容+版本号去重，有新公告才弹。
 */
object AnnDialog {
    /**
     * Preferences file for the dedupe key; KEY_LAST holds the key of the last confirmed notice.
     */
    private const val SP_NAME = "y7ann"
    private const val KEY_LAST = "lastShown"

    /** 拉公告→去重→弹窗；拉取失败或公告为空则不弹。 */
    private fun fetchAndShowNotice(activity: Activity) {
        // Runs on the worker thread from autoShow; any Throwable is logged and ends the method
        // silently.
        val raw = try {
            AppLog.debug("正在获取公告...")
            val fetched = ApiClient.fetchAnnouncement()
            AppLog.debug("公告内容长度: ${fetched.length}")
            fetched
        } catch (e: Throwable) {
            AppLog.debug("拉公告异常: ${e.message ?: ""}")
            return
        }
        // Whitespace-only text counts as no notice.
        if (raw.isBlank()) {
            AppLog.debug("公告为空，跳过")
            return
        }
        // Key is the whole text plus a fixed suffix: any edit to the text, or a new suffix, makes
        // the notice show again.
        val apiKey = "${raw}|6.8.1"
        val sp = activity.getSharedPreferences(SP_NAME, 0)
        val was = sp.getString(KEY_LAST, "") ?: ""
        AppLog.debug("公告去重键匹配: ${was == apiKey}")
        if (was == apiKey) {
            return
        }
        // The key is passed on, not saved here, so a notice the user never confirms keeps
        // reappearing.
        activity.runOnUiThread(DeferredRunnable(activity, raw, sp, apiKey))
    }

    /** 主线程：页面还在就弹公告，点「知道了」才写入去重键。 */
    @JvmStatic
    fun showIfNewNotice(activity: Activity, txt: String, sp: SharedPreferences, key: String) {
            // The fetch is asynchronous, so the activity may be gone; showing a Dialog on a
            // finished activity fails with a window token error.
            if (!activity.isFinishing && !activity.isDestroyed) {
                show(activity, txt) {
                    sp.edit().putString(KEY_LAST, key).apply()
                    AppLog.debug("公告已读，去重键写入")
                }
            }
    }

    /** 自动启动：有新公告才弹。 */
    fun autoShow(activity: Activity) {
        if (activity.isFinishing) {
            return
        }
        Thread { fetchAndShowNotice(activity) }.start()
    }

    /**
     * onClose runs only from the button; dismissing by back press or an outside touch skips it, so
     * the caller's key stays unwritten.
     */
    fun show(ctx: Context, txt: String, onClose: () -> Unit = {}) {
        val dlg = Dialog(ctx)
        // FEATURE_NO_TITLE must be requested before setContentView.
        dlg.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val pad = Ui.dp(ctx, 20)
        val root = LinearLayout(ctx).apply {
            orientation = LinearLayout.VERTICAL
            background = Ui.cardBg(ctx)
            setPadding(pad, Ui.dp(ctx, 18), pad, Ui.dp(ctx, 16))
        }
        root.addView(TextView(ctx).apply {
            text = "公告"
            textSize = 17f
            setTypeface(getTypeface(), Typeface.BOLD)
            setTextColor(Ui.TXT)
        })
        root.addView(View(ctx).apply {
            setBackgroundColor(Ui.LINE)
            layoutParams = LinearLayout.LayoutParams(-1, Ui.dp(ctx, 1)).apply {
                topMargin = Ui.dp(ctx, 12)
                bottomMargin = Ui.dp(ctx, 12)
            }
        })
        val body = TextView(ctx).apply {
            text = txt
            textSize = 14.5f
            setTextColor(Ui.TXT)
            setLineSpacing(Ui.dp(ctx, 5).toFloat(), 1.0f)
        }
        // 公告内容可滚动，并显示滚动条
        val sv = ScrollView(ctx).apply {
            isVerticalScrollBarEnabled = true
            addView(body, LinearLayout.LayoutParams(-1, -2))
        }
        root.addView(sv, LinearLayout.LayoutParams(-1, -2))
        val btn = Ui.primaryBtn(ctx, "知道了")
        btn.setOnClickListener {
            onClose()
            dlg.dismiss()
        }
        root.addView(btn, LinearLayout.LayoutParams(-1, Ui.dp(ctx, 46)).apply {
            topMargin = Ui.dp(ctx, 18)
        })
        dlg.setContentView(root)
        dlg.setCancelable(true)
        dlg.setCanceledOnTouchOutside(true)
        dlg.window?.let {
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            it.setDimAmount(0.55f)
            // 背景变暗
            it.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
        // 屏幕自适应：宽 = 屏宽的 88%；高 = wrap_content，但内容区高度封顶 55% 屏高，超出则滚动
        dlg.setOnShowListener(AnnDialogShowListener(ctx, dlg, sv))
        dlg.show()
        AppLog.debug("公告弹窗已弹出")
    }

    @JvmStatic
    fun applyDialogLayout(ctx: Context, dlg: Dialog, sv: ScrollView, di: DialogInterface) {
            val dm = ctx.resources.displayMetrics
            // Width is 88% of the screen, truncated: 1080 px gives 950 px.
            dlg.window?.setLayout((dm.widthPixels * 0.88f).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
            sv.post(DispatchRunnable(0, dm, sv))
    }

    /** 公告正文高度封顶为屏高 55%，超出滚动。 */
    @JvmStatic
    fun capScrollHeight(dm: DisplayMetrics, sv: ScrollView) {
        // Example: a 2000 px screen gives maxH 1100; a 1400 px body is fixed to 1100 and scrolls,
        // a 900 px one stays wrap_content. The cast holds because show adds sv with
        // LinearLayout.LayoutParams.
        val maxH = (dm.heightPixels * 0.55f).toInt()
        if (sv.height > maxH) {
            val lp = sv.layoutParams as LinearLayout.LayoutParams
            lp.height = maxH
            sv.layoutParams = lp
        }
    }

}
