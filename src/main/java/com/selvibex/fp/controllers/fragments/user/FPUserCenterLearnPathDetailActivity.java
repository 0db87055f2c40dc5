/*
 * Shows the user's learning path, grouped by rank. onCreate binds the views, puts a loading view
 * on the main layout and fetches FPUserApi/fetchLearnPaths; the reply arrives as
 * FPOnFetchLearnPathEvent on the main thread. makePaths splits the single FPLearnPath into one
 * path per rank, each with its matching skills and earned credit. The render methods then inflate
 * one block per rank, one per skill and one row per course. Every FPOnLearnStudyDoneEvent sends
 * the same request again, so the list is rebuilt after a course is studied.
 */
package com.selvibex.fp.controllers.fragments.user;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.titlebar.BGATitlebar;

import com.selvibex.fp.R;
import com.selvibex.fp.app.FPNavgationUtil;
import com.selvibex.fp.app.FPUtil;
import com.selvibex.fp.controllers.FPBaseActivity;
import com.selvibex.fp.models.FPJSONResult;
import com.selvibex.fp.models.learns.FPCourse;
import com.selvibex.fp.models.learns.FPCourseCatalog;
import com.selvibex.fp.models.news.FPNewsItem;
import com.selvibex.fp.models.users.FPLearnPath;
import com.selvibex.fp.models.users.FPLearnPathCourseModel;
import com.selvibex.fp.models.users.FPLearnPathSkillModel;
import com.selvibex.fp.models.users.FPRank;
import com.selvibex.fp.request.FPIServerInterface;
import com.selvibex.fp.request.FPInterfaceServerFactory;
import com.selvibex.fp.request.events.FPResponseDoneEvent;
import com.selvibex.fp.request.params.FPRequestParameter;
import com.selvibex.fp.request.params.FPResponseParameter;
import com.selvibex.fp.ui.FPUIUitl;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Activity_用户中心_学习路径_详情
 */

public class FPUserCenterLearnPathDetailActivity extends FPBaseActivity{
    @BindView(R.id.learn_path_detail_title_view)
    BGATitlebar titlebar;
    @BindView(R.id.learn_path_detail_content_layout)
    LinearLayout pathDetailContentLayout;
    @BindView(R.id.learn_path_detail_main_layout)
    ViewGroup mainLayout;
    /**
     * Built once in onCreate; the first load and every reload reuse it.
     */
    private FPIServerInterface requestLearnDetailInterface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_fpuser_center_learn_path_detail);
        ButterKnife.bind(this);

        titlebar.setTitleText("学习路径");
        FPUIUitl.initTitleBarForBackBtn(titlebar);

        requestLearnDetailInterface = FPInterfaceServerFactory.newInstance()
                .build("FPUserApi/fetchLearnPaths", new FPRequestParameter(),
                        new FPResponseParameter(true, false, FPLearnPath.class), FPOnFetchLearnPathEvent.class);

        // The loading view is removed in onFetchLearnPathEvent, whatever the result.
        FPUIUitl.attachToLoading(mainLayout);
        requestLearnDetailInterface.request();
    }

    /**
     * 获取学习路径返回
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFetchLearnPathEvent(final FPOnFetchLearnPathEvent event) {
        if (FPUIUitl.checkResponseData(event.getResult(), this)) {
            // Old rows are cleared only on a good reply, so a failed reply leaves the previous
            // list in place.
            pathDetailContentLayout.removeAllViews();

            // The cast relies on the response parameter built in onCreate, which names FPLearnPath
            // as the result class.
            FPLearnPath learnPath = (FPLearnPath) event.getResult().getResult();
            if (learnPath != null) {
                List<FPLearnPath> list = makePaths(learnPath);
                if (!FPUtil.isEmpty(list)) {
                    for (FPLearnPath path : list)
                        pathDetailContentLayout.addView(renderLearnPathView(path));
                }
            }
        }

        FPUIUitl.removeDataView(mainLayout);
    }

    /**
     * No thread mode is given, so EventBus calls this on the posting thread. It only sends the
     * fetch again and ignores the event's course and catalog.
     */
    @Subscribe
    public void onStudyDoneEvent(FPOnLearnStudyDoneEvent event) {
        requestLearnDetailInterface.request();
    }

    /**
     * Returns null when there are no ranks or no skills. Each rank gets a new FPLearnPath named
     * after it, with its points as the total and with the skills whose rank ID equals the rank's
     * id, in skill order. Its current credit is the sum of the credits of done courses in those
     * skills, and skills that match no rank are left out. For example, a rank with one skill
     * holding done courses of 2 and 1.5 credits and an unfinished one of 3 gets a current credit
     * of 3.5.
     */
    protected List<FPLearnPath> makePaths(FPLearnPath learnPath) {
        List<FPLearnPath> list = null;
        List<FPRank> ranks = learnPath.getRanks();
        if (FPUtil.isEmpty(ranks))
            return list;

        list = new ArrayList<>(ranks.size());
        List<FPLearnPathSkillModel> skillModels = learnPath.getSkills();
        if (FPUtil.isEmpty(skillModels))
            return null;

        for (FPRank rank : ranks) {
            FPLearnPath rankPath = new FPLearnPath();
            rankPath.setLearnName(rank.getRankName());
            rankPath.setSumCredit(rank.getPoints());

            List<FPLearnPathSkillModel> skills = new ArrayList<>();
            rankPath.setSkills(skills);

            float credit = 0.0f;
            for (FPLearnPathSkillModel skillModel : skillModels) {
                // equals is called on the skill's rank ID, so that value must not be null.
                if (skillModel.getRankID().equals(rank.getId())) {
                    skills.add(skillModel);

                    List<FPLearnPathCourseModel> courses = skillModel.getCourses();
                    if (!FPUtil.isEmpty(courses)) {
                        for (FPLearnPathCourseModel course : courses)
                            if (course.isDone())
                                credit += course.getCredit();
                    }
                }
            }

            rankPath.setCurrentCredit(credit);
            list.add(rankPath);
        }

        return list;
    }

    /**
     * Builds one rank block: a heading with the rank name, total points and earned credit,
     * followed by one full-width view per skill.
     */
    protected View renderLearnPathView(FPLearnPath learnPath) {
        // Inflated with no parent; the caller adds it to pathDetailContentLayout.
        View view = getLayoutInflater().inflate(R.layout.learn_path_detail_skill_layout, null);

        TextView tv = (TextView) view.findViewById(R.id.learn_path_detail_skill_title_view);
        tv.setText(learnPath.getLearnName() + ":总分" + learnPath.getSumCredit() + "分\t已学" + learnPath.getCurrentCredit() + "分");
        if (!FPUtil.isEmpty(learnPath.getSkills())) {
            LinearLayout layout = view.findViewById(R.id.learn_path_detail_skill_content_layout);
            for (FPLearnPathSkillModel skillModel : learnPath.getSkills())
                layout.addView(renderLearnCourseDetailView(skillModel), new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        return view;
    }

    /**
     * Builds one skill block: the label, then one row per course in list order. Each row is told
     * whether it is last, so its connector line can be hidden, and whether it may be opened.
     */
    protected View renderLearnCourseDetailView(FPLearnPathSkillModel skillModel) {
        View view = getLayoutInflater().inflate(R.layout.learn_path_detail_course_layout, null);
        TextView tv = view.findViewById(R.id.learn_path_detail_skill_name_view);
        tv.setText(skillModel.getSkillLabel());

        if (!FPUtil.isEmpty(skillModel.getCourses())) {
            LinearLayout layout = view.findViewById(R.id.learn_path_detail_course_content_view);

            int pos = 0;
            int len = skillModel.getCourses().size();
            List<FPLearnPathCourseModel> courses = skillModel.getCourses();
            for (FPLearnPathCourseModel course : courses) {
                layout.addView(renderLearnView(course, pos == len - 1,
                        checkCanLearnCourse(pos, courses)),
                        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                pos++;
            }
        }

        return view;
    }

    /**
     * A course can be opened when it is first in its skill or when the course before it is done; a
     * position outside the list gives false. For example, courses [done, not done, not done] give
     * true, true, false, so the user unlocks one course at a time.
     */
    private boolean checkCanLearnCourse(int pos, List<FPLearnPathCourseModel> courses) {
        boolean isClick = false;
        if (pos == 0)
            isClick = true;
        else if (pos > 0 && pos < courses.size()) {
            FPLearnPathCourseModel course = courses.get(pos - 1);
            isClick = course.isDone();
        }

        return isClick;
    }

    /**
     * The name gets a click listener only when isClick is true; otherwise tapping it does nothing.
     * The checkbox shows the credit as its text and is ticked for done courses.
     */
    protected View renderLearnView(FPLearnPathCourseModel course, boolean isBottom, boolean isClick) {
        View view = getLayoutInflater().inflate(R.layout.learn_path_detail_course_item_layout, null);

        TextView tv = view.findViewById(R.id.learn_course_name_view);
        if (isClick)
            tv.setOnClickListener(new FPOnLearnPathCourseClick(course));
        tv.setText(course.getCourseName());

        CheckBox checkBox = view.findViewById(R.id.learn_course_credit_view);
        checkBox.setText( String.valueOf(course.getCredit()));
        checkBox.setChecked(course.isDone());

        // INVISIBLE rather than GONE keeps the row's layout space while hiding the line under the
        // last course.
        view.findViewById(R.id.learn_course_line_bottom_view)
                .setVisibility(isBottom ? View.INVISIBLE : View.VISIBLE);

        return view;
    }

    /**
     * Signals that a course was studied; this screen uses only its arrival to reload, not its
     * fields.
     */
    public static class FPOnLearnStudyDoneEvent  {
        private FPCourse course;
        private FPCourseCatalog courseCatalog;

        public FPOnLearnStudyDoneEvent(FPCourse course, FPCourseCatalog courseCatalog) {
            this.course = course;
            this.courseCatalog = courseCatalog;
        }

        public FPCourse getCourse() {
            return course;
        }

        public void setCourse(FPCourse course) {
            this.course = course;
        }

        public FPCourseCatalog getCourseCatalog() {
            return courseCatalog;
        }

        public void setCourseCatalog(FPCourseCatalog courseCatalog) {
            this.courseCatalog = courseCatalog;
        }
    }

    /**
     * Its class is passed to the factory in onCreate and is the parameter type of
     * onFetchLearnPathEvent.
     */
    public static class FPOnFetchLearnPathEvent extends FPResponseDoneEvent {
        public FPOnFetchLearnPathEvent(String actionName, FPJSONResult result) {
            super(actionName, result);
        }
    }

    /**
     * Holds the course for its row and, on a tap, opens the learn detail screen for that course.
     */
    protected static class FPOnLearnPathCourseClick implements View.OnClickListener {
        private FPLearnPathCourseModel course;

        public FPOnLearnPathCourseClick(FPLearnPathCourseModel course) {
            this.course = course;
        }

        @Override
        public void onClick(View view) {
            // Only the id is set on the news item, so the course id is all the detail screen
            // receives.
            FPNewsItem newsItem = new FPNewsItem();
            newsItem.setId(this.course.getId());

            FPNavgationUtil.openLearnDetail(view.getContext(), newsItem);
        }
    }
}
