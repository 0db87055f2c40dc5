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
        // After a recreation the restored fragment is kept and gets the mode again (it creates its
        // view later, in onStart); only a first start adds one.
        noteFragment = (FPLearnNoteFragment) getSupportFragmentManager().findFragmentById(R.id.user_center_note_list_controller);
        if (noteFragment == null) {
            noteFragment = FPLearnNoteFragment.newInstance(null);
            getSupportFragmentManager().beginTransaction().add(R.id.user_center_note_list_controller, noteFragment).commit();
        }
        // The mode is set before the fragment is attached (the commit runs later) or creates its view.
        noteFragment.setMode(FPLearnNoteFragment.LearnNoteMode.EDIT_MODE);
        FPUIUitl.initTitleBarForBackBtn(titlebar);
        titlebar.setTitleText("我的笔记");
    }
}
