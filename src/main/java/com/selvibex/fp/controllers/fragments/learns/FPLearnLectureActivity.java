/*
 * Shows one lecturer's page: the lecturer arrives as a Parcelable intent extra. The header shows
 * name, avatar and background image, and a tabbed pager below holds a course tab and an order tab
 * for that lecturer. onCreate sets the layout, binds views and the titles array, reads the
 * lecturer and renders the header. Only after that does it attach the pager adapter and tab strip.
 */
package com.selvibex.fp.controllers.fragments.learns;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.titlebar.BGATitlebar;

import com.astuetz.PagerSlidingTabStrip;
import com.selvibex.fp.R;
import com.selvibex.fp.app.FPUtil;
import com.selvibex.fp.models.learns.FPLecturer;
import com.selvibex.fp.models.others.FPMedia;
import com.selvibex.fp.ui.FPUIUitl;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

public class FPLearnLectureActivity extends FragmentActivity {

    public static final String LECTURE_DETAIL = "LECTURE_DETAIL";

    @BindView(R.id.lecturer_name_view)
    TextView lecturerNameView;

    @BindView(R.id.lecturer_header_image_view)
    CircleImageView lecturerHeaderImageView;

    @BindView(R.id.lecturer_tabs)
    PagerSlidingTabStrip tabStrip;

    @BindView(R.id.leacturer_tab_content)
    ViewPager tabContent;

    @BindView(R.id.lecturer_title_view)
    BGATitlebar titlebar;

    @BindView(R.id.lecturer_bg_image_view)
    ImageView lecturerBgImageView;

    @BindArray(R.array.lecturer_tabs)
    String[] tabsTitle;

    private FPLecturer lecturer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.learn_lecturer_detail_layout);
        // Must follow setContentView, since binding looks up views in the content view just set.
        ButterKnife.bind(this);
        // Read before rendering and before the adapter is created, as both use it.
        lecturer = getIntent().getParcelableExtra(LECTURE_DETAIL);
        renderLecturerView();
        tabContent.setAdapter(new FPLecturerTabContentAdapter(getSupportFragmentManager(),tabsTitle,lecturer));
        tabStrip.setIndicatorColorResource(R.color.colorTextColor);
        tabStrip.setShouldExpand(true);
        // Linked after the adapter is set, because the tab strip reads page titles from the
        // pager's adapter.
        tabStrip.setViewPager(tabContent);
        FPUIUitl.initTitleBarForBackBtn(titlebar);
        titlebar.setTitleText("讲师专区");
    }

    protected void renderLecturerView()
    {
        if (lecturer.getUser() != null) {
            lecturerNameView.setText(lecturer.getUser().toString());
            // The avatar loads only for a non-empty URL and falls back to avatar_img if loading
            // fails.
            if (!FPUtil.isEmpty(lecturer.getUser().getUserImage())) {
                DisplayImageOptions.Builder optionsBuilder = new DisplayImageOptions.Builder();
                optionsBuilder.showImageOnFail(R.drawable.avatar_img);
                ImageLoader.getInstance().displayImage(lecturer.getUser().getUserImage(),lecturerHeaderImageView,optionsBuilder.build());
            }
            FPMedia media = lecturer.getMedia();
            // The media URL is shown as the background picture; this is reached only when the
            // lecturer has a user, and with no media or an empty URL the view keeps its layout
            // default.
            if (media != null && !FPUtil.isEmpty(media.getMediaUrl())) {
                ImageLoader.getInstance().displayImage(media.getMediaUrl(),lecturerBgImageView);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Pages are built in the constructor and returned by index; the page count comes from titles,
     * so titles and fragments are matched by position.
     */
    private static class FPLecturerTabContentAdapter extends FragmentPagerAdapter
    {
        private String[] titles;
        private FPLecturer lecturer;

        private FPLecturerBaseFragment[] fragments;

        public FPLecturerTabContentAdapter(FragmentManager fm, String[] titles, FPLecturer lecturer) {
            super(fm);
            this.titles = titles;
            this.lecturer = lecturer;
            this.fragments = new FPLecturerBaseFragment[]{
                    FPLecturerCourseFragment.newInstance(this.lecturer,new FPLecturerCourseFragment()),
                    FPLecturerOrderFragment.newInstance(this.lecturer,new FPLecturerOrderFragment())
            };
        }

        public FPLecturerTabContentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter asks for an item only when the fragment manager holds no
            // fragment for that position yet.
            return this.fragments[position];
        }

        @Override
        public int getCount() {
            return this.titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return this.titles[position];
        }
    }

}
