/*
 * Base for per-ad controllers bound to one AdInfo3; onShow, onClick and onEvent funnel into the
 * abstract show and handleEvent, with onClick sending CLICK.
 */
package unnamed;

public abstract class AdStateController {
    protected AdInfo3 item;

    public AdStateController(AdInfo3 item) {
        this.item = item;
    }

    public abstract void show();
    public abstract void handleEvent(AdEventType event);
    public abstract void reset();

    public void onShow() {
        show();
    }

    public void onClick() {
        handleEvent(AdEventType.CLICK);
    }

    public void onEvent(AdEventType event) {
        handleEvent(event);
    }
}
