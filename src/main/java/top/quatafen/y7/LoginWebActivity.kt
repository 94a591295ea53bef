package top.quatafen.y7

import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.util.Base64
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import java.io.File
import org.json.JSONObject
import top.quatafen.y7.ui.Ui
import unnamed.AppLog
import unnamed.AppStore
import unnamed.DispatchRunnable
import unnamed.FeedbackTask
import unnamed.LoginClickListener
import unnamed.LoginPageClient
import unnamed.LoginWebRunnable
import unnamed.LoginWebTask
import unnamed.PollCallback
import unnamed.PythonBridge
import unnamed.TaggedValue
import unnamed.ValueHolder

/**
 * 网页登录：打开所选平台（学习通 / 知到）的登录页，登录后从 CookieManager 取该平台各域名的 Cookie，
 * 存进 prefs「y7」（学习通 cookies；知到 zhs_ck、zhs_ck_domains、zhs_user），交给 Python 侧后返回。
 * 知到另可扫码登录：Python 侧出二维码（显示并存到相册），轮询到 ok 后取会话与账号。超时未登录会提示。
 */
class LoginWebActivity : Activity() {
    @JvmField var qrPolling = false
    @JvmField val QR_POLL_MS = 2000L
    @JvmField var zhs = false
    @JvmField var webView: WebView? = null
    /** 已取到登录信息，之后不再重复取 */
    @JvmField var done = false
    private val handler = Handler(Looper.getMainLooper())
    private lateinit var status: TextView
    private lateinit var webBox: FrameLayout
    private lateinit var qrBox: LinearLayout
    private lateinit var qrImage: ImageView
    private lateinit var qrHint: TextView
    private var qrB64 = ""

    override fun onCreate(b: Bundle?) {
        super.onCreate(b)
        zhs = AppStore(this).platform == "知到"
        val root = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL; setBackgroundColor(Ui.BG) }
        root.addView(setupUiOverlay())
        status = Ui.hint(this, "在下面的页面里登录${if (zhs) "知到" else "学习通"}，登录后会自动保存").apply {
            setPadding(Ui.dp(context, 14), Ui.dp(context, 6), Ui.dp(context, 14), Ui.dp(context, 6))
        }
        root.addView(status)
        qrBox = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL; visibility = View.GONE; setPadding(Ui.dp(context, 14), 0, Ui.dp(context, 14), 0) }
        qrImage = ImageView(this)
        qrBox.addView(qrImage, LinearLayout.LayoutParams(Ui.dp(this, 220), Ui.dp(this, 220)))
        qrHint = Ui.hint(this, "用知到 App 扫描二维码登录")
        qrBox.addView(qrHint)
        qrBox.addView(Ui.ghostBtn(this, "改用网页登录").apply { setOnClickListener(LoginClickListener(this@LoginWebActivity, 4)) },
            LinearLayout.LayoutParams(-1, Ui.dp(this, 40)).apply { topMargin = Ui.dp(this@LoginWebActivity, 8) })
        root.addView(qrBox)
        webBox = FrameLayout(this)
        root.addView(webBox, LinearLayout.LayoutParams(-1, 0, 1f))
        setContentView(root)
        handler.post(DispatchRunnable(9, this, this))
        // Python 在后台启动，好了再决定是否出知到二维码
        Thread { PythonBridge.INSTANCE.initPython(this); runOnUiThread(DispatchRunnable(8, this, this)) }.start()
    }

    /** 顶部按钮：返回、刷新、我已登录、扫码登录（仅知到） */
    private fun setupUiOverlay(): View {
        val bar = LinearLayout(this).apply { orientation = LinearLayout.HORIZONTAL; setPadding(Ui.dp(context, 10), Ui.dp(context, 8), Ui.dp(context, 10), Ui.dp(context, 4)) }
        listOf("返回", "刷新", "我已登录", "扫码登录").forEachIndexed { i, t ->
            if (i == 3 && !zhs) return@forEachIndexed
            bar.addView(Ui.ghostBtn(this, t).apply { setOnClickListener(LoginClickListener(this@LoginWebActivity, i)) },
                LinearLayout.LayoutParams(0, Ui.dp(this, 36), 1f).apply { rightMargin = Ui.dp(this@LoginWebActivity, 6) })
        }
        return bar
    }

    private fun say(t: String) { status.text = t; AppLog.append("[登录] $t") }

    private fun startQr() {
        if (qrPolling || done) return
        say("正在获取知到登录二维码…")
        Thread(LoginWebRunnable(this, 2)).start()
    }

    private fun finishLogin(msg: String) {
        AppLog.append("[登录] $msg")
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
        setResult(RESULT_OK)
        finish()
    }

    /** 轮询结果（DeferredRunnable 1）：二维码状态；没有 state 的是扫码成功后 FeedbackTask 3 读到的账号信息 */
    fun applyQrState(st: JSONObject?) {
        if (st == null) return
        if (!st.has("state")) {
            qrPolling = false
            say("扫码成功，正在保存登录…")
            Thread { val dump = PythonBridge.getSessionDump(); runOnUiThread(LoginWebTask(TaggedValue(0, dump), this, TaggedValue(0, st))) }.start()
            return
        }
        val img = st.optString("image")
        if (img.isNotEmpty() && img != qrB64) {
            qrB64 = img
            Thread(FeedbackTask(1, img, handler, this)).start()
        }
        val state = st.optString("state")
        if (state == "wait") {
            status.text = "请用知到 App 扫描下面的二维码"
        } else {
            qrPolling = false
            say("二维码已失效（$state），点「扫码登录」重新获取")
        }
    }

    override fun onDestroy() {
        qrPolling = false
        handler.removeCallbacksAndMessages(null)
        webView?.destroy()
        super.onDestroy()
    }

    companion object {
        /** 一直没登录完成时的超时 */
        const val LOGIN_TIMEOUT_MS = 180_000L
        const val CX_LOGIN = "https://passport2.chaoxing.com/login"
        const val ZHS_LOGIN = "https://passport.zhihuishu.com/login"
        /** 各平台取 Cookie 的域名；知到的第一个是登录页 */
        @JvmField val CX_URLS = listOf("https://passport2.chaoxing.com", "https://i.chaoxing.com", "https://mooc1.chaoxing.com", "https://mooc2-ans.chaoxing.com")
        @JvmField val ZHS_URLS = listOf("https://passport.zhihuishu.com", "https://www.zhihuishu.com", "https://onlineweb.zhihuishu.com")

        /** 这些地址下的 Cookie 合成一串，同名的取先见到的 */
        @JvmStatic fun collectCookies(urls: List<String>): String {
            val cm = CookieManager.getInstance()
            val all = LinkedHashMap<String, String>()
            for (u in urls) for (p in (cm.getCookie(u) ?: "").split(";")) {
                val kv = p.trim()
                if (kv.isNotEmpty()) all.putIfAbsent(kv.substringBefore("="), kv)
            }
            return all.values.joinToString("; ")
        }

        @JvmStatic fun attachWebView(a: LoginWebActivity, b: LoginWebActivity) {
            if (a.isFinishing) return
            CookieManager.getInstance().setAcceptCookie(true)
            val wv = WebView(a)
            wv.settings.javaScriptEnabled = true
            wv.settings.domStorageEnabled = true
            wv.webViewClient = LoginPageClient(a)
            a.webBox.addView(wv, FrameLayout.LayoutParams(-1, -1))
            a.webView = wv
            wv.loadUrl(if (a.zhs) ZHS_LOGIN else CX_LOGIN)
            a.handler.postDelayed(LoginWebRunnable(b, 1), LOGIN_TIMEOUT_MS)
        }

        /** Python 启动后：知到先出二维码，否则只等网页登录后自动取 Cookie */
        @JvmStatic fun qrLoginElseAuto(a: LoginWebActivity, c: Context) {
            if (a.zhs && PythonBridge.ready) a.startQr()
        }

        /** 取当前平台的 Cookie，存好后交给 Python 侧（后台线程），交完返回 */
        @JvmStatic fun onGologinCollect(a: LoginWebActivity) {
            if (a.done) return
            CookieManager.getInstance().flush()
            val ck = collectCookies(if (a.zhs) ZHS_URLS else CX_URLS)
            if (ck.isBlank()) { a.say("还没检测到登录，请先在页面里完成登录"); return }
            a.done = true
            a.qrPolling = false
            val ed = a.getSharedPreferences("y7", MODE_PRIVATE).edit()
            if (a.zhs) {
                val page = collectCookies(ZHS_URLS.take(1))
                ed.putString("zhs_ck", page.ifBlank { ck }).putString("zhs_ck_domains", ck).putString("zhs_user", "")
            } else ed.putString("cookies", ck)
            ed.apply()
            a.say("已取到登录信息（Cookie ${ck.length} 字符），正在校验…")
            Thread(DispatchRunnable(10, a, ck)).start()
        }

        @JvmStatic fun onGologinTimeout(a: LoginWebActivity) {
            if (a.done || a.isFinishing) return
            a.qrPolling = false
            val msg = "登录超时：${LOGIN_TIMEOUT_MS / 60000} 分钟内没有完成登录，请重新打开登录页"
            a.say(msg)
            Toast.makeText(a, msg, Toast.LENGTH_LONG).show()
        }

        /** 后台：Python 侧开始扫码登录，成功则开始轮询 */
        @JvmStatic fun onQrStartRequested(a: LoginWebActivity) {
            val ok = PythonBridge.startQrLogin()
            a.runOnUiThread {
                if (!ok) a.say("知到二维码获取失败，可在下面的网页里登录")
                else if (!a.done && !a.qrPolling) {
                    a.qrPolling = true
                    a.qrBox.visibility = View.VISIBLE
                    a.handler.post(PollCallback(a, a.handler))
                }
            }
        }

        /** 后台：二维码 base64 PNG 解成图交回 Handler */
        @JvmStatic fun decodeQrImage(s: String, h: Handler, a: LoginWebActivity) {
            val bytes = try { Base64.decode(s, Base64.DEFAULT) } catch (e: IllegalArgumentException) { null }
            val bmp = bytes?.let { BitmapFactory.decodeByteArray(it, 0, it.size) }
            if (bmp == null) { AppLog.append("[知到] 二维码图片解不开"); return }
            h.post(DispatchRunnable(7, a, bmp))
        }

        /** 显示二维码，并在后台存一份到相册，方便用本机的知到 App 扫 */
        @JvmStatic fun showQrBitmap(a: LoginWebActivity, b: Bitmap) {
            if (!a.qrPolling) return
            a.qrImage.setImageBitmap(b)
            a.qrBox.visibility = View.VISIBLE
            Thread(FeedbackTask(2, a.qrB64, a, File(a.filesDir, "zhs_qr.png"))).start()
        }

        /** 后台：二维码写到文件，再放进相册（放不进就留在文件里） */
        @JvmStatic fun saveQrInBackground(a: LoginWebActivity, f: File, s: String) {
            var where: String? = null
            var err: String? = null
            try {
                val bytes = Base64.decode(s, Base64.DEFAULT)
                f.writeBytes(bytes)
                where = f.path
                val cv = ContentValues().apply {
                    put(MediaStore.Images.Media.DISPLAY_NAME, "y7_zhs_qr_${System.currentTimeMillis()}.png")
                    put(MediaStore.Images.Media.MIME_TYPE, "image/png")
                }
                val uri = a.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cv)
                a.contentResolver.openOutputStream(uri ?: return)?.use { it.write(bytes); where = "相册" }
            } catch (e: Exception) {
                if (where == null) err = e.message ?: e.javaClass.simpleName
            } finally {
                a.runOnUiThread(LoginWebTask(a, TaggedValue(0, where), TaggedValue(0, err)))
            }
        }

        @JvmStatic fun onQrSavedToGallery(x: ValueHolder, a: LoginWebActivity, y: ValueHolder) {
            val err = (y as TaggedValue).payload as String?
            a.qrHint.text = if (err == null) "用知到 App 扫描二维码登录（二维码已存到${(x as TaggedValue).payload}）" else "用知到 App 扫描二维码登录（保存失败：$err）"
        }

        /** 扫码登录完成：x 是 Python 侧的会话，y 是账号信息 */
        @JvmStatic fun onQrSessionSaved(x: ValueHolder, a: LoginWebActivity, y: ValueHolder) {
            val ck = ((x as TaggedValue).payload as JSONObject?)?.optString("cookie").orEmpty()
            if (ck.isBlank()) { a.say("扫码成功但没拿到会话，请在下面的网页里登录"); return }
            val user = ((y as TaggedValue).payload as JSONObject).optString("name")
            a.done = true
            a.getSharedPreferences("y7", MODE_PRIVATE).edit()
                .putString("zhs_ck", ck).putString("zhs_ck_domains", ck).putString("zhs_user", user).apply()
            a.finishLogin("知到扫码登录成功：$user")
        }

        @JvmStatic fun onBackClick(a: LoginWebActivity, v: View) { a.finish() }
        @JvmStatic fun onReloadClick(a: LoginWebActivity, v: View) { a.webView?.reload() }
        @JvmStatic fun onLoggedInClick(a: LoginWebActivity, v: View) { a.handler.post(LoginWebRunnable(a, 0)) }
        @JvmStatic fun onQrLoginClick(a: LoginWebActivity, v: View) { a.startQr() }
        @JvmStatic fun onWebLoginClick(a: LoginWebActivity, v: View) {
            a.qrPolling = false
            a.qrBox.visibility = View.GONE
            a.say("在下面的网页里登录知到")
        }

        /** 后台：把登录态交给 Python 侧；知到再读账号名。交完回主线程返回 */
        @JvmStatic fun updatePythonSession(c: Context, s: String) {
            val zhs = AppStore(c).platform == "知到"
            if (PythonBridge.INSTANCE.initPython(c)) {
                if (!zhs) AppLog.append("[学习通] Python 会话: " + PythonBridge.loginWithCookies(s))
                else {
                    PythonBridge.loggedIn = false
                    if (PythonBridge.loginZhsWithCookies(s)) {
                        val name = PythonBridge.getAccountInfo()?.optString("name").orEmpty()
                        c.getSharedPreferences("y7", MODE_PRIVATE).edit().putString("zhs_user", name).apply()
                    }
                }
            }
            if (c is LoginWebActivity) c.runOnUiThread { c.finishLogin("${if (zhs) "知到" else "学习通"}登录成功") }
        }
    }
}
