/*
 * Runnable that resolves the page's URL with NetStateReporter.resolveHost on the calling thread,
 * then posts a NetStateUpdater carrying the result to the page's handler.
 */
package unnamed;

import com.qihoo.expressbrowser.view.NetStatePage;

public class NetStateLoader
        implements Runnable
{
    final NetStatePage page;

    public NetStateLoader(NetStatePage page)
    {
        this.page = page;
    }

    @Override
    public void run()
    {
        HostInfo hostInfo = NetStateReporter.resolveHost(NetStatePage.getUrl(this.page));
        NetStatePage.getHandler(this.page).post(new NetStateUpdater(this, hostInfo));
    }
}
