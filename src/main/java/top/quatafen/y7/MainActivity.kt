/*
 * Hosts the app's single screen. onCreate styles the window, asks for notification permission and
 * shows a one-time disclaimer. It then runs an environment check, and only after that builds a
 * content frame above a bottom navigation bar. Tab fragments are created on first use, cached, and
 * swapped by hiding every other visible fragment. At startup a stored card key is verified on a
 * background thread, and the result comes back on the UI thread to update the store's token and
 * verified flag.
 */
package top.quatafen.y7

import android.Manifest
import android.app.AlertDialog
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Debug
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import java.io.File
import java.net.Socket
import java.security.MessageDigest
import top.quatafen.y7.ui.AnnDialog
import top.quatafen.y7.ui.CardFragment
import top.quatafen.y7.ui.LogFragment
import top.quatafen.y7.ui.LoginFragment
import top.quatafen.y7.ui.NavBar
import top.quatafen.y7.ui.ProfileFragment
import top.quatafen.y7.ui.StudyFragment
import top.quatafen.y7.ui.TaskListFragment
import top.quatafen.y7.ui.Ui
import top.quatafen.y7.ui.UpdateDialog
import unnamed.ApiClient
import unnamed.AppStore
import unnamed.ByteHexFormatter
import unnamed.CheckResult
import unnamed.FileUtils
import unnamed.HexUtils
import unnamed.MultiRunnable
import unnamed.AppLog as Log
import unnamed.DispatchRunnable
import unnamed.FeedbackTask
import unnamed.NotificationChannels

/** 主界面：Fragment 切换 + 底部 NavBar。 */
class MainActivity : AppCompatActivity() {

    companion object {
        // 发布签名的 SHA-256 指纹
        const val EXPECT_SHA256 = "fd7ecc98015a67b62a64abc889da9ca51601dfe512bf1838f31e0696a39f6439"

        /** 后台线程：向授权服务器校验卡密，结果交回主线程 applyKeyResult。 */
        @JvmStatic
        fun checkKey(act: MainActivity, ck: String) = with(act) {
            // verifyCard returns a pair, and either side may be null. The next line turns a null
            // token or null error into an empty string, so applyKeyResult always receives non-null
            // text.
            val (token, err) = ApiClient.verifyCard(ck, FileUtils.deviceId(this))
            runOnUiThread(FeedbackTask(4, token ?: "", this, err?.toString() ?: ""))
        }

        /** 主线程：按校验结果保存令牌与验证标记。 */
        @JvmStatic
        fun applyKeyResult(token: String, act: MainActivity, err: String) = with(act) {
                // An empty token counts as failure. Failure clears both the saved token and the
                // verified flag, and the raw error is passed through describeError before it is
                // logged.
                if (!token.isNullOrEmpty()) {
                    store.saveToken(token)
                    store.verified = true
                    Log.append("卡密校验通过")
                } else {
                    store.verified = false
                    store.saveToken("")
                    Log.append("卡密校验失败：" + ApiClient.describeError(err))
                    Log.append("请重新验证卡密")
                    Toast.makeText(this, "卡密已失效，请重新验证", Toast.LENGTH_LONG).show()
                }
        }

        @JvmStatic
        fun scrollToTop(sv: ScrollView) = sv.scrollTo(0, 0)
    }

    /**
     * Only assigned in showMain. If onCreate returns early because the disclaimer is pending or
     * the environment is blocked, it stays uninitialised, and store(), revalidate or
     * applyKeyResult would throw.
     */
    private lateinit var store: AppStore
    /**
     * Id of the frame that sel adds fragments into. It is set before the first selectTab call.
     */
    private var containerId = 0
    private lateinit var navBar: NavBar
    /**
     * Per-tab cache keyed by NavBar index. sel also falls back to a tag lookup in the fragment
     * manager, so a fragment restored by the system is reused instead of being added twice.
     */
    private val frags = HashMap<Int, Fragment>()

    override fun onCreate(b: Bundle?) {
        super.onCreate(b)
        Ui.apply(this)
        // Android 13+ 运行期申请通知权限，并创建通知渠道
        requestNotiPermission()
        // 首次使用必须阅读并同意免责声明，否则不进入软件
        if (!showDisclaimerIfNeeded()) return
        // 环境安全校验：检测调试器/Hook/签名，拦截可疑环境
        val check = checkEnvironment()
        // A blocked result closes the activity without building any UI. The reason string carried
        // in CheckResult is not used here.
        if (check.blocked) { finish(); return }
        showMain()
    }

    /** 通过环境校验后：搭主界面、公告、更新检查、卡密预验，打开首个 tab。 */
    private fun showMain() {
        store = AppStore(this)
        // The frame's id is what fragment transactions target, via containerId.
        val content = FrameLayout(this).apply { id = 16909290; setBackgroundColor(Ui.BG) }
        containerId = content.id
        navBar = NavBar(this).apply {
            id = 16909291
            onSelect = { idx -> selectTab(idx) }
        }
        // 全屏布局：content 占满，navbar 作为 wrap_content 给自己估高
        val rootLl = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            // Height 0 with weight 1 lets the content frame take all the height left after the nav
            // bar measures its own wrap-content height.
            addView(content, LinearLayout.LayoutParams(-1, 0, 1f))
            addView(navBar, LinearLayout.LayoutParams(-1, -2))
        }
        setContentView(rootLl)
        // 布局完成后自动显示公告
        content.post { runAnnAutoShow(this) }
        // 延迟执行更新自动检查
        content.postDelayed({ runUpdateAutoCheck(this) }, 2500L)
        // 启动预验：已有卡密则后台校验
        revalidate()
        // Going through selectTab keeps the nav bar highlight and the shown fragment in step.
        selectTab(NavBar.TAB_COURSE)
    }

    /**
     * Exceptions from the announcement dialog are caught and printed, so a failure there cannot
     * crash the activity just after layout.
     */
    private fun runAnnAutoShow(act: MainActivity) {
        try { AnnDialog.autoShow(act) }
        catch (t: Throwable) { t.printStackTrace() }
    }

    private fun runUpdateAutoCheck(act: MainActivity) {
        try { UpdateDialog.autoCheck(act) }
        catch (t: Throwable) { t.printStackTrace() }
    }

    /** 环境安全校验：检测可疑环境，返回 blocked=true 即拦截。
     *  检测项：① Debug.isDebuggerConnected/waitingForDebugger
     *        ② /proc/self/maps 中的 frida/gum-js-loop/gmain/xposed/libhook 等
     *        ③ 127.0.0.1:27042 是否可连（Frida Default Port）
     *        ④ APK 签名 SHA-256 与真身指纹比对，篡改则拦截
     */
    private fun checkEnvironment(): CheckResult {
        // ① Debugger 检测
        try {
            // The checks run in order and the first hit returns, so the reported reason is the
            // earliest failing check. An exception in this step is swallowed and the step passes.
            if (Debug.isDebuggerConnected() || Debug.waitingForDebugger()) {
                return CheckResult("debugger", true)
            }
        } catch (e: Exception) {}

        // ② /proc/self/maps 中可疑 lib 关键字（不区分大小写）
        val maps = try { FileUtils.readFileText(File("/proc/self/maps")) } catch (e: Exception) { "" }
        // If the maps file cannot be read, the text is empty and this step is skipped rather than
        // blocking. Matching is a case-insensitive substring test, so any mapped path that merely
        // contains one of the words triggers a block.
        if (maps.isNotEmpty()) {
            val suspicious = listOf("frida", "gum-js-loop", "gmain", "xposed", "LSPosed", "substrate", "libhook")
            for (s in suspicious) {
                if (maps.contains(s, ignoreCase = true)) return CheckResult("hook", true)
            }
        }

        // ③ Frida Default Port
        val frida = try {
            // A successful connect is enough to block, and the socket is closed right away. Any
            // connection failure is treated as nothing listening.
            FileUtils.closeQuietly(Socket("127.0.0.1", 27042), null)
            true
        } catch (e: Exception) { false }
        if (frida) return CheckResult("hook", true)

        // ④ APK 签名校验——指纹为空则跳过
        val ok = if (EXPECT_SHA256.isBlank()) true else try {
            @Suppress("DEPRECATION")
            val pi = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNING_CERTIFICATES)
            val si = pi.signingInfo
            if (si == null) {
                false
            } else {
                @Suppress("DEPRECATION")
                val certs = if (si.hasMultipleSigners()) si.apkContentsSigners else si.getSigningCertificateHistory()
                if (certs == null || certs.isEmpty()) {
                    false
                } else {
                    val digest = MessageDigest.getInstance("SHA-256").digest(certs[0].toByteArray())
                    HexUtils.toHex(digest, ByteHexFormatter.HEX_FORMATTER_B).equals(EXPECT_SHA256.replace(":", ""), ignoreCase = true)
                }
            }
        } catch (e: Exception) { e.message; false }
        if (!ok) return CheckResult("signature", true)
        return CheckResult("", false)
    }

    /** Android 13+ 申请 POST_NOTIFICATIONS 运行时权限，并创建通知渠道。 */
    private fun requestNotiPermission() {
        // Failures are logged instead of thrown, so onCreate continues to the disclaimer.
        runCatching {
            // 通知渠道
            NotificationChannels.createChannels(this)
            if (Build.VERSION.SDK_INT >= 33 &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS)
                        != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.POST_NOTIFICATIONS), 1793)
            }
        }.onFailure { Log.append("[通知] 权限申请失败: " + (it.message ?: "")) }
    }

    private fun showDisclaimerIfNeeded(): Boolean {
        val s = AppStore(this)
        // A stored version of 1 or higher skips the dialog. Raising the number compared here would
        // show the dialog again to users who accepted earlier.
        val cur = s.prefs.getInt("disclaimer_ver", 0)
        if (cur >= 1) return true
        val root = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(dpM(20), dpM(14), dpM(20), 0)
        }
        root.addView(TextView(this).apply {
            text = "在使用本软件之前，请完整阅读以下内容。点击「我已阅读并同意」即表示你已理解并接受全部条款；如不同意，请点击「不同意并退出」并卸载本软件。\n\n" +
                "一、软件性质\n" +
                "本软件是一款本地运行的课程学习辅助工具，只在你自己的设备上、使用你自己的账号操作，不提供任何课程内容、不代刷他人账号、不代替平台作出任何判断。软件与任何学校、教育机构、在线学习平台均无隶属或合作关系。\n\n" +
                "二、使用前提\n" +
                "你应当是所使用账号的合法持有人，或已获得账号持有人明确授权。你应自行确认所在学校、机构或平台对辅助工具的使用规定，并确保你的使用方式符合这些规定。因超出授权范围使用产生的争议，由使用者自行承担。\n\n" +
                "三、风险与责任\n" +
                "1. 学习平台的接口、页面结构、风控策略随时可能变化，可能导致部分功能失效、答案不准确或任务未完成，本软件不作任何效果承诺与结果保证。\n" +
                "2. 你理解并同意：因使用或无法使用本软件而导致的任何直接或间接后果（包括但不限于课程进度异常、作业或考试成绩不理想、账号被平台限制或封禁、数据丢失），由使用者自行承担，软件作者与提供方不承担任何责任。\n" +
                "3. 第三方题库与 AI 模型返回的内容可能存在错误，是否采纳、是否提交，由你自行判断并确认。请勿在未核对的情况下直接提交关键作业或考试。\n\n" +
                "四、数据与隐私\n" +
                "1. 登录凭据（Cookie）仅保存在本机，用于代你向学习平台发起请求。\n" +
                "2. 卡密、设备码与功能授权信息会发送至授权服务器用于校验，不包含你的账号密码。\n" +
                "3. 你主动提交的「反馈 Bug」会上传问题描述、可选的截图以及运行日志；日志在上传前会自动屏蔽 Cookie、令牌、密码等字段。\n\n" +
                "五、授权与费用\n" +
                "1. 本软件以公用卡密的形式免费提供，属于公益性质，不收取任何费用。\n" +
                "2. 不绑定设备、不限制设备数量。换手机直接在新设备上输入同一个卡密登录即可，无需为任何「设备开通」付款。\n" +
                "3. 如果有人向你收费、转售卡密，或声称需要付费才能开通设备、解除限制，均与作者无关，请勿轻信，由此产生的损失作者不承担责任。\n" +
                "4. 作者保留随时调整、暂停或终止服务的权利，因服务变更或停止造成的影响，作者不承担赔偿责任。\n\n" +
                "六、条款变更与终止\n" +
                "作者有权随时更新本声明与软件功能。若你不接受更新后的条款，应停止使用并卸载本软件。\n\n" +
                "七、其他\n" +
                "本声明未尽事宜，以软件内最新公告为准。继续使用即视为接受最新版本条款。"
            textSize = 12.5f
            setTextColor(Ui.TXT)
            setLineSpacing(dpM(4).toFloat(), 1f)
        })
        val sv = ScrollView(this).apply {
            addView(root)
            post(MultiRunnable(9, this))
        }
        // AlertDialog.show does not block, so this method returns false when the dialog is first
        // shown and onCreate stops there. Accepting saves version 1 and calls recreate, which
        // reruns onCreate, and the gate then passes.
        var agreed = false
        AlertDialog.Builder(this)
            .setTitle("免责声明与使用须知")
            .setView(sv)
            .setCancelable(false)
            .setPositiveButton("我已阅读并同意") { _, _ ->
                s.prefs.edit().putInt("disclaimer_ver", 1).apply()
                agreed = true
                recreate()
            }
            .setNegativeButton("不同意并退出") { _, _ -> finishAffinity(); android.os.Process.killProcess(android.os.Process.myPid()) }
            .show()
        return agreed
    }

    /**
     * Converts dp to pixels, truncating the result. For example, 20dp at density 2.75 gives 55px.
     */
    private fun dpM(v: Int): Int = (v * resources.displayMetrics.density).toInt()

    /**
     * Runs on every return to the foreground. Any error from the update dialog is dropped
     * silently.
     */
    override fun onResume() {
        super.onResume()
        // 回到前台时确保更新弹窗显示
        runCatching { UpdateDialog.ensureShown(this) }
    }

    private fun revalidate() {
        val ck = store.cardKey(); val dc = store.deviceCode()
        // Both a card key and a device code are required. If either is blank, the verified flag is
        // cleared at once and no network call is made.
        if (ck.isBlank() || dc.isBlank()) {
            store.verified = false
            Log.append("未验证卡密，请在「卡密」页验证")
            return
        }
        // 后台向授权服务器校验卡密，结果回到主线程处理
        Thread(DispatchRunnable(12, this, ck)).start()
    }

    fun selectTab(idx: Int) {
        navBar.select(idx)
        sel(idx)
    }

    fun sel(idx: Int) {
        val tag = "tab$idx"
        val cur = frags[idx] ?: supportFragmentManager.findFragmentByTag(tag) ?: createFrag(idx)
        frags[idx] = cur
        val txn: FragmentTransaction = supportFragmentManager.beginTransaction()
        // Hides every other visible fragment in one transaction. The target is then added the
        // first time it is shown, and only shown after that.
        for (f in supportFragmentManager.fragments) if (f !== cur && !f.isHidden) txn.hide(f)
        if (!cur.isAdded) txn.add(containerId, cur, tag) else txn.show(cur)
        // Allowing state loss means a tab switch after onSaveInstanceState does not throw, but it
        // may not survive a restore.
        txn.commitAllowingStateLoss()
    }

    /**
     * Any index not listed falls back to the log fragment.
     */
    private fun createFrag(idx: Int): Fragment = when (idx) {
        NavBar.TAB_COURSE -> CardFragment()
        NavBar.TAB_STUDY -> StudyFragment()
        NavBar.TAB_LOGIN -> LoginFragment()
        NavBar.TAB_PROFILE -> ProfileFragment()
        NavBar.TAB_WORK -> TaskListFragment.newInstance("work")
        NavBar.TAB_EXAM -> TaskListFragment.newInstance("exam")
        else -> LogFragment()
    }

    /**
     * Accessor for other classes. It throws if called before showMain has assigned the store.
     */
    fun store(): AppStore = store
}
