/*
 * Style config bound to one ad template. Binding a different template copies its channel and ad
 * space type and then reloads the style. Scene and request position are then derived from that
 * bound template.
 */
package unnamed;

public class AdInfoItem extends AdStyleConfig {
    private AdTemplateBase adInfo;

    private String adCode;

    private int adType;

    /**
     * Creates a fresh item with no template bound.
     */
    public static AdInfoItem isValidType() {
        return new AdInfoItem();
    }

    public void setAdInfo(AdTemplateBase adInfo) {
        // Compares by reference, so passing the same instance again skips the rebind and the style
        // reload.
        if (adInfo != this.adInfo) {
            this.adInfo = adInfo;
            bindAdInfo(this.adInfo);
        }
    }

    private void bindAdInfo(AdTemplateBase adinfo) {
        // The reset happens even for a null template, but adCode and adType then keep their
        // previous values.
        type = -1;
        if (adinfo != null) {
            adCode = adinfo.channel;
            adType = adinfo.adParam.adSpaceType;
            loadStyle();
        }
    }

    @Override
    public String getScene() {
        return getSceneForSpaceType(adType, adCode);
    }

    @Override
    public int getRequestPosition() {
        // -2 marks the case where no template is bound.
        return adInfo == null ? -2 : adInfo.closeState;
    }
}
