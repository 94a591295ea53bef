package unnamed

import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean

/** 后台任务线程：加载与学习都在这里跑；学习进度广播给订阅的页面。 */
object BackgroundExecutor {
    private val pool = Executors.newCachedThreadPool { r -> Thread(r, "y7-bg").apply { isDaemon = true } }
    @JvmField val running = AtomicBoolean(false)
    @JvmField val stopRequested = AtomicBoolean(false)
    @JvmField val listeners: MutableList<(String, Int, Int) -> kotlin.Unit> = ArrayList()
    @JvmField @Volatile var lastStatus: String = ""
    @JvmField @Volatile var lastProgress: Int = 0
    @JvmField @Volatile var lastMax: Int = 0

    @JvmStatic
    fun launch(task: () -> kotlin.Unit) {
        pool.execute {
            try { task() } catch (t: Throwable) { AppLog.append("后台任务异常：${t.message ?: t}") }
        }
    }

    /** 新一轮学习前：清停止标记，进度归零 */
    @JvmStatic
    fun reset() {
        stopRequested.set(false)
        lastStatus = ""; lastProgress = 0; lastMax = 0
    }

    /** 记下并广播学习状态 */
    @JvmStatic
    fun publish(text: String, cur: Int, max: Int) {
        lastStatus = text; lastProgress = cur; lastMax = max
        val copy = synchronized(listeners) { listeners.toList() }
        for (l in copy) l(text, cur, max)
    }
}
