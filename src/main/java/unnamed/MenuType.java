/*
 * Names the two menu kinds, search and toolbox.
 */
package unnamed;

public enum MenuType {
    Search,
    Toolbox
}
