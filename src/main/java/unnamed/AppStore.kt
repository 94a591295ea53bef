package unnamed

import android.content.Context
import android.content.SharedPreferences

/** 本机存储（prefs「y7」）：平台、卡密、授权令牌、验证标记、速度与线程数。 */
class AppStore(ctx: Context) {
    private val app: Context = ctx.applicationContext ?: ctx
    @JvmField val prefs: SharedPreferences = ctx.getSharedPreferences("y7", Context.MODE_PRIVATE)

    var platform: String
        get() = prefs.getString("platform", "学习通") ?: "学习通"
        set(v) { prefs.edit().putString("platform", v).apply() }

    /** 卡密校验通过的标记；只由校验结果写入 */
    var verified: Boolean
        get() = prefs.getBoolean("verified", false)
        set(v) { prefs.edit().putBoolean("verified", v).apply() }

    var speed: String
        get() = prefs.getString("speed", "1.0") ?: "1.0"
        set(v) { prefs.edit().putString("speed", v).apply() }

    var threadCount: Int
        get() = prefs.getInt("threads", 2)
        set(v) { prefs.edit().putInt("threads", v).apply() }

    fun cardKey(): String = prefs.getString("card_key", "") ?: ""
    fun saveCardKey(k: String) { prefs.edit().putString("card_key", k).apply() }
    fun token(): String = prefs.getString("token", "") ?: ""
    fun saveToken(t: String) { prefs.edit().putString("token", t).apply() }
    fun deviceCode(): String = FileUtils.deviceId(app)
    fun cookie(): String = prefs.getString("cookies", "") ?: ""
    fun zhsCookie(): String = prefs.getString("zhs_ck", "") ?: ""

    /** 交给 Python 侧的授权凭证：卡密 + 设备码（令牌由 FilterPrefs 读） */
    fun a(): String = cardKey()
    fun b(): String = deviceCode()
    fun credentials(): Pair<String, String> = Pair(a(), b())
}
