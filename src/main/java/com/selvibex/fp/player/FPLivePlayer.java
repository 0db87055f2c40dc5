package com.selvibex.fp.player;

/**
 * FPLivePlayer 播放器接口
 * Implemented by FPLivePlayerFragment. Times are in seconds.
 */
public interface FPLivePlayer {

    //显示播放控制栏, autoHideSeconds 秒后自动隐藏
    public void showVideoControl(int autoHideSeconds);

    //从指定进度开始播放
    public void startPlay(int progress);

    //发送弹幕
    public void pushBulletScreen(String msg);

    //暂停播放
    public void puasePlay();

    //停止播放
    public void stopPlay();

    //进入或退出全屏
    public void enterFullScreen(boolean enter);

    //显示提示, autoHideSeconds 秒后自动隐藏
    public void toastMessage(String message, int autoHideSeconds);
}
