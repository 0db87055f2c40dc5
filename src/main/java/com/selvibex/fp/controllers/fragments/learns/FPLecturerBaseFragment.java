package com.selvibex.fp.controllers.fragments.learns;

import android.os.Bundle;

import com.selvibex.fp.controllers.FPBaseFragment;
import com.selvibex.fp.models.learns.FPLecturer;

import org.greenrobot.eventbus.EventBus;

/**
 * Base of the lecturer tabs. The lecturer travels in the arguments and is read back in onCreate,
 * so it is set before the subclass's onCreate uses it. The fragment is registered on EventBus from
 * onCreate to onDestroy; subclasses must declare a @Subscribe method.
 */
public class FPLecturerBaseFragment extends FPBaseFragment {
    private static final String LECTURER_ARGS = "LECTURER_ARGS";

    /**
     * 当前讲师
     */
    protected FPLecturer lecturer;

    /**
     * 实例化讲师界面
     *
     * @param lecturer 讲师
     * @param fragment 需要显示的讲师界面
     * @return 传入的界面
     */
    public static FPLecturerBaseFragment newInstance(FPLecturer lecturer, FPLecturerBaseFragment fragment) {
        Bundle args = new Bundle();
        args.putParcelable(LECTURER_ARGS, lecturer);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            lecturer = getArguments().getParcelable(LECTURER_ARGS);
        }
        //注册事件监听
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        //取消注册事件
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
