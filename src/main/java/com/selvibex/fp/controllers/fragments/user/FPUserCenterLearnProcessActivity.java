/*
 * Shows the user's learning progress. onCreate sends a request for the progress data behind a
 * loading state, and the event bus delivers the reply to onLoadLearnProcessEvent on the main
 * thread. The reply fills the position name, the credit figures and a row of level tabs. The level
 * the user is working toward is highlighted and its skills are drawn as a radar chart. Tapping a
 * clickable tab moves the single highlight through changeView and redraws the chart, and the
 * keep-playing button opens a learning-path screen.
 */
package com.selvibex.fp.controllers.fragments.user;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.titlebar.BGATitlebar;

import com.github.mikephil.charting.charts.RadarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.data.RadarDataSet;
import com.github.mikephil.charting.data.RadarEntry;
import com.github.mikephil.charting.formatter.AxisValueFormatter;
import com.selvibex.fp.R;
import com.selvibex.fp.app.FPNavgationUtil;
import com.selvibex.fp.app.FPSession;
import com.selvibex.fp.app.FPUtil;
import com.selvibex.fp.controllers.FPBaseActivity;
import com.selvibex.fp.dispose.events.FPOnLoadLearnProcessEvent;
import com.selvibex.fp.models.others.FPConfig;
import com.selvibex.fp.models.users.FPLearnLevel;
import com.selvibex.fp.models.users.FPLearnProcess;
import com.selvibex.fp.models.users.FPLearnSkill;
import com.selvibex.fp.request.FPIServerInterface;
import com.selvibex.fp.request.FPInterfaceServerFactory;
import com.selvibex.fp.request.params.FPRequestParameter;
import com.selvibex.fp.request.params.FPResponseParameter;
import com.selvibex.fp.ui.FPUIUitl;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的学习轨迹
 */
public class FPUserCenterLearnProcessActivity extends FPBaseActivity {
    @BindView(R.id.learn_por_position_view)
    TextView learnProPositionView;
    @BindView(R.id.learn_pro_current_credit_view)
    TextView currentCreditView;
    @BindView(R.id.learn_pro_sum_credit_view)
    TextView sumCreditView;
    @BindView(R.id.learn_pro_radar_view)
    RadarChart radarChart;
    @BindView(R.id.learn_pro_level_layout)
    LinearLayout levelLayout;
    @BindView(R.id.learn_pro_content_view)
    ViewGroup contentView;
    @BindView(R.id.user_center_learn_pro_title_view)
    BGATitlebar titlebar;
    /**
     * This starts as null. changeView resets the previous tab before moving the highlight, so at
     * most one level tab looks selected.
     */
    private View selectView;//当前被选中的Level View
    private FPIServerInterface requestLearnProcessInterface;//学习轨迹请求
    FPLearnProcess learnProcess;//当前用户的学习轨迹

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fpuser_center_learn_process);
        //bind butter knife
        ButterKnife.bind(this);
        //init titlebar
        FPUIUitl.initTitleBarForBackBtn(titlebar);
        titlebar.setBackgroundColor(Color.BLACK);
        //初始化请求
        requestLearnProcessInterface = FPInterfaceServerFactory.newInstance().build("FPUserApi/userLearnProcess2", new FPRequestParameter(), new FPResponseParameter(true, false, FPLearnProcess.class), FPOnLoadLearnProcessEvent.class);
        //是设置loading 提示,初始化内容页面
        FPUIUitl.attachToLoading(contentView);
        requestLearnProcessInterface.request();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        requestLearnProcessInterface.cancel();
    }

    /**
     * 处理获取学习轨迹的消息
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadLearnProcessEvent(FPOnLoadLearnProcessEvent event) {
        if (FPUIUitl.checkResponseData(event.getResult(), this)) {
            learnProcess = (FPLearnProcess) event.getResult().getResult();
            renderLearnProcessView(learnProcess);
        }
        // This runs whether or not the response check passed, so a failed load gets the same
        // content-view cleanup as a successful one.
        FPUIUitl.removeDataView(contentView);
    }

    /**
     * 填充学习轨迹信息
     *
     * @param learnProcess
     */
    protected void renderLearnProcessView(FPLearnProcess learnProcess) {
        // A null result renders nothing and leaves the views as they are in the layout.
        if (learnProcess != null) {
            learnProPositionView.setText(learnProcess.getPositionName());
            // The level passed here is the first one whose credit threshold the user has not
            // reached, and appendLevelViews highlights it and draws its chart.
            appendLevelViews(learnProcess.getLevelList(), obtainCurrentLevel(learnProcess));
            currentCreditView.setText(String.valueOf(learnProcess.getCurrentCredit()));
            // The same lookup runs again, and its threshold becomes the target credit. With levels
            // at 100, 300 and 600 credits and a current credit of 250, the 300 level is returned
            // and the views read 250 and 300. At 600 credits or more no level qualifies, and the
            // total view keeps its layout text.
            FPLearnLevel nextLevel = obtainCurrentLevel(learnProcess);
            if (nextLevel != null) {
                sumCreditView.setText(String.valueOf(nextLevel.getCredit()));
            }
        }
    }

    /**
     * 根据当前选中的等级，获取雷达图
     *
     * @param level
     */
    protected void appendChartViewsByRankId(FPLearnLevel level) {
        appendChartViews(level.getSkillList());
    }

    /**
     * 填充雷达图
     *
     * @param skills
     */
    protected void appendChartViews(List<FPLearnSkill> skills) {
        // An empty or missing skill list returns without clearing, so the chart keeps whatever
        // level was drawn before.
        if (!FPUtil.isEmpty(skills)) {
            radarChart.clear();
            List<RadarEntry> radarEntries = new ArrayList<>();
            // Labels are kept in the same order as the entries, so the axis value of entry i maps
            // back to label i in the formatter below.
            final List<String> labels = new ArrayList<>(skills.size());
            for (FPLearnSkill skill : skills) {
                RadarEntry entry = new RadarEntry(skill.getSkillValue());
                radarEntries.add(entry);
                labels.add(skill.getSkillLabel());
            }
            RadarData data = new RadarData();
            RadarDataSet dataSet = new RadarDataSet(radarEntries, "能力图");
            dataSet.setDrawValues(false);
            dataSet.setHighlightEnabled(false);
            dataSet.setDrawFilled(true);
            // A fill alpha of 255 with zero line width draws the skill area as a solid shape with
            // no outline.
            dataSet.setFillAlpha(255);
            dataSet.setFillColor(ContextCompat.getColor(this, R.color.colorTextColor));
            dataSet.setLineWidth(0f);
            dataSet.setLabel("");
            data.addDataSet(dataSet);
            data.setDrawValues(false);
            data.setValueTextColor(Color.GRAY);
            radarChart.setDescription("");
            XAxis xAxis = radarChart.getXAxis();
            xAxis.setTextColor(Color.GRAY);
            xAxis.setTextSize(18);
            xAxis.setValueFormatter(new AxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    //超过了
                    int index = (int) (value % labels.size());
                    // The axis value is wrapped by the label count, and the cast then truncates
                    // it, so the index stays inside the list. With 5 labels, a value of 6.0 gives
                    // index 1 and 4.0 gives index 4.
                    return labels.get(index);
                }

                @Override
                public int getDecimalDigits() {
                    return 0;
                }
            });
            radarChart.setData(data);
        }
    }

    /**
     * 填充level 视图
     *
     * @param levels
     */
    protected void appendLevelViews(List<FPLearnLevel> levels, FPLearnLevel learnLevel) {
        if (!FPUtil.isEmpty(levels)) {
            // This becomes false once the current level is reached, so only tabs up to and
            // including that level get a click listener. If learnLevel is null, no tab matches and
            // every tab is clickable.
            boolean bindClickEvent = true;
            TextView levelView;
            for (FPLearnLevel level : levels) {
                levelView = new TextView(this);
                levelView.setText(level.getLevelName());
                // Zero width with weight 1 splits the row evenly among the level tabs, and each
                // tab gets the fp_margin_12 margin on both sides.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f);
                layoutParams.setMargins((int) getResources().getDimension(R.dimen.fp_margin_12), 0, (int) getResources().getDimension(R.dimen.fp_margin_12), 0);
                levelView.setLayoutParams(layoutParams);
                levelView.setGravity(Gravity.CENTER);
                OnSelectLearnKillEvent event = new OnSelectLearnKillEvent(level);
                if (bindClickEvent) {
                    levelView.setOnClickListener(event);
                }
                //用户当前等级是否是数据库中的等级？
                if (level == learnLevel) {
                    //是否是当前等级
                    selectView(levelView);
                    // The match is by reference, which holds because learnLevel is an element of
                    // this same list. Tabs added after this one get no listener.
                    bindClickEvent = false;
                    // Calling the listener directly records this tab in selectView and draws its
                    // skills on the chart, just as a tap would, before the tab is added to the
                    // row.
                    event.onClick(levelView);
                } else {
                    dSelectView(levelView);
                }
                levelLayout.addView(levelView);
            }
        }
    }

    /**
     * 等级被选中
     *
     * @param view
     */
    private void selectView(TextView view) {
        view.setTextSize(20);
        view.setTextColor(ContextCompat.getColor(this, R.color.colorTextColor));
        view.setBackgroundResource(R.drawable.learn_pro_level_bg);
    }

    /**
     * 等级取消选中
     *
     * @param view
     */
    private void dSelectView(TextView view) {
        view.setTextSize(16);
        view.setTextColor(ContextCompat.getColor(this, R.color.colorLearnProcess));
        view.setBackgroundResource(R.drawable.learn_pro_level_normal_bg);
    }

    /**
     * 返回当前 用户处于的 学习轨迹
     *
     * @param learnProcess
     * @return
     */
    protected FPLearnLevel obtainCurrentLevel(FPLearnProcess learnProcess) {
        // Levels are scanned in list order and the first with a credit above the current one wins,
        // so the list is expected in ascending credit order. A credit equal to a threshold counts
        // as reached.
        if (!FPUtil.isEmpty(learnProcess.getLevelList())) {
            List<FPLearnLevel> levels = learnProcess.getLevelList();
            for (FPLearnLevel level : levels) {
                if (learnProcess.getCurrentCredit() < level.getCredit()) {
                    return level;
                }
            }
        }
        // The result is null when there are no levels or when the user has reached every
        // threshold.
        return null;
    }

    /**
     * 刷新界面内容
     *
     * @param weigetView
     */
    private void changeView(View weigetView) {
        if (selectView != null) {
            // The previous tab is reset first so only one tab looks selected. On the first call
            // selectView is null and this step is skipped.
            dSelectView((TextView) selectView);
        }
        selectView = weigetView;
        selectView((TextView) selectView);
    }

    /**
     * 继续学习按钮响应事件
     */
    @OnClick(R.id.learn_pro_keep_play_btn)
    public void onKeepPlayEvent() {
        FPConfig config = FPSession.shareInstance().fetchConfig();
        // The choice rests on the session's cached config: if a path has already been made, its
        // detail opens, and otherwise the screen for making one opens.
        if (config.isMakeLearnPath()) {//已经定制了
            FPNavgationUtil.openUserCenterLearnPathDetail(this);
        } else {
            FPNavgationUtil.openUserCenterLearnPath(this);
        }
        //跳入到我的学习计划页面
    }

    /**
     * 切换界面内容的item 事件
     */
    public class OnSelectLearnKillEvent implements View.OnClickListener {
        private FPLearnLevel learnLevel;

        public OnSelectLearnKillEvent(FPLearnLevel learnLevel) {
            this.learnLevel = learnLevel;
        }

        @Override
        public void onClick(View v) {
            // changeView runs before the chart update, so the highlight moves even when the level
            // has no skills and the chart stays as it was.
            changeView(v);
            appendChartViewsByRankId(learnLevel);
        }
    }
}
