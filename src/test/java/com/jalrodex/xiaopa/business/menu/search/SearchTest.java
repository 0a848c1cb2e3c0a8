/*
 * Exercises the search screens, each opened through its UriDispatcher route, against a local
 * TestServer. Helpers build paged JSON answers, count the recorded requests by path, decode the
 * last query for a path, and wait until a list shows a given number of rows with laid-out
 * children. The tests cover the per-tab keyword and paging of the search home, the tag search
 * screen, the user tab's follow, unfollow and invite rows, and friend matching from Weibo and from
 * phone contacts.
 */
package com.jalrodex.xiaopa.business.menu.search;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.jalrodex.common.route.UriDispatcher;
import com.jalrodex.common.widget.PtrRecyclerView;
import com.jalrodex.xiaopa.R;
import com.jalrodex.xiaopa.RowsProvider;
import com.jalrodex.xiaopa.TestServer;
import com.jalrodex.xiaopa.business.menu.search.search.Search2Activity;
import com.jalrodex.xiaopa.business.menu.search.tag.SearchTagsActivity;
import com.jalrodex.xiaopa.business.menu.search.user.PhoneContactsActivity;
import com.jalrodex.xiaopa.business.menu.search.user.WeiboActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    /**
     * Both the topic tab of the home and the tag screen load from this path.
     */
    private static final String TOPICS = "/search_topic/topics";
    /**
     * The object is left open: callers append the followStatus value and the closing brace, as in
     * USER + "1}".
     */
    private static final String USER = "{\"userId\":\"9\",\"name\":\"小明\",\"followStatus\":";
    private TestServer server;

    @Before
    public void setUp() throws Exception {
        server = new TestServer();
    }

    @After
    public void tearDown() {
        server.close();
    }

    /**
     * Repeats row n times, comma separated, so n = 20 gives 20 identical rows; row is always added
     * once, so n below 1 still yields one row. wp is the token the list must send back for the
     * next page, and isEnd false lets the list ask for more.
     */
    private static String page(boolean isEnd, String wp, int n, String row) {
        StringBuilder rows = new StringBuilder(row);
        for (int i = 1; i < n; i++) {
            rows.append(',').append(row);
        }
        return "{\"code\":0,\"data\":{\"isEnd\":" + isEnd + ",\"wp\":\"" + wp + "\",\"list\":[" + rows + "]}}";
    }

    private <T extends Activity> T open(Class<T> cls, String route) {
        // The route is resolved the way the app resolves it, and the assertion checks that it
        // lands on the expected class.
        Intent intent = UriDispatcher.getInstance().getUriIntent(RuntimeEnvironment.getApplication(), Uri.parse(route));
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private long count(String path) {
        // Counts every recorded request with this exact path, from any screen.
        return server.requests.stream().filter(r -> r.path.equals(path)).count();
    }

    private void await(String path, long n) throws Exception {
        // Waits for at least n, so an extra request does not make the wait hang.
        TestServer.await(() -> count(path) >= n);
    }

    /** The decoded query of the last request to the path. */
    private String query(String path) throws Exception {
        // Stays null when no request matched; a null query becomes the text "null" before
        // decoding. Decoding lets a Chinese keyword be compared as plain text.
        String query = null;
        for (TestServer.Request r : server.requests) {
            if (r.path.equals(path)) {
                query = URLDecoder.decode(String.valueOf(r.query), "UTF-8");
            }
        }
        return query;
    }

    /** The list of a page of the search home, once it shows n rows. */
    private RecyclerView list(AppCompatActivity home, int page, int id, int n) throws Exception {
        // FragmentPagerAdapter tags each page fragment as android:switcher:<pager id>:<position>,
        // so the page is found by its position.
        View root = home.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager_search + ":" + page).getView();
        return rows((PtrRecyclerView) root.findViewById(id), n);
    }

    private RecyclerView rows(PtrRecyclerView ptr, int n) throws Exception {
        RecyclerView rv = ptr.getRefreshContentView();
        // Both conditions are needed: the adapter count proves the page arrived, and laid-out
        // children mean view holders exist for row().
        TestServer.await(() -> rv.getAdapter().getItemCount() == n && rv.getChildCount() > 0);
        return rv;
    }

    private View row(RecyclerView rv, int position, int id) {
        // Only laid-out rows have a view holder; for other positions the lookup gives null.
        return rv.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private void search(Activity activity, String keyword) {
        EditText et = (EditText) activity.findViewById(R.id.et_search);
        et.setText(keyword);
        // Plays the keyboard's search key, which is what starts a search.
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void searchHomeKeepsKeywordAndPagingPerTabAndRowOpensLink() throws Exception {
        // The topic answer claims more pages with wp t2, while the address answer says it is the
        // end.
        server.answer(TOPICS, page(false, "t2", 20, "{\"title\":\"春游\",\"count\":\"12\",\"link\":\"jalrodex://SearchTagsActivity\"}"));
        server.answer("/search_address/addresses", page(true, "", 20, "{\"title\":\"公园\"}"));
        Search2Activity home = open(Search2Activity.class, "jalrodex://search2Home");
        // Opening loads the first page of both tabs, so the search below makes the second topic
        // request.
        await("/search_address/addresses", 1);
        search(home, "春");
        await(TOPICS, 2);
        // A new search sends only the keyword, with no wp.
        assertEquals("keyword=春", query(TOPICS));

        RecyclerView tags = list(home, 0, R.id.rv_tag_list, 20);
        assertEquals("12", ((TextView) row(tags, 0, R.id.tv_search_tag_amount)).getText().toString());
        // Scrolling far past the end starts a load-more; the same 20-row answer comes back, so the
        // list must grow to 40, and the request must carry both the keyword and wp t2.
        tags.scrollBy(0, 100000);
        await(TOPICS, 3);
        list(home, 0, R.id.rv_tag_list, 40);
        String more = query(TOPICS);
        assertTrue(more, more.contains("keyword=春") && more.contains("wp=t2"));

        ViewPager pager = (ViewPager) home.findViewById(R.id.view_pager_search);
        EditText et = (EditText) home.findViewById(R.id.et_search);
        // Each tab keeps its own keyword, and this tab has none; switching tabs also reloads the
        // address list, which makes request 2.
        pager.setCurrentItem(1, false);
        assertEquals("", et.getText().toString());
        await("/search_address/addresses", 2);
        RecyclerView places = list(home, 1, R.id.rv_tag_list, 20);
        // The address page said isEnd true, so this scroll must send nothing; the sleep and the
        // trivial await give a stray request time to show up before counting.
        places.scrollBy(0, 100000);
        Thread.sleep(100);
        TestServer.await(() -> true);
        assertEquals(2, count("/search_address/addresses"));
        // The list's private loadingMore flag is read by reflection on its parent PtrRecyclerView,
        // to check that reaching the end did not leave it stuck loading.
        java.lang.reflect.Field loading = PtrRecyclerView.class.getDeclaredField("loadingMore");
        loading.setAccessible(true);
        assertFalse(loading.getBoolean(places.getParent()));
        pager.setCurrentItem(0, false);
        // Coming back to the topic tab restores its keyword.
        assertEquals("春", et.getText().toString());

        // The row's link routes to the tag screen.
        tags.getChildAt(0).performClick();
        assertEquals(SearchTagsActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tagSearchScreenLoadsAndSearches() throws Exception {
        server.answer(TOPICS, page(true, "", 1, "{\"title\":\"春游\"}"));
        SearchTagsActivity tags = open(SearchTagsActivity.class, "jalrodex://SearchTagsActivity");
        RecyclerView rv = rows((PtrRecyclerView) tags.findViewById(R.id.rv_tag_list), 1);
        assertEquals("春游", ((TextView) row(rv, 0, R.id.tv_search_tag_name)).getText().toString());
        search(tags, "春");
        await(TOPICS, 2);
        assertEquals("keyword=春", query(TOPICS));
    }

    @Test
    public void userTabSearchesFollowsUnfollowsAndInvites() throws Exception {
        // Empty rows only let the home's first pages load.
        server.answer(TOPICS, page(true, "", 1, "{}"));
        server.answer("/search_address/addresses", page(true, "", 1, "{}"));
        Search2Activity home = open(Search2Activity.class, "jalrodex://search2Home");
        ((ViewPager) home.findViewById(R.id.view_pager_search)).setCurrentItem(2, false);
        server.answer("/search_user/search", page(true, "", 1, USER + "1}"));
        search(home, "小明");
        // One user gives two items: position 0 holds the invite controls and position 1 the user,
        // as the row lookups below rely on.
        RecyclerView rv = list(home, 2, R.id.rv_user_list, 2);
        assertEquals("keyword=小明", query("/search_user/search"));

        // From here the user comes back with followStatus 2, so any reload after the follow shows
        // the followed state.
        server.answer("/search_user/search", page(true, "", 1, USER + "2}"));
        row(rv, 1, R.id.tv_follow).performClick();
        TestServer.await(() -> "已关注".equals(((TextView) row(rv, 1, R.id.tv_follow)).getText().toString()));
        assertEquals("followed=9", query("/user_friends/follow"));
        // A second tap on the followed user sends the unfollow, with the same user id 9.
        row(rv, 1, R.id.tv_follow).performClick();
        await("/user_friends/unfollow", 1);
        assertEquals("followed=9", query("/user_friends/unfollow"));

        row(rv, 0, R.id.tv_search_phone).performClick();
        assertEquals(PhoneContactsActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        row(rv, 0, R.id.tv_search_sina).performClick();
        assertEquals(WeiboActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // The WeChat and QQ invites each fetch /search_share once their dialog is confirmed, hence
        // the count of 2 at the end.
        server.answer("/search_share", "{\"code\":0,\"data\":{\"share\":{\"shareTitle\":\"来玩\"}}}");
        row(rv, 0, R.id.tv_search_wechat).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.await(() -> "您还未安装微信客户端".equals(ShadowToast.getTextOfLatestToast()));
        // The count is noted first, so the wait below sees a new toast and not the WeChat one.
        int toasts = ShadowToast.shownToastCount();
        row(rv, 0, R.id.tv_search_qq).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.await(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals(2, count("/search_share"));
    }

    /**
     * Supplies one contact, whose number holds a space and a dash, for the phone test, which
     * registers it under the contacts authority.
     */
    public static class Contacts extends RowsProvider {
        @Override
        protected Object[][] rows() {
            return new Object[][]{{"138 0013-8000", "小明"}};
        }
    }

    @Test
    public void weiboFriendsAreLoadedAfterSignInMatchedAndFollowed() throws Exception {
        // One friend, whose idstr and screen_name become openId and name in the match request.
        server.answer("/2/friendships/friends.json", "{\"next_cursor\":0,\"users\":[{\"idstr\":\"51\",\"screen_name\":\"小明\"}]}");
        server.answer("/search_user/weibo", page(true, "", 1, USER + "1}"));
        WeiboActivity weibo = open(WeiboActivity.class, "jalrodex://weibo");
        assertEquals("新浪微博", weibo.getTitle().toString());
        RecyclerView rv = rows((PtrRecyclerView) weibo.findViewById(R.id.prv_weibo), 1);
        // Request 0 is the friends call, made with the access token and uid 1.
        assertTrue(server.requests.get(0).query.contains("access_token=standin-token&uid=1&"));
        assertEquals("weibo=[{\"openId\":\"51\",\"name\":\"小明\"}]", query("/search_user/weibo"));
        row(rv, 0, R.id.tv_follow).performClick();
        // Following sends the follow and then reloads the match list, its second request.
        await("/search_user/weibo", 2);
        assertEquals("followed=9", query("/user_friends/follow"));
    }

    @Test
    public void phoneContactsAreReadWhenAllowedMatchedAndFollowed() throws Exception {
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        server.answer("/search_user/contacts", page(true, "", 1, USER + "1}"));
        PhoneContactsActivity contacts = open(PhoneContactsActivity.class, "jalrodex://phoneContacts");
        // The screen asks for READ_CONTACTS when it opens. The test grants the permission and then
        // delivers the result itself with request code 1.
        assertEquals(Manifest.permission.READ_CONTACTS, shadowOf(contacts).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        contacts.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_CONTACTS}, new int[]{PackageManager.PERMISSION_GRANTED});

        RecyclerView rv = rows((PtrRecyclerView) contacts.findViewById(R.id.prv_phone_contacts), 1);
        // The number is sent as digits only: "138 0013-8000" becomes "13800138000".
        assertEquals("contacts=[{\"phone\":\"13800138000\",\"name\":\"小明\"}]", query("/search_user/contacts"));
        row(rv, 0, R.id.tv_follow).performClick();
        await("/search_user/contacts", 2);
        assertEquals("followed=9", query("/user_friends/follow"));
    }
}
