package unnamed

import org.json.JSONArray

/** 10 分钟缓存：课程列表（cachedItems），各课章节按课程 id（pointsByCourse，时间戳在 pointsFetchedAt）。 */
object ConfigCache {
    @JvmField @Volatile var cachedItems: JSONArray? = null
    @JvmField @Volatile var cachedTimestamp: Long = 0L
    @JvmField val pointsByCourse: MutableMap<String, JSONArray> = java.util.concurrent.ConcurrentHashMap()
    @JvmField val pointsFetchedAt: MutableMap<String, Long> = java.util.concurrent.ConcurrentHashMap()

    @JvmStatic
    fun clear() {
        cachedItems = null; cachedTimestamp = 0L
        pointsByCourse.clear(); pointsFetchedAt.clear()
    }
}
