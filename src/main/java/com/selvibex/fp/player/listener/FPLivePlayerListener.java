/*
 * Bridges the live player's callbacks onto the default EventBus. onPlayEvent turns each known
 * event code into one event object. A disconnect becomes an error event, and play begin and end
 * become success and done events. The progress code carries progress and duration, status codes
 * become short auto-hide messages, and decode, network and RTMP failures become warning events
 * holding the code and a text. Unlisted codes and network status callbacks post nothing.
 */
package com.selvibex.fp.player.listener;

import android.os.Bundle;

import com.selvibex.fp.player.events.FPLivePlayerOnPushAutoHideMsgEvent;
import com.selvibex.fp.player.events.FPLivePlayerPlayDoneEvent;
import com.selvibex.fp.player.events.FPLivePlayerPlayErrNetEvent;
import com.selvibex.fp.player.events.FPLivePlayerPlayProgressEvent;
import com.selvibex.fp.player.events.FPLivePlayerPlaySuccessEvent;
import com.selvibex.fp.player.events.FPLivePlayerPlayWarnEvent;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLiveConstants;

import org.greenrobot.eventbus.EventBus;

/**
 * desc   :  直播播放器监听事件,处理消息
 */
public class FPLivePlayerListener implements ITXLivePlayListener {


    @Override
    public void onPlayEvent(int event, Bundle bundle) {
        // Each case makes exactly one post on the default bus, so only subscribers registered
        // there receive it; the thread a subscriber runs on follows that subscriber's own EventBus
        // thread mode.
        switch (event){
            case TXLiveConstants.PLAY_ERR_NET_DISCONNECT:// 网络连接错误
                EventBus.getDefault().post(new FPLivePlayerPlayErrNetEvent());
                break;
            case 2001:
                EventBus.getDefault().post(new FPLivePlayerOnPushAutoHideMsgEvent("已经连接服务器"));
                break;
            case 2002:
                EventBus.getDefault().post(new FPLivePlayerOnPushAutoHideMsgEvent("开始拉流"));
                break;
            case 2003:
                EventBus.getDefault().post(new FPLivePlayerOnPushAutoHideMsgEvent("开始播放"));
                break;
            case TXLiveConstants.PLAY_EVT_PLAY_BEGIN:
                EventBus.getDefault().post(new FPLivePlayerPlaySuccessEvent());
                break;
            case 2005:// 播放进度
                // The bundle must be non-null here; Bundle.getInt returns 0 for a missing key, so
                // a bundle without these keys posts progress 0 of duration 0.
                int progress = bundle.getInt("EVT_PLAY_PROGRESS");
                int duration = bundle.getInt("EVT_PLAY_DURATION");
                EventBus.getDefault().post(new FPLivePlayerPlayProgressEvent(progress, duration));
                break;
            case 2006:// 播放结束
                EventBus.getDefault().post(new FPLivePlayerPlayDoneEvent());
                break;
            case 2007:
                EventBus.getDefault().post(new FPLivePlayerOnPushAutoHideMsgEvent("正在的加载中..."));
                break;
            case 2101:
                // Warning events keep the raw code next to the text, so subscribers can tell the
                // cases apart without matching strings.
                EventBus.getDefault().post(new FPLivePlayerPlayWarnEvent(event, "当前视频帧解码失败"));
                break;
            case 2102:
                EventBus.getDefault().post(new FPLivePlayerPlayWarnEvent(event, "当前音频帧解码失败"));
                break;
            case 2103:
                EventBus.getDefault().post(new FPLivePlayerPlayWarnEvent(event, "网络断连"));
                break;
            case 2104:
                EventBus.getDefault().post(new FPLivePlayerPlayWarnEvent(event, "网络来包不稳"));
                break;
            case 2105:
                EventBus.getDefault().post(new FPLivePlayerPlayWarnEvent(event, "当前视频播放出现卡顿"));
                break;
            case 3001:
                EventBus.getDefault().post(new FPLivePlayerPlayWarnEvent(event, "RTMP-DNS解析失败"));
                break;
            case 3002:
                EventBus.getDefault().post(new FPLivePlayerPlayWarnEvent(event, "RTMP服务器连接失败"));
                break;
            case 3003:
                EventBus.getDefault().post(new FPLivePlayerPlayWarnEvent(event, "RTMP服务器握手失败"));
                break;
            // Any other code, including values lying between the listed ones, is ignored and
            // nothing is posted.
            default:
                break;
        }
    }

    /**
     * Network statistics reported here are discarded, so this callback never reaches the bus.
     */
    @Override
    public void onNetStatus(Bundle bundle) {

    }
}
