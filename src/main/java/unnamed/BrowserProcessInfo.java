package unnamed;

/**
 * Which of the browser's processes this is: the main one (named like the package) or a helper
 * process named "package:suffix".
 */
public class BrowserProcessInfo {
    private BrowserProcessCallback callback;
    private String processName;

    public void setCallback(BrowserProcessCallback callback) {
        this.callback = callback;
        this.processName = null;
    }

    private String processName() {
        if (processName == null && callback != null) {
            processName = callback.getProcessName();
        }
        return processName;
    }

    /** True in the main process, and while the process is not known yet. */
    public boolean isMainProcess() {
        String name = processName();
        return name == null || callback == null || name.equals(callback.getPackageName());
    }

    /** "main", or the suffix after ':' of a helper process. */
    public String getProcessType() {
        String name = processName();
        if (name == null || isMainProcess()) {
            return "main";
        }
        int i = name.indexOf(':');
        return i >= 0 ? name.substring(i + 1) : name;
    }

    public boolean isDebug() {
        return callback != null && callback.isDebuggable();
    }
}
