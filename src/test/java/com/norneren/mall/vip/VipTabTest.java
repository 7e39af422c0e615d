package com.norneren.mall.vip;

import static com.norneren.mall.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.LinearLayout;

import com.norneren.mall.R;
import com.norneren.mall.app.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.server.MallServer;

@RunWith(RobolectricTestRunner.class)
public class VipTabTest {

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
    public void vipTabListsThePlansAndATapSelectsOne() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        click(home.findViewById(R.id.tab_vip));
        LinearLayout plans = home.findViewById(R.id.ll_plans);
        waitFor(() -> plans.getChildCount() == 3);
        assertTrue(texts(plans.getChildAt(0)), texts(plans.getChildAt(0)).contains("30天特价会员|月度会员|¥|19.9|仅0.7元/天|"));
        assertTrue(texts(plans).contains("90天特价会员|季度会员|¥|49.9|仅0.6元/天|"));
        assertTrue(texts(plans).contains("365天特价会员|年度会员|¥|168|仅0.5元/天|"));

        click(plans.getChildAt(1));
        for (int i = 0; i < 3; i++) {
            View card = plans.getChildAt(i).findViewById(R.id.ll_vip);
            assertEquals(i == 1 ? R.drawable.shape_vip : R.drawable.shape_vip_unselect, bg(card));
        }
    }
}
