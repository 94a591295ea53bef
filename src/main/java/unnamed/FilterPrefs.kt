package unnamed

import android.content.Context

/** setAuth 的第三个参数 token：卡密校验通过后保存的授权令牌（prefs「y7」的 token），随授权一起交给 Python 侧。 */
object FilterPrefs {
    @JvmStatic
    fun read(ctx: Context): String = AppStore(ctx).token()
}
