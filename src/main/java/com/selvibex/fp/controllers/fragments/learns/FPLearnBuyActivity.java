/*
 * Lets the user pick which catalog entries of a course to buy and shows the running total price.
 * onCreate reads the course and the catalogs chosen earlier from the launching intent, fills the
 * list and restores those marks. Every change to a row or to the select-all box goes through the
 * adapter. The adapter records the change in its position-keyed selector map and posts a
 * FPLearnBuyCatalogChangeEvent, and onCalEvent then adjusts sum, redraws the total and syncs the
 * select-all box. The buy button returns the marked catalogs as the activity result and closes the
 * screen.
 */
package com.selvibex.fp.controllers.fragments.learns;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnItemClick;

import cn.bingoogolapple.androidcommon.adapter.BGAAdapterViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;
import cn.bingoogolapple.titlebar.BGATitlebar;

import com.selvibex.fp.R;
import com.selvibex.fp.app.FPUtil;
import com.selvibex.fp.controllers.FPBaseActivity;
import com.selvibex.fp.models.learns.FPCourse;
import com.selvibex.fp.models.learns.FPCourseCatalog;
import com.selvibex.fp.ui.FPUIUitl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 购买课程
 */

public class FPLearnBuyActivity extends FPBaseActivity {

  /**
   * Intent extra key for the catalogs already chosen on entry; read in onCreate.
   */
  public final static String CURRENT_SELECT_CATALOGS = "CURRENT_SELECT_CATALOGS"; //当前选中目录

  public final static int COURSE_REQUEST_CODE = 1220; //请求码

  /**
   * Result extra key under which onLearnBuyClick returns the marked catalogs.
   */
  public final static String SELECT_CATALOGS = "SELECT_CATALOGS";  //选中目录
  public final static String COURSE_DETAIL = "COURSE_DETAIL";  //课程详情

  @BindView(R.id.learn_buy_title_view)
  BGATitlebar titlebar;

  @BindView(R.id.learn_buy_catalog_list_view)
  ListView catalogListView;

  @BindView(R.id.learn_buy_sum_label_view)
  TextView sumLabelView;

  @BindView(R.id.learn_buy_all_check)
  CheckBox allCheck;

  /**
   * 课程价格
   */
  private float sum;

  /**
   * 课程目录集合
   */
  private List<FPCourseCatalog> courseCatalogs;

  /**
   * 课程目录适配器
   */
  private FPLearnCatalogAdapter adapter;

  /**
   * While true, onLearnBuyAllCheckEvent ignores the box's callback; onCalEvent sets it around its
   * own setChecked call.
   */
  private boolean isNotCheckChange;

  /**
   * 当前课程
   */
  private FPCourse course;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_fplearn_buy);
    ButterKnife.bind(this);
    List<FPCourseCatalog> currentSelectCatalogs = getIntent()
        .getParcelableArrayListExtra(CURRENT_SELECT_CATALOGS);

    course = getIntent().getParcelableExtra(COURSE_DETAIL);

    // The adapter gets the course's own catalog list, so row positions match indexes in
    // course.getCatalogs(), which the restore loop below relies on.
    this.courseCatalogs = course.getCatalogs();
    this.titlebar.setTitleText("购买课程");
    FPUIUitl.initTitleBarForBackBtn(this.titlebar);
    this.adapter = new FPLearnCatalogAdapter(this);
    this.adapter.setDatas(courseCatalogs);
    this.catalogListView.setAdapter(this.adapter);

    // Reference comparison: this branch runs only when both names point to one list object, and it
    // then applies the box's current state to every row.
    if (currentSelectCatalogs == courseCatalogs) { //全选
      this.adapter.changeCheckAll(allCheck.isChecked());
    } else { //局部选
      // ButterKnife.bind has already attached the checked-change listener, so a change here
      // reaches onLearnBuyAllCheckEvent and marks every row through the adapter.
      this.allCheck.setChecked(currentSelectCatalogs.size() == courseCatalogs.size());
      sum = 0;
      int index = 0;
      // Matches by id. Example: prices 10, 0 and 25 with chosen ids matching rows 0 and 2 give
      // selector {0: true, 2: true} and sum 35, shown as "共35.00".
      for (FPCourseCatalog catalog : course.getCatalogs()) { //遍历所有课程
        for (FPCourseCatalog selectCatalog : currentSelectCatalogs) { //遍历选中的课程目录
          if (selectCatalog.getId().equals(catalog.getId())) {
            // Writes the map directly instead of calling changeCheck, so this loop posts no change
            // events and builds sum on its own.
            this.adapter.getSelector().put(index, true);
            sum += catalog.getPrice();
            break;
          }
        }
        ++index;
      }
      sumLabelView.setText(String.format("共%.2f", sum));
      // Redraws the rows so the restored marks appear.
      this.adapter.notifyDataSetChanged();
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onCalEvent(FPLearnBuyCatalogChangeEvent event) {
    // ALL sums every catalog, ADD and DEL shift the total by one catalog's price, and ZERO clears
    // it; any other value leaves sum as it is.
    switch (event.getCalculate()) {
      case FPCalculateType.ALL: //全选
        callAllCatalogs();
        break;
      case FPCalculateType.ADD: //选中某个课程
        callAdd(event.getCatalog());
        break;
      case FPCalculateType.DEL: //取消选中某个课程
        callDel(event.getCatalog());
        break;
      case FPCalculateType.ZERO: //取消全选或反选
        callZero();
        break;
    }
    sumLabelView.setText(String.format("共%.2f", sum));
    // Without the flag, unchecking one row would clear the box, and the box's callback would then
    // unmark every row.
    isNotCheckChange = true;
    this.allCheck.setChecked(checkAllSelect());
    isNotCheckChange = false;
  }

  /**
   * 检查是否全选
   */
  protected boolean checkAllSelect() {
    // Every row is checked; a row never touched has no entry and counts as unchecked.
    for (int i = 0; i < this.adapter.getCount(); i++) {
      // The one-argument changeCheck only reads a row's state and posts nothing.
      if (!this.adapter.changeCheck(i)) {
        return false;
      }
    }
    return true;
  }

  /**
   * 立即购买点击事件
   */
  @OnClick(R.id.learn_buy_btn)
  public void onLearnBuyClick() {
    ArrayList<FPCourseCatalog> catalogs = this.adapter.obtainCatalogs();
    Intent intent = null;
    // With no row marked the result carries no intent, so the caller gets RESULT_OK and no
    // SELECT_CATALOGS extra.
    if (!FPUtil.isEmpty(catalogs)) {
      intent = new Intent();
      intent.putParcelableArrayListExtra(SELECT_CATALOGS, catalogs);
    }
    setResult(Activity.RESULT_OK, intent);
    finish();
  }

  /**
   * 全选改变事件
   */
  @OnCheckedChanged(R.id.learn_buy_all_check)
  public void onLearnBuyAllCheckEvent(CompoundButton compoundButton, boolean checked) {
    if (isNotCheckChange) {
      return;
    }
    // A user toggle applies to all rows; the ALL or ZERO event that changeCheckAll posts then
    // recomputes sum.
    this.adapter.changeCheckAll(checked);
  }

  /**
   * 课程目录列表项点击事件
   */
  @OnItemClick(R.id.learn_buy_catalog_list_view)
  public void onLearnBuyCatalogItemClick(int position) {
    // Reads the stored state, which is false for a row never touched, then writes the opposite;
    // the write posts ADD or DEL. Example: with sum 30, tapping an unmarked 10.00 row makes sum
    // 40.
    Boolean isChecked = this.adapter.changeCheck(position);
    this.adapter.changeCheck(position, !isChecked);
  }


  /**
   * ************************************课程目录适配器****************************************
   */
  public static class FPLearnCatalogAdapter extends BGAAdapterViewAdapter<FPCourseCatalog> {

    /**
     * 选中记录
     */
    public Map<Integer, Boolean> selector = new HashMap<>();

    public FPLearnCatalogAdapter(Context context, int itemLayoutId) {
      super(context, itemLayoutId);
    }


    /**
     * Uses the purchase row layout.
     */
    public FPLearnCatalogAdapter(Context context) {
      this(context, R.layout.learn_buy_catalog_item_layout);
    }


    /**
     * Binds one row; a price of zero or below shows the free label instead of an amount, and the
     * checkbox comes from selector so a recycled row shows its own position's state.
     */
    @Override
    protected void fillData(BGAViewHolderHelper bgaViewHolderHelper, int position,
                            FPCourseCatalog courseCatalog) {
      bgaViewHolderHelper.setText(R.id.learn_buy_catalog_title_view, courseCatalog.getCatalogName());
      bgaViewHolderHelper.setText(R.id.learn_buy_time_label_view,
          String.format("%d", courseCatalog.getCorurseTime()));
      bgaViewHolderHelper.setText(R.id.learn_buy_price_label_view,
          courseCatalog.getPrice() <= 0 ? "免费" : String.format("%.2f", courseCatalog.getPrice()));
      bgaViewHolderHelper.setText(R.id.learn_buy_des_view, courseCatalog.getDescription());
      bgaViewHolderHelper.setChecked(R.id.learn_buy_check_view, this.changeCheck(position));
    }

    /**
     * 选中某个课程
     */
    public void changeCheck(int position, boolean isChecked) {
      // Keyed by row position, so entries stay valid only while the data list keeps its order.
      selector.put(position, isChecked);
      //发送消息
      EventBus.getDefault()
          .post(new FPLearnBuyCatalogChangeEvent(
              isChecked ? FPCalculateType.ADD : FPCalculateType.DEL, this.getItem(position)));
      this.notifyDataSetChanged();
    }

    /**
     * Returns false for a row with no entry, so an untouched row counts as unmarked.
     */
    public Boolean changeCheck(int position) {
      return this.selector.get(position) == null ? false : this.selector.get(position);
    }

    /**
     * Marks each row, including rows that already had an entry, then posts one event for the whole
     * change.
     */
    public void changeCheckAll(boolean isChecked) {
      for (int i = 0; i < this.getCount(); i++) {
        selector.put(i, isChecked);
      }
      //发送消息
      EventBus.getDefault()
          .post(new FPLearnBuyCatalogChangeEvent(
              isChecked ? FPCalculateType.ALL : FPCalculateType.ZERO));
      this.notifyDataSetChanged();
    }

    /**
     * 获取选中目录
     */
    public ArrayList<FPCourseCatalog> obtainCatalogs() {
      ArrayList<FPCourseCatalog> courseCatalogs = new ArrayList<>();
      for (int i = 0; i < this.getCount(); ++i) {
        // Boolean.TRUE.equals treats a missing key like false.
        if (Boolean.TRUE.equals(this.selector.get(i))) {
          courseCatalogs.add(this.getItem(i));
        }
      }
      return courseCatalogs;
    }

    public Map<Integer, Boolean> getSelector() {
      return selector;
    }
  }

  /**
   * ********************************************课程目录改变事件********************************************
   */
  public static class FPLearnBuyCatalogChangeEvent {

    /**
     * 计算类型
     */
    private int calculate;

    private FPCourseCatalog catalog;

    /**
     * Used for ADD and DEL; the one-argument form below leaves catalog null, which ALL and ZERO
     * never read.
     */
    public FPLearnBuyCatalogChangeEvent(int calculate, FPCourseCatalog catalog) {
      this.calculate = calculate;
      this.catalog = catalog;
    }

    public FPLearnBuyCatalogChangeEvent(int calculate) {
      this.calculate = calculate;
    }

    public int getCalculate() {
      return calculate;
    }

    public void setCalculate(int calculate) {
      this.calculate = calculate;
    }

    public FPCourseCatalog getCatalog() {
      return catalog;
    }

    public void setCatalog(FPCourseCatalog catalog) {
      this.catalog = catalog;
    }
  }


  /**
   * Values of FPLearnBuyCatalogChangeEvent.calculate, dispatched in onCalEvent.
   */
  public interface FPCalculateType {

    int ALL = 0; //全选

    int ADD = 1; //添加

    int DEL = 2; //删除

    int ZERO = 3; //取消

  }

  /**
   * ********************************************处理业务********************************************
   */
  /**
   * 处理全选业务
   */
  private void callAllCatalogs() {
    // With no catalogs the total falls back to zero.
    if (!FPUtil.isEmpty(courseCatalogs)) {
      sum = 0;
      for (FPCourseCatalog catalog : courseCatalogs) {
        sum += catalog.getPrice();
      }
    } else {
      callZero();
    }
  }

  /**
   * 处理选中业务
   */
  private void callAdd(FPCourseCatalog catalog) {
    sum += catalog.getPrice();
  }

  /**
   * 处理反选业务
   */
  private void callDel(FPCourseCatalog catalog) {
    // At or below zero the total is held at zero instead of being reduced further. Example: sum 10
    // minus a 10.00 row gives 0, and a further removal keeps 0.
    if (sum <= 0) {
      sum = 0;
    } else {
      sum -= catalog.getPrice();
    }
  }

  /**
   * 归零业务
   */
  private void callZero() {
    sum = 0;
  }

}
