/*
 * Hosts a player fragment in the test_player container, starting with the portrait fragment. Each
 * configuration change swaps in a portrait or landscape fragment. Each onResume posts a start
 * event that carries a fixed LIVE-mode player object.
 */
package com.selvibex.fp.player;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.selvibex.fp.R;
import com.selvibex.fp.player.events.FPLivePlayerOnStartEvent;

import org.greenrobot.eventbus.EventBus;

public class FPLivePlayerTestActivity extends AppCompatActivity {
    private Fragment videoFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fplive_player_test);

        videoFragment = new FPLivePlayerFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.test_player, videoFragment).commit();
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The orientation is read from the current resources rather than from newConfig.
        int orientation = getResources().getConfiguration().orientation;
        addVideoFragment(orientation);
    }

    protected void addVideoFragment(int orientation) {
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            videoFragment = new FPLivePlayerFragment();
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            videoFragment = new FPLivePlayerLandspcaeFragment();
        }
        // For an orientation that is neither portrait nor landscape, the field keeps the previous
        // fragment and that same fragment is committed again.
        if (videoFragment != null)
            getSupportFragmentManager().beginTransaction().replace(R.id.test_player, videoFragment).commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // LIVE mode means the object's flags come from the LIVE case. A new object is posted on
        // every resume, so each return to the foreground starts playback again with it.
        FPPlayerObject playerObject = new FPPlayerObject("http://live.example/live/test_stream.flv", FPPlayerObject.FPPlayerMode.LIVE, "测试视频");
        EventBus.getDefault().post(new FPLivePlayerOnStartEvent(playerObject, false));
    }
}
