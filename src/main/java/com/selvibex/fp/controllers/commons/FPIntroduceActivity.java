/*
 * Shows an introduction screen: a non-looping banner of three pages, each with an image, title and
 * description, and a button that closes the screen. Callers use openIntroducceController to decide
 * whether to show it, by comparing the version code cached under "APP_CACHE" with the installed
 * one. onStartAppEvent caches the installed code, so the check returns false until the installed
 * version changes. FPViewHolderCreator supplies one FPStartHolderView per page, which inflates
 * start_app_layout and fills it from an IntroduceModel.
 */
package com.selvibex.fp.controllers.commons;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.selvibex.fp.R;
import com.litesuits.common.utils.PackageUtil;

import java.util.ArrayList;
import java.util.List;

import org.afinal.simplecache.ACache;

public class FPIntroduceActivity extends Activity {

    private List<IntroduceModel> introduceModels;

    /**
     * Package-visible so the ViewBinder can assign it after setContentView; unbinding sets it back
     * to null.
     */
    @BindView(R.id.start_app_banner_layout) ConvenientBanner<IntroduceModel> banner;

    /**
     * Returns true when the cached version code differs from the installed one: a first launch or
     * an update.
     */
    public static boolean openIntroducceController(Context context) {
        // Cached and installed version codes are compared; nothing cached yet counts as different
        String versionCode = ACache.get(context, "APP_CACHE").getAsString("versionCode");
        // For example, installed code 5 with "4" cached gives true; with "5" cached it gives
        // false.
        return !String.valueOf(PackageUtil.getAppVersionCode(context)).equals(versionCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content view is set, so this comes first in
        // onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fpintroduce);
        // Binding must follow setContentView so the views exist, and precede initPageViews, which
        // uses banner.
        ButterKnife.bind(this);
        initPageViews();
    }

    @OnClick(R.id.start_app_btn)
    public void onStartAppEvent() {
        // The installed version code is written to the cache, so the introduction shows only once.
        ACache.get(this, "APP_CACHE").put("versionCode", String.valueOf(PackageUtil.getAppVersionCode(this)));
        // Only closes this screen; no other activity is started here.
        finish();
    }

    private void initPageViews() {
        this.introduceModels = new ArrayList<>(3);
        introduceModels.add(new IntroduceModel("行业资讯", "网罗最新最潮流行业信息,打开脑洞随时随地轻松学习", R.drawable.x_information));
        introduceModels.add(new IntroduceModel("时尚大咖", "全球时尚大咖，时尚品牌专家，行业大牛的智慧集成高地", R.drawable.x_bigshot));
        introduceModels.add(new IntroduceModel("学习路径", "私人定制，规划个人专属学习路线循序渐进成为职业专家", R.drawable.x_path));
        // ConvenientBanner reads this pair as the unselected dot first and the selected dot
        // second.
        banner.setPageIndicator(new int[]{R.drawable.inactive_dot, R.drawable.active_dot});
        // Without looping, swiping stops at the third page instead of wrapping back to the first.
        banner.setCanLoop(false);
        banner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        banner.setPages(new FPViewHolderCreator(), introduceModels);
    }

    private static class FPViewHolderCreator implements CBViewHolderCreator<FPStartHolderView> {

        @Override
        public FPStartHolderView createHolder() {
            return new FPStartHolderView();
        }
    }

    public static class IntroduceModel {

        private String title;
        private String description;
        private int imageRes;

        public IntroduceModel(String title, String description, int imageRes) {
            this.title = title;
            this.description = description;
            this.imageRes = imageRes;
        }

        public IntroduceModel() {

        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public int getImageRes() {
            return imageRes;
        }

        public void setImageRes(int imageRes) {
            this.imageRes = imageRes;
        }
    }

    private static class FPStartHolderView implements Holder<IntroduceModel> {

        /**
         * Set by createView; UpdateUI fills this same inflated view, so it stays null until
         * createView runs.
         */
        private ViewGroup layout;

        public FPStartHolderView() {
        }

        @Override
        public View createView(Context context) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with no parent; the banner attaches the returned view itself.
            layout = (ViewGroup) inflater.inflate(R.layout.start_app_layout, null);
            return layout;
        }

        @Override
        public void UpdateUI(Context context, int position, IntroduceModel data) {
            createPageView(data);
        }

        private void createPageView(IntroduceModel model) {
            // If UpdateUI runs before createView, the page is left unfilled instead of throwing.
            if (layout != null) {
                ImageView imageResView = (ImageView) layout.findViewById(R.id.start_app_image_view);
                TextView titleView = (TextView) layout.findViewById(R.id.start_app_title_view);
                TextView desView = (TextView) layout.findViewById(R.id.start_app_label_view);
                imageResView.setImageResource(model.getImageRes());
                titleView.setText(model.getTitle());
                desView.setText(model.getDescription());
            }
        }
    }
}
