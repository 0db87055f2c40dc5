/*
 * Fetches a subscription list for one of two tabs and shows it as icon-and-label rows in a
 * ListView inside the given layout. The constructor builds two request services that differ only
 * in endpoint, and it registers with EventBus before any request can go out. startLoad picks one
 * service by tab index and sets the menu title, and stopLoad cancels both. onResponse runs on the
 * main thread and builds a SimpleAdapter and a row-click handler from the result, or toasts the
 * server message on failure. In either case it wires the subscription-manager button through
 * FPUIUitl.bindClickEventOnAuth.
 */
package com.selvibex.fp.dispose.news;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.selvibex.fp.R;
import com.selvibex.fp.app.FPUtil;
import com.selvibex.fp.app.events.news.FPSubscribeItemClickEvent;
import com.selvibex.fp.dispose.events.FPLoadSubscribeEvent;
import com.selvibex.fp.dispose.events.FPSubscribeManagerClickEvent;
import com.selvibex.fp.models.FPJSONResult;
import com.selvibex.fp.models.news.FPSubscribe;
import com.selvibex.fp.request.FPIServerInterface;
import com.selvibex.fp.request.FPInterfaceServerFactory;
import com.selvibex.fp.request.http.FPResponseCode;
import com.selvibex.fp.request.params.FPRequestParameter;
import com.selvibex.fp.request.params.FPResponseParameter;
import com.selvibex.fp.ui.FPUIUitl;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 加载订阅列表监听
 */
public class FPLoadSubscribeListener {

    /**
     * 当前页面布局
     */
    private View layout;

    /**
     * 加载订阅列表服务
     */
    private FPIServerInterface subscribeService;

    /**
     * 课程订阅
     */
    private FPIServerInterface courseSubscribeService;

    /**
     * 菜单标题
     */
    private TextView menuTitleView;

    /**
     * Both services publish FPLoadSubscribeEvent, so this single EventBus registration feeds
     * onResponse for both tabs. The two responses are not told apart. The owning screen
     * unregisters it when it is destroyed.
     */
    public FPLoadSubscribeListener(View view) {
        // Every later findViewById searches this root view, so the menu title, the list view and
        // the manager button must all be inside it.
        layout = view;

        // Both builds name FPSubscribe as the response type, which is why onResponse can cast the
        // result to List<FPSubscribe>.
        subscribeService = FPInterfaceServerFactory.newInstance().build(
                "FPNewsApi/subscibeList",
                new FPRequestParameter().addParameter("userName", ""),
                new FPResponseParameter(true, true, FPSubscribe.class),
                FPLoadSubscribeEvent.class
        );

        courseSubscribeService = FPInterfaceServerFactory.newInstance().build(
                "FPCourseApi/subscribeList",
                new FPRequestParameter().addParameter("userName", ""),
                new FPResponseParameter(true, true, FPSubscribe.class),
                FPLoadSubscribeEvent.class
        );

        EventBus.getDefault().register(this);

        menuTitleView = (TextView)layout.findViewById(R.id.news_subscribe_menu_title_view);
    }

    /**
     * 开始加载
     */
    public void startLoad(int tabHostTabIndex) {
        // Only indexes 0 and 1 are handled; any other index leaves the title unchanged and sends
        // no request.
        switch (tabHostTabIndex) {
            case 0 :
                menuTitleView.setText("资讯");
                subscribeService.request();
                break;
            case 1 :
                menuTitleView.setText("学习");
                courseSubscribeService.request();
                break;
        }
    }

    /**
     * 停止加载
     */
    public void stopLoad() {
        // Both services are cancelled whichever tab started a load.
        subscribeService.cancel();
        courseSubscribeService.cancel();
    }

    /**
     * 监听加载响应
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponse(FPLoadSubscribeEvent event) {

        FPJSONResult result = event.getResult();
        ListView listView = (ListView)layout.findViewById(R.id.news_subscribe_list_view);
        // On any code other than SUCCES the list is left untouched and only a short toast with the
        // server message is shown.
        if (FPResponseCode.SUCCES == result.getCode()) {
            List<FPSubscribe> subscribes = (List<FPSubscribe>)result.getResult();
            // When FPUtil.isEmpty reports the list empty, the adapter step is skipped, so the list
            // view keeps whatever adapter an earlier response set.
            if (!FPUtil.isEmpty(subscribes)) {
                List<Map<String, Object>> datas = new ArrayList<Map<String, Object>>();
                for (FPSubscribe subscribe : subscribes) {
                    // The keys "icon" and "label" must match the from-array passed to the
                    // SimpleAdapter below.
                    Map<String, Object> data = new HashMap<String, Object>();
                    data.put("icon", subscribe.getIcon());
                    data.put("label", subscribe.getLabel());
                    datas.add(data);
                }
                // The from and to arrays pair by position, so "icon" binds to the icon view and
                // "label" to the label view, and fp_news_subscribe_list_item is inflated for each
                // row.
                SimpleAdapter adapter = new SimpleAdapter(layout.getContext(),
                        datas, R.layout.fp_news_subscribe_list_item,
                        new String[] {"icon", "label"},
                        new int[] {R.id.news_subscibe_icon_view, R.id.news_subscribe_label_view});
                // Returning false lets SimpleAdapter's default binding run afterwards. The label
                // TextView depends on that; the icon is the loader's alone, since the default
                // binding would take its URL for an image URI and clear the picture.
                adapter.setViewBinder(new SimpleAdapter.ViewBinder() {
                    @Override
                    public boolean setViewValue(View view, Object data, String textRepresentation) {
                        if (view instanceof ImageView) {
                            // A missing icon is passed as a null URL; toString is called only on a
                            // non-null value.
                            ImageLoader.getInstance().displayImage(data == null ? null : data.toString(), (ImageView) view);
                            return true;
                        }
                        return false;
                    }
                });
                listView.setAdapter(adapter);
                // The click listener gets the same list the rows were built from, so a row
                // position indexes the matching FPSubscribe.
                listView.setOnItemClickListener(new FPSubscribeItemClickEvent(subscribes));
            }
        } else {
            Toast.makeText(layout.getContext(), result.getMsg(), Toast.LENGTH_SHORT).show();
        }

        //订阅管理
        FPUIUitl.bindClickEventOnAuth(layout.findViewById(R.id.news_subscribe_manager_btn),
                new FPSubscribeManagerClickEvent());
    }
}
