package unnamed

/** 环境校验结果：reason 为拦截原因，blocked 为是否拦截。 */
class CheckResult(val reason: String, val blocked: Boolean)
