/*
 * Fills one course-catalog row in an AdapterView from an FPCourseCatalog, showing its name,
 * description, a price or status label, and its duration.
 */
package com.selvibex.fp.dispose.adapters;

import android.content.Context;

import cn.bingoogolapple.androidcommon.adapter.BGAAdapterViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.selvibex.fp.R;
import com.selvibex.fp.models.learns.FPCourseCatalog;

public class FPLearnCatalogAdapter extends BGAAdapterViewAdapter<FPCourseCatalog> {

    public FPLearnCatalogAdapter(Context context, int itemLayoutId) {
        super(context, itemLayoutId);
    }

    @Override
    protected void fillData(BGAViewHolderHelper bgaViewHolderHelper, int i, FPCourseCatalog fpCourseCatalog) {
        bgaViewHolderHelper.setText(R.id.fp_learn_catalog_name_label_view, fpCourseCatalog.getCatalogName());
        bgaViewHolderHelper.setText(R.id.fp_learn_catalog_remark_label_view, fpCourseCatalog.getDescription());
        float price = fpCourseCatalog.getPrice();
        // A catalog that is bought and has a positive price shows "已购". Otherwise a price such as
        // 12.5 is formatted as "￥12.50", and a zero or negative price shows "免费" whether or not it
        // is bought.
        if (fpCourseCatalog.isBuy() && fpCourseCatalog.getPrice() > 0) {
            bgaViewHolderHelper.setText(R.id.fp_learn_catalog_price_label_view, "已购");
        } else {
            bgaViewHolderHelper.setText(R.id.fp_learn_catalog_price_label_view, price > 0 ? String.format("￥%.2f", price) : "免费");
        }

        bgaViewHolderHelper.setText(R.id.fp_learn_catalog_play_long_view, fpCourseCatalog.getDuration());
    }
}
