/*
 * Robolectric tests of the help list and the feedback form against a fresh MallServer per test.
 * The help test waits for the list adapter to fill from the server, then taps a row and waits for
 * the answer dialog. The feedback test checks the refusal shown before any request, then reads
 * what the server received.
 */
package com.norneren.mall.account;

import static com.norneren.mall.TestSupport.*;
import static com.norneren.mall.TestSupport.click;
import static com.norneren.mall.account.Ui.click;
import static com.norneren.mall.account.Ui.type;
import static com.norneren.mall.account.Ui.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norneren.mall.R;
import com.norneren.mall.module.activity.AdviceActivity;
import com.norneren.mall.module.activity.HelpActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import stub.server.MallServer;

@RunWith(RobolectricTestRunner.class)
public class HelpFeedbackTest {

    private MallServer server;

    @Before
    public void setUp() {
        server = startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void helpListsEntriesAndShowsAnEntrysText() {
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        RecyclerView list = help.findViewById(R.id.list_help);
        // The adapter fills from a server answer, so its count is awaited. The extra 100 ms lets
        // RecyclerView lay out and bind its rows, which getChildAt needs.
        waitFor(() -> list.getAdapter().getItemCount() == 4);
        idleFor(100);
        TextView first = list.getChildAt(0).findViewById(R.id.txt_title);
        assertEquals("如何下单购买商品？", first.getText().toString());

        // This taps the third row (index 2). The wait needs the dialog both showing and holding
        // that row's question before its answer text is checked.
        click(list.getChildAt(2));
        waitFor(() -> {
            Dialog d = dialog();
            return d != null && d.isShowing() && dialogText().contains("订单可以取消吗？");
        });
        assertTrue(dialogText().contains("未付款的订单可在订单详情中取消"));
    }

    @Test
    public void feedbackRefusesEmptyContentThenSendsAndCloses() {
        // The user is logged in so that the server records who sent the feedback.
        loginDemoUser();
        AdviceActivity advice = Robolectric.buildActivity(AdviceActivity.class).setup().get();
        type(advice, R.id.txt_phone, "13800000000");
        click(advice, R.id.txt_submit);
        // The toast is read at once: the empty-content refusal comes before any request.
        assertEquals("请输入反馈内容", toast());
        assertFalse(advice.isFinishing());

        type(advice, R.id.txt_content, "希望增加夜间配送");
        click(advice, R.id.txt_submit);
        waitToast("提交成功");
        assertTrue(advice.isFinishing());
        // Exactly one submission reached the server, because the refused first tap sent nothing.
        List<Map<String, Object>> received = server.feedback();
        assertEquals(1, received.size());
        assertEquals("希望增加夜间配送", received.get(0).get("content"));
        assertEquals("13800000000", received.get(0).get("mobile"));
        assertEquals("13800000000", received.get(0).get("user"));
    }
}
