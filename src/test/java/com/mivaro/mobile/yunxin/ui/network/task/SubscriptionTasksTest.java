/*
 * Runs the subscription tasks against a BackendServer started for each test, with SuningCaller
 * initialised and user 7001 set in YunxinChatConfig, and reads their results. The helper run
 * attaches a result listener, executes the task and waits for the callback, so each case is a
 * sequence of blocking round trips. follows reads the followed accounts through
 * SubscriptionListTask. Cases change the server's follow state with the cancel and mute tasks,
 * then read it back through the list, through the floors kept by YXBlockInfo or through the switch
 * settings. The last case calls GeneralPushMessageTask's parser directly on hand-built JSON, with
 * no server involved.
 */
package com.mivaro.mobile.yunxin.ui.network.task;

import static com.mivaro.mobile.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.mivaro.mobile.ebuy.snsdk.net.SuningCaller;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.yunxin.ui.bean.DisturbInfoEntity;
import com.mivaro.mobile.yunxin.ui.bean.MsgBlockEntity;
import com.mivaro.mobile.yunxin.ui.bean.PushMsgEntity;
import com.mivaro.mobile.yunxin.ui.bean.SubscriptionListEntity;
import com.mivaro.mobile.yunxin.ui.bean.YXBlockInfo;
import com.mivaro.mobile.yunxin.ui.bean.YXUserInfo;
import com.mivaro.mobile.yunxin.ui.config.YunxinChatConfig;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import standin.backend.BackendServer;

/**
 * The message centre's subscriptions, answered by the back-end stand-in: the accounts the user
 * follows, stopping to follow one, the centre's floors made of them and muting one in the
 * message settings.
 */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionTasksTest {

    private BackendServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start();
        context = RuntimeEnvironment.getApplication();
        // SuningCaller is initialised with the context before any task executes.
        SuningCaller.getInstance().init(context);
        YXUserInfo user = new YXUserInfo();
        user.custNum = "7001";
        // The user is stored in the shared config before any case runs, so a task that takes the
        // user from there sees 7001.
        YunxinChatConfig.getInstance(context).setUserInfo(user);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Runs the task and waits for its answer, which may be no result (the floors' task gives none). */
    private static SuningNetResult run(SuningNetTask<?> task) throws Exception {
        final SuningNetResult[] result = new SuningNetResult[1];
        // done is kept apart from result because a task may report a null result; waiting on
        // result alone would never end for GetFloorInfoTask.
        final boolean[] done = new boolean[1];
        task.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> t, SuningNetResult r) {
                result[0] = r;
                done[0] = true;
            }
        });
        task.execute();
        waitFor(() -> done[0]);
        assertTrue("no answer", done[0]);
        return result[0];
    }

    @SuppressWarnings("unchecked")
    private List<SubscriptionListEntity> follows() throws Exception {
        SubscriptionListTask list = new SubscriptionListTask(context);
        list.setQueryParams("7001", 1, 10);
        SuningNetResult result = run(list);
        assertNotNull(result);
        assertTrue(result.isSuccess());
        // The unchecked cast relies on SubscriptionListTask putting a list of
        // SubscriptionListEntity in the result's data.
        return (List<SubscriptionListEntity>) result.getData();
    }

    @Test
    public void followedAccountsAreListedAndOneCanBeLeft() throws Exception {
        List<SubscriptionListEntity> before = follows();
        // Each test starts with three followed accounts, and the checks on indexes 1 and 2 pin
        // their order.
        assertEquals(3, before.size());
        assertEquals("Delivery updates", before.get(1).getName());
        assertEquals("7001", before.get(2).getShopId());

        CancelSubscribeTask cancel = new CancelSubscribeTask(context);
        // Leaves the LOGISTICS category. Afterwards "Delivery updates" is gone from the list and
        // the other two keep their order, so that account is the LOGISTICS one.
        cancel.setParams("LOGISTICS", "1");
        assertTrue(run(cancel).isSuccess());

        List<SubscriptionListEntity> after = follows();
        assertEquals(2, after.size());
        assertEquals("Order notices", after.get(0).getName());
        assertEquals("Corner store", after.get(1).getName());
    }

    @Test
    public void leavingAnAccountNotFollowedFails() throws Exception {
        CancelSubscribeTask cancel = new CancelSubscribeTask(context);
        cancel.setParams("NOT-FOLLOWED", "1");
        SuningNetResult result = run(cancel);
        // A category the user does not follow is refused, and the count is still three afterwards,
        // so a failed cancel changes nothing.
        assertFalse(result.isSuccess());
        assertEquals(3, follows().size());
    }

    @Test
    public void messageCentreFloorsAreTheFollowedAccounts() throws Exception {
        // The task's result is ignored because the floors land in YXBlockInfo, possibly after the
        // callback; hence the second wait for the list to reach three entries.
        run(new GetFloorInfoTask(context));
        waitFor(() -> YXBlockInfo.getInstance().getBlockEntityList(context) != null
                && YXBlockInfo.getInstance().getBlockEntityList(context).size() == 3);
        List<MsgBlockEntity> blocks = YXBlockInfo.getInstance().getBlockEntityList(context);
        assertEquals(3, blocks.size());
        assertEquals("Order notices", blocks.get(0).getBlockName());
        assertEquals("Corner store", blocks.get(2).getBlockName());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void mutingAFollowedAccountShowsInTheSettingsAndAnOtherAccountIsRefused() throws Exception {
        ConfigPushTask mute = new ConfigPushTask(context);
        // Sets ORDER to status 2; the settings query must then return exactly that one entry,
        // still with status 2.
        mute.setParams("ORDER", "2");
        assertTrue(run(mute).isSuccess());

        SuningNetResult settings = run(new QueryAllSwitchMsgTask(context));
        List<DisturbInfoEntity> muted = (List<DisturbInfoEntity>) settings.getData();
        assertEquals(1, muted.size());
        assertEquals("ORDER", muted.get(0).getCategoryCode());
        assertEquals(2, muted.get(0).getStatus());

        ConfigPushTask other = new ConfigPushTask(context);
        other.setParams("NOT-FOLLOWED", "2");
        assertFalse(run(other).isSuccess());
    }

    @Test
    public void leavingEveryAccountListsNoneRatherThanFailing() throws Exception {
        // The list is read once before the loop, so each account is left by its own category code
        // without the removals disturbing the iteration.
        for (SubscriptionListEntity account : follows()) {
            CancelSubscribeTask cancel = new CancelSubscribeTask(context);
            cancel.setParams(account.getCategoryCode(), "1");
            assertTrue(run(cancel).isSuccess());
        }
        // An empty follow list comes back as a successful result with zero entries, not as a
        // failure.
        assertEquals(0, follows().size());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aPushedMessageWithoutArgsKeepsTheMessagesAfterIt() throws Exception {
        // The content of the first message has no args object and the second has an empty one;
        // both must be kept, so the count is two and the second title is still "Delivered".
        JSONObject response = new JSONObject("{\"getPushV1Msg\": ["
                + "{\"head\": {\"id\": \"m1\"}, \"body\": {\"category\": \"ORDER\", \"content\": {\"title\": \"Shipped\"}}},"
                + "{\"head\": {\"id\": \"m2\"}, \"body\": {\"category\": \"ORDER\", \"content\": {\"title\": \"Delivered\", \"args\": {}}}}]}");
        SuningNetResult result = new GeneralPushMessageTask(context).onNetResponse(response);
        List<PushMsgEntity> messages = (List<PushMsgEntity>) result.getData();
        assertEquals(2, messages.size());
        assertEquals("Delivered", messages.get(1).getMsgTitle());
    }
}
