/*
 * Shows the video play setting as a radio group and saves each change straight back to the
 * session's shared config. onCreate inflates the layout, fetches the config, binds the views,
 * wires the listener and title bar, then checks the button that matches the stored play mode. Any
 * later check goes through onCheckedChanged to savePlayConfig, which updates the mode and hands
 * the config back to the session. onDestroy detaches the listener.
 */
package com.selvibex.fp.controllers.fragments.user.settings;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.titlebar.BGATitlebar;

import com.selvibex.fp.R;
import com.selvibex.fp.app.FPSession;
import com.selvibex.fp.models.others.FPConfig;
import com.selvibex.fp.ui.FPUIUitl;

public class FPUserSettingsPlayConfigActivity extends FragmentActivity
                                              implements RadioGroup.OnCheckedChangeListener
{
	@BindView(R.id.settings_play_title_view)
	BGATitlebar titlebar;

	@BindView(R.id.settings_play_list_view)
	RadioGroup playListView;

	private FPConfig config;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.activity_fpuser_settings_play_config);

		// The config must be loaded before renderConfig runs at the end of onCreate, because
		// renderConfig reads its play mode.
		this.config = FPSession.shareInstance().fetchConfig();

		// Binding must come before the next lines, since titlebar and playListView are null until
		// ButterKnife assigns them.
		ButterKnife.bind(this);

		// The listener is attached before renderConfig. When the initial check() changes the
		// selection, it fires onCheckedChanged and writes the same mode back once.
		this.playListView.setOnCheckedChangeListener(this);

		FPUIUitl.initTitleBarForBackBtn(this.titlebar);

		this.titlebar.setTitleText("视频设置");

		this.renderConfig();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();

		this.playListView.setOnCheckedChangeListener(null);
	}

	// Play modes: 0 = always, 1 = Wi-Fi only, 2 = never
	protected void savePlayConfig(int checkerId) {
		switch (checkerId) {
			case R.id.setting_play_all:
				this.config.setPlayMode(FPConfig.FPPlayMode.ALL);
				break;
			case R.id.setting_play_wifi:
				this.config.setPlayMode(FPConfig.FPPlayMode.ONLY_WIFI);
				break;
			case R.id.setting_play_never:
				this.config.setPlayMode(FPConfig.FPPlayMode.NEVER);
				break;
			// An unknown id leaves the mode unchanged, but the config is still passed to addConfig
			// below.
			default:
				break;
		}

		FPSession.shareInstance().addConfig(this.config);
	}

	protected void renderConfig() {
		switch (config.getPlayMode()) {
			case FPConfig.FPPlayMode.ALL:
				this.playListView.check(R.id.setting_play_all);
				break;
			case FPConfig.FPPlayMode.ONLY_WIFI:
				this.playListView.check(R.id.setting_play_wifi);
				break;
			case FPConfig.FPPlayMode.NEVER:
				this.playListView.check(R.id.setting_play_never);
				break;
			// An unrecognised stored mode leaves no radio button checked, and nothing is saved.
			default:
				break;
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId)
	{
		this.savePlayConfig(checkedId);
	}
}
