package unnamed;

/** TopListListener under the name the recommend request uses. */
public interface TopListLoadListener extends TopListListener {
}
