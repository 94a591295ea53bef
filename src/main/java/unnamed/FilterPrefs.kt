package unnamed

import android.content.Context

/** 任务点过滤设置（prefs「y7」的 filter），随授权一起交给 Python 侧。 */
object FilterPrefs {
    @JvmStatic
    fun read(ctx: Context): String = ctx.getSharedPreferences("y7", Context.MODE_PRIVATE).getString("filter", "") ?: ""
}
