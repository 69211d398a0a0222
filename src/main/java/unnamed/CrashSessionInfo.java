/*
 * Supplies crash-report identity values from ScreenUtils and fixes its own creation time as the
 * session start.
 */
package unnamed;

class CrashSessionInfo extends CrashStrategy {
    private final boolean isDebug;
    private final long startTime;

    CrashSessionInfo(boolean isDebug) {
        this.isDebug = isDebug;
        this.startTime = System.currentTimeMillis();
    }

    @Override
    public String getAppKey() {
        return ScreenUtils.getMid();
    }

    @Override
    public String getVersionCode() {
        return String.valueOf(ScreenUtils.getVersionCode());
    }

    @Override
    public String getVersionName() {
        return ScreenUtils.getVersionName();
    }

    @Override
    public String getChannel() {
        return ScreenUtils.getChannel();
    }

    /**
     * Returns the creation time in milliseconds; CrashReport formats it as the report's startTime.
     */
    @Override
    public long getRetryInterval() {
        return this.startTime;
    }

    /**
     * 10000 ms in debug builds, -1 otherwise.
     */
    @Override
    public long getUploadDelay() {
        if (!isDebug) {
            return -1;
        }
        return 10 * 1000;
    }

}
