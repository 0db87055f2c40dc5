// Stand-in for com.bigkoo.alertview.OnItemClickListener (Bigkoo AlertView library).
package com.bigkoo.alertview;

public interface OnItemClickListener {

    /**
     * @param o        the AlertView
     * @param position -1 for the cancel button, then the destructive buttons and the others from 0
     */
    void onItemClick(Object o, int position);
}
