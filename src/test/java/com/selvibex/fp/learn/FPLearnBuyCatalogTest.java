/*
 * Tests the chapter choice for course c2, bought by a new user. choose() taps the buy screen's
 * second row, checks the request code and builds FPLearnBuyActivity from the delivered intent.
 * state() encodes the screen as one string, and tick() and tickAll() tap and then return it. The
 * result goes back to the member screen through receiveResult, using the request kept in a static
 * field.
 */
package com.selvibex.fp.learn;

import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.selvibex.fp.FPTestSupport;
import com.selvibex.fp.R;
import com.selvibex.fp.controllers.fragments.learns.FPLearnBuyActivity;
import com.selvibex.fp.controllers.fragments.learns.FPLearnDetailActivity;
import com.selvibex.fp.controllers.users.FPUserMemberActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import static com.selvibex.fp.FPTestSupport.idleFor;
import static com.selvibex.fp.FPTestSupport.newUser;
import static com.selvibex.fp.FPTestSupport.reset;
import static com.selvibex.fp.FPTestSupport.show;
import static com.selvibex.fp.learn.FPLearnKit.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Choosing chapters to buy (FPLearnBuyActivity, from the buy screen's 部分章节): rows, 全选 and the total.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class FPLearnBuyCatalogTest {
    @BeforeClass
    public static void server() {
        FPTestSupport.startServer();
    }

    /**
     * Set by choose() and read by the test, which needs the request intent to route
     * FPLearnBuyActivity's result back to the member screen.
     */
    private static ShadowActivity.IntentForResult request;

    /** 部分章节 on the buy screen opens the chapter choice for a result, as the app does. */
    private static FPLearnBuyActivity choose(FPUserMemberActivity member) {
        tapRow(member, R.id.user_member_list_view, 1);
        request = Shadows.shadowOf(member).getNextStartedActivityForResult();
        // Fails here if the row started the chapter screen with any other request code.
        assertEquals(FPLearnBuyActivity.COURSE_REQUEST_CODE, request.requestCode);
        return Robolectric.buildActivity(FPLearnBuyActivity.class, FPTestSupport.delivered(request.intent, member)).setup().get();
    }

    /** Each row's tick, then 全选's, then the total: e.g. "110 0 共29.90". */
    private static String state(FPLearnBuyActivity buy) {
        // Idles 100 ms first so the list's ticks and the total have updated before they are read.
        idleFor(100);
        ListView list = (ListView) buy.findViewById(R.id.learn_buy_catalog_list_view);
        StringBuilder sb = new StringBuilder();
        // One digit per visible row, in list order, so "101" means rows 0 and 2 are ticked.
        for (int i = 0; i < list.getChildCount(); i++) {
            sb.append(((CheckBox) list.getChildAt(i).findViewById(R.id.learn_buy_check_view)).isChecked() ? 1 : 0);
        }
        sb.append(((CheckBox) buy.findViewById(R.id.learn_buy_all_check)).isChecked() ? " 1 " : " 0 ");
        return sb.append(((TextView) buy.findViewById(R.id.learn_buy_sum_label_view)).getText()).toString();
    }

    private static String tick(FPLearnBuyActivity buy, int position) {
        tapRow(buy, R.id.learn_buy_catalog_list_view, position);
        return state(buy);
    }

    private static String tickAll(FPLearnBuyActivity buy) {
        buy.findViewById(R.id.learn_buy_all_check).performClick();
        return state(buy);
    }

    @Test
    public void rowsAndSelectAllChangeTheTotalAndTheChoiceGoesBack() throws Exception {
        reset();
        newUser();
        FPLearnDetailActivity detail = openCourse("c2");
        tap(detail, "购买");
        FPUserMemberActivity member = follow(detail);
        FPLearnBuyActivity buy = choose(member);
        // Row prices follow from the totals: row 0 adds 0.00, row 1 adds 29.90 and row 2 adds
        // 40.00, so all three give 69.90 and rows 0 and 2 give 40.00.
        assertEquals("111 1 共69.90", state(buy));
        show(buy, "learn-08-chapters");
        // unticking one row of all keeps the others
        assertEquals("101 0 共40.00", tick(buy, 1));
        assertEquals("111 1 共69.90", tick(buy, 1));
        // Pressing 全选 while all rows are ticked clears every row and sets the total to 0.00.
        assertEquals("000 0 共0.00", tickAll(buy));
        assertEquals("010 0 共29.90", tick(buy, 1));
        assertEquals("111 1 共69.90", tickAll(buy));
        assertEquals("000 0 共0.00", tickAll(buy));
        assertEquals("001 0 共40.00", tick(buy, 2));
        tap(buy, "确定");
        assertTrue(buy.isFinishing());
        // Delivers the finished screen's result code and intent to the member screen under the
        // saved request, as the system would.
        Shadows.shadowOf(member).receiveResult(request.intent, Shadows.shadowOf(buy).getResultCode(),
                Shadows.shadowOf(buy).getResultIntent());
        idleFor(100);
        assertTrue(show(member, "learn-09-chosen").contains("部分章节 | 40.00"));

        // opened again with a part chosen: ticking one more row of three is not 全选
        buy = choose(member);
        // The earlier choice of row 2 comes back. Ticking the free row 0 keeps the total at 40.00,
        // and ticking row 1 then completes all three, which turns 全选 on.
        assertEquals("001 0 共40.00", state(buy));
        assertEquals("101 0 共40.00", tick(buy, 0));
        assertEquals("111 1 共69.90", tick(buy, 1));
    }
}
