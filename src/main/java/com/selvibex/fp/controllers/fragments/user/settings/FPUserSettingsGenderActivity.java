/*
 * Lets the user pick a gender from a radio group and writes the choice straight onto the logged-in
 * user object from the base class. onCreate binds the views and hands the title bar to the base
 * class. It then registers this activity as the group's listener and preselects a button from the
 * stored gender. onDestroy removes the listener.
 */
package com.selvibex.fp.controllers.fragments.user.settings;

import android.os.Bundle;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.titlebar.BGATitlebar;

import com.selvibex.fp.R;

/**
 * 修改用户的性别
 */
public class FPUserSettingsGenderActivity
        extends FPUserCenterSettingBaseInfoActivity
        implements RadioGroup.OnCheckedChangeListener {


    @BindView(R.id.settings_play_title_view)
    BGATitlebar titlebar;

    @BindView(R.id.gender_list_view)
    RadioGroup genderListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fpuser_settings_gender);
        ButterKnife.bind(this);
        titlebar.setTitleText("性别");
        super.setTitlebar(titlebar);


        genderListView.setOnCheckedChangeListener(this);

        // Runs after the listener is set, so the button checked here also fires onCheckedChanged,
        // which rewrites the same gender value.
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        genderListView.setOnCheckedChangeListener(null);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.gender_man:
                getLoginUser().setGender("男");
                break;
            case R.id.gender_woman:
                getLoginUser().setGender("女");
                break;
            case R.id.gender_no:
                getLoginUser().setGender("未知");
                break;
        }

    }

    protected void initData() {
        if ("女".equals(getLoginUser().getGender())) {
            genderListView.check(R.id.gender_woman);
        }else if("男".equals(getLoginUser().getGender())){
            genderListView.check(R.id.gender_man);
        }else {
            genderListView.check(R.id.gender_no);
        }
    }
}
