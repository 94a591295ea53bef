package unnamed

/** Suspend block that starts a producer for [cfg] and hands its elements to [sourceChannel]. */
class ChannelCollectLambda(
    @JvmField val sourceChannel: Collector,
    @JvmField val cfg: ChannelConfig,
    completion: CoroutineFrame?
) : ContinuationBase(completion), (Any?, Any?) -> Any? {
    /**
     * label 0 means not started, and 1 means waiting on emitAllFrom. Any other value on resume
     * throws IllegalStateException.
     */
    @JvmField var label: Int = 0
    @JvmField var scope: Any? = null

    /**
     * The scope passed as value is kept for invokeSuspend, which casts it to Scope.
     */
    override fun create(value: Any?, completion: CoroutineFrame): CoroutineFrame {
        val lambda = ChannelCollectLambda(sourceChannel, cfg, completion)
        lambda.scope = value
        return lambda
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1 as Scope, p2 as CoroutineFrame) as ChannelCollectLambda).invokeSuspend(UnitMarker.VALUE)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = CoroutineMarker.COROUTINE_SUSPENDED
        val state = label
        val done = UnitMarker.VALUE
        if (state != 0) {
            if (state != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            KtSupport.throwOnFailure(result)
        } else {
            KtSupport.throwOnFailure(result)
            val scope = this.scope as Scope
            val config = cfg
            var cap: Int = config.capacity
            // A capacity of -3 is handled exactly like -2.
            if (cap == -3) {
                cap = -2
            }
            val start = StartMode.ATOMIC
            val block = ChannelFillBlock(config, null)
            val over: OverflowPolicy = config.onBufferOverflow
            // Capacity maps to a channel as follows. -2 gives the default buffer, or a one-slot
            // OverflowChannel under a non-suspending policy. -1 gives one slot that drops the
            // oldest. 0 gives a rendezvous, or one overflow slot. Int.MAX_VALUE is unbounded
            // whatever the policy. Any other n gives a buffer of n.
            val outChannel: QueueChannel = if (cap != -2) {
                if (cap != -1) {
                    if (cap != 0) {
                        if (cap != Int.MAX_VALUE) {
                            if (over == OverflowPolicy.SUSPEND) QueueChannel(cap, null) else OverflowChannel(cap, over, null)
                        } else {
                            QueueChannel(Int.MAX_VALUE, null)
                        }
                    } else {
                        if (over == OverflowPolicy.SUSPEND) QueueChannel(0, null) else OverflowChannel(1, over, null)
                    }
                } else {
                    // This capacity already drops the oldest element, so any other overflow policy
                    // is rejected.
                    require(over == OverflowPolicy.SUSPEND) { "CONFLATED capacity cannot be used with non-default onBufferOverflow" }
                    OverflowChannel(1, OverflowPolicy.DROP_OLDEST, null)
                }
            } else if (over == OverflowPolicy.SUSPEND) {
                QueueChannel(ChannelDefaults.DEFAULT_CAPACITY, null)
            } else {
                OverflowChannel(1, over, null)
            }
            val context = KtSupport.newContext(scope.coroutineContext, config.context, true)
            val dispatcher = DispatcherHolder.DEFAULT
            // Add the default dispatcher only when the context has no interceptor of its own.
            val producerContext = if (context !== dispatcher && context.get(ContextKeys.INTERCEPTOR) == null) context.plus(dispatcher) else context
            val producer = ProducerJob(producerContext, outChannel)
            producer.launch(start, producer, block)
            // The label is set before the call, so a resume after suspension takes the state-1
            // branch, which only rethrows a failure and finishes.
            label = 1
            val emitted = KtSupport.emitAllFrom(sourceChannel, producer, true, this)
            // COROUTINE_SUSPENDED is passed up so the caller suspends. Any other result means
            // emitting has completed.
            if ((if (emitted !== suspended) done else emitted) === suspended) {
                return suspended
            }
        }
        return done
    }
}
