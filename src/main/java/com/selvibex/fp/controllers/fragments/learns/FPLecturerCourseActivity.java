/*
 * Shows the courses of a single lecturer under a title bar that has a back button. The lecturer
 * arrives as a Parcelable intent extra. When it is there, a FPLecturerCourseFragment, wrapped by
 * FPLecturerBaseFragment.newInstance with that lecturer, is added to the list container; when it
 * is missing, only a warning is shown.
 */
package com.selvibex.fp.controllers.fragments.learns;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.titlebar.BGATitlebar;

import com.selvibex.fp.R;
import com.selvibex.fp.models.learns.FPLecturer;
import com.selvibex.fp.ui.FPAlertUtils;
import com.selvibex.fp.ui.FPUIUitl;

/**
 * 讲师课程
 */
public class FPLecturerCourseActivity extends FragmentActivity {

    public static final String LECTURER_DETAIL = "LECTURER_DETAIL";
    @BindView(R.id.lecturer_course_title_view)
    BGATitlebar titlebar;
    private FPLecturer lecturer;
    private FPLecturerBaseFragment courseFragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fplecturer_course);
        // Views are bound right after setContentView, because titlebar is used on the next line.
        ButterKnife.bind(this);
        titlebar.setTitleText("讲师课程");
        FPUIUitl.initTitleBarForBackBtn(titlebar);

        this.lecturer = this.getIntent().getParcelableExtra(LECTURER_DETAIL);

        // With no lecturer extra, no fragment is added, so the screen keeps an empty list area.
        if(this.lecturer == null){
            FPAlertUtils.warn("无讲师",this);
        }else{
            // Added only here, in onCreate, with no check of savedInstanceState.
            this.courseFragment = FPLecturerBaseFragment.newInstance(this.lecturer,new FPLecturerCourseFragment());
            this.getSupportFragmentManager().beginTransaction()
                    .add(R.id.lecturer_course_list_view,this.courseFragment)
                    .commit();

        }
    }
}
