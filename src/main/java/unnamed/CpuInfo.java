package unnamed;

/**
 * Small utility class to contain values related to the cpu
 */
public abstract class CpuInfo {
    /**
     * The number of processors available to the runtime.
     */
    public static final int processorCount = Runtime.getRuntime().availableProcessors();
}
