/*
 * Per-activity record that BrowserPolicy keeps: the last lifecycle code plus listeners for that
 * one activity.
 */
package unnamed;

class ActivityStateHolder {
    /**
     * Starts at 6 (destroyed) until BrowserPolicy sets the real code.
     */
    private int state = 6;
    private SafeList<ActivityStateListener> listeners = new SafeList<ActivityStateListener>();

    public ActivityStateHolder() {
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public SafeList<ActivityStateListener> getListeners() {
        return listeners;
    }
}
