package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.qihoo360.newssdk.comment.InfoCommentItemView;
import com.qihoo360.newssdk.protocol.model.TemplateBase;
import com.qihoo360.newssdk.protocol.model.impl.TemplateNews;
import com.qihoo360.newssdk.video.view.LookMoreView;
import com.qihoo360.newssdk.video.view.RelateVideoView;
import com.qihoo360.newssdk.view.ContainerBase;
import com.qihoo360.newssdk.view.ContainerFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * List of a video detail page: panels of rows ordered by the weight of their PanelType
 * (related videos, the look-more row, ads, comments). A panel may end in a tip text.
 */
public class CommentLoadMoreItem extends BaseAdapter {

    /** The look-more row. status (loading) is 1 while more related videos load. */
    public static class LoadMore {
        public int status;
        public int loading;
    }

    public static final LoadMore INSTANCE = new LoadMore();
    public static final LoadMore lookMoreItem = INSTANCE;
    public static final LoadMore loadMoreItem = INSTANCE;
    public static final List<Object> ITEMS = Collections.<Object>singletonList(INSTANCE);

    /** Row kinds, as the pages' click handlers number them. */
    public static final int TYPE_COMMENT = 1;
    public static final int TYPE_RELATE = 2;
    public static final int TYPE_LOOK_MORE = 3;
    public static final int TYPE_AD = 4;
    public static final int TYPE_TIP = 5;

    private static class Panel {
        final float weight;
        final List<Object> items = new ArrayList<Object>();

        Panel(float weight) {
            this.weight = weight;
        }
    }

    private final Context context;
    private final int themeResId;
    private final SceneConfig sceneConfig;
    private final List<Panel> panels = new ArrayList<Panel>();
    private String commentKey;
    private String commentSource;

    public CommentLoadMoreItem(Context context, TemplateNews template, int themeResId, SceneConfig sceneConfig) {
        this.context = context;
        this.themeResId = themeResId;
        this.sceneConfig = sceneConfig;
    }

    /** The page the comments belong to and its report id. */
    public void setCommentTarget(String key, String source) {
        this.commentKey = key;
        this.commentSource = source;
    }

    /** Same as setCommentTarget; the name another version of the page calls. */
    public void setNewsInfo(String key, String source) {
        setCommentTarget(key, source);
    }

    private Panel findPanel(float weight) {
        for (Panel panel : panels) {
            if (panel.weight == weight) {
                return panel;
            }
        }
        return null;
    }

    private Panel panel(float weight) {
        Panel panel = findPanel(weight);
        if (panel == null) {
            panel = new Panel(weight);
            int i = 0;
            while (i < panels.size() && panels.get(i).weight < weight) {
                i++;
            }
            panels.add(i, panel);
        }
        return panel;
    }

    public void addItems(List<?> items, float weight) {
        if (items != null && !items.isEmpty()) {
            panel(weight).items.addAll(items);
        }
    }

    public void addPanelData(List<TemplateBase> items, float weight) {
        addItems(items, weight);
    }

    public void addItem(Object item, float weight) {
        if (item != null) {
            panel(weight).items.add(item);
        }
    }

    public void addPanelItem(Object item, float weight) {
        addItem(item, weight);
    }

    /** A new comment; atTop puts it first in its panel. */
    public void addComment(Comment comment, float weight, boolean atTop) {
        if (comment == null) {
            return;
        }
        if (atTop) {
            panel(weight).items.add(0, comment);
        } else {
            panel(weight).items.add(comment);
        }
    }

    /** A tip text ("到底了") in place of the panel's rows. */
    public void setPanelTip(String tip, float weight) {
        Panel panel = panel(weight);
        panel.items.clear();
        panel.items.add(tip);
    }

    public void addFooterText(String text, float weight) {
        setPanelTip(text, weight);
    }

    /** Removes the panel; returns how many rows it had. */
    public int removePanel(float weight) {
        Panel panel = findPanel(weight);
        if (panel == null) {
            return 0;
        }
        panels.remove(panel);
        return panel.items.size();
    }

    /** Same as removePanel; the name another version of the page calls. */
    public int getType(float weight) {
        return removePanel(weight);
    }

    public int getPanelCount(float weight) {
        Panel panel = findPanel(weight);
        return panel == null ? 0 : panel.items.size();
    }

    public int countType(float weight) {
        return getPanelCount(weight);
    }

    /** List position of the panel's first row, or -1 when the panel is empty or missing. */
    public int getPanelStartPosition(float weight) {
        int position = 0;
        for (Panel panel : panels) {
            if (panel.weight == weight) {
                return panel.items.isEmpty() ? -1 : position;
            }
            position += panel.items.size();
        }
        return -1;
    }

    public int getPosition(float weight) {
        return getPanelStartPosition(weight);
    }

    public void clearData() {
        panels.clear();
    }

    public void clear() {
        clearData();
    }

    @Override
    public int getCount() {
        int count = 0;
        for (Panel panel : panels) {
            count += panel.items.size();
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        if (position < 0) {
            return null;
        }
        for (Panel panel : panels) {
            if (position < panel.items.size()) {
                return panel.items.get(position);
            }
            position -= panel.items.size();
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /** The kind of the row (TYPE_*), 0 outside the list. */
    public int getPanelType(int position) {
        Object item = getItem(position);
        if (item instanceof Comment) {
            return TYPE_COMMENT;
        } else if (item instanceof VideoTemplate) {
            return TYPE_RELATE;
        } else if (item instanceof LoadMore) {
            return TYPE_LOOK_MORE;
        } else if (item instanceof TemplateBase) {
            return TYPE_AD;
        } else if (item instanceof String) {
            return TYPE_TIP;
        }
        return 0;
    }

    public int getType(int position) {
        return getPanelType(position);
    }

    @Override
    public int getViewTypeCount() {
        return 6;
    }

    @Override
    public int getItemViewType(int position) {
        return getPanelType(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Object item = getItem(position);
        switch (getPanelType(position)) {
            case TYPE_COMMENT: {
                InfoCommentItemView view = convertView instanceof InfoCommentItemView
                        ? (InfoCommentItemView) convertView : InfoCommentItemView.inflate(context);
                view.bind(commentKey, commentSource, (Comment) item, themeResId, sceneConfig);
                return view;
            }
            case TYPE_RELATE: {
                RelateVideoView view = convertView instanceof RelateVideoView
                        ? (RelateVideoView) convertView : RelateVideoView.inflate(context);
                view.bindItem((VideoTemplate) item, sceneConfig);
                return view;
            }
            case TYPE_LOOK_MORE: {
                LookMoreView view = convertView instanceof LookMoreView
                        ? (LookMoreView) convertView : LookMoreView.inflate(context);
                view.setStatus(((LoadMore) item).status == 1 || ((LoadMore) item).loading == 1);
                return view;
            }
            case TYPE_AD: {
                TemplateBase ad = (TemplateBase) item;
                if (convertView instanceof ContainerBase) {
                    ((ContainerBase) convertView).startUpdateView(ad);
                    return convertView;
                }
                View view = ad instanceof TemplateAd
                        ? ContainerFactory.buildAd(context, (TemplateAd) ad) : ContainerFactory.build(context, ad);
                return view != null ? view : new View(context);
            }
            case TYPE_TIP:
            default: {
                TextView view = convertView instanceof TextView && !(convertView instanceof ContainerBase)
                        ? (TextView) convertView : new TextView(context);
                int padding = DensityUtil.dip2px(context, 12);
                view.setPadding(padding, padding, padding, padding);
                view.setGravity(Gravity.CENTER);
                view.setText(item instanceof String ? (String) item : "");
                return view;
            }
        }
    }
}
