/*
 * Handler built through WeakHandler over a Context that holds a NetStatePage. Its onMessage body
 * is empty, so received messages have no effect.
 */
package unnamed;

import android.content.Context;
import android.os.Message;

import com.qihoo.expressbrowser.view.NetStatePage;

public class NetStateHandler extends WeakHandler<Context>
{
  final NetStatePage page;
  
  public NetStateHandler(NetStatePage page, Context context)
  {
    super(context);
    this.page = page;
  }
  
  @Override
  protected void onMessage(Context context, Message message) {}
}
