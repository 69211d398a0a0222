/*
 * Builds a TemplateAccount item of type 1219 from the request's scene, channel and HTML fields
 * plus the request and response times, with its id hashed from the URL, and puts it at the head of
 * the list.
 */
package unnamed;

import com.qihoo360.newssdk.protocol.model.TemplateBase;

import java.util.ArrayList;
import java.util.List;

public class ReportBuilder {

    public static void prependReport(List<TemplateBase> list, long requestTs, long responseTs, PageRequest request, String url) {
        if (list == null) {
            list = new ArrayList<>();
        }
        TemplateAccount acc = new TemplateAccount();
        acc.url = url;
        acc.scene = request.sceneInfo.scene;
        acc.subscene = request.sceneInfo.subscene;
        acc.rootScene = request.sceneInfo.rootScene;
        acc.rootSubscene = request.sceneInfo.rootSubscene;
        acc.channel = request.channel;
        acc.type = 1219;
        acc.tt = 5;
        acc.uniqueid = Md5Utils2.md5(acc.url);
        acc.requestTs = requestTs;
        acc.responseTs = responseTs;
        acc.nativeHtml = request.htm;
        // A non-empty list has its first item serialized into the new item and replaced by it: [X,
        // Y] becomes [account, Y].
        if (list.size() > 0) {
            acc.nativeRelativeMedia = list.get(0).toJsonString();
            list.remove(0);
            list.add(0, acc);
        } else {
            list.add(acc);
        }
    }
}
