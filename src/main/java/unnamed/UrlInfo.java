package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.qihoo.expressbrowser.homepage.frequent.model.FrequentAppItem;
import com.qihoo.expressbrowser.homepage.frequent.model.FrequentPluginItem;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class UrlInfo implements Cloneable {

    @Override
    public Object clone() {
        return  copy();
    }

    public static ArrayList<String> blockedUrls = new ArrayList<String>();

    // view type: 0 is a web page, 1 is a folder
    public int type = 0;
    public String logoUrl;
    public String logoImageMd5;
    public String url;
    public String title;
    public long createTime;
    public int dbId;
    public int sortOrder;
    public int groupId;
    public int pinState;
    public boolean isPinned;
    public long parentId = -1L;
    public String attr1;
    public String attr2;
    public String attr3;
    public String ext1;
    public String ext2;
    public String ext3;
    public String tag = "";
    public String bgColor = "#ffffff";
    public String textColor = "#000000";
    public List<UrlInfo> children = new ArrayList<UrlInfo>();
    public FrequentAppItem appItem;
    public FrequentPluginItem pluginItem;
    public String pluginId;
    public int sourceType;

    public UrlInfo() {}

    public UrlInfo(Cursor cursor) {
        url = cursor.getString(3);
        createTime = cursor.getLong(4);
        dbId = cursor.getInt(0);
        title = cursor.getString(1);
        sortOrder = cursor.getInt(5);
        groupId = cursor.getInt(6);
        pinState = cursor.getInt(7);
        isPinned = pinState != -1;
        attr1 = cursor.getString(9);
        attr2 = cursor.getString(10);
        attr3 = cursor.getString(11);
        sourceType = cursor.getInt(15);
        String bgColorTmp = cursor.getString(12);
        if (!TextUtils.isEmpty(bgColorTmp)) {
            bgColor = bgColorTmp;
        } else {
            bgColor = "#ffffff";
        }

        String textColorTmp = cursor.getString(13);
        if (!TextUtils.isEmpty(textColorTmp)) {
            textColor = textColorTmp;
        } else {
            textColor = "#000000";
        }
        pluginId = cursor.getString(16);
        type = cursor.getInt(17);
        parentId = cursor.getLong(18);
        ext1 = cursor.getString(19);
        ext2 = cursor.getString(20);
        ext3 = cursor.getString(21);
        logoUrl = cursor.getString(22);
        if (TextUtils.isEmpty(logoUrl)) {
            String logoPath = cursor.getString(2);
            if (TextUtils.isEmpty(logoPath)) {
                logoUrl = FrequentVisitHelper.randomDefaultIcon();
            } else {
                if (logoPath.startsWith("assets") &&
                        logoPath.length() > "assets/".length()) {
                    logoUrl = AssetsHelper.ASSETS.wrap(
                            logoPath.substring("assets/".length()));
                }
            }
        }
        tag = cursor.getString(31);
        appItem = FrequentAppItem.build(cursor);
        pluginItem = FrequentPluginItem.build(cursor);
    }

    public boolean isFolder() {
        return type == 1;
    }

    public static UrlInfo createFolder(String title) {
        return createFolder(title, null);
    }

    public static UrlInfo createFolder(String title, String folderId) {
        UrlInfo urlInfo = new UrlInfo();
        urlInfo.type = 1;
        if (!TextUtils.isEmpty(folderId)) {
            urlInfo.createTime = Long.valueOf(folderId);
        } else {
            urlInfo.createTime = System.currentTimeMillis();
            if (urlInfo.createTime == 0l) {
                urlInfo.createTime = UUID.randomUUID().timestamp();
            }
        }
        urlInfo.title = TextUtils.isEmpty(title) ? "\u672a\u547d\u540d" : title;
        urlInfo.parentId = -1L;
        urlInfo.url = String.valueOf(urlInfo.createTime);
        urlInfo.isPinned = false;
        urlInfo.pinState = -1;
        urlInfo.tag = "";
        return urlInfo;
    }

    public boolean isParentOf(UrlInfo folder) {
        return folder != null && folder.createTime == parentId;
    }

    public void addChild(UrlInfo urlInfo) {
        if (!children.contains(urlInfo)) {
            children.add(urlInfo);
            urlInfo.parentId = createTime;
        }
    }

    @Override
    public String toString() {
        return String.format(
                "UrlInfo[id=%s, url=%s, title=%s, logoUrl=%s, logoImageMd5=%s]",
                Integer.toString(dbId),
                url,
                title,
                logoUrl,
                logoImageMd5);
    }

    public UrlInfo copy(){
        UrlInfo o=null;
        try {
            o=(UrlInfo)super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return o;
    }

    public boolean isBlocked() {
        for (String siteUrl : blockedUrls) {
            if (siteUrl.equals(url) && AppSettings.getInstance().isShowNew(title)) {
                return true;
            }
        }
        return false;
    }

    public void toContentValues(ContentValues cv) {
        FrequentAppItem.buildContentValues(appItem, cv);
        FrequentPluginItem.buildContentValues(pluginItem, cv);
    }
}
