/*
 * Claims the exact command "__showImgs__()" only when the tab's current URL starts with
 * URL_PREFIX. It caches the command in a static field that getImageList returns. Every other
 * string, and any string seen while the tab is gone, passes with false.
 */
package unnamed;

import android.content.Context;

import java.lang.ref.WeakReference;

//根据转码url返回图片列表的命令
public class ImageListHandler implements JsCommandHandler { 
	/**
	 * Static, so one value is shared by all instances. It stays null until the first matching
	 * command, then holds that literal string.
	 */
	private static String command;
    //转码url前缀
    private static final String URL_PREFIX = "http://m.news.so.com/transcoding?";
    private WeakReference<BrowserTab> tabRef;
    private final WeakReference<Context> contextRef;

    public ImageListHandler(BrowserTab tab, Context context) {
        this.tabRef = new WeakReference<>(tab);
        this.contextRef = new WeakReference<>(context);
    }
	@Override
	public boolean handle(int type, String resUrl, int progress, String title) {
        boolean retValue = false;

        if (tabRef.get() == null) {
            return false;
        }

        String currentUrl = tabRef.get().getCurrentUrl();
        if (!isTranscodingUrl(currentUrl)) {
            return false;
        }
        // Exact equality: a command with spaces or arguments is not claimed.
        if (resUrl.equals("__showImgs__()")) {
            //缓存命令供其他模块使用
            command = resUrl;
            //搜索模块拦截掉这条功能性命令
            retValue = true;
        }
        return retValue;
	}

    public static boolean isTranscodingUrl(String url) {
        if (url == null) {
            return false;
        }
        return url.startsWith(URL_PREFIX);
    }

	//供其他模块使用，返回缓存的图片列表命令
    public static String getImageList() {
        return command;
        
    }

}
