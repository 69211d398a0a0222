package unnamed;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/** Hands WeChat's answer to a sign-in request to the WeChat plugin; other events are ignored. */
final class WeChatEventHandler implements IWXAPIEventHandler {
    final WeChatPlugin plugin;

    WeChatEventHandler(WeChatPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp) {
            plugin.onAuthResponse((SendAuth.Resp) resp);
        }
    }
}
