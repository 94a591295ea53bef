/*
 * Checks the server's version info on a background thread against the hard-coded current version
 * and, if needed, shows an update dialog built in code. autoCheck starts the worker. autoCheckWork
 * fetches the JSON, decides between a forced and an optional update, and checks the stored skip
 * preference. It then records any forced state in the volatile fields and posts show to the UI
 * thread. ensureShown reads those recorded fields to show the forced dialog again on another
 * activity.
 */
package top.quatafen.y7.ui

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient

import unnamed.ApiClient
import unnamed.AppLog

object UpdateDialog {

    private val httpClient = OkHttpClient.Builder()
        .connectTimeout(8, TimeUnit.SECONDS).readTimeout(8, TimeUnit.SECONDS).build()

    private const val SP_NAME = "y7upd"
    private const val KEY_SKIP = "skipVersion"
    private const val ANDROID_DOWNLOAD = "https://downloads.example/download/android.html"

    /** 强制更新状态，供 ensureShown 补弹窗使用 */
    @Volatile private var forcedActive = false
    /**
     * These fields are written on the worker thread and read on the UI thread. forcedCur is set
     * only in the forced branch, so it stays blank until a forced check has run.
     */
    @Volatile private var forcedVer = ""
    @Volatile private var forcedMsg = ""
    @Volatile private var forcedCur = ""

    /** 后台检查版本；低于 min 时强制更新，否则提示且可跳过。 */
    fun autoCheck(activity: Activity) {
        if (activity.isFinishing) return
        // Runs the fetch on a new plain thread so it never runs on the UI thread.
        Thread(Runnable { autoCheckWork(activity) }).start()
    }

    /** 处于强制更新时补弹窗。 */
    fun ensureShown(activity: Activity) {
        // This first check runs on the caller's thread. The posted runnable checks again on the UI
        // thread, because the state may change before it runs.
        if (!forcedActive || activity.isFinishing || activity.isDestroyed) return
        activity.runOnUiThread(Runnable {
            if (!forcedActive || forcedCur.isBlank()) return@Runnable
            // The empty onLater is never used, because a forced dialog has no later button.
            show(activity, forcedCur, forcedVer, forcedMsg, ANDROID_DOWNLOAD, true) {}
        })
    }

    private fun autoCheckWork(activity: Activity) {
        val json = try {
            // A null result or any thrown error ends the check quietly, with only a debug log.
            ApiClient.fetchVersionInfo() ?: run {
                AppLog.debug("[更新] 拿不到版本信息，跳过")
                return
            }
        } catch (e: Throwable) {
            AppLog.debug("[更新] 检查异常: " + (e.message ?: ""))
            return
        }
        val cur = "6.8.1"
        val latest = json.optString("latest", "").trim()
        val min = json.optString("min", "").trim()
        val msg = json.optString("message", "").trim()

        // An empty min never forces an update. For example, with min "6.9.0",
        // compareVersions("6.8.1", "6.9.0") < 0, so the update is forced.
        val mustUpdate = min.isNotEmpty() && ApiClient.compareVersions(cur, min) < 0
        // An empty latest continues only when the update is forced. Otherwise, when latest is not
        // newer, the check stops: latest "6.8.1" compares 0 to cur and returns.
        if (latest.isEmpty()) {
            if (!mustUpdate) {
                AppLog.debug("[更新] 服务端没给 latest，跳过")
                return
            }
        } else if (!mustUpdate && ApiClient.compareVersions(latest, cur) <= 0) {
            AppLog.debug("[更新] 已是最新（当前 $cur，服务端 $latest）")
            return
        }
        // A forced dialog shows min, not latest. For example, latest "7.0.0" and min "6.9.0"
        // display "6.9.0". In the optional case latest is always non-empty here.
        val showVer = if (!mustUpdate && latest.isNotEmpty()) latest else min

        val sp = activity.getSharedPreferences(SP_NAME, 0)
        // The stored skip applies only to optional updates and must match latest exactly. A forced
        // update ignores it.
        if (!mustUpdate && sp.getString(KEY_SKIP, "") == latest) {
            AppLog.debug("[更新] $latest 已被用户跳过，不再提示")
            return
        }
        AppLog.debug("[更新] 发现新版本 $cur -> $latest" + (if (mustUpdate) "（强制）" else ""))
        if (mustUpdate) {
            forcedActive = true
            forcedCur = cur
            forcedVer = showVer
            forcedMsg = msg
        } else {
            // An optional result clears forcedActive, so later ensureShown calls do nothing.
            forcedActive = false
        }
        activity.runOnUiThread(Runnable {
            // The activity may have closed while the fetch ran.
            if (activity.isFinishing || activity.isDestroyed) return@Runnable
            show(
                activity,
                cur,
                showVer,
                msg,
                ANDROID_DOWNLOAD,
                mustUpdate
            ) {
                // Remembering latest suppresses only this exact version. A newer latest prompts
                // again.
                sp.edit().putString(KEY_SKIP, latest).apply()
                AppLog.debug("[更新] 用户选择以后再说，已记下 $latest")
            }
        })
    }

    /** 更新弹窗；点击更新跳转外部链接。 */
    fun show(
        ctx: Context, current: String, latest: String, message: String, url: String,
        forced: Boolean = false,
        onLater: () -> Unit = {},
    ) {
        val dlg = Dialog(ctx)
        dlg.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val pad = Ui.dp(ctx, 20)
        val card = LinearLayout(ctx).apply {
            orientation = LinearLayout.VERTICAL
            background = Ui.cardBg(ctx)
            setPadding(pad, Ui.dp(ctx, 18), pad, Ui.dp(ctx, 16))
        }
        card.addView(TextView(ctx).apply {
            text = if (forced) "需要更新后才能继续使用" else "发现新版本 v$latest"
            textSize = 17f; setTypeface(typeface, Typeface.BOLD); setTextColor(Ui.TXT)
        })
        card.addView(View(ctx).apply {
            setBackgroundColor(Ui.LINE)
            layoutParams = LinearLayout.LayoutParams(-1, Ui.dp(ctx, 1)).apply { topMargin = Ui.dp(ctx, 12); bottomMargin = Ui.dp(ctx, 12) }
        })
        val body = buildString {
            append("当前版本  ").append(current); append("\n")
            append("最新版本  ").append(latest)
            if (message.isNotEmpty()) { append("\n\n"); append(message) }
        }
        card.addView(TextView(ctx).apply {
            text = body; textSize = 14f; setTextColor(Ui.TXT); setLineSpacing(Ui.dp(ctx, 5).toFloat(), 1f); setTextIsSelectable(true)
        })
        card.addView(Ui.primaryBtn(ctx, "立即更新").apply {
            // A forced dialog stays open after opening the link, so the user cannot continue.
            setOnClickListener { openUrl(ctx, url); if (!forced) dlg.dismiss() }
        }, LinearLayout.LayoutParams(-1, Ui.dp(ctx, 46)).apply { topMargin = Ui.dp(ctx, 18) })
        if (!forced) {
            card.addView(Ui.ghostBtn(ctx, "以后再说").apply {
                setOnClickListener { onLater(); dlg.dismiss() }
            }, LinearLayout.LayoutParams(-1, Ui.dp(ctx, 42)).apply { topMargin = Ui.dp(ctx, 10) })
        }

        dlg.setContentView(card)
        // 强制更新时不可取消
        dlg.setCancelable(!forced)
        dlg.setCanceledOnTouchOutside(!forced)
        dlg.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // Dims whatever is behind the dialog by 55%.
            setDimAmount(0.55f)
            addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
        // 显示时把宽度设为屏宽的 88%
        dlg.setOnShowListener {
            // For example, a 1080-pixel-wide screen gives 950.4, which truncates to 950 pixels.
            val w = (ctx.resources.displayMetrics.widthPixels * 0.88f).toInt()
            dlg.window?.setLayout(w, WindowManager.LayoutParams.WRAP_CONTENT)
        }
        dlg.show()
        AppLog.debug("[更新] 更新弹窗已弹出（$current -> $latest）")
    }

    private fun openUrl(ctx: Context, url: String) {
        try {
            ctx.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (_: Exception) {
            // Any failure to start the viewing activity falls back to a toast that shows the
            // address.
            Toast.makeText(ctx, "打不开浏览器，请手动访问 $url", Toast.LENGTH_LONG).show()
        }
    }
}
