package unnamed

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import java.util.concurrent.TimeUnit

/** 授权服务器客户端：卡密校验、公告、版本信息。 */
object ApiClient {
    private val http = OkHttpClient.Builder().connectTimeout(8, TimeUnit.SECONDS).readTimeout(10, TimeUnit.SECONDS).build()

    /** 服务器地址：系统属性 y7.api.base，没有则用内置列表，逐个尝试 */
    @Suppress("UNCHECKED_CAST")
    private fun bases(): List<String> = System.getProperty("y7.api.base")?.let { listOf(it) } ?: (KeyListProvider.INSTANCE.invoke() as List<String>)

    /** 依次请求各服务器，返回第一个成功的 JSON；都失败则抛出最后的异常 */
    private fun call(path: String, body: JSONObject? = null): JSONObject {
        var last: Throwable = IllegalStateException("没有可用的服务器")
        for (base in bases()) {
            try {
                val req = Request.Builder().url(base.trimEnd('/') + path)
                if (body != null) req.post(body.toString().toRequestBody("application/json; charset=utf-8".toMediaType()))
                http.newCall(req.build()).execute().use { return JSONObject(it.body?.string() ?: "") }
            } catch (e: Throwable) { last = e }
        }
        throw last
    }

    /** 校验卡密：通过返回 (令牌, null)，否则 (null, 错误码) */
    @JvmStatic fun verifyCard(cardKey: String, deviceId: String): Pair<String?, String?> = try {
        val r = call("/k/api/verify", JSONObject().put("card_key", cardKey).put("device_id", deviceId))
        val token = r.optString("token")
        if (r.optBoolean("ok") && token.isNotEmpty()) Pair(token, null) else Pair(null, r.optString("error", "invalid"))
    } catch (e: Throwable) {
        AppLog.debug("授权服务器请求失败: ${e.message ?: e.javaClass.simpleName}")
        Pair(null, "network")
    }

    /** 错误码转成给用户看的说明 */
    @JvmStatic fun describeError(err: Any?): String = when (err?.toString().orEmpty()) {
        "invalid" -> "卡密无效或已失效"
        "network" -> "无法连接授权服务器，请检查网络"
        "" -> "未知错误"
        else -> err.toString()
    }

    @JvmStatic fun fetchAnnouncement(): String = call("/k/api/announcement").optString("text")

    /** 版本信息 JSON：latest 最新版本，min 最低可用版本，message 更新说明 */
    @JvmStatic fun fetchVersionInfo(): JSONObject? = call("/k/api/version")

    /** 按点分段比较版本号（缺的段按 0） */
    @JvmStatic fun compareVersions(a: String, b: String): Int {
        val x = a.split('.'); val y = b.split('.')
        for (i in 0 until maxOf(x.size, y.size)) {
            val d = (x.getOrNull(i)?.trim()?.toIntOrNull() ?: 0).compareTo(y.getOrNull(i)?.trim()?.toIntOrNull() ?: 0)
            if (d != 0) return d
        }
        return 0
    }
}
