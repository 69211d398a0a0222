package com.qihoo.expressbrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qihoo.expressbrowser.homepage.news.NewsScreenLockActivity;
import com.qihoo360.newssdk.page.ChannelEditorPage;
import com.qihoo360.newssdk.page.CityListActivity;
import com.qihoo360.newssdk.page.CommentInfoPage;
import com.qihoo360.newssdk.page.InterestSubscribeActivity;
import com.qihoo360.newssdk.page.NewsImagePage;
import com.qihoo360.newssdk.page.NewsPageDelegateView;
import com.qihoo360.newssdk.protocol.model.TemplateBase;
import com.qihoo360.newssdk.protocol.model.impl.TemplateNews;
import com.qihoo360.newssdk.view.action.ActionJump;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Job 14: the news screens, each opened with the intent the program builds. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class NewsPagesTest {

    static void texts(View v, StringBuilder sb) {
        if (v instanceof TextView) sb.append('[').append(((TextView) v).getText()).append(']');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), sb);
    }

    /** The page the browser's current tab shows (news detail and video pages open there). */
    static View tabPage() {
        unnamed.BrowserTab tab = unnamed.TabManager.getInstance().getCurrentTab();
        return tab.getPageView(tab.getCurrentUrl());
    }

    static String texts(Activity a) {
        StringBuilder sb = new StringBuilder();
        texts(a.getWindow().getDecorView(), sb);
        return sb.toString();
    }

    /** The next screen the program started, opened with its intent. */
    static Activity open(String expectedClass) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("a screen was started", next);
        assertEquals(expectedClass, next.getComponent().getClassName());
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(expectedClass);
            Activity a = Robolectric.buildActivity(c, next).setup().get();
            NewsFeedTest.settle();
            assertFalse(expectedClass + " stays open", a.isFinishing());
            return a;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static View clickable(View v) {
        if (v.hasOnClickListeners()) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View c = clickable(((ViewGroup) v).getChildAt(i));
            if (c != null) return c;
        }
        return null;
    }

    @Test
    public void aFeedItemOpensItsDetailWithTheServersCommentCount() throws Exception {
        standin.StandInServer.start();
        com.qihoo360.newssdk.exportui.NewsEmbedPortalView portal = NewsFeedTest.homeNews();
        View root = portal.getRootView();
        NewsFeedTest.find(root, com.qihoo.expressbrowser.homepage.search.SearchScrollView.class).scrollToNews(false);
        // Tapping the item opens its detail in the tab; its comment bar counts the comments the server holds for it.
        tapRow(portal, "城市绿道再添十公里");
        String shown = "";
        for (int i = 0; i < 600 && !shown.endsWith("[1]"); i++) {
            Thread.sleep(50);
            org.robolectric.shadows.ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            StringBuilder sb = new StringBuilder();
            if (tabPage() != null) texts(tabPage(), sb);
            shown = sb.toString();
        }
        assertTrue(tabPage() instanceof NewsPageDelegateView);
        assertTrue(shown, shown.endsWith("[1]"));
        // The tab shows the detail once its web view reports the page's address (the stand-in web view navigates nowhere).
        BrowserActivity browser = (BrowserActivity) portal.getContext();
        browser.getMainView().getTabPageFlipper().reloadCurrentPage();
        Screens.frames(browser.getWindow().getDecorView(), 5);
        System.out.println(Screens.picture(browser.getWindow().getDecorView(), "news_detail"));
        // Its title row heads the article; the comment bar's field opens the comment input.
        assertEquals("城市绿道再添十公里", Screens.assertShown(NewsFeedTest.find(tabPage(), unnamed.DetailTitleItemView.class).getTitleView()).getText().toString());
        Screens.tap(tabPage().findViewById(unnamed.ViewIds.cbar_comment_tv));
        android.app.Dialog input = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(input instanceof unnamed.CommentInputDialog && input.isShowing());
        Screens.frames(input.getWindow().getDecorView(), 5);
        Screens.assertShown(input.findViewById(unnamed.ResourceIds3.input_input_et));
        Screens.assertShown(input.findViewById(unnamed.ResourceIds3.input_send_tv));
    }

    @Test
    public void channelEditorAndCityList() throws Exception {
        com.qihoo360.newssdk.exportui.NewsEmbedPortalView portal = NewsFeedTest.homeNews();
        Activity browser = (Activity) portal.getContext();
        // The feed's "+" opens the editor with the shown channels; it lists them, then the optional ones.
        Screens.frames(portal.getRootView(), 3);
        Screens.tap(portal.findViewById(unnamed.ResourceIds3.news_img_title_add));
        String editor = texts(open(ChannelEditorPage.class.getName()));
        assertTrue(editor, editor.startsWith("[推荐][视频][图片][段子][财经][游戏][健康][旅游]"));
        // The local channel's city picker (NewsPortalLocalView) opens the city list.
        ActionJump.actionJumpCityListPage(browser, new Bundle());
        Activity cities = open(CityListActivity.class.getName());
        assertTrue(texts(cities).contains("[城市列表]"));
        Screens.frames(cities.getWindow().getDecorView(), 5);
        System.out.println(Screens.picture(cities.getWindow().getDecorView(), "news_city_list"));
        android.widget.ListView list = Screens.assertShown((android.widget.ListView) cities.findViewById(unnamed.ResourceIds3.pinnedListView));
        assertTrue(list.getHeight() > 300 && list.getChildCount() > 3);
        assertTrue(Screens.assertShown(cities.findViewById(unnamed.ResourceIds3.letter)).getWidth() < 100);
    }

    @Test
    public void interestSubscribe() throws Exception {
        BrowserActivity browser = BrowserStarter.start();
        // ContainerInterest's click starts the page with a bare intent; it lists the categories, the first selected.
        Activity a = Robolectric.buildActivity(InterestSubscribeActivity.class,
                new Intent(browser, InterestSubscribeActivity.class)).setup().get();
        assertFalse("the page stays open", a.isFinishing());
        String shown = texts(a);
        assertTrue(shown, shown.contains("[社会]") && shown.contains("[娱乐]"));
        Screens.frames(a.getWindow().getDecorView(), 5);
        System.out.println(Screens.picture(a.getWindow().getDecorView(), "news_interest"));
        // Both rows of categories are on screen, each a tappable word.
        for (int row : new int[] {unnamed.ResourceIds3.interest_category_row_1, unnamed.ResourceIds3.interest_category_row_2}) {
            for (int item : new int[] {unnamed.ResourceIds3.category_item_1, unnamed.ResourceIds3.category_item_3}) {
                TextView category = Screens.assertShown((TextView) a.findViewById(row).findViewById(item));
                assertTrue(category.getText().length() > 0);
            }
        }
        Screens.assertShown(a.findViewById(unnamed.ResourceIds3.interest_submit));
    }

    /** The rows a comment page's list shows, waited for (at least 30 s) until they hold text. */
    static String commentRows(Activity a, String text) throws InterruptedException {
        android.widget.ListView list = a.findViewById(unnamed.ResourceIds3.commentlist_refreshlist);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 600 && !sb.toString().contains(text); i++) {
            Thread.sleep(50);
            org.robolectric.shadows.ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            sb.setLength(0);
            for (int k = 0; k < list.getAdapter().getCount(); k++) texts(list.getAdapter().getView(k, null, list), sb);
        }
        return sb.toString();
    }

    /** A feed item of the stand-in's (its id and title, with the addresses the server gives it), as the list parser reads it. */
    static TemplateNews serverItem(String id, String title) throws Exception {
        String url = "http://m.feed.example/a/" + id + ".html";
        unnamed.SceneConfig scene = new unnamed.SceneConfig();
        scene.scene = 9001;
        scene.subscene = 1;
        org.json.JSONObject item = new org.json.JSONObject().put("s", "t").put("t", title).put("u", url).put("rawurl", url)
                .put("webext", new org.json.JSONObject().put("relate_api", "http://m.feed.example/relate?id=" + id));
        return (TemplateNews) unnamed.TemplateFactory.createFromNewsList(RuntimeEnvironment.getApplication(), 1, 2,
                unnamed.RequestFactory.createVideoListRequest("wifi", "", scene, 0, "youlike", 10, 0, 0),
                new org.json.JSONObject().put("errno", 0).put("data", new org.json.JSONObject().put("res", new org.json.JSONArray().put(item)))).get(0);
    }

    @Test
    public void detailShowsItsSectionsOnceTheArticleRendered() throws Exception {
        standin.StandInServer.start();
        BrowserActivity browser = BrowserStarter.start();
        // A feed click hands the news to the browser, which shows its detail view in the current tab (y06, whose comment has a reply).
        ActionJump.actionJumpUrlByTemplate(browser, serverItem("y06", "气象台发布降温提醒"));
        NewsFeedTest.settle();
        assertEquals("news_detail_page", ((NewsPageDelegateView) tabPage()).getPageType());
        // The tab shows its page once the web view reports the page's address (as BrowserTab then does; the stand-in web view navigates nowhere).
        browser.getMainView().getTabPageFlipper().reloadCurrentPage();
        NewsFeedTest.settle();
        // The article's script reports on the console that it has rendered (the stand-in runs no script: the test delivers its line).
        com.qihoo360.newssdk.view.detail.scroll.DetailWebView web = NewsFeedTest.find(tabPage(), com.qihoo360.newssdk.view.detail.scroll.DetailWebView.class);
        shadowOf(web).getWebChromeClient().onConsoleMessage(new android.webkit.ConsoleMessage("$contentRendered", "http://m.feed.example/a/y06.html", 1, android.webkit.ConsoleMessage.MessageLevel.LOG));
        // Then the sections held back until then follow the article (here the server's comment on y06): the detail's rows, bound as its list binds them.
        android.support.v7.widget.RecyclerView rows = NewsFeedTest.find(tabPage(), android.support.v7.widget.RecyclerView.class);
        android.support.v7.widget.RecyclerView.Adapter adapter = rows.getAdapter();
        StringBuilder sb = new StringBuilder();
        int comment = -1;
        int related = -1;
        for (int i = 0; i < 600 && (sb.indexOf("[记得加衣服]") < 0 || sb.indexOf("[老街区改造完成首期]") < 0); i++) {
            Thread.sleep(50);
            org.robolectric.shadows.ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            sb.setLength(0);
            for (int k = 0; k < adapter.getItemCount(); k++) {
                android.support.v7.widget.RecyclerView.ViewHolder row = adapter.createViewHolder(rows, adapter.getItemViewType(k));
                if (NewsFeedTest.find(row.itemView, com.qihoo360.newssdk.view.detail.scroll.DetailWebView.class) == null) {
                    adapter.bindViewHolder(row, k);
                    texts(row.itemView, sb);
                    if (row.itemView instanceof com.qihoo360.newssdk.comment.InfoCommentItemView) comment = k;
                    if (row.itemView instanceof com.qihoo360.newssdk.view.impl.ContainerRelateNews && related < 0) related = k;
                }
            }
        }
        assertTrue(sb.toString(), sb.indexOf("[记得加衣服]") >= 0 && sb.indexOf("[小周]") >= 0);
        // and the server's related items, the nearest in y06's channel first (y05), each row with its own words only (no kind code).
        assertTrue(sb.toString(), sb.indexOf("[老街区改造完成首期]") >= 0);
        assertFalse(sb.toString(), sb.indexOf("[t]") >= 0 || sb.indexOf("[p]") >= 0);
        View page = browser.getWindow().getDecorView();
        rows.scrollToPosition(related);
        Screens.frames(page, 3);
        System.out.println(Screens.picture(page, "news_detail_related"));
        // Tapping the comment opens its replies over the detail.
        rows.scrollToPosition(comment);
        Screens.frames(page, 3);
        Screens.tap(NewsFeedTest.find(rows, com.qihoo360.newssdk.comment.InfoCommentItemView.class));
        com.qihoo360.newssdk.view.CommentInfoView replies = null;
        TextView reply = null;
        for (int i = 0; i < 300 && reply == null; i++) {
            Screens.frames(page, 1);
            replies = NewsFeedTest.find(tabPage(), com.qihoo360.newssdk.view.CommentInfoView.class);
            reply = replies == null ? null : NewsFeedTest.textView(replies, "已经穿上毛衣了");
        }
        System.out.println(Screens.picture(page, "news_detail_comment_replies"));
        Screens.assertShown(reply);
    }

    @Test
    public void lockScreenShowsNewsWhenItsSettingIsOn() throws Exception {
        standin.StandInServer.start();
        BrowserStarter.start();
        android.app.Application app = RuntimeEnvironment.getApplication();
        // The setting on (the extended-functions screen's switch, and the cloud's switch that nothing writes yet).
        unnamed.AppSettings.getInstance().getPrefs().edit().putBoolean("key_news_screen_lock_cloud_switch", true).commit();
        unnamed.AppSettings.getInstance().setNewsScreenLockEnabled(true);
        NewsFeedTest.settle();
        while (shadowOf(app).getNextStartedActivity() != null) {
            // (the screens the start opened)
        }
        // The screen turns on: the receiver AppInitializer registers (once a process, so here handed the broadcast directly).
        new unnamed.ScreenStateReceiver().onReceive(app, new Intent(Intent.ACTION_SCREEN_ON));
        org.robolectric.shadows.ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        Activity lock = open(NewsScreenLockActivity.class.getName());
        // Its list shows a page of the server's "youlike" items.
        android.widget.ListView list = lock.findViewById(unnamed.ResourceIds3.sl_list);
        org.json.JSONArray youlike = new org.json.JSONObject(standin.StandInServer.data("feed.json")).getJSONObject("items").getJSONArray("youlike");
        int shown = 0;
        for (int i = 0; i < 600 && shown < 6; i++) {
            Thread.sleep(50);
            org.robolectric.shadows.ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            StringBuilder sb = new StringBuilder();
            for (int k = 0; k < list.getAdapter().getCount(); k++) texts(list.getAdapter().getView(k, null, list), sb);
            shown = 0;
            for (int k = 0; k < youlike.length(); k++) if (sb.indexOf("[" + youlike.getJSONObject(k).getString("t") + "]") >= 0) shown++;
        }
        assertEquals(6, shown);
    }

    /**
     * Taps the row of the current channel's list that shows the title. The server publishes an item at each list request and
     * every test's home page loads its first page, so an older item may lie below that page: the list is scrolled to its end
     * to load it, again until its rows hold the title (at least 30 s: a page loads while the list waits at its end).
     */
    static void tapRow(com.qihoo360.newssdk.exportui.NewsEmbedPortalView portal, String title) throws Exception {
        android.widget.ListView list = portal.getCurrentListView();
        for (int i = 0; i < 25 && !rows(list).contains(title); i++) {
            Screens.frames(portal.getRootView(), 2);
            if (rows(list).contains("城市绿道再添十公里")) list.fling(20000);
            NewsFeedTest.settle();
        }
        NewsFeedTest.rowsWith(portal, title);
        for (int r = 0; r < list.getAdapter().getCount(); r++) {
            View row = list.getAdapter().getView(r, null, list);
            if (NewsFeedTest.rowText(row).contains(title)) {
                clickable(row).performClick();
                return;
            }
        }
    }

    static String rows(android.widget.ListView list) {
        StringBuilder sb = new StringBuilder();
        for (int r = 0; r < list.getAdapter().getCount(); r++) sb.append(NewsFeedTest.rowText(list.getAdapter().getView(r, null, list)));
        return sb.toString();
    }

    @Test
    public void imagePagesCommentsAndReplies() throws Exception {
        standin.StandInServer.start();
        com.qihoo360.newssdk.exportui.NewsEmbedPortalView portal = NewsFeedTest.homeNews();
        View root = portal.getRootView();
        NewsFeedTest.find(root, com.qihoo.expressbrowser.homepage.search.SearchScrollView.class).scrollToNews(false);
        // The feed's image set y06: its row opens the image page with the item the server sent (its rawurl).
        NewsFeedTest.rowsWith(portal, "城市绿道再添十公里");
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // (the screens the start opened)
        }
        tapRow(portal, "气象台发布降温提醒");
        NewsFeedTest.settle();
        Activity images = open(NewsImagePage.class.getName());
        // The page asks the server for the set's images; paging from image 1 to 2 shows the second's caption.
        android.support.v4.view.ViewPager pager = images.findViewById(unnamed.ResourceIds3.news_image_pager);
        for (int i = 0; i < 600 && (pager.getAdapter() == null || pager.getAdapter().getCount() < 3); i++) {
            Thread.sleep(50);
            org.robolectric.shadows.ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(1);
        TextView caption = images.findViewById(unnamed.ResourceIds3.news_image_description);
        for (int i = 0; i < 600 && !caption.getText().toString().startsWith("2/3"); i++) {
            Thread.sleep(50);
            org.robolectric.shadows.ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
        assertEquals("2/3  气象台发布降温提醒 图2", caption.getText().toString());
        Screens.frames(images.getWindow().getDecorView(), 5);
        System.out.println(Screens.picture(images.getWindow().getDecorView(), "news_image_page"));
        // Its comment bar opens the item's comments; tapping a comment with replies opens its replies under it.
        Screens.assertShown(caption);
        // The page shows the picture of image 2 (the server's; the feed row had cached it).
        android.widget.ImageView picture = null;
        for (int k = 0; k < pager.getChildCount(); k++) {
            if ("http://img.feed.example/y06_1.png".equals(pager.getChildAt(k).getTag())) {
                picture = NewsFeedTest.find(pager.getChildAt(k), android.widget.ImageView.class);
            }
        }
        for (int i = 0; i < 600 && !(picture.getDrawable() instanceof android.graphics.drawable.BitmapDrawable); i++) {
            Thread.sleep(50);
            org.robolectric.shadows.ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
        assertTrue(String.valueOf(picture.getDrawable()), Screens.assertShown(picture).getDrawable() instanceof android.graphics.drawable.BitmapDrawable);
        Screens.tap(images.findViewById(unnamed.ResourceIds3.cbar_commenticon));
        Activity comments = open(CommentInfoPage.class.getName());
        String rows = commentRows(comments, "[记得加衣服]");
        assertTrue(rows, rows.contains("[小周]") && rows.contains("[记得加衣服]"));
        android.widget.ListView list = comments.findViewById(unnamed.ResourceIds3.commentlist_refreshlist);
        list.performItemClick(null, list.getHeaderViewsCount() + 1, 0);
        Activity replies = open(CommentInfoPage.class.getName());
        rows = commentRows(replies, "[已经穿上毛衣了]");
        assertTrue(rows, rows.contains("[记得加衣服]") && rows.contains("[大刘]") && rows.contains("[已经穿上毛衣了]"));
        Screens.frames(replies.getWindow().getDecorView(), 5);
        System.out.println(Screens.picture(replies.getWindow().getDecorView(), "news_comment_replies"));
        // The replies' input hint opens the input: the field and 发送, which a typed word enables.
        Screens.tap(replies.findViewById(unnamed.ResourceIds3.commentlist_inputhinttext));
        android.app.Dialog input = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        Screens.frames(input.getWindow().getDecorView(), 5);
        System.out.println(Screens.picture(input.getWindow().getDecorView(), "news_comment_input"));
        TextView send = Screens.assertShown((TextView) input.findViewById(unnamed.ResourceIds3.input_send_tv));
        assertEquals("发送", send.getText().toString());
        assertFalse(send.isEnabled());
        ((TextView) Screens.assertShown(input.findViewById(unnamed.ResourceIds3.input_input_et))).setText("好冷");
        assertTrue(send.isEnabled());
        assertEquals("2/200", ((TextView) input.findViewById(unnamed.ResourceIds3.input_limit_tv)).getText().toString());
        Screens.tap(input.findViewById(unnamed.ResourceIds3.input_back_tv));
        assertFalse(input.isShowing());
    }

    /** A comment row's avatar, first drawn at its default size before measurement, is drawn at its measured size for the next picture. */
    @Test
    public void anAvatarIsRedrawnAtTheSizeItIsMeasuredTo() {
        com.qihoo360.newssdk.ui.common.AvatarIconView avatar = new com.qihoo360.newssdk.ui.common.AvatarIconView(RuntimeEnvironment.getApplication());
        avatar.setDefaultMeasurement(36);
        avatar.setImageBitmap(android.graphics.Bitmap.createBitmap(50, 50, android.graphics.Bitmap.Config.ARGB_8888));
        avatar.measure(View.MeasureSpec.makeMeasureSpec(72, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(72, View.MeasureSpec.EXACTLY));
        avatar.setImageBitmap(android.graphics.Bitmap.createBitmap(50, 50, android.graphics.Bitmap.Config.ARGB_8888));
        assertEquals(72, ((android.graphics.drawable.BitmapDrawable) avatar.getDrawable()).getBitmap().getWidth());
    }

    /** A comment's replies page, as a comment row opens it, titles itself 评论详情 in the theme's readable text colour. */
    @Test
    public void aCommentsRepliesPageShowsItsTitle() throws Exception {
        standin.StandInServer.start();
        BrowserActivity browser = BrowserStarter.start();
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // (the screens the start opened)
        }
        unnamed.Comment comment = unnamed.Comment.parse(new org.json.JSONObject("{\"id\":\"c4\",\"message\":\"记得加衣服\",\"likes\":7}"));
        CommentInfoPage.launch(browser, 0, comment, "http://m.feed.example/y06", "y06", false, new unnamed.SceneConfig(), null, "气象台发布降温提醒");
        Activity replies = open(CommentInfoPage.class.getName());
        Screens.frames(replies.getWindow().getDecorView(), 3);
        TextView title = ((com.qihoo360.newssdk.ui.common.CommonTitleBar) replies.findViewById(unnamed.ResourceIds3.commentlist_title_bar)).getSolidTextView();
        assertEquals("评论详情", Screens.assertShown(title).getText().toString());
        assertEquals(0xff, android.graphics.Color.alpha(title.getCurrentTextColor()));
    }

    /** A reply the user sent before (the page keeps it on the phone) shows again, together with the server's replies. */
    @Test
    public void aRepliesPageShowsTheUsersEarlierReplyWithTheServersReplies() throws Exception {
        standin.StandInServer.start();
        BrowserActivity browser = BrowserStarter.start();
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // (the screens the start opened)
        }
        String url = "http://m.feed.example/a/y06.html";
        unnamed.Comment sent = unnamed.Comment.parse(new org.json.JSONObject("{\"id\":\"c90\",\"pid\":\"c4\",\"message\":\"我也加了一件\",\"pdate\":\"2026-12-01 08:00:00\"}"));
        unnamed.CommentCacheUtil.saveComments(browser, url + "_c4", new java.util.ArrayList<>(java.util.Collections.singletonList(sent)));
        for (int i = 0; i < 100 && unnamed.CommentCacheUtil.loadComments(browser, url + "_c4") == null; i++) {
            Thread.sleep(50);
        }
        unnamed.Comment comment = unnamed.Comment.parse(new org.json.JSONObject("{\"id\":\"c4\",\"message\":\"记得加衣服\",\"likes\":7}"));
        CommentInfoPage.launch(browser, 0, comment, url, "y06", false, new unnamed.SceneConfig(), null, "气象台发布降温提醒");
        Activity replies = open(CommentInfoPage.class.getName());
        String rows = commentRows(replies, "[已经穿上毛衣了]");
        assertTrue(rows, rows.contains("[我也加了一件]") && rows.contains("[已经穿上毛衣了]"));
    }

    @Test
    public void anImageSetLoadedWhileThePageIsAwayShowsOnReturn() throws Exception {
        standin.StandInServer.start();
        com.qihoo360.newssdk.exportui.NewsEmbedPortalView portal = NewsFeedTest.homeNews();
        NewsFeedTest.find(portal.getRootView(), com.qihoo.expressbrowser.homepage.search.SearchScrollView.class).scrollToNews(false);
        NewsFeedTest.rowsWith(portal, "城市绿道再添十公里");
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // (the screens the start opened)
        }
        tapRow(portal, "气象台发布降温提醒");
        NewsFeedTest.settle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NewsImagePage.class.getName(), next.getComponent().getClassName());
        // The user leaves the image page (home, a call) before the server's images arrive, and comes back.
        org.robolectric.android.controller.ActivityController<NewsImagePage> page = Robolectric.buildActivity(NewsImagePage.class, next).create().start().resume().pause();
        NewsFeedTest.settle();
        page.resume().visible();
        android.support.v4.view.ViewPager pager = page.get().findViewById(unnamed.ResourceIds3.news_image_pager);
        for (int i = 0; i < 30 && pager.getAdapter() == null; i++) {
            NewsFeedTest.settle();
        }
        assertNotNull("the images are shown", pager.getAdapter());
        assertEquals(3, pager.getAdapter().getCount());
    }

    /** Another app's export of a video detail (its JUMP_NEWS intent's S1 names the video page) starts the video page. */
    @Test
    public void anExportedVideoDetailOpensTheVideoPage() throws Exception {
        // The news SDK starts pages from the application it keeps, as a new process sets it (the runs here share statics).
        unnamed.SdkParams.setContext(RuntimeEnvironment.getApplication());
        TemplateNews item = serverItem("v02", "城市夜景航拍");
        item.videoUrl = "http://m.feed.example/video/detail/v02?src=list";
        org.robolectric.android.controller.ActivityController<BrowserActivity> browser = BrowserStarter.start(BrowserStarter.launcherIntent());
        Screens.frames(browser.get());
        browser.newIntent(BrowserStarter.browserIntent(new Intent("com.qihoo.browser.action.JUMP_NEWS")
                .setClassName(RuntimeEnvironment.getApplication(), com.qihoo.expressbrowser.activity.LauncherActivity.class.getName())
                .putExtra("extra_key_initial_template", item.toJsonString()).putExtra("S1", "com.qihoo360.newssdk.page.NewsVideoPage")));
        String started = "";
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            started += i.getComponent() + " ";
        }
        assertTrue(started, started.contains("com.qihoo360.newssdk.page.NewsVideoPage"));
    }

    @Test
    public void videoOpensInTheTab() throws Exception {
        BrowserActivity browser = BrowserStarter.start();
        standin.StandInServer.start();
        List<TemplateBase> news = NewsFeedTest.cacheYoulike("文字新闻", "单图新闻", "三图新闻");
        // On wifi (on mobile data the page first asks), a video item (its videoUrl names the video) opens in the tab as the video list's click does.
        shadowOf((android.net.ConnectivityManager) browser.getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED, android.net.ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED));
        ((TemplateNews) news.get(1)).videoUrl = "http://m.feed.example/video/detail/v02?src=list";
        ActionJump.actionJumpVideoPageByTemplate(browser, news.get(1), 0);
        com.qihoo360.newssdk.page.NewsVideoViewPage.latestClickToShowVideoDetailTs = System.currentTimeMillis();
        NewsFeedTest.settle();
        View video = tabPage();
        assertTrue(video instanceof NewsPageDelegateView && ((NewsPageDelegateView) video).isVideoPage());
        // The page asks the server for the video's info and play address, and hands that address to the player.
        java.util.ArrayDeque<View> views = new java.util.ArrayDeque<>();
        View v = video;
        while (!(v instanceof com.qihoo360.newsvideoplayer.ui.simple.CommonVideoPlayer)) {
            if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) views.add(((ViewGroup) v).getChildAt(i));
            v = views.remove();
        }
        com.qihoo360.newsvideoplayer.ui.simple.CommonVideoPlayer player = (com.qihoo360.newsvideoplayer.ui.simple.CommonVideoPlayer) v;
        android.widget.VideoView surface = (android.widget.VideoView) player.getVideoView().getChildAt(0);
        for (int i = 0; i < 600 && shadowOf(surface).getVideoURIString() == null; i++) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        assertEquals("http://m.feed.example/v/v02.mp4", shadowOf(surface).getVideoURIString());
        // Once the media is ready the player starts it.
        shadowOf(surface).getOnPreparedListener().onPrepared(new android.media.MediaPlayer());
        assertEquals(org.robolectric.shadows.ShadowVideoView.START, shadowOf(surface).getCurrentVideoState());
        assertTrue(player.isPlaying());
        // Long after the click, the page's play button plays the video again (not paused as a late start).
        com.qihoo360.newssdk.page.NewsVideoViewPage.latestClickToShowVideoDetailTs = 0;
        video.findViewById(unnamed.ResourceIds3.vinfo_playbtn).performClick();
        shadowOf(surface).getOnPreparedListener().onPrepared(new android.media.MediaPlayer());
        assertTrue(player.isPlaying());
        // Closed, the page no longer follows its scene's theme (here night, then day again).
        View list = video.findViewById(unnamed.ResourceIds3.vinfo_listview);
        int day = ((android.graphics.drawable.ColorDrawable) list.getBackground()).getColor();
        ((NewsPageDelegateView) video).onDestroy();
        unnamed.ThemeManager2.setTheme(9001, 1, 3);
        int shown = ((android.graphics.drawable.ColorDrawable) list.getBackground()).getColor();
        unnamed.ThemeManager2.setTheme(9001, 1, 0);
        assertEquals(day, shown);
    }

    static boolean shows(android.widget.ImageView v, int width) {
        return v != null && v.getDrawable() instanceof android.graphics.drawable.BitmapDrawable
                && ((android.graphics.drawable.BitmapDrawable) v.getDrawable()).getBitmap().getWidth() == width;
    }

    @Test
    public void aPicturesTapOpensTheViewerOnIt() throws Exception {
        standin.StandInServer.start();
        com.qihoo360.newssdk.exportui.NewsEmbedPortalView portal = NewsFeedTest.homeNews();
        View root = portal.getRootView();
        NewsFeedTest.find(root, com.qihoo.expressbrowser.homepage.search.SearchScrollView.class).scrollToNews(false);
        // In 段子, below the first page, the picture card's picture (the view the news SDK opens pictures from) opens the viewer.
        Screens.frames(root, 3);
        Screens.tap(NewsFeedTest.find(portal, com.qihoo360.newssdk.ui.common.ScrollTitle.class).getChildAt(3));
        NewsFeedTest.settle();
        Screens.frames(root, 1);
        Screens.tap(root.findViewWithTag(65536020));
        NewsCardsTest.card(portal, com.qihoo360.newssdk.view.ContainerBase.class, "程序员的周末");
        Screens.frames(root, 2);
        portal.getCurrentListView().fling(20000);
        com.qihoo360.newssdk.view.impl.ContainerChannelMeiNv card = NewsCardsTest.card(portal, com.qihoo360.newssdk.view.impl.ContainerChannelMeiNv.class, "雪地里的猫");
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // (the screens the start opened)
        }
        card.findViewById(unnamed.ResourceIds3.beauty_image_16A).performClick();
        // The news SDK names the viewer by another package's class; the manifest's alias leads that name to the viewer.
        Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.qihoo.browser.kantumode.KantuModeActivity", view.getComponent().getClassName());
        String first = view.getStringArrayListExtra("extra_img_url_list").get(0);
        assertEquals("http://img.feed.example/j00p.png", first);
        android.content.pm.ResolveInfo to = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0);
        assertEquals(com.qihoo.expressbrowser.kantumode.KantuModeActivity.class.getName(), to.activityInfo.targetActivity);
        Activity viewer = Robolectric.buildActivity(com.qihoo.expressbrowser.kantumode.KantuModeActivity.class, view).setup().visible().get();
        android.widget.ImageView picture = null;
        for (int i = 0; i < 300 && !shows(picture, 1); i++) {
            Screens.frames(viewer.getWindow().getDecorView(), 1);
            View page = viewer.getWindow().getDecorView().findViewWithTag(first);
            picture = page == null ? null : NewsFeedTest.find(page, android.widget.ImageView.class);
        }
        System.out.println(Screens.picture(viewer.getWindow().getDecorView(), "news_picture_viewer"));
        // It shows the server's picture (1 px wide), not the viewer's placeholder.
        assertTrue(shows(Screens.assertShown(picture), 1));
    }

    @Test
    public void channelEditorAndLockScreenShowTheirControls() throws Exception {
        standin.StandInServer.start();
        com.qihoo360.newssdk.exportui.NewsEmbedPortalView portal = NewsFeedTest.homeNews();
        Screens.frames(portal.getRootView(), 3);
        Screens.tap(portal.findViewById(unnamed.ResourceIds3.news_img_title_add));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ChannelEditorPage editor = Robolectric.buildActivity(ChannelEditorPage.class, next).setup().visible().get();
        NewsFeedTest.settle();
        // The editor's titles and buttons, the first shown channel and the last one to add lie on the screen.
        for (int id : new int[] {unnamed.ResourceIds3.tv_my_channel, unnamed.ResourceIds3.news_channel_edit_textview_edit,
                unnamed.ResourceIds3.news_channel_edit_imageview_closebtn, unnamed.ResourceIds3.news_channel_edit_textview_morechannel}) {
            assertTrue(((TextView) Screens.assertShown(editor.findViewById(id))).length() > 0);
        }
        Screens.assertShown(((ViewGroup) editor.findViewById(unnamed.ResourceIds3.news_channel_edit_channelGroupEdit)).getChildAt(0));
        ViewGroup more = editor.findViewById(unnamed.ResourceIds3.news_channel_edit_channelGroupUnedit);
        Screens.assertShown(more.getChildAt(more.getChildCount() - 1));

        // The lock screen, started as the screen-on check starts it (here without its once-an-interval clock, which the
        // test above runs), shows the time, its buttons and the news list's rows.
        android.app.Application app = RuntimeEnvironment.getApplication();
        while (shadowOf(app).getNextStartedActivity() != null) {
            // (the screens opened before)
        }
        NewsScreenLockActivity.launch(app);
        Intent lockIntent = shadowOf(app).getNextStartedActivity();
        assertEquals(NewsScreenLockActivity.class.getName(), lockIntent.getComponent().getClassName());
        Activity lock = Robolectric.buildActivity(NewsScreenLockActivity.class, lockIntent).setup().visible().get();
        android.widget.ListView list = lock.findViewById(unnamed.ResourceIds3.sl_list);
        for (int i = 0; i < 600 && list.getChildCount() <= list.getHeaderViewsCount(); i++) {
            Thread.sleep(50);
            org.robolectric.shadows.ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
        assertTrue(((TextView) Screens.assertShown(lock.findViewById(unnamed.ResourceIds3.sl_time_tv))).length() > 0);
        Screens.assertShown(lock.findViewById(unnamed.ResourceIds3.sl_setting_btn));
        Screens.assertShown(lock.findViewById(unnamed.ResourceIds3.sl_unlock_btn));
        Screens.assertShown(list.getChildAt(list.getHeaderViewsCount()));
        // Its 设置 opens the page with the lock-screen news switch.
        Screens.tap(lock.findViewById(unnamed.ResourceIds3.sl_setting_btn));
        NewsFeedTest.settle();
        Screens.assertShown(lock.findViewById(unnamed.ResourceIds3.sl_setting_switch));
    }

    @Test
    public void backOnADetailReturnsToTheFeed() throws Exception {
        standin.StandInServer.start();
        com.qihoo360.newssdk.exportui.NewsEmbedPortalView portal = NewsFeedTest.homeNews();
        BrowserActivity browser = (BrowserActivity) portal.getContext();
        unnamed.BrowserTab tab = unnamed.TabManager.getInstance().getCurrentTab();
        NewsFeedTest.find(portal.getRootView(), com.qihoo.expressbrowser.homepage.search.SearchScrollView.class).scrollToNews(false);
        // The kernel keeps the home page (about:blank) and the detail in the tab's history.
        shadowOf(tab.getWebView()).pushEntryToHistory(tab.getWebView().getUrl());
        tapRow(portal, "城市绿道再添十公里");
        NewsFeedTest.settle();
        visited(tab, true);
        Screens.frames(browser.getWindow().getDecorView(), 5);
        System.out.println(Screens.picture(browser.getWindow().getDecorView(), "news_detail_before_back"));
        Screens.assertShown(NewsFeedTest.find(tabPage(), unnamed.DetailTitleItemView.class).getTitleView());
        // Back leaves the detail: the tab goes back, and once the kernel reports the home page the feed shows again.
        browser.onBackPressed();
        visited(tab, false);
        Screens.frames(browser.getWindow().getDecorView(), 5);
        System.out.println(Screens.picture(browser.getWindow().getDecorView(), "news_feed_after_back"));
        assertTrue(browser.isShowingHomePage());
        Screens.assertShown(portal.getCurrentListView().getChildAt(1));
        // On the home page the home page takes back: the feed folds to the sites, then back offers to leave.
        browser.onBackPressed();
        assertEquals(0, browser.getCurrentTabPage().getCurrentScreen());
        assertFalse(browser.isFinishing());
        browser.onBackPressed();
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * The detail the tab shows once its article has loaded: the kernel reports the page finished and its script that it
     * rendered (the stand-in web view loads nothing itself), then frames until the article's comment rows are in the list.
     */
    static android.support.v7.widget.RecyclerView loadedDetail(BrowserActivity browser, String title) throws Exception {
        for (int i = 0; i < 300 && !title.equals(titleRow()); i++) {
            browser.getMainView().getTabPageFlipper().reloadCurrentPage();
            Screens.frames(browser.getWindow().getDecorView(), 1);
        }
        com.qihoo360.newssdk.view.detail.scroll.DetailWebView web = NewsFeedTest.find(tabPage(), com.qihoo360.newssdk.view.detail.scroll.DetailWebView.class);
        String url = shadowOf(web).getLastLoadedUrl();
        shadowOf(web).getWebViewClient().onPageStarted(web, url, null);
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        shadowOf(web).getWebChromeClient().onConsoleMessage(new android.webkit.ConsoleMessage("$contentRendered", url, 1, android.webkit.ConsoleMessage.MessageLevel.LOG));
        android.support.v7.widget.RecyclerView rows = NewsFeedTest.find(tabPage(), android.support.v7.widget.RecyclerView.class);
        for (int i = 0; i < 300 && !hasRow(rows, com.qihoo360.newssdk.comment.InfoCommentItemView.class); i++) {
            Screens.frames(browser.getWindow().getDecorView(), 1);
        }
        return rows;
    }

    /** The title row's text of the detail the tab shows, or null. */
    static String titleRow() {
        unnamed.DetailTitleItemView row = tabPage() instanceof NewsPageDelegateView ? NewsFeedTest.find(tabPage(), unnamed.DetailTitleItemView.class) : null;
        return row == null ? null : row.getTitleView().getText().toString();
    }

    static boolean hasRow(android.support.v7.widget.RecyclerView rows, Class<?> type) {
        for (int k = 0; k < rows.getAdapter().getItemCount(); k++) {
            if (type.isInstance(rows.getAdapter().createViewHolder(rows, rows.getAdapter().getItemViewType(k)).itemView)) return true;
        }
        return false;
    }

    /** A finger drags up over the view from its lower part to its upper part. */
    static void dragUp(View window, View over) {
        int[] at = new int[2];
        over.getLocationInWindow(at);
        float x = at[0] + over.getWidth() / 2f;
        float from = at[1] + over.getHeight() * 0.8f;
        float to = at[1] + over.getHeight() * 0.2f;
        long t = android.os.SystemClock.uptimeMillis();
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, from, 0));
        for (int i = 1; i <= 20; i++) {
            window.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 50, android.view.MotionEvent.ACTION_MOVE, x, from + (to - from) * i / 20, 0));
        }
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 1100, android.view.MotionEvent.ACTION_UP, x, to, 0));
        Screens.frames(window, 2);
    }

    /** The shown row of that type, or null. */
    static <T extends View> T shownRow(android.support.v7.widget.RecyclerView rows, Class<T> type, String text) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (type.isInstance(row) && Screens.shown(row) && (text == null || NewsFeedTest.textView(row, text) != null)) return type.cast(row);
        }
        return null;
    }

    @Test
    public void aLoadedDetailScrollsByADragToItsComments() throws Exception {
        standin.StandInServer.start();
        com.qihoo360.newssdk.exportui.NewsEmbedPortalView portal = NewsFeedTest.homeNews();
        BrowserActivity browser = (BrowserActivity) portal.getContext();
        View window = browser.getWindow().getDecorView();
        NewsFeedTest.find(portal.getRootView(), com.qihoo.expressbrowser.homepage.search.SearchScrollView.class).scrollToNews(false);
        tapRow(portal, "城市绿道再添十公里");
        android.support.v7.widget.RecyclerView rows = loadedDetail(browser, "城市绿道再添十公里");
        System.out.println(Screens.picture(window, "news_detail_before_drag"));
        // The comment lies below the article; a loaded page shows no share bar over the comment bar (no text is selected).
        assertEquals(null, shownRow(rows, com.qihoo360.newssdk.comment.InfoCommentItemView.class, null));
        assertEquals(null, NewsFeedTest.textView(window, "分享选中文字"));
        Screens.assertShown(tabPage().findViewById(unnamed.ViewIds.cbar_comment_tv));
        // Finger drags over the list bring the server's comment on y10 onto the screen.
        for (int i = 0; i < 10 && shownRow(rows, com.qihoo360.newssdk.comment.InfoCommentItemView.class, "这个好") == null; i++) {
            dragUp(window, rows);
        }
        System.out.println(Screens.picture(window, "news_detail_after_drag"));
        assertNotNull("the drags bring the comment onto the screen", shownRow(rows, com.qihoo360.newssdk.comment.InfoCommentItemView.class, "这个好"));
        assertEquals(null, NewsFeedTest.textView(window, "分享选中文字"));
    }

    @Test
    public void aRelatedRowOpensItsArticle() throws Exception {
        standin.StandInServer.start();
        com.qihoo360.newssdk.exportui.NewsEmbedPortalView portal = NewsFeedTest.homeNews();
        BrowserActivity browser = (BrowserActivity) portal.getContext();
        View window = browser.getWindow().getDecorView();
        NewsFeedTest.find(portal.getRootView(), com.qihoo.expressbrowser.homepage.search.SearchScrollView.class).scrollToNews(false);
        tapRow(portal, "城市绿道再添十公里");
        android.support.v7.widget.RecyclerView rows = loadedDetail(browser, "城市绿道再添十公里");
        // Among y10's related rows (its neighbours in the channel), y11's opens y11: its title heads the detail, and its comments follow.
        com.qihoo360.newssdk.view.impl.ContainerRelateNews related = null;
        for (int i = 0; i < 10 && related == null; i++) {
            dragUp(window, rows);
            related = shownRow(rows, com.qihoo360.newssdk.view.impl.ContainerRelateNews.class, "公交线路调整通告");
        }
        assertNotNull("y11's related row is reached", related);
        Screens.tap(clickable(related));
        rows = loadedDetail(browser, "公交线路调整通告");
        System.out.println(Screens.picture(window, "news_detail_related_article"));
        assertEquals("公交线路调整通告", Screens.assertShown(NewsFeedTest.find(tabPage(), unnamed.DetailTitleItemView.class).getTitleView()).getText().toString());
        for (int i = 0; i < 10 && shownRow(rows, com.qihoo360.newssdk.comment.InfoCommentItemView.class, "终于等到了") == null; i++) {
            dragUp(window, rows);
        }
        System.out.println(Screens.picture(window, "news_detail_related_comments"));
        assertNotNull("the related article's comment is reached", shownRow(rows, com.qihoo360.newssdk.comment.InfoCommentItemView.class, "终于等到了"));
    }

    /** The kernel commits a new page to the tab's history (or steps back in it) and reports the visit. */
    static void visited(unnamed.BrowserTab tab, boolean newPage) {
        if (newPage) shadowOf(tab.getWebView()).pushEntryToHistory(tab.getWebView().getUrl());
        shadowOf(tab.getWebView()).getWebViewClient().doUpdateVisitedHistory(tab.getWebView(), tab.getWebView().getUrl(), false);
        NewsFeedTest.settle();
    }

    /** A video among a detail's rows (as the video parser reads one) shows as a related-video row with its title and source. */
    @Test
    public void aVideoAmongADetailsRowsShowsAsARelatedVideo() throws Exception {
        BrowserActivity browser = BrowserStarter.start();
        unnamed.SceneConfig scene = new unnamed.SceneConfig();
        org.json.JSONObject video = new org.json.JSONObject().put("title", "小狗学会开门").put("source", "萌宠日记")
                .put("image_url", "http://img.feed.example/v1.png").put("url", "http://m.feed.example/video/detail/v1");
        List<TemplateBase> videos = unnamed.TemplateFactory.createFromNews(browser, 1, 2,
                unnamed.RequestFactory.createVideoDetailRequest("", scene, 0, "video", "http://m.feed.example/video/detail/v0", null, 1),
                new org.json.JSONObject().put("errno", 0).put("data", new org.json.JSONObject().put("video",
                        new org.json.JSONArray().put(new org.json.JSONObject().put("values", new org.json.JSONArray().put(video))))));
        android.support.v7.widget.RecyclerView rows = new android.support.v7.widget.RecyclerView(browser);
        com.qihoo360.newssdk.page.adapter.NativeRecyclerViewAdapter adapter = new com.qihoo360.newssdk.page.adapter.NativeRecyclerViewAdapter(
                browser, null, new java.util.ArrayList<Object>(videos), "", "", 0, scene);
        unnamed.RecyclerHolder row = adapter.createViewHolder(rows, adapter.getItemViewType(0));
        adapter.bindViewHolder(row, 0);
        assertTrue(String.valueOf(row.itemView), row.itemView instanceof com.qihoo360.newssdk.video.view.RelateVideoView);
        StringBuilder sb = new StringBuilder();
        texts(row.itemView, sb);
        assertTrue(sb.toString(), sb.toString().startsWith("[小狗学会开门][萌宠日记]"));
    }
}
