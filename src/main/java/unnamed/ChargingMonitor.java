package unnamed;

/**
 * The battery and screen monitor that the application starts: ChargingManager.
 */
public class ChargingMonitor {

    public static ChargingManager getInstance() {
        return ChargingManager.getInstance();
    }
}
