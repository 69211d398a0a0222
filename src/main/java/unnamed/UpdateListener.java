package unnamed;

public interface UpdateListener {
    /**
     * Carries no data; listeners must read any changed state themselves.
     */
    void onUpdate();
}
