// Stand-in for com.bigkoo.convenientbanner.holder.Holder (Bigkoo ConvenientBanner library):
// builds one banner page and fills it with its data.
package com.bigkoo.convenientbanner.holder;

import android.content.Context;
import android.view.View;

public interface Holder<T> {

    View createView(Context context);

    void UpdateUI(Context context, int position, T data);
}
