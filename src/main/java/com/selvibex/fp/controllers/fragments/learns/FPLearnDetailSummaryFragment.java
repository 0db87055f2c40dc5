/*
 * Shows the summary tab of a course. The course arrives as a Parcelable argument in onAttach, and
 * views and resource strings are bound when the view is inflated. onViewCreated then configures
 * both WebViews before filling the labels, the HTML detail and the lecturer block. The lecturer
 * block is either hidden or gets an image or video poster built by makeMediaView plus an HTML
 * introduction. Tapping the start button opens the lecturer's detail page, and detaching the
 * fragment releases the library's video players.
 */
package com.selvibex.fp.controllers.fragments.learns;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindDimen;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvibex.fp.R;
import com.selvibex.fp.app.FPNavgationUtil;
import com.selvibex.fp.app.FPUtil;
import com.selvibex.fp.controllers.FPBaseFragment;
import com.selvibex.fp.models.learns.FPCourse;
import com.selvibex.fp.models.learns.FPLecturer;
import com.selvibex.fp.models.others.FPMedia;
import com.selvibex.fp.models.users.FPVip;
import com.selvibex.fp.ui.FPUIUitl;
import com.nostra13.universalimageloader.core.ImageLoader;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.List;

public class FPLearnDetailSummaryFragment extends FPBaseFragment {

    public static final String COURSE_DETAIL_ARGS = "COURSE_DETAIL_ARGS";

    @BindView(R.id.learn_detail_course_name_label)
    TextView courseNameView;

    @BindView(R.id.learn_detail_send_time_label)
    TextView courseSendTimeView;

    @BindView(R.id.learn_detail_catelog_count_view)
    TextView courseCatalogView;

    @BindView(R.id.learn_detail_lecturer_label)
    TextView courseLecturerView;

    @BindView(R.id.learn_detail_course_price)
    TextView coursePriceView;

    @BindView(R.id.learn_detail_summary_view)
    WebView learnDetailSummaryView;

    @BindView(R.id.learn_detail_course_point)
    TextView learnDetailCoursePointView;

    @BindView(R.id.lecturer_poster_list_view)
    LinearLayout posterListView;

    @BindDimen(R.dimen.fp_margin_200)
    int lecturerMediaHeight;

    @BindView(R.id.lecturer_summary_layout)
    WebView lecturerSummaryView;

    @BindView(R.id.learn_detail_lecturers_layout)
    View lecturerView;

    @BindString(R.string.learn_detail_course_name)
    String courseNameFormat;

    @BindString(R.string.learn_detail_course_send)
    String courseSendTimeFormat;

    @BindString(R.string.learn_detail_course_catalog)
    String courseCatalogFormat;

    @BindString(R.string.learn_detail_course_lecturer)
    String courseLeacturerFormat;

    @BindString(R.string.learn_detail_course_price)
    String coursePricesFormat;

    private FPCourse course;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Read here, before onCreateView runs, so course is set when onViewCreated renders it; the
        // arguments must carry COURSE_DETAIL_ARGS.
        course = getArguments().getParcelable(COURSE_DETAIL_ARGS);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // releaseAllVideos is a static library call; it stops any video still playing, including
        // one started from the lecturer poster, once the fragment leaves its activity.
        JCVideoPlayer.releaseAllVideos();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fp_learn_detail_summary_layout,container,false);
        // Binds against contentView because the fragment's own view is not set until this method
        // returns.
        ButterKnife.bind(this,contentView);
        return contentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both WebViews are configured before rendering so the HTML loaded below is shown with
        // those settings.
        FPUIUitl.webviewConvertShowNewsView(learnDetailSummaryView);
        FPUIUitl.webviewConvertShowNewsView(lecturerSummaryView);
        renderCourseSummary(course);
        renderLecturer(course.getLecturer());
    }

    public void renderCourseSummary(FPCourse course)
    {
        FPCourse actual = course;
        StringBuffer lecturer = new StringBuffer("");
        // Joins lecturer names with '/' and no trailing slash: for lecturers A, B, C the loop
        // yields "A/B/C", and a lecturer with no user adds an empty name, giving "A//C".
        if (!FPUtil.isEmpty(course.getLectureies())) {
            int i = 0;
            int len = course.getLectureies().size();
            for(FPLecturer item:course.getLectureies())
            {
                lecturer.append(String.format(i == len - 1 ? "%s" : "%s/",item.getUser() != null ?item.getUser().getName() : ""));
                i++;
            }
        }
        // Price is always shown with two decimals, e.g. 99.5 becomes "￥99.50".
        String priceFormat = String.format("￥%.2f",actual.getPrice());
        List<FPVip> vips = actual.getFreeVips();
        //解析是否会员免费
        String freeVip ="（会员免费）";
        // A non-empty free-VIP list, or a member price of zero or less, appends the member-free
        // note; otherwise the member price is appended, e.g. price 99.5 and member price 80 give
        // "￥99.50(会员价:￥80.00)".
        if (FPUtil.isEmpty(vips)) {
            if (actual.getMemberPrice() <= 0) {
                priceFormat +=freeVip;
            } else {
                priceFormat += String.format("(会员价:￥%.2f)",actual.getMemberPrice());
            }
        } else {
            priceFormat += freeVip;
        }

        // Each resource format receives one argument, the already formatted value for its label.
        courseNameView.setText(String.format(courseNameFormat,actual.getCourseName()));
        courseSendTimeView.setText(String.format(courseSendTimeFormat,FPUtil.convertDateToRead(actual.getCourseSendDate())));
        // A null catalog list counts as zero chapters.
        courseCatalogView.setText(String.format(courseCatalogFormat, String.format("共%d个章节",actual.getCatalogs() == null ? 0 : actual.getCatalogs().size())));
        courseLecturerView.setText(String.format(courseLeacturerFormat,lecturer.toString()));
        coursePriceView.setText(String.format(coursePricesFormat,priceFormat));
        learnDetailCoursePointView.setText(String.format("课程学分:%d分", actual.getCredit()));
        // As it is, in UTF-8: loadData would read '%' and '#' in the HTML as URL escapes and a fragment.
        learnDetailSummaryView.loadDataWithBaseURL(null,actual.getDetail(),"text/html","UTF-8",null);
    }

    public void renderLecturer(FPLecturer lecturer)
    {
        // With no lecturer the whole lecturer section is hidden, and no poster or intro is loaded.
        if (lecturer == null) {
            lecturerView.setVisibility(View.GONE);
            return;
        }

        FPMedia media = lecturer.getMedia();
        View mediaView = makeMediaView(media);
        if (mediaView != null) {
            // The poster is appended after any existing children of posterListView rather than
            // replacing them.
            posterListView.addView(mediaView);
        }
        // The intro is HTML; when it is empty nothing is loaded into lecturerSummaryView.
        if(!FPUtil.isEmpty(lecturer.getIntro()))
        {
            lecturerSummaryView.loadDataWithBaseURL(null,lecturer.getIntro(),"text/html","UTF-8",null);
        }
    }

    @OnClick(R.id.learn_teacher_start_in_btn)
    public void onStartTeacherEvent()
    {
        // Opens the course's single lecturer from getLecturer, not the joined list shown in the
        // lecturer label.
        FPNavgationUtil.openLecturerDetail(getActivity(),this.course.getLecturer());
    }

    /**
     * Returns null for null media or for a type other than "图片" or "视频". A created view fills the
     * width and is lecturerMediaHeight pixels high.
     */
    private View makeMediaView(FPMedia media)
    {
        View mediaView = null;
        if (media == null) {
            return mediaView;
        }
        String type = media.getMediaType();
        // Params are built up front and applied only if one of the two media types produced a
        // view.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                lecturerMediaHeight);
       if ("图片".equals(type)) {
            mediaView = new ImageView(getContext());
            ((ImageView) mediaView).setScaleType(ImageView.ScaleType.FIT_XY);
            ImageLoader.getInstance().displayImage(media.getMediaUrl(),(ImageView)mediaView);
        } else if ("视频".equals(type)) {
            //加载视频
            mediaView = new JCVideoPlayerStandard(getContext());
            ((JCVideoPlayerStandard) mediaView).setUp(media.getMediaUrl(),
                    media.getMediaTitle());
        }

        if (mediaView != null) {
            mediaView.setLayoutParams(params);
        }
        return mediaView;
    }

}
