/*
 * Animation listener that removes a given view from the layout once its animation ends; the other
 * callbacks do nothing.
 */
package com.selvibex.fp.player.listener;

import android.view.View;

import com.nineoldandroids.animation.Animator;

/**
 * desc   : 隐藏视图监听事件
 */
public class FPLiveAnimationHideViewListener implements Animator.AnimatorListener {

    private View hideView;

    public FPLiveAnimationHideViewListener(View hideView){
        this.hideView = hideView;
    }

    @Override
    public void onAnimationStart(Animator animator) {

    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // GONE also gives up the view's layout space, unlike INVISIBLE.
        hideView.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }
}
