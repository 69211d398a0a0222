package unnamed;

/**
 * Statistics of which web view kernel the browser started with.
 */
public class KernelLoadStats {

    public static void reportSysKernelLoad() {
        StatisticsUtil.trackEvent("Kernel_Load_System");
    }

    public static void reportQwKernel() {
        StatisticsUtil.trackEvent("Kernel_Load_Qw");
    }
}
