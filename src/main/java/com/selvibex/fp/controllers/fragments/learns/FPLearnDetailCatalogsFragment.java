/*
 * Shows a course's catalog list on the detail screen and decides what a tap does. A paid entry
 * that is not bought and has no free watch time opens the purchase screen; any other entry is
 * announced through EventBus as FPOnCatalogSelectEvent. The fragment is registered with EventBus
 * from attach to detach, so it also takes index requests and buy results. After a buy result that
 * passes the response check, it announces the entry tapped last. Views are bound in onCreateView
 * and released in onDestroyView.
 */
package com.selvibex.fp.controllers.fragments.learns;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnItemClick;
import butterknife.Unbinder;

import com.selvibex.fp.R;
import com.selvibex.fp.app.FPNavgationUtil;
import com.selvibex.fp.controllers.FPBaseFragment;
import com.selvibex.fp.dispose.adapters.FPLearnCatalogAdapter;
import com.selvibex.fp.dispose.events.FPOnBuyCatalogEvent;
import com.selvibex.fp.dispose.events.FPOnCatalogSelectEvent;
import com.selvibex.fp.models.FPJSONResult;
import com.selvibex.fp.models.learns.FPCourse;
import com.selvibex.fp.models.learns.FPCourseCatalog;
import com.selvibex.fp.request.FPIServerInterface;
import com.selvibex.fp.ui.FPUIUitl;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FPLearnDetailCatalogsFragment extends FPBaseFragment {

  public final static String COURSE_DETAIL = "COURSE_DETAIL";

  /**
   * 加载框
   */
  private ProgressDialog loadBox;

  @BindView(R.id.fp_learn_detail_catalog_list_view)
  ListView catalogListView;

  /**
   * 当前课程
   */
  private FPCourse course;
  private FPLearnCatalogAdapter catalogAdapter;

  private FPIServerInterface requestCheckBuyCatalogInterface;

  private Unbinder unbinder;

  /**
   * The row last tapped; a successful buy result selects it. Taps in touch mode leave the list's
   * selection empty.
   */
  private int clickPosition;

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // Registered here and unregistered in onDetach, so both handlers below receive events only
    // while the fragment is attached.
    EventBus.getDefault().register(this);
    // The course must be in the arguments under COURSE_DETAIL; list setup and tap handling read
    // its catalogs.
    course = getArguments().getParcelable(COURSE_DETAIL);
  }

  @Override
  public void onDetach() {
    super.onDetach();
    EventBus.getDefault().unregister(this);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    View contentView = inflater.inflate(R.layout.fragment_fplearn_detail_catalogs, container, false);
    unbinder = ButterKnife.bind(this, contentView);
    return contentView;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Removes the list's item listener and clears the bound field once the view is gone.
    unbinder.unbind();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    catalogAdapter = new FPLearnCatalogAdapter(getContext(), R.layout.fp_learn_catalog_item_layout);
    // Rows follow course.getCatalogs() order, so a list position is also an index into that list.
    catalogAdapter.setDatas(course.getCatalogs());
    catalogListView.setAdapter(catalogAdapter);
  }

  /**
   * 点击课程目录列表项事件
   */
  @OnItemClick(R.id.fp_learn_detail_catalog_list_view)
  public void onCatalogListItemClick(int position) {
    clickPosition = position;
    FPCourseCatalog catalog = course.getCatalogs().get(position);

    // Example: price 5, not bought and free time 0 opens the purchase screen; free time 30 or
    // price 0 posts the select event instead.
    if (catalog.getPrice() > 0 && !catalog.isBuy() && catalog.getFreeWatchTime() <= 0) { //需要购买才能观看且免费观看时间小于等于0
      FPNavgationUtil.openLearnBuy(getActivity(), course);
    } else {

      FPOnCatalogSelectEvent event = new FPOnCatalogSelectEvent(position, catalog);
      EventBus.getDefault().post(event);
    }
  }

  @Subscribe
  public void onToSelectCatalogIndexEvent(FPToSelectCatalogIndexEvent event) {
    // Runs on the posting thread since no thread mode is set; the index goes through the same
    // price check as a tap.
    this.onCatalogListItemClick(event.getCatalogIndex());
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onBuyEvent(FPOnBuyCatalogEvent event) {
    FPJSONResult result = event.getResult();
    if (FPUIUitl.checkResponseData(result, getContext())) {
      // Uses the stored tap position rather than the list's selection.
      int position = clickPosition;
      FPCourseCatalog catalog = course.getCatalogs().get(position);
      FPOnCatalogSelectEvent e = new FPOnCatalogSelectEvent(position, catalog);
      EventBus.getDefault().post(e);
    }
    // Dismisses the progress dialog only when one exists.
    if (loadBox != null) {
      loadBox.dismiss();
    }
  }

  /**
   * Carries a catalog index that onToSelectCatalogIndexEvent treats like a tap on that row.
   */
  public static class FPToSelectCatalogIndexEvent {

    private int catalogIndex;

    public FPToSelectCatalogIndexEvent(int catalogIndex) {
      this.catalogIndex = catalogIndex;
    }

    public int getCatalogIndex() {
      return catalogIndex;
    }

    public void setCatalogIndex(int catalogIndex) {
      this.catalogIndex = catalogIndex;
    }
  }
}
