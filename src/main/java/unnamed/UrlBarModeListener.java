/*
 * Callback interface that receives a UrlBarMode through onModeChanged.
 */
package unnamed;

public interface UrlBarModeListener
{

    public abstract void onModeChanged(UrlBarMode urlbarmode);
}
