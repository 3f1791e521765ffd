/*
 * End-to-end Robolectric tests of the account screens against the stub MallServer. Each test signs
 * in through ConfigPrefs, launches activities with AppHost, drives their views, turns the main
 * looper so network answers arrive, and then checks both what the screen or toast shows and what
 * the server's store now holds. The server starts once for the class and is shared, so store
 * changes made by one test stay for later ones unless the test puts them back, as the points test
 * does. The helpers do what Android would between screens: hand back results, follow started
 * intents and wait out the one-second tap guard.
 */
package com.galledex.mall.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.galledex.mall.AppHost;
import com.galledex.mall.R;
import com.galledex.mall.adapter.CouponsAdapter;
import com.galledex.mall.control.prefs.ConfigPrefs;
import com.galledex.mall.entity.Coupon;
import com.galledex.mall.stubserver.MallServer;
import com.galledex.mall.stubserver.User;
import com.galledex.mall.utils.UrlDispatcher;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/** The account pages: profile editors, favourites, coupons, points, messages, commission and binding. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Shared by every test; set in the BeforeClass hook and stopped after the class.
     */
    private static MallServer server;

    @BeforeClass
    public static void server() throws Exception {
        server = AppHost.startServer();
    }

    @AfterClass
    public static void stop() {
        AppHost.stopServer();
    }

    /** Signs in as the test account the way the login screen's success does (token, names, uid). */
    static void signIn() {
        User user = server.getStore().userByName("13800000000");
        // A token is made up only when the stored user has none, so repeated sign-ins keep the
        // token the server already knows.
        if (user.token == null) {
            user.token = "0123456789abcdef0123456789abcdef";
        }
        ConfigPrefs.getInstance().setUname("13800000000");
        ConfigPrefs.getInstance().setToken(user.token);
        // The nickname is copied from the server's profile, so screens that read it locally match
        // the store.
        ConfigPrefs.getInstance().setUserInfoName(user.info.getString("name"));
        ConfigPrefs.getInstance().setUid(user.uid);
    }

    /**
     * Returns the store's own JSON object, so reads see server-side edits and writes change the
     * server's data directly.
     */
    private static JSONObject profile() {
        return server.getStore().userByName("13800000000").info;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Every visible text under the activity's decor view, in tree order.
     */
    private static List<String> shown(Activity a) {
        return AppHost.visibleTexts(a.getWindow().getDecorView());
    }

    /** Hands the result the started screen set back to the one that started it, as Android would. */
    private static void returnResult(Activity from, Activity to) {
        // Takes the intent that from started for a result and feeds to's result code and data back
        // through from's onActivityResult, then turns the looper for any request that follows.
        Intent started = shadowOf(from).getNextStartedActivityForResult().intent;
        shadowOf(from).receiveResult(started, shadowOf(to).getResultCode(), shadowOf(to).getResultIntent());
        AppHost.run(300);
    }

    /** The header's right button, a second after the last tap (quicker taps, by the wall clock, are dropped). */
    private static void submit(Activity a) throws InterruptedException {
        Thread.sleep(1000);
        a.findViewById(R.id.tv_header_right).performClick();
    }

    private static int seconds(TextView countdown) {
        // Strips the seconds suffix from the label and parses the rest; a label with any other
        // text throws NumberFormatException.
        return Integer.parseInt(countdown.getText().toString().replace(" 秒", ""));
    }

    private static void clickRow(RecyclerView list, int position) {
        // Works only for rows already bound, so callers scroll to a row that may be off screen and
        // settle first.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        AppHost.run(300);
    }

    @Test
    public void profileEditsNicknameSexAndIntro() {
        signIn();
        MyInfoActivity info = AppHost.launch(MyInfoActivity.class, null);
        AppHost.run(300);
        assertEquals("男", text(info, R.id.my_info_sex));

        info.findViewById(R.id.my_info_nickname_layout).performClick();
        // The nickname editor is an AlertDialog whose custom view is the EditText itself.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        EditText input = (EditText) shadowOf(dialog).getView();
        input.setText("小美");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.run(300);
        assertEquals("小美", text(info, R.id.my_info_nickname));
        assertEquals("小美", profile().getString("name"));

        info.findViewById(R.id.my_info_sex_layout).performClick();
        // The picker is launched by hand from the intent MyInfoActivity started for a result;
        // peeking leaves it queued so returnResult can take it later.
        ChoiceSexualActivity sex = AppHost.launch(ChoiceSexualActivity.class,
                shadowOf(info).peekNextStartedActivityForResult().intent);
        ((RadioButton) sex.findViewById(R.id.rb_sexual_female)).setChecked(true);
        sex.findViewById(R.id.tv_header_right).performClick();
        returnResult(info, sex);
        assertEquals("女", text(info, R.id.my_info_sex));
        // The server stores this choice as sex 0.
        assertEquals(0, profile().getIntValue("sex"));

        info.findViewById(R.id.my_info_intro_layout).performClick();
        EditInfoTextActivity intro = AppHost.launch(EditInfoTextActivity.class,
                shadowOf(info).peekNextStartedActivityForResult().intent);
        EditText edit = (EditText) intro.findViewById(R.id.edit_info_edit);
        assertEquals("爱逛街的测试用户", edit.getText().toString());
        edit.setText("喜欢连衣裙");
        // Five characters typed and 45 left, a limit of 50.
        assertEquals("还可以输入45字", text(intro, R.id.numText).trim());
        // The commit sends the update, and the run lets it reach the server before the result is
        // handed back.
        intro.findViewById(R.id.commit).performClick();
        AppHost.run(300);
        returnResult(info, intro);
        assertEquals("喜欢连衣裙", text(info, R.id.my_info_intro));
        assertEquals("喜欢连衣裙", profile().getString("intro"));
    }

    @Test
    public void nicknameRulesAndTheTakenNameText() {
        signIn();
        MyInfoActivity info = AppHost.launch(MyInfoActivity.class, null);
        AppHost.run(300);
        // Kept so the end can check that none of the rejected attempts changed the name.
        String name = profile().getString("name");
        // Each case pairs an input with its expected toast: a blank, sixteen characters, and a
        // name the server reports as taken.
        String[][] cases = {{" ", "请输入内容"}, {"一二三四五六七八九十一二三四五六", "昵称太长啦"},
                {"莉莉", "修改失败，该昵称已被占用"}};
        for (String[] c : cases) {
            info.findViewById(R.id.my_info_nickname_layout).performClick();
            AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
            ((EditText) shadowOf(dialog).getView()).setText(c[0]);
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            AppHost.run(300);
            // The input is the assertion message, so a failure names its case.
            assertEquals(c[0], c[1], ShadowToast.getTextOfLatestToast());
        }
        assertEquals(name, text(info, R.id.my_info_nickname));
        assertEquals(name, profile().getString("name"));
    }

    @Test
    public void favouritesListAndRemove() {
        signIn();
        // One favourite for uid 1 goes straight into the store before the screen loads it.
        JSONObject fav = new JSONObject();
        fav.put("uid", "1");
        fav.put("gid", "1001");
        fav.put("time", 1);
        server.getStore().table("favorites").add(fav);
        MyFavoriteActivity favorites = AppHost.launch(MyFavoriteActivity.class, null);
        AppHost.run(300);
        RecyclerView list = (RecyclerView) favorites.findViewById(R.id.rv_favorite);
        assertEquals(1, list.getAdapter().getItemCount() - 1); // the row and the load footer
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertTrue(AppHost.visibleTexts(row).toString(), AppHost.visibleTexts(row).contains("取消收藏"));
        // free_bt is the row's remove button.
        row.findViewById(R.id.free_bt).performClick();
        AppHost.run(300);
        // Removing the only favourite deletes it on the server and brings up the empty-list text.
        assertNull(server.getStore().find("favorites", "gid", "1001"));
        assertTrue(shown(favorites).toString(), shown(favorites).contains(favorites.getString(R.string.no_favorite_result)));
    }

    @Test
    public void couponsReceivedShowInTheirTabAndAnExchangeVoucherGoesToTheCart() {
        signIn();
        // UrlDispatcher needs an activity context; AboutUsActivity only hosts the dispatched
        // coupon links.
        Activity web = AppHost.launch(AboutUsActivity.class, null);
        UrlDispatcher.getInstance(web).dispatchUrl("http://wap.mall.example/coupon/?id=4", "", "");
        AppHost.run(300);
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
        UrlDispatcher.getInstance(web).dispatchUrl("http://wap.mall.example/coupon/?id=4", "", "");
        AppHost.run(300);
        assertEquals("已经领取过了", ShadowToast.getTextOfLatestToast()); // COUPON_OBTAIN code 3
        // Coupon 1 is claimed as well; no toast is checked for it.
        UrlDispatcher.getInstance(web).dispatchUrl("http://wap.mall.example/coupon/?id=1", "", "");
        AppHost.run(300);

        CouponListActivity coupons = AppHost.launch(CouponListActivity.class, null);
        AppHost.run(300);
        ViewPager pager = (ViewPager) coupons.findViewById(R.id.vp_coupon);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("未使用", pager.getAdapter().getPageTitle(0).toString());
        // Both pages are read straight from the pager's children, which holds because ViewPager
        // keeps one page beside the current one by default.
        RecyclerView unused = (RecyclerView) pager.getChildAt(0).findViewById(R.id.rv_coupon);
        RecyclerView used = (RecyclerView) pager.getChildAt(1).findViewById(R.id.rv_coupon);
        assertEquals(0, used.getAdapter().getItemCount());
        List<Coupon> rows = ((CouponsAdapter) unused.getAdapter()).getList();
        int voucher = -1;
        int newcomer = -1;
        // Rows are found by name, not by position.
        for (int i = 0; i < rows.size(); i++) {
            if ("保湿面膜兑换券".equals(rows.get(i).getName())) {
                voucher = i;
            } else if ("新人10元优惠券".equals(rows.get(i).getName())) {
                newcomer = i;
            }
        }
        // Scrolling and settling bind the row before its holder is read.
        unused.scrollToPosition(newcomer);
        AppHost.settle();
        assertEquals("满59元减10元", ((TextView) unused.findViewHolderForAdapterPosition(newcomer).itemView
                .findViewById(R.id.tv_coupon_desc)).getText().toString());
        unused.scrollToPosition(voucher);
        AppHost.settle();
        // Tapping the exchange voucher puts its goods into the cart and closes the coupon list.
        clickRow(unused, voucher);
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("保湿面膜兑换券"));
        assertTrue(coupons.isFinishing());
        assertEquals("1008", server.getStore().find("cart", "uid", "1").getString("gid"));
    }

    @Test
    public void pointsExchangeLowersTheBalanceAndToldWhenTooFew() {
        signIn();
        // The profile keeps the balance as a string.
        int before = Integer.parseInt(profile().getString("integral"));
        MyPointsActivity points = AppHost.launch(MyPointsActivity.class,
                new Intent().putExtra("integral", before));
        AppHost.run(300);
        RecyclerView list = (RecyclerView) points.findViewById(R.id.rv_exchangeList);
        assertEquals(3, list.getAdapter().getItemCount());
        // 20 yuan for 400 points
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.btn_exchange).performClick();
        AppHost.run(300);
        assertEquals("兑换成功！", ShadowToast.getTextOfLatestToast());
        // The shown balance and the stored one both drop by exactly 400.
        assertEquals(String.valueOf(before - 400), text(points, R.id.tv_my_point));
        assertEquals(String.valueOf(before - 400), profile().getString("integral"));
        // 10 yuan for 200 points: the server refuses, too few left
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btn_exchange).performClick();
        AppHost.run(300);
        assertEquals("兑换失败，积分不足", ShadowToast.getTextOfLatestToast());
        // Puts the balance back because later tests share the same server.
        profile().put("integral", String.valueOf(before));
    }

    @Test
    public void messagesListAndATappedOneIsReadAndOpensWhatItNames() throws Exception {
        signIn();
        MessageActivity messages = AppHost.launch(MessageActivity.class, null);
        AppHost.run(300);
        RecyclerView list = (RecyclerView) messages.findViewById(R.id.rv_message);
        // Three messages plus the footer row.
        assertEquals(3, list.getAdapter().getItemCount() - 1);
        List<String> texts = shown(messages);
        assertTrue(texts.toString(), texts.contains("关注了你") && texts.contains("你有优惠券即将到期"));
        clickRow(list, 1); // the coupon notice
        // The tap marks the message read on the server (issee 1) and opens the coupon list.
        assertEquals(1, server.getStore().find("messages", "id", "m2").getIntValue("issee"));
        assertEquals(CouponListActivity.class.getName(),
                shadowOf(messages).getNextStartedActivity().getComponent().getClassName());
        Thread.sleep(1000); // taps within a second of the last (wall clock) are dropped
        clickRow(list, 0); // the follower
        // The follower message opens that user's centre page.
        Intent center = shadowOf(messages).getNextStartedActivity();
        assertEquals(MyCenterActivity.class.getName(), center.getComponent().getClassName());
    }

    @Test
    public void commissionTabsAndAMonthsDetail() {
        signIn();
        PercentageActivity percentage = AppHost.launch(PercentageActivity.class, null);
        AppHost.run(300);
        ViewPager pager = (ViewPager) percentage.findViewById(R.id.percentage_change_view_pager);
        assertEquals("未结算", pager.getAdapter().getPageTitle(0).toString());
        RecyclerView unsettled = (RecyclerView) pager.getChildAt(0).findViewById(R.id.balance_rv_stroll);
        RecyclerView settled = (RecyclerView) pager.getChildAt(1).findViewById(R.id.balance_rv_stroll);
        // The first unsettled row's month is the one the detail screen later shows in its header.
        assertEquals("2024-06", ((TextView) unsettled.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.balance_date)).getText().toString());
        assertTrue(AppHost.visibleTexts(unsettled).contains("未结算提成"));
        assertTrue(AppHost.visibleTexts(settled).contains("2024-04"));
        // Tapping a month opens its detail, which lists that month's orders.
        clickRow(unsettled, 0);
        BalanceDetailActivity detail = AppHost.follow(percentage, BalanceDetailActivity.class);
        AppHost.run(300);
        assertEquals("2024-06", text(detail, R.id.tv_header_content));
        RecyclerView rows = (RecyclerView) detail.findViewById(R.id.balance_detail_rv_stroll);
        assertTrue(AppHost.visibleTexts(rows).toString(), AppHost.visibleTexts(rows).toString().contains("D202406030003"));
    }

    @Test
    public void bindingAnAccountTellsEmptyFieldsThenStoresIt() throws Exception {
        signIn();
        ApplyBindActivity choose = AppHost.launch(ApplyBindActivity.class, null);
        choose.findViewById(R.id.alpay_liner).performClick();
        BindAliPayActivity alipay = AppHost.follow(choose, BindAliPayActivity.class);
        // This first submit, with the account field empty, is answered by a toast; no wait is
        // needed before a first tap.
        alipay.findViewById(R.id.tv_header_right).performClick();
        assertEquals("请输入你的支付宝账号~", ShadowToast.getTextOfLatestToast());
        ((EditText) alipay.findViewById(R.id.account)).setText("tester@example.com");
        ((EditText) alipay.findViewById(R.id.name)).setText("测试");
        submit(alipay);
        AppHost.run(300);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertTrue(alipay.isFinishing());
        // The binding made through the BindAliPayActivity screen is stored with type 1.
        JSONObject binding = server.getStore().find("bindings", "uid", "1");
        assertEquals("1", binding.getString("type"));
        assertEquals("tester@example.com", binding.getString("account"));

        // Binding a bank for the same user updates the same store row, which is why the asserts
        // below still read the object fetched earlier.
        choose = AppHost.launch(ApplyBindActivity.class, null);
        choose.findViewById(R.id.bank_liner).performClick();
        BindBankActivity bank = AppHost.follow(choose, BindBankActivity.class);
        ((EditText) bank.findViewById(R.id.bank_name)).setText("招商银行");
        // A bank name alone is not enough; the empty card number is reported first.
        bank.findViewById(R.id.tv_header_right).performClick();
        assertEquals("请输入你的银行卡号~", ShadowToast.getTextOfLatestToast());
        ((EditText) bank.findViewById(R.id.account_num)).setText("6225000000000000");
        ((EditText) bank.findViewById(R.id.account_name)).setText("测试");
        submit(bank);
        AppHost.run(300);
        assertEquals("2", binding.getString("type"));
        assertEquals("招商银行", binding.getString("bankname"));
        assertEquals("6225000000000000", binding.getString("account"));
    }

    @Test
    public void bankPhoneCheckCountsDownWithTheCodeButtonLocked() throws Exception {
        // This test does not sign in; the phone number comes only from the intent extra.
        BindBankPhoneTestActivity check = AppHost.launch(BindBankPhoneTestActivity.class,
                new Intent().putExtra("account_phone", "13800000000"));
        assertEquals("验证码已经发送到13800000000", text(check, R.id.phone_num));
        TextView send = (TextView) check.findViewById(R.id.btn_sendcode);
        int start = seconds(send);
        // The margin below 60 allows for wall time already gone since launch.
        assertTrue(start >= 58);
        assertFalse(send.isClickable());
        Thread.sleep(1100); // the countdown reads the wall clock
        // Both clocks have to move: the sleep for the wall time the countdown reads, the looper
        // idle for its posted tick.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(seconds(send) < start);
        assertFalse(send.isClickable());
    }

    @Test
    public void goddessApplicationGoesThroughTheProfileToItsSuccessPage() {
        signIn();
        ApplyGirlActivity apply = AppHost.launch(ApplyGirlActivity.class, null);
        // Submitting the application closes this screen and opens the profile screen.
        apply.findViewById(R.id.commit_apply).performClick();
        assertTrue(apply.isFinishing());
        MyInfoActivity info = AppHost.follow(apply, MyInfoActivity.class);
        AppHost.run(300);
        // Reached this way, the profile shows its submit-application button.
        assertEquals(View.VISIBLE, info.findViewById(R.id.my_info_commit_apply).getVisibility());
        info.findViewById(R.id.my_info_commit_apply).performClick();
        ApplyGirlSuccessActivity done = AppHost.follow(info, ApplyGirlSuccessActivity.class);
        // Confirming on the success page closes it.
        done.findViewById(R.id.commit).performClick();
        assertTrue(done.isFinishing());
    }
}
