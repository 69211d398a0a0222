package com.qihoo.expressbrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.qihoo.expressbrowser.activity.FavoritesAndHistoryActivity;
import com.qihoo.expressbrowser.activity.PersonCenterActivity;
import com.qihoo.expressbrowser.browser.usercenter.BrowserAddAccountActivity;
import com.qihoo.expressbrowser.browser.usercenter.EditActivity;
import com.qihoo.expressbrowser.browser.usercenter.PhotoClipActivity;
import com.qihoo.expressbrowser.browser.usercenter.UserCenterActivity;
import com.qihoo.expressbrowser.usercenter.SelectAccountActivity;
import com.qihoo360.accounts.QihooAccount;
import com.qihoo360.accounts.sso.SsoAddAccountActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import unnamed.AccountManager;

/** Accounts: the user center and sign-in screens open over the account stand-in, which refuses every sign-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountsTest {

    static Intent lastBroadcast(String action) {
        List<Intent> sent = shadowOf((Application) RuntimeEnvironment.getApplication()).getBroadcastIntents();
        for (int i = sent.size() - 1; i >= 0; i--) {
            if (action.equals(sent.get(i).getAction())) {
                return sent.get(i);
            }
        }
        return null;
    }

    @Test
    public void userCenterAsksForSignInWhichIsRefused() {
        BrowserActivity browser = BrowserStarter.start();
        assertFalse(AccountManager.getInstance().isLoggedIn());

        // The login popups' and the signed-in settings row's way in: signed out, it hands over to the sign-in screen.
        UserCenterActivity center = Robolectric.buildActivity(UserCenterActivity.class,
                new Intent(browser, UserCenterActivity.class)).setup().get();
        assertTrue(center.isFinishing());
        Intent login = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BrowserAddAccountActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("authenticator", login.getBundleExtra("login_extra").getString("from_page"));
        long requestSn = login.getLongExtra("request_sn", 0);
        assertTrue(requestSn > 0);

        // The sign-in screen opens the account SDK's screen; closed, it answers "canceled".
        ActivityController<BrowserAddAccountActivity> adder = Robolectric.buildActivity(BrowserAddAccountActivity.class, login).setup();
        ShadowActivity.IntentForResult sdk = shadowOf(adder.get()).getNextStartedActivityForResult();
        assertEquals(SsoAddAccountActivity.class.getName(), sdk.intent.getComponent().getClassName());
        assertEquals(161, sdk.requestCode);
        SsoAddAccountActivity sso = Robolectric.buildActivity(SsoAddAccountActivity.class, sdk.intent).setup().get();
        sso.onBackPressed();
        assertTrue(sso.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(sso).getResultCode());

        shadowOf(adder.get()).receiveResult(sdk.intent, Activity.RESULT_CANCELED, null);
        assertTrue(adder.get().isFinishing());
        adder.pause().stop().destroy();
        Intent canceled = lastBroadcast("com.qihoo360.accounts.action.OPERATION_CANCELED");
        assertNotNull(canceled);
        assertEquals(requestSn, canceled.getLongExtra("request_sn", 0));
        assertFalse(AccountManager.getInstance().isLoggedIn());
        // Nothing but the SDK screen was opened: no user center follows a refused sign-in.
        assertEquals(sdk.intent, shadowOf(adder.get()).getNextStartedActivity());
        assertNull(shadowOf(adder.get()).getNextStartedActivity());
    }

    @Test
    public void favoritesLoginButtonOpensSignInWhichSaysItIsNotAvailableHere() throws Exception {
        BrowserActivity browser = BrowserStarter.start();
        // menu -> 收藏/历史 -> 登录 (shown while signed out)
        FavoritesAndHistoryActivity favorites = FavoritesTest.fromMenu(browser, 66125832, FavoritesAndHistoryActivity.class);
        Screens.tap(favorites.findViewById(R.id.order_btn));
        BrowserAddAccountActivity adder = FavoritesTest.started(favorites, BrowserAddAccountActivity.class);
        ShadowActivity.IntentForResult sdk = shadowOf(adder).getNextStartedActivityForResult();
        assertEquals(SsoAddAccountActivity.class.getName(), sdk.intent.getComponent().getClassName());

        // The account SDK's screen tells the user that sign-in is not available, until the user leaves it.
        SsoAddAccountActivity sso = Robolectric.buildActivity(SsoAddAccountActivity.class, sdk.intent).setup().visible().get();
        Screens.frames(sso);
        Screens.picture(sso.getWindow().getDecorView(), "sign-in-refused");
        assertFalse(sso.isFinishing());
        assertTrue(((TextView) Screens.assertShown(sso.findViewById(android.R.id.message))).getText().toString().contains("不可用"));
        Screens.tap(sso.findViewById(android.R.id.button1));
        assertTrue(sso.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(sso).getResultCode());
        shadowOf(adder).receiveResult(sdk.intent, Activity.RESULT_CANCELED, null);
        assertTrue(adder.isFinishing());
        assertFalse(AccountManager.getInstance().isLoggedIn());
        // still signed out: the favorites screen keeps offering 登录
        Screens.assertShown(favorites.findViewById(R.id.order_btn));
    }

    @Test
    public void personCenterShowsItselfAndOpensSignIn() throws Exception {
        BrowserActivity browser = BrowserStarter.start();
        // The settings page's user-center row starts it with a plain intent.
        PersonCenterActivity person = Robolectric.buildActivity(PersonCenterActivity.class,
                new Intent(browser, PersonCenterActivity.class)).setup().visible().get();
        Screens.frames(person);
        Screens.picture(person.getWindow().getDecorView(), "person-center");
        Intent login = shadowOf(person).getNextStartedActivity();
        assertEquals(BrowserAddAccountActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(0, login.getBundleExtra("login_extra").getInt("login_destination", -1));
        assertFalse(person.isFinishing());
        TextView exit = (TextView) person.findViewById(R.id.exit);
        assertNotNull(exit);
        String noSync = person.getString(R.string.have_no_sync);
        assertTrue(textsOf(Screens.assertShown(person.findViewById(R.id.fav_page))).contains(noSync));
    }

    @Test
    public void accountHandedBackIsShownAndTheCloudDiskRefusesIt() throws Exception {
        BrowserActivity browser = BrowserStarter.start();
        Bundle extra = new Bundle();
        extra.putInt("login_destination", 2);
        Intent login = new Intent(browser, BrowserAddAccountActivity.class).putExtra("login_extra", extra);
        BrowserAddAccountActivity adder = Robolectric.buildActivity(BrowserAddAccountActivity.class, login).setup().get();
        ShadowActivity.IntentForResult sdk = shadowOf(adder).getNextStartedActivityForResult();
        Bundle info = new Bundle();
        info.putString("key_username", "alice");
        info.putString("key_nickname", "Alice A");
        info.putString("key_secmobile", "13812345678");
        QihooAccount account = new QihooAccount("alice", "1001", "qcookie", "tcookie", false, info);
        try {
            // An account handed back by the account SDK signs the browser in and opens the user center.
            shadowOf(adder).receiveResult(sdk.intent, Activity.RESULT_OK, new Intent().putExtra("data", account));
            assertTrue(AccountManager.getInstance().isLoggedIn());
            assertEquals("Alice A", AccountManager.getInstance().getDisplayName());
            Intent centerIntent = shadowOf(adder).getNextStartedActivity();
            assertEquals(UserCenterActivity.class.getName(), centerIntent.getComponent().getClassName());
            assertEquals(sdk.intent, shadowOf(adder).getNextStartedActivity());

            // The user center shows the account and its rows; the nickname row opens EditActivity on the nickname.
            UserCenterActivity center = Robolectric.buildActivity(UserCenterActivity.class, centerIntent).setup().visible().get();
            Screens.frames(center);
            Screens.picture(center.getWindow().getDecorView(), "user-center");
            assertEquals(center.getString(R.string.usercenter_display_name), ((TextView) Screens.assertShown(
                    center.findViewById(R.id.listpref_nickname).findViewById(R.id.title))).getText().toString());
            Screens.assertShown(center.findViewById(R.id.tv_logout));
            Screens.tap(center.findViewById(R.id.listpref_nickname));
            Intent nick = shadowOf(center).getNextStartedActivity();
            assertEquals(EditActivity.class.getName(), nick.getComponent().getClassName());
            EditActivity edit = Robolectric.buildActivity(EditActivity.class, nick).setup().visible().get();
            Screens.frames(edit);
            Screens.picture(edit.getWindow().getDecorView(), "edit-nickname");
            EditText text = (EditText) Screens.assertShown(edit.findViewById(R.id.edit_text));
            assertEquals("Alice A", text.getText().toString());
            text.setText("12345");
            Screens.tap(edit.findViewById(R.id.ics_right_text_button));
            assertFalse(edit.isFinishing());
            text.setText("Alice B");
            Screens.tap(edit.findViewById(R.id.ics_right_text_button));
            assertTrue(edit.isFinishing());
            assertEquals("Alice B", shadowOf(edit).getResultIntent().getStringExtra("nickName"));

            // The old version's user center shows the account; its cloud-disk row is refused.
            PersonCenterActivity person = Robolectric.buildActivity(PersonCenterActivity.class,
                    new Intent(browser, PersonCenterActivity.class)).setup().visible().get();
            assertNull(shadowOf(person).getNextStartedActivity());
            Screens.frames(person);
            Screens.picture(person.getWindow().getDecorView(), "person-center-signed-in");
            Screens.assertShown(person.findViewById(R.id.cloud_file));
            assertTrue(textsOf(person.findViewById(R.id.header_container)).contains("Alice A"));
            Screens.tap(person.findViewById(R.id.cloud_file));
            assertEquals(person.getString(R.string.network_invalid), ShadowToast.getTextOfLatestToast());
            assertFalse(person.isFinishing());
        } finally {
            AccountManager.getInstance().logout(browser);
        }
        assertFalse(AccountManager.getInstance().isLoggedIn());
    }

    @Test
    public void selectAccountListsAccountsAndOpensSignIn() throws Exception {
        Bundle extra = new Bundle();
        extra.putInt("login_destination", 1);
        QihooAccount account = new QihooAccount("alice@example.com", "1001", "q", "t", false, null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectAccountActivity.class)
                .putExtra("qihoo360_accounts_select_key_accounts", new QihooAccount[] {account})
                .putExtra("login_extra", extra);
        SelectAccountActivity select = Robolectric.buildActivity(SelectAccountActivity.class, intent).setup().visible().get();
        Screens.frames(select);
        Screens.picture(select.getWindow().getDecorView(), "select-account");
        ListView list = (ListView) select.findViewById(R.id.select_account_list);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("alice@example.com", ((QihooAccount) list.getAdapter().getItem(0)).a());
        assertTrue(textsOf(Screens.assertShown(list.getChildAt(0))).contains("alice@example.com"));

        Screens.tap(select.findViewById(R.id.open_login));
        Intent login = shadowOf(select).getNextStartedActivity();
        assertEquals(BrowserAddAccountActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(1, login.getBundleExtra("login_extra").getInt("login_destination"));

        // The other version's sign-in screen: closed without a sign-in, it answers "canceled".
        ActivityController<com.qihoo.expressbrowser.usercenter.BrowserAddAccountActivity> old = Robolectric.buildActivity(
                com.qihoo.expressbrowser.usercenter.BrowserAddAccountActivity.class, login).setup();
        old.get().finish();
        old.pause().stop().destroy();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(old.get()).getResultCode());
    }

    @Test
    public void nicknameAndFolderNamesAreCheckedBeforeTheyAreReturned() {
        // The user center's nickname row opens EditActivity with the current nickname.
        Intent nick = new Intent(RuntimeEnvironment.getApplication(), EditActivity.class)
                .putExtra("key_edit_type", 1).putExtra("key_nickname", "old name");
        EditActivity edit = Robolectric.buildActivity(EditActivity.class, nick).setup().get();
        EditText text = (EditText) edit.findViewById(R.id.edit_text);
        assertEquals("old name", text.getText().toString());
        Screens.frames(edit.getWindow().getDecorView(), 2);
        for (String bad : new String[] {"12345", "my360", "a", "old name", "bad!name"}) {
            text.setText(bad);
            Screens.tap(edit.findViewById(R.id.ics_right_text_button));
            assertFalse(bad, edit.isFinishing());
        }
        text.setText("  New Name ");
        Screens.tap(edit.findViewById(R.id.ics_right_text_button));
        assertTrue(edit.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        assertEquals("New Name", shadowOf(edit).getResultIntent().getStringExtra("nickName"));

        // The path selector's "new folder" opens it with type 4.
        EditActivity folder = Robolectric.buildActivity(EditActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                EditActivity.class).putExtra("key_edit_type", 4)).setup().get();
        EditText name = (EditText) folder.findViewById(R.id.edit_text);
        Screens.frames(folder.getWindow().getDecorView(), 2);
        name.setText("a/b");
        Screens.tap(folder.findViewById(R.id.ics_right_text_button));
        assertFalse(folder.isFinishing());
        name.setText("  Photos ");
        Screens.tap(folder.findViewById(R.id.ics_right_text_button));
        assertTrue(folder.isFinishing());
        assertEquals("Photos", shadowOf(folder).getResultIntent().getStringExtra("name"));
    }

    @Test
    public void avatarIsClippedFromTheChosenPicture() throws Exception {
        // Without a picture the clip screen closes at once.
        PhotoClipActivity none = Robolectric.buildActivity(PhotoClipActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PhotoClipActivity.class)).setup().get();
        assertTrue(none.isFinishing());

        Bitmap picture = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        UserCenterActivity.clipBitmap = picture;
        PhotoClipActivity clip = Robolectric.buildActivity(PhotoClipActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PhotoClipActivity.class)).setup().visible().get();
        Screens.frames(clip);
        Screens.picture(clip.getWindow().getDecorView(), "photo-clip");
        Screens.assertShown(clip.findViewById(R.id.clip_image));
        Screens.tap(clip.findViewById(R.id.ok_btn));
        assertTrue(clip.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(clip).getResultCode());
        assertNotSame(picture, UserCenterActivity.clipBitmap);
        assertTrue(UserCenterActivity.clipBitmap.getWidth() > 0);
    }

    static String textsOf(android.view.View view) {
        StringBuilder sb = new StringBuilder();
        if (view instanceof TextView) {
            sb.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                sb.append(textsOf(group.getChildAt(i)));
            }
        }
        return sb.toString();
    }

    @Test
    public void accountChoiceAndAvatarClipShowTheirRowsAndButtons() {
        QihooAccount[] accounts = {new QihooAccount("alice@example.com", "1001", "q", "t", false, null),
                new QihooAccount("bob@example.com", "1002", "q", "t", false, null)};
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectAccountActivity.class)
                .putExtra("qihoo360_accounts_select_key_accounts", accounts).putExtra("login_extra", new Bundle());
        SelectAccountActivity select = Robolectric.buildActivity(SelectAccountActivity.class, intent).setup().visible().get();
        ShadowLooper.idleMainLooper();
        // Each account is a row with its name; 返回, the title and 登录 lie on the screen.
        ListView list = (ListView) select.findViewById(R.id.select_account_list);
        assertEquals(2, list.getChildCount());
        assertEquals("bob@example.com", textsOf(Screens.assertShown(list.getChildAt(1))).trim());
        Screens.assertShown(select.findViewById(R.id.back));
        assertEquals(select.getString(R.string.account_list_title), ((TextView) Screens.assertShown(select.findViewById(R.id.title))).getText().toString());
        Screens.assertShown(select.findViewById(R.id.open_login));

        UserCenterActivity.clipBitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        PhotoClipActivity clip = Robolectric.buildActivity(PhotoClipActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PhotoClipActivity.class)).setup().visible().get();
        ShadowLooper.idleMainLooper();
        Screens.assertShown(clip.findViewById(R.id.clip_image));
        assertEquals(clip.getString(R.string.cancel), ((TextView) Screens.assertShown(clip.findViewById(R.id.back_btn))).getText().toString());
        assertEquals(clip.getString(R.string.ok), ((TextView) Screens.assertShown(clip.findViewById(R.id.ok_btn))).getText().toString());
    }
}
