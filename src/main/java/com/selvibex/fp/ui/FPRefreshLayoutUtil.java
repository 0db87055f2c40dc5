/*
 * Gives a BGARefreshLayout the library's normal pull-to-refresh header, built from the layout's
 * own context, with load-more enabled by the true argument.
 */
package com.selvibex.fp.ui;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

public class FPRefreshLayoutUtil {

    /**
     * 初始化
     * @param refreshLayout
     */
    public static void initRefreshLayout(BGARefreshLayout refreshLayout){

        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(refreshLayout.getContext(), true);

        refreshLayout.setRefreshViewHolder(refreshViewHolder);


    }



}
