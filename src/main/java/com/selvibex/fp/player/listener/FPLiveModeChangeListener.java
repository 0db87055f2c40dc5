/*
 * Item-click listener that switches a live player between three buffering modes. A click stops the
 * player and rewrites the cache-time range of the shared play config for the clicked position. It
 * then applies the config, restarts the same URL in the stored format, and posts the chosen mode's
 * label as an HXKJChanageFormatEvent.
 */
package com.selvibex.fp.player.listener;

import android.view.View;
import android.widget.AdapterView;

import com.selvibex.fp.player.FPPlayerObject;
import com.selvibex.fp.player.events.HXKJChanageFormatEvent;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;

import org.greenrobot.eventbus.EventBus;

/**
 * desc   : 直播播放器 清晰度改变监听事件
 */
public class FPLiveModeChangeListener implements AdapterView.OnItemClickListener {
    private TXLivePlayer fpLivePlayer;
    /**
     * Changed in place on each click, so any caller holding the same config object sees the new
     * cache range.
     */
    private TXLivePlayConfig playConfig ;
    private FPPlayerObject playerObject;//播放器参数对象
    /**
     * Passed unchanged as the play type on every restart.
     */
    private int playerDataFormat;//播放模式
    public FPLiveModeChangeListener(TXLivePlayer fpLivePlayer, TXLivePlayConfig playConfig, FPPlayerObject playerObject, int playerDataFormat) {
        this.fpLivePlayer = fpLivePlayer;
        this.playConfig = playConfig;
        this.playerObject = playerObject;
        this.playerDataFormat = playerDataFormat;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
        changePlayerMode(index);
    }

    /**
     * Protected so that subclasses can call or override the mode switch; onItemClick only forwards
     * the list position.
     */
    protected void changePlayerMode(int index){
        // Stopping first lets the restart below pick up the new config, and clearing the last
        // frame means the old picture is not left on screen during the switch.
        fpLivePlayer.stopPlay(true); // true代表清除最后一帧画面
        String formatter = "未知";
        // Index is the clicked list position: 0 lets the cache range from 1 to 5, 1 pins it at 1
        // and 2 at 5. Any other index keeps the previous config and posts "未知".
        switch (index){
            case 0:
                playConfig.setAutoAdjustCacheTime(true);
                playConfig.setMinAutoAdjustCacheTime(1);
                playConfig.setMaxAutoAdjustCacheTime(5);
                formatter = "自动";
                break;
            case 1:
                playConfig.setAutoAdjustCacheTime(true);
                playConfig.setMinAutoAdjustCacheTime(1);
                playConfig.setMaxAutoAdjustCacheTime(1);
                formatter = "极速";
                break;
            case 2:
                playConfig.setAutoAdjustCacheTime(true);
                playConfig.setMinAutoAdjustCacheTime(5);
                playConfig.setMaxAutoAdjustCacheTime(5);
                formatter = "流畅";
                break;
        }

        // Runs for every index, so an unknown position restarts playback with the config left as
        // it was.
        fpLivePlayer.setConfig(playConfig);
        fpLivePlayer.startPlay(playerObject.getPlayerUrl(), playerDataFormat);

        // Posted only after startPlay has been called, so subscribers hear of the switch once the
        // restart was requested; for example, position 1 posts "极速".
        EventBus.getDefault().post(new HXKJChanageFormatEvent(formatter));//从新定义格式
    }

}
