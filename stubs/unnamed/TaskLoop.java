// Stand-in for kotlinx.coroutines' internal EventLoopImplBase (kotlinx is not on the class path); only its completed flag.
package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public class TaskLoop {
    public static final AtomicIntegerFieldUpdater<TaskLoop> COMPLETED = AtomicIntegerFieldUpdater.newUpdater(TaskLoop.class, "completed");
    private volatile int completed;
}
