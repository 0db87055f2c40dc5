package com.selvibex.fp.live;

import com.selvibex.fp.FPTestSupport;
import com.selvibex.fp.R;
import com.selvibex.fp.controllers.fragments.lives.FPLiveDetailActivity;
import com.selvibex.fp.models.users.FPUser;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class FPLiveExploreTest {
    @BeforeClass
    public static void server() {
        FPTestSupport.startServer();
    }

    @After
    public void leave() {
        FPLiveHost.leave();
    }

    @Test
    public void explore() throws Exception {
        FPTestSupport.reset();
        FPUser user = FPTestSupport.newUser();
        final FPLiveDetailActivity live = FPLiveHost.open("l3").get();
        FPLiveHost.tab(live, "聊天");
        ((android.widget.EditText) live.findViewById(R.id.live_chat_input_view)).setText("一");
        live.findViewById(R.id.live_chat_send_btn).performClick();
        FPTestSupport.idleFor(100);
        FPTestSupport.show(live, "x1");
        FPTestSupport.call("FPCommon/recharge", "token", user.getToken(), "amount", "29.90", "subject", "购买课程", "body", "b", "channel", "wx", "extra", "{\"ObjectGUID\":\"l3\",\"ObjectName\":\"订货会现场\"}");
        System.out.println("paid " + FPTestSupport.server.markPaid(null));
        EventBus.getDefault().post(new FPLiveDetailActivity.FPOnReLoadLiveDetailEvent());
        FPTestSupport.waitFor(() -> false);
        FPTestSupport.show(live, "x2");
        ((android.widget.EditText) live.findViewById(R.id.live_chat_input_view)).setText("二");
        live.findViewById(R.id.live_chat_send_btn).performClick();
        FPTestSupport.idleFor(100);
        FPTestSupport.show(live, "x3");
        FPLiveHost.tab(live, "详情");
        FPTestSupport.show(live, "x4");
    }
}
