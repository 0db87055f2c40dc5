package com.selvibex.fp.controllers.fragments.user;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;

import cn.bingoogolapple.titlebar.BGATitlebar;

import com.selvibex.fp.R;
import com.selvibex.fp.controllers.fragments.learns.FPLearnNoteFragment;
import com.selvibex.fp.ui.FPUIUitl;

/**
 * Hosts the learn-note fragment in its container. It extends FragmentActivity, not FPBaseActivity.
 */
public class FPUserCenterNoteListActivity extends FragmentActivity {
    private BGATitlebar titlebar;
    private ViewGroup contentView;
    private FPLearnNoteFragment noteFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fpuser_center_note_list);
        titlebar = (BGATitlebar) findViewById(R.id.user_center_note_title_view);
        contentView = (ViewGroup) findViewById(R.id.user_center_note_list_controller);
        noteFragment = FPLearnNoteFragment.newInstance(null);
        // The mode is set before the transaction is committed, so the fragment has it when it is
        // attached.
        noteFragment.setMode(1);
        getSupportFragmentManager().beginTransaction().add(R.id.user_center_note_list_controller, noteFragment).commit();
        FPUIUitl.initTitleBarForBackBtn(titlebar);
        titlebar.setTitleText("我的笔记");
    }
}
