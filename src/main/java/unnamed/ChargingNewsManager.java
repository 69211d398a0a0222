package unnamed;

import com.qihoo.expressbrowser.cloudconfig.models.NewsModel;

import java.util.List;

/**
 * The charging screen's view of ChargingManager: its news, the power event that started it and
 * the overheat and full-charge reminders, each given once per charging session.
 */
public class ChargingNewsManager {
    private static final ChargingNewsManager instance = new ChargingNewsManager();

    public static ChargingNewsManager getInstance() {
        return instance;
    }

    private ChargingManager manager() {
        return ChargingManager.getInstance();
    }

    /** Three news items, or null. */
    public List<NewsModel> getNews() {
        return manager().getNews();
    }

    public PowerEventType getLastTriggerSource() {
        return manager().getEventType();
    }

    public static void recordEvent(PowerEventType type) {
        ChargingManager.recordEvent(type);
    }

    public boolean shouldRemindOverheat() {
        return manager().canShowPluginGuide();
    }

    public void markOverheatReminded() {
        manager().markPlugged();
    }

    public boolean shouldRemindFullCharge() {
        return manager().canShowLightGuide();
    }

    public void markFullChargeReminded() {
        manager().markLight();
    }
}
