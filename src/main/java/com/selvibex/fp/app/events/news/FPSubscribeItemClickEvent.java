/*
 * Gives a tapped subscription row brief visual feedback, then reports the tap. It first switches
 * the row to its selected colors, arrow and icon. After 150 ms it restores the normal look and
 * posts an FPOnNewsSubscribeItemClickEvent carrying that subscription on the default EventBus.
 */
package com.selvibex.fp.app.events.news;

import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvibex.fp.R;
import com.selvibex.fp.app.FPUtil;
import com.selvibex.fp.dispose.events.FPOnNewsSubscribeItemClickEvent;
import com.selvibex.fp.models.news.FPSubscribe;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 订阅列表点击事件
 */
public class FPSubscribeItemClickEvent implements AdapterView.OnItemClickListener {

    /**
     * Indexed directly by the clicked position, so its order must match the adapter's rows.
     */
    private List<FPSubscribe> subscribes;
    private Handler handler;
    /**
     * The delayed runnable reads these view fields when it runs, not when the click happened, so
     * they hold the views of the most recent click.
     */
    private TextView labelView;
    private ImageView moreIconView;
    private ImageView iconView;

    public FPSubscribeItemClickEvent(List<FPSubscribe> subscribes) {
        this.subscribes = subscribes;
        // The no-argument Handler binds to the constructing thread's Looper, so this object must
        // be created on a thread that has one, such as the UI thread.
        this.handler = new Handler();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
        final FPSubscribe subscribe = subscribes.get(position);
        labelView = (TextView) view.findViewById(R.id.news_subscribe_label_view);
        labelView.setTextColor(ContextCompat.getColor(view.getContext(), R.color.colorTextColor));

        moreIconView = (ImageView) view.findViewById(R.id.news_subscribe_more_icon_view);
        moreIconView.setImageResource(R.drawable.bacck_p);

        view.setBackgroundResource(R.color.colorLayoutSelectBg);
        iconView = (ImageView) view.findViewById(R.id.news_subscibe_icon_view);

        // The selected icon is loaded only if it is set; otherwise the row keeps its current icon
        // during the highlight.
        if (!FPUtil.isEmpty(subscribe.getSelectIcon())) {
            ImageLoader.getInstance().displayImage(subscribe.getSelectIcon(),iconView);
        }

        // The 150 ms delay keeps the highlight visible before the row is reset and the event is
        // sent.
        this.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                labelView.setTextColor(ContextCompat.getColor(labelView.getContext(), R.color.colorNewsSubscrileText));
                moreIconView.setImageResource(R.drawable.bacck_n);
                ImageLoader.getInstance().displayImage(subscribe.getIcon(),iconView);
                view.setBackgroundResource(R.color.colorLayoutBg);
                // Posted after the reset, so listeners see the row already back in its normal
                // state.
                EventBus.getDefault().post(new FPOnNewsSubscribeItemClickEvent(subscribe));
            }
        },150);
    }
}
