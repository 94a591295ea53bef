package unnamed

import org.json.JSONArray

/** 课程列表 10 分钟缓存与题目答案缓存。 */
object ConfigCache {
    @JvmField @Volatile var cachedItems: JSONArray? = null
    @JvmField @Volatile var cachedTimestamp: Long = 0L
    @JvmField val answerMap: MutableMap<String, JSONArray> = java.util.concurrent.ConcurrentHashMap()
    @JvmField val answerIndex: MutableMap<String, Long> = java.util.concurrent.ConcurrentHashMap()

    @JvmStatic
    fun clear() {
        cachedItems = null; cachedTimestamp = 0L
        answerMap.clear(); answerIndex.clear()
    }
}
