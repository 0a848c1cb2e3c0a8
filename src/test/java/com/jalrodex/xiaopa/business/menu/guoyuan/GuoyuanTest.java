/*
 * Tests the guoyuan screens against a TestServer: the home screen's balance and navigation, the
 * cash check before withdrawing, binding an account, withdrawing, selling fruit, cash records and
 * the paged ranking. Each test answers the paths it needs, opens an activity through Robolectric,
 * and waits with TestServer.await for a text, toast or request, because responses arrive
 * asynchronously. The test object also subscribes on the default EventBus to count GuoYuanSucEvent
 * posts. setUp registers it, and tearDown unregisters it and closes the server.
 */
package com.jalrodex.xiaopa.business.menu.guoyuan;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.jalrodex.common.route.UriDispatcher;
import com.jalrodex.common.widget.PtrRecyclerView;
import com.jalrodex.xiaopa.R;
import com.jalrodex.xiaopa.TestServer;
import com.jalrodex.xiaopa.business.menu.guoyuan.bindzhifubao.BindZhifubaoActivity;
import com.jalrodex.xiaopa.business.menu.guoyuan.cashrecord.CashRecordActivity;
import com.jalrodex.xiaopa.business.menu.guoyuan.guoyuanhome.firstpage.FirstGuoyuanActivity;
import com.jalrodex.xiaopa.business.menu.guoyuan.guoyuanhome.guoyaunhome.GuoYuanSucEvent;
import com.jalrodex.xiaopa.business.menu.guoyuan.guoyuanhome.guoyaunhome.GuoyuanHomeActivity;
import com.jalrodex.xiaopa.business.menu.guoyuan.salefruit.SaleFruitActivity;
import com.jalrodex.xiaopa.business.menu.guoyuan.wateringlist.WateringListActivity;
import com.jalrodex.xiaopa.business.menu.guoyuan.withdraw.WithDrawToActivity;
import com.jalrodex.xiaopa.util.commonutils.UserConfig;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GuoyuanTest {

    /**
     * Home answer: fruit 12 and money 3.50, the values the tests await on the home and first
     * screens.
     */
    private static final String HOME = "{\"code\":0,\"data\":{\"fruit\":\"12\",\"money\":\"3.50\"}}";
    private TestServer server;
    /**
     * Counts the GuoYuanSucEvent posts received while this object is registered.
     */
    private int events;

    @Subscribe
    public void on(GuoYuanSucEvent e) {
        events++;
    }

    @Before
    public void setUp() throws Exception {
        server = new TestServer();
        // The default bus is shared across the process, so tearDown must unregister this object to
        // stop later tests from reaching it.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        server.close();
    }

    /**
     * setup() brings the activity to resumed and visible; a null intent makes Robolectric supply a
     * default one.
     */
    private <T extends Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * Resolves a jalrodex URL through the app's dispatcher to the intent it would start.
     */
    private Intent route(String url) {
        return UriDispatcher.getInstance().getUriIntent(RuntimeEnvironment.getApplication(), Uri.parse(url));
    }

    /** The decoded query of the last request to the path, or null. */
    private String query(String path) throws Exception {
        // String.valueOf turns a missing query into the text null, so the decode does not fail.
        String query = null;
        for (TestServer.Request r : server.requests) {
            if (r.path.equals(path)) {
                query = URLDecoder.decode(String.valueOf(r.query), "UTF-8");
            }
        }
        return query;
    }

    private void awaitText(Activity activity, int id, String text) throws Exception {
        TextView view = (TextView) activity.findViewById(id);
        TestServer.await(() -> text.equals(view.getText().toString()));
    }

    private void awaitToast(String text) throws Exception {
        TestServer.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * getNextStartedActivity removes the intent from Robolectric's queue, so each start is read
     * once; it gives null if the click started nothing synchronously.
     */
    private Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void gardenRouteShowsGardenTellsMainAndOpensEachScreen() throws Exception {
        UserConfig.setUserInfo("7", "s");
        server.answer("/reward_orchard", HOME);
        Intent intent = route("jalrodex://guoyuan");
        assertEquals(GuoyuanHomeActivity.class.getName(), intent.getComponent().getClassName());
        GuoyuanHomeActivity home = open(GuoyuanHomeActivity.class, intent);
        awaitText(home, R.id.tv_money, "余额：3.50元");
        // Opening the home screen posts exactly one GuoYuanSucEvent.
        assertEquals(1, events);

        // The buttons and the screens each one must start, in matching order.
        int[] ids = {R.id.tv_first_guoyuan, R.id.tv_sale_fruit, R.id.tv_bind_zhifubao, R.id.tv_cash_record, R.id.tv_watering_list};
        Class<?>[] screens = {FirstGuoyuanActivity.class, SaleFruitActivity.class, BindZhifubaoActivity.class, CashRecordActivity.class, WateringListActivity.class};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(screens[i].getName(), click(home, ids[i]).getComponent().getClassName());
        }
        // The ranking link carries the user id 7 set above.
        assertEquals("jalrodex://WateringListActivity?userId=7", click(home, R.id.tv_watering_list).getDataString());

        // With /reward_orchard still answered, the first screen shows the fruit count 12.
        FirstGuoyuanActivity first = open(FirstGuoyuanActivity.class, click(home, R.id.tv_first_guoyuan));
        awaitText(first, R.id.tv_fruit, "果子：12");
    }

    @Test
    public void withdrawOpensOnlyAfterThePassedCashCheck() throws Exception {
        server.answer("/reward_orchard", HOME);
        GuoyuanHomeActivity home = open(GuoyuanHomeActivity.class, null);
        server.answer("/reward_gold/check", "{\"code\":1,\"msg\":\"余额不足\"}");
        // A refused check starts nothing at click time; the server's msg then shows as a toast,
        // and still nothing has started.
        assertNull(click(home, R.id.tv_withdraw));
        awaitToast("余额不足");
        assertNull(shadowOf(home).getNextStartedActivity());

        server.answer("/reward_gold/check", "{\"code\":0}");
        home.findViewById(R.id.tv_withdraw).performClick();
        // The start follows the asynchronous check, so the test waits with peek, which leaves the
        // intent in place for the read below.
        TestServer.await(() -> shadowOf(home).peekNextStartedActivity() != null);
        assertEquals(WithDrawToActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void bindThenWithdrawToTheBoundAccount() throws Exception {
        server.answer("/reward_orchard/account", "{\"code\":0,\"data\":{}}");
        BindZhifubaoActivity bind = open(BindZhifubaoActivity.class, null);
        // With name and account empty, the screen shows a prompt toast instead of binding.
        bind.findViewById(R.id.tv_sure).performClick();
        awaitToast("请填写姓名和支付宝账号");
        ((TextView) bind.findViewById(R.id.et_name)).setText("张三");
        ((TextView) bind.findViewById(R.id.et_account)).setText("a@b.cn");
        bind.findViewById(R.id.tv_sure).performClick();
        awaitToast("绑定成功");
        // The bind request must carry both fields as entered.
        String sent = query("/reward_orchard/bind");
        assertTrue(sent, sent.contains("name=张三") && sent.contains("account=a@b.cn"));
        assertTrue(bind.isFinishing());

        server.answer("/reward_orchard/account", "{\"code\":0,\"data\":{\"name\":\"张三\",\"account\":\"a@b.cn\"}}");
        WithDrawToActivity withdraw = open(WithDrawToActivity.class, null);
        // The withdraw screen shows the name and account from the account answer.
        awaitText(withdraw, R.id.tv_account, "提现至支付宝：张三 a@b.cn");
        withdraw.findViewById(R.id.tv_sure).performClick();
        awaitToast("请输入金额");
        // An empty amount sends no withdraw request at all.
        assertNull(query("/reward_orchard/withdraw"));

        ((TextView) withdraw.findViewById(R.id.et_amount)).setText("3");
        // A nonzero code shows the server's msg and leaves the screen open for the retry below.
        server.answer("/reward_orchard/withdraw", "{\"code\":2,\"msg\":\"超过可提现金额\"}");
        withdraw.findViewById(R.id.tv_sure).performClick();
        awaitToast("超过可提现金额");
        server.answer("/reward_orchard/withdraw", "{\"code\":0}");
        withdraw.findViewById(R.id.tv_sure).performClick();
        awaitToast("提现成功");
        // The whole query is just the amount, and success closes the screen.
        assertEquals("amount=3", query("/reward_orchard/withdraw"));
        assertTrue(withdraw.isFinishing());
    }

    @Test
    public void fruitIsSoldAndTheResultShown() throws Exception {
        SaleFruitActivity sale = open(SaleFruitActivity.class, null);
        ((TextView) sale.findViewById(R.id.et_amount)).setText("5");
        // The sale request goes to the account path, so that path's answer decides the result:
        // code 3 shows its msg, and code 0 then shows success.
        server.answer("/reward_orchard/account", "{\"code\":3,\"msg\":\"果子不够\"}");
        sale.findViewById(R.id.tv_sure).performClick();
        awaitToast("果子不够");
        server.answer("/reward_orchard/account", "{\"code\":0,\"data\":{}}");
        sale.findViewById(R.id.tv_sure).performClick();
        awaitToast("出售成功");
        assertEquals("amount=5", query("/reward_orchard/account"));
        assertTrue(sale.isFinishing());
    }

    @Test
    public void cashRecordsAreListed() throws Exception {
        server.answer("/mall_withdraw", "{\"code\":0,\"data\":{\"list\":[{\"name\":\"提现到支付宝\",\"content\":\"3.00元\"}]}}");
        CashRecordActivity records = open(CashRecordActivity.class, null);
        RecyclerView rv = ((PtrRecyclerView) records.findViewById(R.id.rv_list)).getRefreshContentView();
        // One record in the answer gives one row.
        TestServer.await(() -> rv.getAdapter().getItemCount() == 1);
    }

    @Test
    public void rankingPagesByUserIdUntilTheEnd() throws Exception {
        // First page: more to come, with next token 2.
        server.answer("/reward_rank", "{\"code\":0,\"data\":{\"isEnd\":false,\"wp\":\"2\",\"list\":[{\"name\":\"小明\"}]}}");
        WateringListActivity ranking = open(WateringListActivity.class, route("jalrodex://WateringListActivity?userId=7"));
        RecyclerView rv = ((PtrRecyclerView) ranking.findViewById(R.id.rv_list)).getRefreshContentView();
        TestServer.await(() -> rv.getAdapter().getItemCount() == 1);
        // The first request sends only the userId taken from the route.
        assertEquals("userId=7", query("/reward_rank"));

        server.answer("/reward_rank", "{\"code\":0,\"data\":{\"isEnd\":true,\"wp\":\"3\",\"list\":[{\"name\":\"小红\"}]}}");
        ranking.onPullUp();
        TestServer.await(() -> rv.getAdapter().getItemCount() == 2);
        String more = query("/reward_rank");
        // The second page sends the userId again, together with the token 2 from the first page.
        assertTrue(more, more.contains("userId=7") && more.contains("wp=2"));
        ranking.onPullUp();
        // That page ended the list, so this pull-up must send nothing; the short sleep gives any
        // stray request time to be recorded before the count.
        Thread.sleep(100);
        TestServer.await(() -> true);
        assertEquals(2, server.requests.size());
    }
}
