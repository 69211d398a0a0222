/*
 * Immutable pair of a scene id and its integer theme value.
 */
package unnamed;

public class SceneThemeItem {

    public SceneThemeItem(String sceneID, int _theme) {
        key = sceneID;
        value = _theme;
    }

    public final String key;
    public final int value;
}
