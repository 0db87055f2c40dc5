/*
 * Lets the user pick four learn-path tags from spinners and asks the server to make a learning
 * path from them. onCreate binds the views, builds one reusable request for
 * FPUserApi/makeLearnPath and fills each spinner with its option array, headed by a title
 * placeholder. The make button runs checkUserInputData and then a confirm dialog; confirming
 * (onItemClick position 0) shows a progress box and sends the selections as a JSON tags parameter.
 * The reply arrives as FPOnMakeLearnPathEvent on the main thread, where a good result marks the
 * path as made in the session config and opens the detail screen.
 */
package com.selvibex.fp.controllers.fragments.user;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.titlebar.BGATitlebar;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.selvibex.fp.R;
import com.selvibex.fp.app.FPNavgationUtil;
import com.selvibex.fp.app.FPSession;
import com.selvibex.fp.app.FPUtil;
import com.selvibex.fp.controllers.FPBaseActivity;
import com.selvibex.fp.models.FPJSONResult;
import com.selvibex.fp.models.others.FPConfig;
import com.selvibex.fp.request.FPIServerInterface;
import com.selvibex.fp.request.FPInterfaceServerFactory;
import com.selvibex.fp.request.events.FPResponseDoneEvent;
import com.selvibex.fp.request.params.FPRequestParameter;
import com.selvibex.fp.request.params.FPResponseParameter;
import com.selvibex.fp.ui.FPAlertUtils;
import com.selvibex.fp.ui.FPUIUitl;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Activity_用户中心_生成学习路径
 */

public class FPUserCenterLearnPathActivity extends FPBaseActivity implements OnItemClickListener{
    @BindView(R.id.learn_path_title_view)
    BGATitlebar titlebar;
    @BindView(R.id.learn_path_brand_style)
    Spinner brandStyleVIew;
    @BindView(R.id.learn_path_career_direction)
    Spinner careerDirectionView;
    @BindView(R.id.learn_path_traits_of_character)
    Spinner traitsOfCharacterView;
    @BindView(R.id.learn_path_age_limit)
    Spinner agelimitView;
    /**
     * These arrays are filled during ButterKnife.bind, which has to run before the spinners are
     * built from them.
     */
    @BindArray(R.array.lp_brand_styles)
    String[] brandStyles;
    @BindArray(R.array.lp_career_direction)
    String[] careerDriections;
    @BindArray(R.array.lp_traits_of_character)
    String[] traitsOfCharacters;
    @BindArray(R.array.lp_age_limit)
    String[] ageLimits;

    /**
     * Built once in onCreate and reused for every send.
     */
    private FPIServerInterface requestMakeLearnPathInterface;
    /**
     * Created on the first confirm and reused; it is cancelled when the reply event arrives,
     * whether or not the reply is good.
     */
    private ProgressDialog loadBox;
    private AlertView alertView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fpuser_center_learn_path);
        ButterKnife.bind(this);

        titlebar.setTitleText("学习路径");
        FPUIUitl.initTitleBarForBackBtn(titlebar);

        // The event class passed here is the parameter type of onMakeLearnPathEvent.
        requestMakeLearnPathInterface = FPInterfaceServerFactory.newInstance()
                .build("FPUserApi/makeLearnPath", new FPRequestParameter(),
                        new FPResponseParameter(false), FPOnMakeLearnPathEvent.class);

        initSelectorView(convertToList(brandStyles), "品牌风格", brandStyleVIew);
        initSelectorView(convertToList(careerDriections), "职业岗位", careerDirectionView);
        initSelectorView(convertToList(traitsOfCharacters), "性格特征", traitsOfCharacterView);
        initSelectorView(convertToList(ageLimits), "行业年限", agelimitView);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        requestMakeLearnPathInterface.cancel();
    }

    /**
     * 生成学习路径按钮点击
     */
    @OnClick(R.id.learn_path_make_btn)
    public void onMakeLearnPathClick() {
        // Invalid input shows a warning and stops here, so the dialog opens only when all four
        // spinners hold a real option.
        if (checkUserInputData()) {
            if (alertView == null) {
                // This activity is the dialog's item listener, so the dialog's buttons come back
                // through onItemClick.
                alertView = new AlertView("提示", "您确定现在生成学习路径", "取消", new String[]{"生成"}, null,
                        this, AlertView.Style.Alert, this);
            }

            alertView.show();
        }
    }

    /**
     * 生成学习路径返回
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMakeLearnPathEvent(final FPOnMakeLearnPathEvent event) {
        // If the check fails, the config update and navigation are skipped, but the progress box
        // below is still cancelled.
        if (FPUIUitl.checkResponseData(event.getResult(), this)) {
            FPConfig config = FPSession.shareInstance().fetchConfig();
            // The stored config is read, its made flag is set, and it is written back through
            // addConfig so the session keeps the change.
            config.setIsMakeLearnPath(true);

            FPSession.shareInstance().addConfig(config);
            FPNavgationUtil.openUserCenterLearnPathDetail(this);
        }

        if (loadBox != null)
            loadBox.cancel();
    }

    @Override
    public void onItemClick(Object o, int position) {
        // Only position 0 sends the request; any other position does nothing here.
        if (position == 0) {
            if (loadBox == null)
                loadBox = FPUIUitl.loadBox(this, "生成中");
            loadBox.show();

            // The tags value is a JSON object with the keys BrandStyle, ProfessionDirection,
            // Character and WorkingLife, holding the four selected strings.
            requestMakeLearnPathInterface
                    .requestWithParameter(new FPRequestParameter().addParameter("tags", collectUserInputData().toString()));
        }
    }

    /**
     * Puts the title at index 0 as a placeholder, so a new spinner starts on it; for example,
     * options [A, B] become [title, A, B]. checkUserInputData treats that title as no choice, so
     * the title passed here must match the string it compares against. The list is changed in
     * place, so it has to be mutable.
     */
    private void initSelectorView(List<String> datas, String title, Spinner spinner) {
        datas.add(0, title);
        ArrayAdapter adapter = new ArrayAdapter(this,
                R.layout.learn_path_selector_layout, R.id.learn_path_selector_view, datas);
        spinner.setAdapter(adapter);
    }

    private FPLearnPathInputData collectUserInputData() {
        String brandStyle =  (String) brandStyleVIew.getSelectedItem();
        String careerDriection = (String) careerDirectionView.getSelectedItem();
        String traitsOfCharacter = (String) traitsOfCharacterView.getSelectedItem();
        String agelimit = (String) agelimitView.getSelectedItem();

        return new FPLearnPathInputData(brandStyle, careerDriection, traitsOfCharacter, agelimit);
    }

    /**
     * Checks the spinners in order and stops at the first one that is empty or still shows its
     * title, so only that one is warned about.
     */
    private boolean checkUserInputData() {
        String brandStyle =  (String) brandStyleVIew.getSelectedItem();
        if (FPUtil.isEmpty(brandStyle) || "品牌风格".equals(brandStyle)) {
            FPAlertUtils.warn("请选择品牌样式", this);
            return false;
        }

        String careerDriection = (String) careerDirectionView.getSelectedItem();
        if (FPUtil.isEmpty(careerDriection) || "职业岗位".equals(careerDriection)) {
            FPAlertUtils.warn("请选择职业岗位", this);
            return false;
        }

        String traitsOfCharacter = (String) traitsOfCharacterView.getSelectedItem();
        if (FPUtil.isEmpty(traitsOfCharacter) || "性格特征".equals(traitsOfCharacter)) {
            FPAlertUtils.warn("请选择性格特征", this);
            return false;
        }

        String agelimit = (String) agelimitView.getSelectedItem();
        if (FPUtil.isEmpty(agelimit) || "行业年限".equals(agelimit)) {
            FPAlertUtils.warn("请选行业年限", this);
            return false;
        }

        return true;
    }

    /**
     * Copies into a new ArrayList because initSelectorView inserts at index 0. A null or empty
     * array gives an empty list; that spinner then holds only its title, and its check can never
     * pass.
     */
    private List<String> convertToList(String[] strings) {
        List<String> list = new ArrayList<>();
        if (strings != null  && strings.length > 0) {
            for (String item : strings)
                list.add(item);
        }

        return list;
    }

    /**
     * Holds the four selections; the JSONField names set the keys the server receives.
     */
    public static class FPLearnPathInputData {
        @JSONField(name = "BrandStyle")
        public String brandStyle;
        @JSONField(name = "ProfessionDirection")
        public String careerDriection;
        @JSONField(name = "Character")
        public String traitsOfCharacter;
        @JSONField(name = "WorkingLife")
        public String agelimit;

        public FPLearnPathInputData(String brandStyle, String careerDriection,
             String traitsOfCharacter, String agelimit) {
            this.brandStyle = brandStyle;
            this.careerDriection = careerDriection;
            this.traitsOfCharacter = traitsOfCharacter;
            this.agelimit = agelimit;
        }

        @Override
        public String toString() {
            // onItemClick sends this string as the tags parameter, so changing it changes the
            // request.
            return JSON.toJSONString(this);
        }
    }

    /**
     * Its class is handed to the factory in onCreate and is the type that onMakeLearnPathEvent
     * subscribes to.
     */
    public static class FPOnMakeLearnPathEvent extends FPResponseDoneEvent {
        public FPOnMakeLearnPathEvent(String actionName, FPJSONResult result) {
            super(actionName, result);
        }
    }
}
