/*
 * Shows a user's learning notes in a pull-to-refresh list, for one course or, when no course is
 * passed, for all of them. onCreate registers on the event bus and builds the noteList request,
 * onCreateView fires it, and the reply comes back as FPOnLearnNoteListEvent to onNoteListEvent,
 * which fills or extends the adapter. Deletion runs through events: a row's delete button posts
 * FPOnLearnNoteDeleteEvent, the fragment shows a confirm dialog, and the dialog listener stores
 * the note in the static currentSelectNote and sends deleteNote. onDeleteNoteEvent then removes
 * that note from the list.
 */
package com.selvibex.fp.controllers.fragments.learns;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.androidcommon.adapter.BGAOnItemChildClickListener;
import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.selvibex.fp.R;
import com.selvibex.fp.app.FPNavgationUtil;
import com.selvibex.fp.app.FPSession;
import com.selvibex.fp.app.FPUtil;
import com.selvibex.fp.dispose.events.FPNoteReLoadEvent;
import com.selvibex.fp.dispose.events.FPOnLearnNoteListEvent;
import com.selvibex.fp.dispose.events.FPOnNoteDeleteEvent;
import com.selvibex.fp.models.learns.FPCourse;
import com.selvibex.fp.models.learns.FPCourseCatalog;
import com.selvibex.fp.models.learns.FPNote;
import com.selvibex.fp.models.users.FPUser;
import com.selvibex.fp.request.FPIServerInterface;
import com.selvibex.fp.request.FPInterfaceServerFactory;
import com.selvibex.fp.request.params.FPRequestParameter;
import com.selvibex.fp.request.params.FPResponseParameter;
import com.selvibex.fp.ui.FPAlertUtils;
import com.selvibex.fp.ui.FPUIUitl;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 笔记Tab
 */
public class FPLearnNoteFragment extends Fragment implements BGAOnItemChildClickListener, BGARefreshLayout.BGARefreshLayoutDelegate {


    /**
     * Argument key for the FPCourse: newInstance stores it and onCreate reads it back.
     */
    public static final String LEARN_DETAIL = "LEARN_DETAIL";
    private static final String LEARN_MODE = "LEARN_MODE";
    private FPCourse course;
    @BindView(R.id.learn_note_list_view)
    RecyclerView noteListView;
    /**
     * Static, so shared by all instances: the dialog listener writes it just before sending the
     * delete request, onDeleteNoteEvent reads it to know which row to remove, and onDestroyView
     * clears it.
     */
    public static FPNote currentSelectNote;
    /**
     * Read in onCreateView and in each list response, so it must be set before the view is
     * created. setMode also keeps it in the arguments, so a recreated fragment has it.
     */
    private int mode = FPLearnNoteFragment.LearnNoteMode.LIST_MODE;
    /**
     * Page number sent as the offset parameter: it starts at 1, a pull-down resets it to 1 and
     * each load-more adds 1.
     */
    private int offset = 1;
    private BGARefreshLayout refreshLayout;
    /**
     * Set from the last non-empty page: true when that page held at least 20 notes, the page size
     * that was asked for.
     */
    private boolean isMoreData;
    private FPNoteListAdapter noteListAdapter;
    private ProgressDialog loadBox;


    public void setMode(int mode) {
        this.mode = mode;
        // getArguments() is null unless setArguments was called, so setMode needs an instance made
        // by newInstance.
        getArguments().putInt(LEARN_MODE, mode);
    }

    public static FPLearnNoteFragment newInstance(FPCourse detail) {
        FPLearnNoteFragment fragment = new FPLearnNoteFragment();
        Bundle data = new Bundle();
        data.putParcelable(LEARN_DETAIL, detail);
        fragment.setArguments(data);
        return fragment;
    }

    private FPIServerInterface requestLearnNoteInterface;

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        course = getArguments().getParcelable(LEARN_DETAIL);
        // Falls back to the field's current value when no mode was saved, so a mode set before
        // onCreate is kept.
        mode = getArguments().getInt(LEARN_MODE, mode);
        EventBus.getDefault().register(this);
        FPRequestParameter requestParameter = new FPRequestParameter();
        // With a course, notes are asked for 20 at a time. Without one, an empty learnId and a max
        // of 999 ask for a single page of up to 999 notes.
        if (course != null) {
            requestParameter.addParameter("learnId", course.getId())
                    .addParameter("max", 20)
                    .addParameter("offset", offset);
        } else {
            requestParameter.addParameter("learnId", "");
            requestParameter.addParameter("max", 999)
                    .addParameter("offset", 1);
        }


        // Built once here and reused by every reload, refresh and load-more; those later calls
        // pass only a new offset.
        this.requestLearnNoteInterface = FPInterfaceServerFactory.newInstance().build(
                "FPCourseApi/noteList",
                requestParameter,
                new FPResponseParameter(true, true, FPNote.class),
                FPOnLearnNoteListEvent.class);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNoteListEvent(FPOnLearnNoteListEvent event) {

        if (FPUIUitl.checkResponseData(event.getResult(), getContext())) {
            List<FPNote> lstNotes = (List<FPNote>) event.getResult().getResult();
            if (!FPUtil.isEmpty(lstNotes)) {
                // The first page gets a new adapter and a later page is added to the shown one; an
                // empty or failed response leaves the shown list unchanged.
                boolean isNextPage = offset > 1 && this.noteListAdapter != null;
                if (isNextPage) {
                    this.noteListAdapter.addMoreDatas(lstNotes);
                } else if (mode == LearnNoteMode.LIST_MODE) {
                    this.noteListAdapter = new FPNoteListAdapter(this.noteListView, course);
                } else {
                    this.noteListAdapter = new FPNoteListAdapter(this.noteListView, R.layout.learn_note_list_item_edit_layout, course);
                }
                // With a page size of 20, a full page of 20 keeps loading allowed, while a page
                // of, say, 7 notes marks the end. onBGARefreshLayoutBeginLoadingMore returns this
                // flag.
                isMoreData = lstNotes.size() >= 20;
                if (!isNextPage) {
                    this.noteListAdapter.setDatas(lstNotes);
                    noteListView.setAdapter(this.noteListAdapter);
                }
            }
        }
        // Stops whichever spinner started the request: offset 1 means the first load or a
        // pull-down, and a higher offset means a load-more. This runs even when the reply failed
        // or was empty.
        if (offset == 1) {
            this.refreshLayout.endRefreshing();
        } else {
            this.refreshLayout.endLoadingMore();
        }
    }

    /**
     * Uses the default posting thread mode, so request() runs on whatever thread posted
     * FPNoteReLoadEvent.
     */
    @Subscribe
    public void onReloadNoteListEvent(FPNoteReLoadEvent event) {
        this.requestLearnNoteInterface.request();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteNoteEvent(FPOnNoteDeleteEvent event) {
        if (FPUIUitl.checkResponseData(event.getResult(), this.getContext())) {
            FPAlertUtils.alert("删除笔记成功", getContext());
            // Removes the note held in the static currentSelectNote, which the dialog listener set
            // just before it sent the delete request.
            this.noteListAdapter.removeItem(currentSelectNote);
        }
        // The loading dialog is closed whether the delete succeeded or not.
        if (this.loadBox != null && this.loadBox.isShowing()) {
            this.loadBox.dismiss();
        }

    }

    public void onNoteClick(int position) {
        if (this.noteListAdapter != null) {
            FPNote note = this.noteListAdapter.getItem(position);
            // Opens the detail screen for the note at that adapter position and also passes the
            // note's chapter.
            FPNavgationUtil.openLearnNoteDetail(this.getActivity(), note, note.getCatpter());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so bus events stop reaching a destroyed
        // fragment.
        EventBus.getDefault().unregister(this);
        if (this.noteListAdapter != null) {
            this.noteListAdapter.setOnItemChildClickListener(null);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        refreshLayout = (BGARefreshLayout) inflater.inflate(R.layout.fragment_fplearn_note, container, false);
        FPUIUitl.initRefreshLayout(refreshLayout);
        // Binds the list view from the inflated refresh layout; noteListView cannot be used before
        // this call.
        ButterKnife.bind(this, refreshLayout);
        noteListView.setLayoutManager(new LinearLayoutManager(this.getContext()));
        noteListView.setItemAnimator(new DefaultItemAnimator());

        // No request is made without a logged-in user; in edit mode the user is also warned to log
        // in first.
        FPUser user = FPSession.shareInstance().fetchUser();
        if (user != null) {
            // Edit mode makes this fragment the refresh delegate, so the pull-down and load-more
            // handlers below fetch pages and beginRefreshing starts from page 1. List mode turns
            // off pull-down and sends a single request with no delegate, so it has no paging.
            if (mode == LearnNoteMode.EDIT_MODE) {
                this.refreshLayout.setDelegate(this);
                refreshLayout.beginRefreshing();
            } else {
                this.refreshLayout.setPullDownRefreshEnable(false);
                this.requestLearnNoteInterface.request();
            }
        } else {
            if (mode == LearnNoteMode.EDIT_MODE)
                FPAlertUtils.warn("请先登录系统", this.getActivity());
        }
        return refreshLayout;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.refreshLayout.setDelegate(null);
        this.currentSelectNote = null;
        // Cancels the list request that onCreateView may have started, because the views it would
        // fill are gone.
        this.requestLearnNoteInterface.cancel();
    }

    @Override
    public void onItemChildClick(ViewGroup parent, View childView, int position) {
        onNoteClick(position);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // A pull-down starts again at page 1 and treats more pages as available until a reply
        // shows otherwise.
        this.offset = 1;
        this.isMoreData = true;
        this.requestLearnNoteInterface.requestWithParameter(
                new FPRequestParameter().addParameter("offset", this.offset));
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // The offset goes up before the request is sent, so onNoteListEvent sees offset > 1 and
        // adds the reply to the shown list.
        this.offset++;
        this.requestLearnNoteInterface.requestWithParameter(
                new FPRequestParameter().addParameter("offset", this.offset));
        return isMoreData;
    }


    @Subscribe
    public void onLearnNoteDeleteClick(FPOnLearnNoteDeleteEvent event) {
        // The progress dialog is created here, but the dialog listener shows it only when the user
        // confirms, and onDeleteNoteEvent closes it.
        this.loadBox = FPUIUitl.makeLoadBox(this.getActivity(), null);
        // The one extra button sits at position 0, which is the position onItemClick treats as
        // delete.
        AlertView alertView = new AlertView("提示", "您确定删除笔记？",
                "取消", new String[]{"删除"}, null, this.getContext(), AlertView.Style.Alert,
                new FPOnNoteItemAlertDeleteClickListener(event.getNote(), loadBox));
        alertView.show();

    }

    /**
     * Bus event that a row's delete button posts; it carries the note to onLearnNoteDeleteClick.
     */
    public static class FPOnLearnNoteDeleteEvent {

        private FPNote note;

        public FPOnLearnNoteDeleteEvent(FPNote note) {
            this.note = note;
        }

        public FPNote getNote() {
            return note;
        }
    }

    //Item点击
    private static class FPOnNoteItemClickListener implements View.OnClickListener {

        private FPNote note;

        public FPOnNoteItemClickListener(FPNote note) {
            this.note = note;
        }

        @Override
        public void onClick(View v) {
            FPNavgationUtil.openLearnNoteDetail(v.getContext(), this.note, note.getCatpter());

        }
    }

    //删除
    private static class FPOnNoteItemDeleteClickListener implements View.OnClickListener {

        private FPNote note;

        public FPOnNoteItemDeleteClickListener(FPNote note) {
            this.note = note;
        }

        @Override
        public void onClick(View v) {
            // Posts to the bus, where the fragment's onLearnNoteDeleteClick receives it and asks
            // the user to confirm.
            EventBus.getDefault().post(new FPOnLearnNoteDeleteEvent(this.note));
        }
    }

    /**
     * Handles the confirm dialog's buttons. Each dialog gets its own deleteNote request, built
     * with the note's id (or an empty id when it has none), and the reply arrives as
     * FPOnNoteDeleteEvent.
     */
    protected static class FPOnNoteItemAlertDeleteClickListener implements OnItemClickListener {

        private FPNote note;
        private FPIServerInterface requestDeleteNoteInterface;
        private ProgressDialog loadBox;

        public FPOnNoteItemAlertDeleteClickListener(FPNote note, ProgressDialog loadBox) {
            this.note = note;
            this.loadBox = loadBox;
            this.requestDeleteNoteInterface = FPInterfaceServerFactory.newInstance().build(
                    "FPCourseApi/deleteNote",
                    new FPRequestParameter().addParameter("noteId", !FPUtil.isEmpty(this.note.getId()) ? this.note.getId() : ""),
                    new FPResponseParameter(false),
                    FPOnNoteDeleteEvent.class
            );
        }

        @Override
        public void onItemClick(Object object, int position) {

            Log.d(this.getClass().getName(), "选择删除的笔记位置:" + position);
            // Only position 0, the delete button, does anything; every other position is ignored.
            if (position == 0) {//删除
                if (this.loadBox != null) {
                    loadBox.setMessage("删除笔记中");
                    loadBox.show();
                }
                // Set before the request is sent, so onDeleteNoteEvent knows which row to remove.
                FPLearnNoteFragment.currentSelectNote = this.note;
                this.requestDeleteNoteInterface.request();
            }
        }
    }


    /**
     * Values for mode: LIST_MODE uses the plain row layout with no paging, and EDIT_MODE uses the
     * edit row layout with pull-to-refresh paging.
     */
    public interface LearnNoteMode {
        int LIST_MODE = 0;
        int EDIT_MODE = 1;
    }

    /**
     * 笔记列表展示适配器
     */
    private static class FPNoteListAdapter extends BGARecyclerViewAdapter<FPNote> {

        private FPCourse course;

        public FPNoteListAdapter(RecyclerView recyclerView, int itemLayoutId, FPCourse detail) {
            super(recyclerView, itemLayoutId);
            this.course = detail;
        }

        public FPNoteListAdapter(RecyclerView recyclerView, FPCourse detail) {
            this(recyclerView, R.layout.learn_note_list_item_layout, detail);
        }

        @Override
        protected void fillData(BGAViewHolderHelper bgaViewHolderHelper, int i, FPNote fpNote) {
            FPCourseCatalog catalog = fpNote.getCatpter();
            String title = "";
            //拼接标题
            if (catalog != null && this.course != null) {
                // Joins the course name and the catalog name with a colon, as in "Course:Chapter
                // 1". With no course the title is the catalog name alone, and with no catalog it
                // stays empty.
                title = String.format("%s:%s", this.course.getCourseName(), catalog.getCatalogName());
            } else if (catalog != null) {
                title = catalog.getCatalogName();
            }
            bgaViewHolderHelper.setText(R.id.learn_note_content_view, fpNote.getNote());
            bgaViewHolderHelper.setText(R.id.learn_note_title_view, title);
            bgaViewHolderHelper.setText(R.id.learn_note_date_view, FPUtil.convertDateToRead(fpNote.getDbCreated()));
            bgaViewHolderHelper.getConvertView().setOnClickListener(new FPOnNoteItemClickListener(fpNote));
            // getView returns null when the row layout has no delete button, and then no delete
            // listener is set.
            ImageView btn = bgaViewHolderHelper.getView(R.id.learn_note_delete_btn);
            if (btn != null) {
                btn.setOnClickListener(new FPOnNoteItemDeleteClickListener(fpNote));
            }

        }
    }
}
