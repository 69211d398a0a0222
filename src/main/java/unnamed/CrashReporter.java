package unnamed;

import android.content.Context;

public class CrashReporter {

    /**
     * Set by init. Upload tasks and saveCrash read it, so init must run before either.
     */
    static Context appContext;
    static boolean debugMode;
    static UploadListener uploadListener;

    private static volatile CrashStrategy strategy;

    private static void checkNotNull(Object obj,String objName){
        if(obj==null){
            throw new RuntimeException(objName+"should not be null!!!");
        }
    }

    public static void init(Context context, boolean debugMode) {
        checkNotNull(context,"appContext");
        CrashReporter.appContext = context;
        CrashReporter.debugMode = debugMode;
        CrashHandler.install();
    }


    public static void setStrategy(CrashStrategy strategy) {
        checkNotNull(strategy,"strategy");
        CrashReporter.strategy = strategy;
    }

    public static void scheduleUpload() {
        // Nothing is scheduled in debug mode, with no strategy set, or for a delay of zero or
        // less. The default strategy returns -1.
        if (!debugMode && strategy != null) {
            long delay = strategy.getUploadDelay();
            if (delay > 0) {
                Scheduler.schedule(new UploadAllTask(), delay);
            }
        }
    }

    /**
     * Double-checked lazy creation. Because strategy is volatile, other threads see the fully
     * built instance.
     */
    static CrashStrategy getStrategy() {
        if (strategy == null) {
            synchronized (CrashReporter.class) {
                if (strategy == null) {
                    strategy = new CrashStrategy();
                }
            }
        }
        return strategy;
    }

    /**
     * Add a custom key/value pair to be reported with crash data.
     *
     * @param key The key associated with the value.
     * @param value The value of the param.
     */
    public static void addParam(String key, String value){
        CustomParams.addParam(key, value);
    }

    /**
     * Set the listener that is told about reported upload counts.
     * @param listener The listener to notify.
     */
    public static void setUploadListener(UploadListener listener){
        uploadListener = listener;
    }
}
