/*
 * Tests learning progress, the learning path form and the path detail against the test server.
 * finish records chapters as done at the server, which raises the user's credits. openProgress
 * goes from the user centre to the progress page and waits for its level tabs, and chart reads the
 * radar chart's values as a list string. The path detail test skips the server and posts a
 * ready-made FPLearnPath on EventBus, then checks totals and which courses are open or done.
 */
package com.selvibex.fp.usercenter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.github.mikephil.charting.charts.RadarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.RadarEntry;
import com.selvibex.fp.FPTestSupport;
import com.selvibex.fp.R;
import com.selvibex.fp.controllers.fragments.user.FPUserCenterActivity;
import com.selvibex.fp.controllers.fragments.user.FPUserCenterLearnPathActivity;
import com.selvibex.fp.controllers.fragments.user.FPUserCenterLearnPathDetailActivity;
import com.selvibex.fp.controllers.fragments.user.FPUserCenterLearnProcessActivity;
import com.selvibex.fp.controllers.fragments.learns.FPLearnDetailActivity;
import com.selvibex.fp.models.FPJSONResult;
import com.selvibex.fp.models.news.FPNewsItem;
import com.selvibex.fp.models.users.FPLearnPath;
import com.selvibex.fp.models.users.FPUser;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Learning progress with its level tabs and radar chart, the learning path form and the path.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class FPUserCenterLearnTest extends FPUserCenterSteps {
    /**
     * The order here matches the picks, arrays, prompts and warnings arrays in the tests, which
     * are indexed in step with it.
     */
    private static final int[] SPINNERS = {R.id.learn_path_brand_style, R.id.learn_path_career_direction,
            R.id.learn_path_traits_of_character, R.id.learn_path_age_limit};

    /** Finishes chapters of a course at the server, as the player does. */
    private static void finish(FPUser user, String courseId, String... chapters) {
        for (String chapter : chapters) {
            // One server call per chapter; no chapters means no calls.
            FPTestSupport.call("FPCourseApi/EndStudyCourseRecord", "token", user.getToken(), "CourseId", courseId, "CourseChapterId", chapter);
        }
    }

    private static FPUserCenterLearnProcessActivity openProgress() {
        FPUserCenterActivity center = open(FPUserCenterActivity.class);
        click(center.findViewById(R.id.user_center_learn_process_btn));
        final FPUserCenterLearnProcessActivity progress = FPTestSupport.follow(center);
        // Level tabs are added only after the progress data arrives, so a non-zero child count
        // means the page has loaded.
        assertTrue(FPTestSupport.waitFor(() -> levels(progress).getChildCount() > 0));
        return progress;
    }

    private static LinearLayout levels(Activity progress) {
        return progress.findViewById(R.id.learn_pro_level_layout);
    }

    /** The values the radar chart draws. */
    private static String chart(Activity progress) {
        List<Float> values = new ArrayList<>();
        // Reads only the first data set, and needs chart data to be set; the all-passed case
        // checks for null data before a tab is clicked.
        for (RadarEntry entry : progress.<RadarChart>findViewById(R.id.learn_pro_radar_view).getData().getDataSets().get(0).getEntries()) {
            values.add(entry.getValue());
        }
        // List.toString gives the "[10.0, 0.0, 10.0]" form that the tests compare against.
        return values.toString();
    }

    @Test
    public void progressShowsCreditsLevelsAndSkills() throws Exception {
        FPTestSupport.reset();
        finish(FPTestSupport.newUser(), "c1", "c1-1", "c1-2");
        FPUserCenterLearnProcessActivity progress = openProgress();
        String texts = FPTestSupport.show(progress, "uc-10-progress");
        // show joins the screen's texts with " | ", so the expected text lists labels and values
        // in screen order.
        assertTrue(texts, texts.contains("当前学分： | 10.0 | 目标学分： | 25.0 | 初级 | 中级 | "));
        // the level reached is selected and its skills drawn: 色彩 10 (c1 done), 数据 0, 搭配 10 (c1)
        XAxis axis = progress.<RadarChart>findViewById(R.id.learn_pro_radar_view).getXAxis();
        assertEquals("[10.0, 0.0, 10.0]", chart(progress));
        // The x-axis formatter maps the indices 0, 1 and 2 to the skill labels, joined here into
        // one string.
        assertEquals("色彩数据搭配", axis.getValueFormatter().getFormattedValue(0, axis) + axis.getValueFormatter().getFormattedValue(1, axis)
                + axis.getValueFormatter().getFormattedValue(2, axis));
        // the next level's tab stays shut
        assertTrue(levels(progress).getChildAt(0).hasOnClickListeners());
        assertFalse(levels(progress).getChildAt(1).hasOnClickListeners());
        // with no path made yet the button opens the form
        click(progress.findViewById(R.id.learn_pro_keep_play_btn));
        assertEquals(FPUserCenterLearnPathActivity.class.getName(), Shadows.shadowOf(progress).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void levelTabsOpenUpToTheLevelReached() throws Exception {
        FPTestSupport.reset();
        FPUser user = FPTestSupport.newUser();
        // 25 credits equal 初级's 25: the user is on 中级, whose skills are still 0
        finish(user, "c1", "c1-1", "c1-2");
        // c4 adds 15 to c1's 10, which reaches 25, so the chart of the level now current is all
        // zero.
        finish(user, "c4", "c4-1");
        FPUserCenterLearnProcessActivity progress = openProgress();
        assertTrue(FPTestSupport.texts(progress).contains("当前学分： | 25.0 | 目标学分： | 50.0 | "));
        assertEquals("[0.0, 0.0, 0.0]", chart(progress));
        // Clicking the first tab draws its skills, [10, 15, 10], and makes that tab's text larger
        // than the other's.
        levels(progress).getChildAt(0).performClick();
        assertEquals("[10.0, 15.0, 10.0]", chart(progress));
        assertTrue(((TextView) levels(progress).getChildAt(0)).getTextSize() > ((TextView) levels(progress).getChildAt(1)).getTextSize());

        // all levels passed: none selected, no chart, every tab open
        finish(user, "c2", "c2-1", "c2-2", "c2-3");
        finish(user, "c3", "c3-1", "c3-2");
        progress = openProgress();
        assertNull(progress.<RadarChart>findViewById(R.id.learn_pro_radar_view).getData());
        levels(progress).getChildAt(1).performClick();
        assertEquals("[20.0, 30.0, 20.0]", chart(progress));
    }

    @Test
    public void formMakesThePathWhichOpensItsCourses() throws Exception {
        FPTestSupport.reset();
        FPUser user = FPTestSupport.newUser();
        finish(user, "c4", "c4-1");
        FPUserCenterActivity center = open(FPUserCenterActivity.class);
        click(center.findViewById(R.id.user_center_learn_path_btn));
        FPUserCenterLearnPathActivity form = FPTestSupport.follow(center);
        // Index 0 of every spinner is its prompt, so the picks start from 1; pick 4 of the career
        // spinner is the choice asserted below.
        int[] picks = {1, 4, 1, 2};
        for (int i = 0; i < SPINNERS.length; i++) {
            ((Spinner) form.findViewById(SPINNERS[i])).setSelection(picks[i]);
        }
        assertEquals("买手", ((Spinner) form.findViewById(R.id.learn_path_career_direction)).getSelectedItem());
        click(form.findViewById(R.id.learn_path_make_btn));
        assertTrue(dialog().contains("您确定现在生成学习路径"));
        press("生成");
        // The path is made through the server, so the test polls until the form starts the detail
        // screen.
        assertTrue(FPTestSupport.waitFor(() -> Shadows.shadowOf(form).peekNextStartedActivity() != null));
        final FPUserCenterLearnPathDetailActivity path = FPTestSupport.follow(form);
        assertTrue(FPTestSupport.waitFor(() -> FPTestSupport.texts(path).contains("总分")));
        String texts = FPTestSupport.show(path, "uc-11-path");
        // "买手" picks the buyer's skills: 数据 (初级, c4 done) and 选品 (中级)
        assertTrue(texts, texts.contains("初级:总分25.0分\t已学15.0分 | 数据 | 15.0 | 零售数据分析"));
        assertTrue(texts, texts.contains("中级:总分50.0分\t已学0.0分 | 选品 | 30.0 | 买手选品方法"));

        find(path, "零售数据分析").performClick();
        Intent open = Shadows.shadowOf(path).getNextStartedActivity();
        assertEquals(FPLearnDetailActivity.class.getName(), open.getComponent().getClassName());
        // The started detail screen gets the course as a parcelable COURSE_ITEM whose id is the
        // finished course c4.
        assertEquals("c4", ((FPNewsItem) open.getParcelableExtra("COURSE_ITEM")).getId());

        // once made, the user centre's button opens the path itself
        click(center.findViewById(R.id.user_center_learn_path_btn));
        assertEquals(FPUserCenterLearnPathDetailActivity.class.getName(),
                Shadows.shadowOf(center).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void formNeedsEveryChoice() throws Exception {
        FPTestSupport.reset();
        FPTestSupport.newUser();
        FPUserCenterLearnPathActivity form = open(FPUserCenterLearnPathActivity.class);
        int[] arrays = {R.array.lp_brand_styles, R.array.lp_career_direction, R.array.lp_traits_of_character, R.array.lp_age_limit};
        String[] prompts = {"品牌风格", "职业岗位", "性格特征", "行业年限"};
        String[] warnings = {"请选择品牌样式", "请选择职业岗位", "请选择性格特征", "请选行业年限"};
        for (int i = 0; i < SPINNERS.length; i++) {
            // each list: its prompt first, then every choice of its array once
            Spinner spinner = form.findViewById(SPINNERS[i]);
            String[] choices = form.getResources().getStringArray(arrays[i]);
            // One more than the array's length, for the prompt at position 0.
            assertEquals(choices.length + 1, spinner.getCount());
            assertEquals(prompts[i], spinner.getItemAtPosition(0));
            for (int c = 0; c < choices.length; c++) {
                assertEquals(choices[c], spinner.getItemAtPosition(c + 1));
                assertFalse(prompts[i].equals(choices[c]));
            }
        }
        // Each press of the button warns about the first spinner still unset; setting that spinner
        // to 1 moves the next press on to the next warning.
        for (int i = 0; i < SPINNERS.length; i++) {
            click(form.findViewById(R.id.learn_path_make_btn));
            assertTrue(dialog().contains(warnings[i]));
            press("关闭");
            ((Spinner) form.findViewById(SPINNERS[i])).setSelection(1);
        }
        click(form.findViewById(R.id.learn_path_make_btn));
        assertTrue(dialog().contains("您确定现在生成学习路径"));
        press("取消");
        // Cancelling the confirm dialog starts no activity.
        assertNull(Shadows.shadowOf(form).getNextStartedActivity());
    }

    @Test
    public void pathOpensACourseWhenFirstOrAfterADoneOne() throws Exception {
        FPTestSupport.reset();
        FPTestSupport.newUser();
        final FPUserCenterLearnPathDetailActivity path = open(FPUserCenterLearnPathDetailActivity.class);
        // the user has no path at the server; a path of longer chains arrives as fetchLearnPaths answers
        assertTrue(FPTestSupport.waitFor(() -> dialog().contains("请先生成学习路径")));
        // fastjson's lenient parsing takes the unquoted keys and single quotes. In rank r1 the
        // done courses are A 2, B 1.5 and D 4, so 2 + 1.5 + 4 = 7.5 learned; C's 3 is not done and
        // does not count.
        FPLearnPath learnPath = JSON.parseObject("{ranks:[{id:'r1',rankName:'初级',points:25},{id:'r2',rankName:'中级',points:50}],skills:["
                + "{rankID:'r1',skillLabel:'色彩',courses:[{id:'a',courseName:'A',credit:2,done:true},{id:'b',courseName:'B',credit:1.5,done:true},"
                + "{id:'c',courseName:'C',credit:3},{id:'d',courseName:'D',credit:4,done:true}]},"
                + "{rankID:'r2',skillLabel:'造型',courses:[{id:'e',courseName:'E',credit:5}]}]}", FPLearnPath.class);
        FPJSONResult result = new FPJSONResult(1000, "");
        result.setResult(learnPath);
        // Posting the event with the fetchLearnPaths path delivers this result to the page as if
        // the server had answered.
        EventBus.getDefault().post(new FPUserCenterLearnPathDetailActivity.FPOnFetchLearnPathEvent("FPUserApi/fetchLearnPaths", result));
        String texts = FPTestSupport.texts(path);
        // totals: only the done courses of the rank's own skills count
        assertTrue(texts, texts.contains("初级:总分25.0分\t已学7.5分"));
        assertTrue(texts, texts.contains("中级:总分50.0分\t已学0.0分"));
        // A first, B after done A, C after done B open; D after undone C stays shut though done
        String[] names = {"A", "B", "C", "D", "E"};
        // A course opens when it is first in its skill or follows a done course: D follows undone
        // C and stays shut, while E is first in its skill.
        boolean[] open = {true, true, true, false, true};
        boolean[] done = {true, true, false, true, false};
        for (int i = 0; i < names.length; i++) {
            TextView name = find(path, names[i]);
            assertEquals(names[i], open[i], name.hasOnClickListeners());
            // The credit checkbox sits in the same row as the name, so it is found through the
            // name's parent.
            CheckBox credit = ((View) name.getParent()).findViewById(R.id.learn_course_credit_view);
            assertEquals(names[i], done[i], credit.isChecked());
        }
    }

    /**
     * findViewsWithText also returns views whose text only contains the given text, so the match
     * is narrowed to a course name view with exactly this text; an AssertionError is thrown when
     * none matches.
     */
    private static TextView find(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (view.getId() == R.id.learn_course_name_view && text.equals(((TextView) view).getText().toString())) {
                return (TextView) view;
            }
        }
        throw new AssertionError("no course " + text);
    }
}
