package top.quatafen.y7

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.util.Base64
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.Switch
import android.widget.TextView
import java.io.ByteArrayOutputStream
import top.quatafen.y7.ui.Ui
import unnamed.AppLog
import unnamed.AppStore
import unnamed.ClickHandler

/** 反馈 Bug：问题描述 + 可选截图与运行日志，发送到授权服务器（ClickHandler 1 → FeedbackTask 0）。 */
class FeedbackActivity : Activity() {
    companion object {
        // 日志里 Cookie、令牌、密码字段的值
        private val SECRET = Regex("(?i)(cookie|token|password|passwd|pwd|密码|令牌)([^:=：\\n]{0,20}[:=：])[^\\n]*")
    }
    @JvmField var input: EditText? = null
    @JvmField var status: TextView? = null
    @JvmField var sendButton: TextView? = null
    @JvmField var includeLogSwitch: CompoundButton? = null
    @JvmField val imageUris = ArrayList<Uri>()
    private lateinit var shotBtn: TextView

    override fun onCreate(b: Bundle?) {
        super.onCreate(b)
        val pad = Ui.dp(this, 20)
        val page = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL; setPadding(pad, Ui.dp(this@FeedbackActivity, 28), pad, pad) }
        page.addView(Ui.title(this, "反馈 Bug"))
        page.addView(Ui.hint(this, "写清楚在哪一步、出现了什么问题；可附截图和运行日志。").apply { setPadding(0, Ui.dp(this@FeedbackActivity, 6), 0, Ui.dp(this@FeedbackActivity, 16)) })
        input = EditText(this).apply { hint = "问题描述"; minLines = 5; textSize = 14f; setTextColor(Ui.TXT); background = Ui.cardBg(this@FeedbackActivity); setPadding(pad / 2, pad / 2, pad / 2, pad / 2) }
        page.addView(input)
        includeLogSwitch = Switch(this).apply { text = "附带运行日志（Cookie、令牌、密码已屏蔽）"; isChecked = true; setTextColor(Ui.TXT2) }
        page.addView(includeLogSwitch, LinearLayout.LayoutParams(-1, -2).apply { topMargin = pad / 2 })
        shotBtn = Ui.ghostBtn(this, "添加截图").apply {
            setOnClickListener { this@FeedbackActivity.startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 1) }
        }
        page.addView(shotBtn, LinearLayout.LayoutParams(-1, Ui.dp(this, 42)).apply { topMargin = pad / 2 })
        sendButton = Ui.primaryBtn(this, "发 送").apply { setOnClickListener(ClickHandler(1, this@FeedbackActivity, AppStore(this@FeedbackActivity))) }
        page.addView(sendButton, LinearLayout.LayoutParams(-1, Ui.dp(this, 46)).apply { topMargin = pad / 2 })
        status = TextView(this).apply { textSize = 12.5f; setTextColor(Ui.TXT2); setPadding(0, pad / 2, 0, 0) }
        page.addView(status)
        setContentView(ScrollView(this).apply { setBackgroundColor(Ui.BG); addView(page) })
    }

    override fun onActivityResult(req: Int, res: Int, data: Intent?) {
        super.onActivityResult(req, res, data)
        val uri = data?.data
        if (req == 1 && res == RESULT_OK && uri != null) { imageUris.add(uri); shotBtn.text = "添加截图（已选 ${imageUris.size} 张）" }
    }

    /** 运行日志，Cookie、令牌、密码的值换成 *** */
    fun collectLogs(): String =
        synchronized(AppLog.recentLines) { AppLog.recentLines.joinToString("\n") }.replace(SECRET, "$1$2***")

    /** 截图转 JPEG 的 Base64；读不出来返回 null */
    fun encodeImage(uri: Uri): String? = try {
        val bmp = contentResolver.openInputStream(uri)!!.use { BitmapFactory.decodeStream(it) }
        val out = ByteArrayOutputStream()
        bmp.compress(Bitmap.CompressFormat.JPEG, 70, out)
        Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP)
    } catch (e: Throwable) { null }
}
