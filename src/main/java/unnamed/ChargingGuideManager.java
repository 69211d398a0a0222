package unnamed;

/**
 * The charging guide follows the charging screen settings through ChargingManager.
 */
public class ChargingGuideManager {

    public static ChargingManager getInstance() {
        return ChargingManager.getInstance();
    }
}
