// Stand-in for com.andexert.expandablelayout.library.ExpandableLayoutListView
// (AndroidExpandableLayout library): a ListView whose item click opens that row's
// ExpandableLayoutItem and closes the others.
package com.andexert.expandablelayout.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class ExpandableLayoutListView extends ListView {

    public ExpandableLayoutListView(Context context) {
        super(context);
    }

    public ExpandableLayoutListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean performItemClick(View view, int position, long id) {
        int clickedIndex = position - getFirstVisiblePosition();
        for (int index = 0; index < getChildCount(); ++index) {
            ExpandableLayoutItem item = (ExpandableLayoutItem) getChildAt(index).findViewWithTag(ExpandableLayoutItem.class.getName());
            // Rows without an ExpandableLayoutItem are skipped in this stub, whereas the library
            // calls hide() or show() on the null lookup and throws.
            if (item == null) {
                continue;
            }
            if (index != clickedIndex) {
                item.hide();
            } else if (item.isOpened()) {
                item.hide();
            } else {
                item.show();
            }
        }
        return super.performItemClick(view, position, id);
    }
}
