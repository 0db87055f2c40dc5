/*
 * Plays a fixed stream in a video player view bound from the layout, and releases all players
 * whenever the activity pauses.
 */
package com.selvibex.fp.controllers.fragments.lives;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvibex.fp.R;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

public class LiveDetail2Activity extends AppCompatActivity {
    @BindView(R.id.live_player)
    JCVideoPlayerStandard playerStandard;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_detail2);
        ButterKnife.bind(this);
        // setUp needs the bound view, so it has to follow ButterKnife.bind.
        playerStandard.setUp("http://stream.example/live/sample_stream.flv");
    }

    /**
     * 页面暂停时释放播放器
     */
    @Override
    protected void onPause() {
        super.onPause();
        JCVideoPlayerStandard.releaseAllVideos();
    }
}
