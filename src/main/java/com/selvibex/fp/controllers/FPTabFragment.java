package com.selvibex.fp.controllers;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the main tab fragments. The tab keeps its content view, so returning to the tab gives
 * back the same view instead of inflating a new one.
 */
public class FPTabFragment extends FPBaseFragment {
    /**
     * 缓存的内容视图
     */
    private View contentView;

    /**
     * Returns the view kept by setContentView, or null the first time; the subclass then inflates
     * its layout and keeps it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return contentView;
    }

    public void setContentView(View contentView) {
        this.contentView = contentView;
    }

    public View getContentView() {
        return contentView;
    }
}
