/*
 * Runs one of several jobs chosen by caseId, taking its inputs from three untyped slots that each
 * branch casts to the types it expects. A wrong slot type throws ClassCastException before any
 * work is done. The submit branch builds a JSON payload and posts it with a blocking OkHttp call,
 * so it must run off the main thread. It then hands the status text back to the UI thread through
 * runOnUiThread. The default branch does the reverse: it runs on the UI thread and rebuilds the
 * feedback list views from data prepared elsewhere.
 */
package unnamed

import android.os.Build
import android.os.Handler
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject
import top.quatafen.y7.FeedbackActivity
import top.quatafen.y7.LoginWebActivity
import top.quatafen.y7.MainActivity
import top.quatafen.y7.MyFeedbackActivity
import top.quatafen.y7.ui.Ui
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * 反馈与登录页面的后台/主线程任务，按 [caseId] 分派：
 * 0 提交反馈，1/2/3 登录页相关，4 主页卡密结果，其余为“我的反馈”列表渲染。
 */
class FeedbackTask : Runnable {
    /**
     * Values 0 to 4 pick a dedicated branch. Every other value, including negatives, falls through
     * to the list-rendering branch.
     */
    @JvmField val caseId: Int
    /**
     * Meaning depends on caseId, for example the description text in case 0, a PollCallback in
     * case 3, or the error-message box in the default case.
     */
    @JvmField val first: Any?
    @JvmField val second: Any?
    @JvmField val third: Any?

    constructor(caseId: Int, first: String?, second: Any?, third: Any?) {
        this.caseId = caseId
        this.first = first
        this.second = second
        this.third = third
    }

    /**
     * Sets the same four fields as the first constructor, but takes caseId last and lets first be
     * any type. Callers need this for the cases where first is not a String.
     */
    constructor(second: Any?, third: Any?, first: Any?, caseId: Int) {
        this.caseId = caseId
        this.second = second
        this.third = third
        this.first = first
    }

    override fun run() {
        when (caseId) {
            0 -> {
                val act = third as FeedbackActivity; val cardKey = second as AppStore; val desc = first as String
                // Always ends up holding the message to show: the success text, a failure text
                // with the server reply, or the exception message.
                val finalRef = SerializableBox()
                try {
                    val payload = JSONObject()
                    payload.put("card_key", cardKey.cardKey())
                    payload.put("version", "6.8.1")
                    // orEmpty turns a null Build field into an empty segment instead of the text
                    // "null".
                    payload.put("device", "${Build.MANUFACTURER.orEmpty()} ${Build.MODEL.orEmpty()} | Android ${Build.VERSION.RELEASE.orEmpty()} (SDK ${Build.VERSION.SDK_INT}) | 设备码 ${FileUtils.deviceId(act)}")
                    payload.put("desc", desc)
                    // Logs are attached only when the switch exists and is checked. A null switch
                    // means no log field at all.
                    if (act.includeLogSwitch?.isChecked == true) payload.put("log", act.collectLogs())
                    val shots = JSONArray()
                    for (uri in act.imageUris) {
                        // Images whose encoding returns null are dropped, so shots can be shorter
                        // than imageUris. An empty array is still sent.
                        val one = act.encodeImage(uri)
                        if (one != null) shots.put(one)
                    }
                    payload.put("shots", shots)
                    val client = OkHttpClient.Builder()
                        .connectTimeout(15, TimeUnit.SECONDS)
                        .writeTimeout(40, TimeUnit.SECONDS)
                        .readTimeout(30, TimeUnit.SECONDS)
                        .build()
                    val req = Request.Builder().url("https://api.example/k/api/feedback")
                        .post(payload.toString().toRequestBody("application/json; charset=utf-8".toMediaType())).build()
                    // A missing body becomes an empty string, which then fails JSON parsing and
                    // counts as not ok.
                    val txt = client.newCall(req).execute().body?.string() ?: ""
                    // For example, a reply of {"ok":true} gives success, while a plain-text error
                    // page gives false and its first 80 characters are shown.
                    val ok = try { JSONObject(txt).optBoolean("ok") } catch (e: Throwable) { false }
                    finalRef.value = if (ok) "已发送，谢谢！" else "发送失败：${StringUtils.truncate(txt, 80)}"
                } catch (e: Throwable) { finalRef.value = "发送失败：${e.message ?: e.javaClass.simpleName}" }
                act.runOnUiThread(DispatchRunnable(3, act, finalRef))
            }

            1 -> { // 登录页：后台处理二维码地址
                val main = second as Handler; val act = third as LoginWebActivity
                LoginWebActivity.decodeQrImage(first as String, main, act)
            }

            2 -> { // 登录页：后台保存二维码文件
                LoginWebActivity.saveQrInBackground(second as LoginWebActivity, third as File, first as String)
            }

            3 -> { // 登录页：查询账号信息后回到 Handler 线程处理
                val main = second as Handler; val act = third as LoginWebActivity; val cb = first as PollCallback
                // A failed lookup becomes null, and it is still posted, so the callback always
                // runs on the Handler's thread.
                val acct = try { PythonBridge.getAccountInfo() } catch (e: Throwable) { null }
                main.post(DeferredRunnable(act, acct, main, cb))
            }

            4 -> { // 主页：处理卡密查询结果
                MainActivity.applyKeyResult(first as String, second as MainActivity, third as String)
            }

            else -> { // 我的反馈：渲染反馈列表或错误信息
                // second holds the parsed list, or null on failure. first holds the error message
                // used when the list is absent.
                val act = third as MyFeedbackActivity; val cb = second as SerializableBox; val b1 = first as SerializableBox
                val arr = cb.value
                if (arr == null) {
                    // The server-supplied message is shown when it is not blank. Otherwise the
                    // generic failure text is shown, and stale rows are cleared either way.
                    act.statusText?.text = if (!StringCheck.isBlank(b1.value as CharSequence?)) b1.value as CharSequence? else "读取失败"
                    act.listContainer?.removeAllViews()
                } else {
                    val n = (arr as JSONArray).length()
                    // The count label is set here and then replaced by the empty-state text when n
                    // is 0.
                    act.statusText?.text = if (n == 0) "" else "共 $n 条"
                    act.listContainer?.removeAllViews()
                    if (n == 0) { act.statusText?.text = "还没有提交过反馈" } else {
                        // The container is read again for each item, and items are skipped if it
                        // is null.
                        for (i in 0 until n) { val container = act.listContainer ?: continue
                            val it: JSONObject = arr.optJSONObject(i)
                            val item = LinearLayout(act).apply {
                                orientation = LinearLayout.VERTICAL
                                setPadding(act.dpToPx(14), act.dpToPx(14), act.dpToPx(14), act.dpToPx(14))
                                background = Ui.cardBg(act); setBackgroundColor(Ui.CARD)
                                layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply { bottomMargin = act.dpToPx(10) }
                            }
                            // The reply is trimmed, so a whitespace-only reply counts as
                            // unanswered and gets the amber waiting label rather than the green
                            // replied one.
                            val desc = it.optString("desc"); val ts = it.optString("ts"); val reply = StringUtils.trim(it.optString("reply")).toString(); val replyTs = it.optString("reply_ts")
                            item.addView(TextView(act).apply { text = "$ts    ${if (StringCheck.isBlank(reply)) "等待回复" else "已回复"}"; textSize = 11f; setTextColor(if (StringCheck.isBlank(reply)) Ui.AMBER else Ui.GREEN) })
                            item.addView(TextView(act).apply { text = desc; textSize = 13.5f; setTextColor(Ui.TXT); setPadding(0, act.dpToPx(6), 0, act.dpToPx(6)) })
                            // The reply box is added only for a non-blank reply, and its header
                            // gets the reply timestamp only when that is non-blank.
                            if (!StringCheck.isBlank(reply)) { item.addView(LinearLayout(act).apply {
                                    orientation = LinearLayout.VERTICAL; setPadding(act.dpToPx(10), act.dpToPx(8), act.dpToPx(10), act.dpToPx(8)); setBackgroundColor(Ui.SOFT)
                                    addView(TextView(act).apply { text = "官方回复" + (if (!StringCheck.isBlank(replyTs)) "  $replyTs" else ""); textSize = 10.5f; setTextColor(Ui.GREEN) })
                                    addView(TextView(act).apply { text = reply; textSize = 13f; setTextColor(Ui.TXT); setPadding(0, act.dpToPx(4), 0, 0) })
                                }) }
                            container.addView(item)
                        }
                    }
                }
            }
        }
    }
}
