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
import com.github.mikephil.charting.data.RadarDataSet;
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
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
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
public class FPUserCenterLearnTest {
    @BeforeClass
    public static void server() {
        FPTestSupport.startServer();
    }

    /** Finishes every chapter of the course at the server, as the player does. */
    private static void finish(FPUser user, String courseId, String... chapters) {
        for (String chapter : chapters) {
            FPTestSupport.call("FPCourseApi/EndStudyCourseRecord", "token", user.getToken(),
                    "CourseId", courseId, "CourseChapterId", chapter);
        }
    }

    private static FPUserCenterLearnProcessActivity openProgress() {
        FPUserCenterActivity center = Robolectric.buildActivity(FPUserCenterActivity.class).setup().get();
        FPUserCenterUi.click(center.findViewById(R.id.user_center_learn_process_btn));
        final FPUserCenterLearnProcessActivity progress = FPTestSupport.follow(center);
        assertTrue(FPTestSupport.waitFor(() -> progress.<LinearLayout>findViewById(R.id.learn_pro_level_layout).getChildCount() > 0));
        return progress;
    }

    private static List<Float> chart(Activity progress) {
        List<Float> values = new ArrayList<>();
        RadarChart chart = progress.findViewById(R.id.learn_pro_radar_view);
        for (RadarDataSet set : chart.getData().getDataSets()) {
            for (int i = 0; i < set.getEntries().size(); i++) {
                values.add(set.getEntries().get(i).getValue());
            }
        }
        return values;
    }

    @Test
    public void progressShowsCreditsLevelsAndSkills() throws Exception {
        FPTestSupport.reset();
        FPUser user = FPTestSupport.newUser();
        finish(user, "c1", "c1-1", "c1-2");
        FPUserCenterLearnProcessActivity progress = openProgress();
        String texts = FPTestSupport.show(progress, "uc-10-progress");
        assertTrue(texts, texts.contains("当前学分： | 10.0 | 目标学分： | 25.0 | 初级 | 中级 | "));
        // the level reached is selected and its skills are drawn: 色彩 10 (c1 done), 数据 0
        RadarChart chart = progress.findViewById(R.id.learn_pro_radar_view);
        assertEquals("[10.0, 0.0]", chart(progress).toString());
        assertEquals("色彩", chart.getXAxis().getValueFormatter().getFormattedValue(0, chart.getXAxis()));
        assertEquals("数据", chart.getXAxis().getValueFormatter().getFormattedValue(1, chart.getXAxis()));

        // with no path made yet the button opens the form
        FPUserCenterUi.click(progress.findViewById(R.id.learn_pro_keep_play_btn));
        assertEquals(FPUserCenterLearnPathActivity.class.getName(),
                Shadows.shadowOf(progress).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void levelTabsOpenUpToTheLevelReached() throws Exception {
        FPTestSupport.reset();
        FPUser user = FPTestSupport.newUser();
        // 25 credits equal 初级's 25: the user is on 中级, whose skills are still 0
        finish(user, "c1", "c1-1", "c1-2");
        finish(user, "c4", "c4-1");
        FPUserCenterLearnProcessActivity progress = openProgress();
        LinearLayout levels = progress.findViewById(R.id.learn_pro_level_layout);
        assertTrue(FPTestSupport.texts(progress).contains("当前学分： | 25.0 | 目标学分： | 50.0 | "));
        assertEquals("[0.0, 0.0]", chart(progress).toString());
        assertTrue(levels.getChildAt(0).hasOnClickListeners());
        assertTrue(levels.getChildAt(1).hasOnClickListeners());
        levels.getChildAt(0).performClick();
        assertEquals("[10.0, 15.0]", chart(progress).toString());
        assertTrue(((TextView) levels.getChildAt(0)).getTextSize() > ((TextView) levels.getChildAt(1)).getTextSize());

        // all levels passed: none selected, no chart, every tab open
        finish(user, "c2", "c2-1", "c2-2", "c2-3");
        finish(user, "c3", "c3-1", "c3-2");
        progress = openProgress();
        levels = progress.findViewById(R.id.learn_pro_level_layout);
        assertNull(progress.<RadarChart>findViewById(R.id.learn_pro_radar_view).getData());
        assertTrue(levels.getChildAt(1).hasOnClickListeners());
        levels.getChildAt(1).performClick();
        assertEquals("[20.0, 30.0]", chart(progress).toString());

        // a new user on the first level can't open the next one
        FPTestSupport.reset();
        FPTestSupport.newUser();
        progress = openProgress();
        levels = progress.findViewById(R.id.learn_pro_level_layout);
        assertTrue(levels.getChildAt(0).hasOnClickListeners());
        assertFalse(levels.getChildAt(1).hasOnClickListeners());
    }

    @Test
    public void formMakesThePathWhichOpensItsCourses() throws Exception {
        FPTestSupport.reset();
        FPUser user = FPTestSupport.newUser();
        finish(user, "c4", "c4-1");
        FPUserCenterActivity center = Robolectric.buildActivity(FPUserCenterActivity.class).setup().get();
        FPUserCenterUi.click(center.findViewById(R.id.user_center_learn_path_btn));
        FPUserCenterLearnPathActivity form = FPTestSupport.follow(center);
        ((Spinner) form.findViewById(R.id.learn_path_brand_style)).setSelection(1);
        ((Spinner) form.findViewById(R.id.learn_path_career_direction)).setSelection(4);
        ((Spinner) form.findViewById(R.id.learn_path_traits_of_character)).setSelection(1);
        ((Spinner) form.findViewById(R.id.learn_path_age_limit)).setSelection(2);
        assertEquals("买手", ((Spinner) form.findViewById(R.id.learn_path_career_direction)).getSelectedItem());
        FPUserCenterUi.click(form.findViewById(R.id.learn_path_make_btn));
        assertTrue(FPUserCenterUi.dialog().contains("您确定现在生成学习路径"));
        FPUserCenterUi.press("生成");
        assertTrue(FPTestSupport.waitFor(() -> Shadows.shadowOf(form).peekNextStartedActivity() != null));
        final FPUserCenterLearnPathDetailActivity path = FPTestSupport.follow(form);
        assertTrue(FPTestSupport.waitFor(() -> FPTestSupport.texts(path).contains("总分")));
        String texts = FPTestSupport.show(path, "uc-11-path");
        // "买手" picks the buyer's skills: 数据 (初级, c4 done) and 选品 (中级)
        assertTrue(texts, texts.contains("初级:总分25.0分\t已学15.0分 | 数据 | 15.0 | 零售数据分析"));
        assertTrue(texts, texts.contains("中级:总分50.0分\t已学0.0分 | 选品 | 30.0 | 买手选品方法"));
        assertTrue(FPTestSupport.call("FPUserApi/fetchLearnPaths", "token", user.getToken()).getIntValue("code") == 1000);

        TextView course = find(path, "零售数据分析");
        course.performClick();
        Intent open = Shadows.shadowOf(path).getNextStartedActivity();
        assertEquals(FPLearnDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("c4", ((FPNewsItem) open.getParcelableExtra("COURSE_ITEM")).getId());

        // once made, the user centre's button opens the path itself
        FPUserCenterUi.click(center.findViewById(R.id.user_center_learn_path_btn));
        assertEquals(FPUserCenterLearnPathDetailActivity.class.getName(),
                Shadows.shadowOf(center).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void formNeedsEveryChoice() throws Exception {
        FPTestSupport.reset();
        FPTestSupport.newUser();
        FPUserCenterLearnPathActivity form = Robolectric.buildActivity(FPUserCenterLearnPathActivity.class).setup().get();
        int[] spinners = {R.id.learn_path_brand_style, R.id.learn_path_career_direction,
                R.id.learn_path_traits_of_character, R.id.learn_path_age_limit};
        int[] arrays = {R.array.lp_brand_styles, R.array.lp_career_direction, R.array.lp_traits_of_character, R.array.lp_age_limit};
        String[] prompts = {"品牌风格", "职业岗位", "性格特征", "行业年限"};
        String[] warnings = {"请选择品牌样式", "请选择职业岗位", "请选择性格特征", "请选行业年限"};
        for (int i = 0; i < spinners.length; i++) {
            // each list: its prompt first, then every choice of its array once
            Spinner spinner = form.findViewById(spinners[i]);
            String[] choices = form.getResources().getStringArray(arrays[i]);
            assertEquals(choices.length + 1, spinner.getCount());
            assertEquals(prompts[i], spinner.getItemAtPosition(0));
            for (int c = 0; c < choices.length; c++) {
                assertEquals(choices[c], spinner.getItemAtPosition(c + 1));
                assertFalse(prompts[i].equals(choices[c]));
            }
        }
        for (int i = 0; i < spinners.length; i++) {
            FPUserCenterUi.click(form.findViewById(R.id.learn_path_make_btn));
            assertTrue(FPUserCenterUi.dialog().contains(warnings[i]));
            FPUserCenterUi.press("关闭");
            ((Spinner) form.findViewById(spinners[i])).setSelection(1);
        }
        FPUserCenterUi.click(form.findViewById(R.id.learn_path_make_btn));
        assertTrue(FPUserCenterUi.dialog().contains("您确定现在生成学习路径"));
        FPUserCenterUi.press("取消");
        assertNull(Shadows.shadowOf(form).getNextStartedActivity());
    }

    @Test
    public void pathOpensACourseWhenFirstOrAfterADoneOne() throws Exception {
        FPTestSupport.reset();
        FPTestSupport.newUser();
        final FPUserCenterLearnPathDetailActivity path = Robolectric.buildActivity(FPUserCenterLearnPathDetailActivity.class).setup().get();
        // the user has no path at the server; a path of longer chains arrives as fetchLearnPaths answers
        assertTrue(FPTestSupport.waitFor(() -> FPUserCenterUi.dialog().contains("请先生成学习路径")));
        FPLearnPath learnPath = JSON.parseObject("{\"ranks\":[{\"id\":\"r1\",\"rankName\":\"初级\",\"points\":25},"
                + "{\"id\":\"r2\",\"rankName\":\"中级\",\"points\":50}],\"skills\":["
                + "{\"rankID\":\"r1\",\"skillLabel\":\"色彩\",\"courses\":[{\"id\":\"a\",\"courseName\":\"A\",\"credit\":2,\"done\":true},"
                + "{\"id\":\"b\",\"courseName\":\"B\",\"credit\":1.5,\"done\":true},{\"id\":\"c\",\"courseName\":\"C\",\"credit\":3},"
                + "{\"id\":\"d\",\"courseName\":\"D\",\"credit\":4,\"done\":true}]},"
                + "{\"rankID\":\"r2\",\"skillLabel\":\"造型\",\"courses\":[{\"id\":\"e\",\"courseName\":\"E\",\"credit\":5}]}]}",
                FPLearnPath.class);
        FPJSONResult result = new FPJSONResult(1000, "");
        result.setResult(learnPath);
        EventBus.getDefault().post(new FPUserCenterLearnPathDetailActivity.FPOnFetchLearnPathEvent("FPUserApi/fetchLearnPaths", result));
        String texts = FPTestSupport.texts(path);
        // totals: only the done courses of the rank's own skills count
        assertTrue(texts, texts.contains("初级:总分25.0分\t已学7.5分"));
        assertTrue(texts, texts.contains("中级:总分50.0分\t已学0.0分"));
        // A first, B after done A, C after done B open; D after undone C stays shut though done
        String[] names = {"A", "B", "C", "D", "E"};
        boolean[] open = {true, true, true, false, true};
        boolean[] done = {true, true, false, true, false};
        for (int i = 0; i < names.length; i++) {
            TextView name = find(path, names[i]);
            assertEquals(names[i], open[i], name.hasOnClickListeners());
            CheckBox credit = ((View) name.getParent()).findViewById(R.id.learn_course_credit_view);
            assertEquals(names[i], done[i], credit.isChecked());
        }
    }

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
