/*
 * Robolectric test for the servant picker against a local mall server, run without logging in.
 * pick opens the picker for store 3 and service 503 with a preselected servant id and checks that
 * exactly two servants are listed. It checks that the second servant starts checked exactly when
 * that id is 6, applies the given taps, and presses finish. It then returns the Servant carried in
 * the result, or null when none is chosen. The test shows that a tap on another servant moves the
 * choice, a tap on the checked one clears it, and no tap keeps the preselection.
 */
package com.norneren.mall.booking;

import static com.norneren.mall.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.norneren.mall.R;
import com.norneren.mall.app.booking.SelectServantActivity;
import com.norneren.mall.model.Servant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.server.MallServer;

@RunWith(RobolectricTestRunner.class)
public class SelectServantTest {

    private MallServer server;

    @Before
    public void setUp() {
        server = startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static boolean checked(View row) {
        // A row counts as checked when its check image's drawable was created from the checked
        // checkbox resource, read through Robolectric's shadow.
        return shadowOf(((android.widget.ImageView) row.findViewById(R.id.check)).getDrawable()).getCreatedFromResId()
                == R.drawable.action_checkbox_checked;
    }

    private static Servant pick(long selectId, String... taps) {
        Intent intent = new Intent().putExtra("storeId", "3").putExtra("serviceId", 503L).putExtra("selectId", selectId);
        SelectServantActivity a = Robolectric.buildActivity(SelectServantActivity.class, intent).setup().get();
        RecyclerView list = a.findViewById(R.id.container);
        // Waiting for exactly two rows, then one frame, lets the text and check assertions see the
        // whole laid-out list.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        frame();
        assertTrue(texts(list).contains("刘洋|养生顾问|"));
        assertTrue(texts(list).contains("赵磊|按摩师|"));
        assertEquals(selectId == 6, checked(child(list, "赵磊")));
        for (String name : taps) {
            click(child(list, name));
            frame();
        }
        click(a.findViewById(R.id.action_finish));
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // The choice travels as a Serializable extra. A cleared choice comes back as null even
        // though the result code is still RESULT_OK.
        return (Servant) shadowOf(a).getResultIntent().getSerializableExtra("servant");
    }

    @Test
    public void listsTheStoresServantsTapSelectsOrUnselectsAndFinishReturnsTheChoice() {
        // Tapping one servant and then the other leaves only the last tap chosen, so the picker
        // holds a single selection.
        assertEquals("刘洋", pick(-1, "赵磊", "刘洋").getNickname());
        assertNull(pick(6, "赵磊"));
        assertEquals("赵磊", pick(6).getNickname());
    }
}
