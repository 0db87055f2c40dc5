/*
 * Edits a course note, either one passed in through the intent or a new, empty one, and saves it
 * to the server. The save request is built once in onCreate. The title bar's Save button only
 * posts FPOnClickSaveNoteEvent, and onSaveNoteClick handles it by sending the current text. The
 * reply arrives in onSaveNoteEvent, which shows a dialog that closes the page and posts
 * FPNoteReLoadEvent for subscribers.
 */
package com.selvibex.fp.controllers.fragments.learns;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.titlebar.BGATitlebar;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.selvibex.fp.R;
import com.selvibex.fp.app.FPUtil;
import com.selvibex.fp.controllers.FPBaseActivity;
import com.selvibex.fp.dispose.events.FPNoteReLoadEvent;
import com.selvibex.fp.dispose.events.FPOnClickSaveNoteEvent;
import com.selvibex.fp.dispose.events.FPOnSaveNoteEvent;
import com.selvibex.fp.models.learns.FPCourseCatalog;
import com.selvibex.fp.models.learns.FPNote;
import com.selvibex.fp.request.FPIServerInterface;
import com.selvibex.fp.request.FPInterfaceServerFactory;
import com.selvibex.fp.request.params.FPRequestParameter;
import com.selvibex.fp.request.params.FPResponseParameter;
import com.selvibex.fp.ui.FPAlertUtils;
import com.selvibex.fp.ui.FPUIUitl;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FPLearnAddNoteActivity extends FPBaseActivity{
    public final static String NOTE_DETAIL = "NOTE_DETAIL";
    public final static String COURSE_CATEGORY_DETAIL = "COURSE_CATEGORY_DETAIL";

    private FPNote note;
    private FPCourseCatalog courseCatalog;
    private InputMethodManager im;
    private ProgressDialog loadBox;
    private FPIServerInterface requestNoteSaveInterface;

    @BindView(R.id.learn_note_title_view)
    BGATitlebar titlebar;
    @BindView(R.id.learn_note_add_content_view)
    EditText noteAddContentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fplearn_add_note);
        ButterKnife.bind(this);

        courseCatalog = getIntent().getParcelableExtra(COURSE_CATEGORY_DETAIL);
        note = getIntent().getParcelableExtra(NOTE_DETAIL);
        // A missing extra gives a blank note, so the lines below can read note.getNote() and
        // getId() without a null check on the note.
        if(note == null)
            note = new FPNote();

        titlebar.setTitleText("笔记");
        FPUIUitl.initTitleBarForBackBtnAndRight(titlebar, "保存", new FPLearnNoteSaveListener(note));

        noteAddContentView.setText(note.getNote());
        // Moves the cursor to the end of the existing text.
        noteAddContentView.setSelection(noteAddContentView.length());
        noteAddContentView.requestFocus();

        // noteId and catalogId fall back to an empty string. For example, with no catalog extra,
        // catalogId is sent as "", and a catalog with an empty id also gives "".
        requestNoteSaveInterface = FPInterfaceServerFactory.newInstance()
                .build("FPCourseApi/addNote",
                        new FPRequestParameter().addParameter("note", note.getNote())
                                .addParameter("noteId", FPUtil.isEmpty(note.getId()) ? "" : note.getId())
                                .addParameter("catalogId", courseCatalog == null ? "" : (FPUtil.isEmpty(courseCatalog.getId()) ? "" : courseCatalog.getId())),
                        new FPResponseParameter(false),
                        FPOnSaveNoteEvent.class);
        im = ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSaveNoteEvent(FPOnSaveNoteEvent event){
        if(FPUIUitl.checkResponseData(event.getResult(), this)){
            AlertView alertView = new AlertView("提示", "笔记保存成功", null,  new String[]{"确定"}, null, this, AlertView.Style.Alert, new OnItemClickListener() {
                @Override
                public void onItemClick(Object object, int position) {
                    finish();
                }
            });
            alertView.show();
            EventBus.getDefault().post(new FPNoteReLoadEvent());
        }
        // Dismissed after every reply, success or not. The dialog was created in onSaveNoteClick
        // just before the request.
        loadBox.dismiss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        requestNoteSaveInterface.cancel();
        // Hides the keyboard so it does not stay open after the page is gone.
        hideKeyBoard();
    }

    /**
     * Uses the default thread mode, so it runs on the thread that posted. The post comes from the
     * Save button's click, on the main thread, so the view calls here are safe to make.
     */
    @Subscribe
    public void onSaveNoteClick(FPOnClickSaveNoteEvent event){
        String note = noteAddContentView.getText().toString();
        // Empty text shows a warning and sends nothing, and the loading dialog is not created.
        if(!FPUtil.isEmpty(note)){
            hideKeyBoard();
            this.note.setNote(note);
            loadBox = FPUIUitl.loadBox(this, "保存中..");
            // Sends the field's current text under "note" for this save.
            requestNoteSaveInterface.requestWithParameter(new FPRequestParameter().addParameter("note", note));
        }else {
            FPAlertUtils.warn("请输入内容", this);
        }
    }

    private void hideKeyBoard(){
        noteAddContentView.clearFocus();
        // The field's window token tells the input manager which window's keyboard to hide.
        im.hideSoftInputFromWindow(noteAddContentView.getWindowToken(), 0);
    }

    /**
     * Posts an event instead of saving directly, so the activity's subscriber does the work.
     */
    private static class FPLearnNoteSaveListener implements View.OnClickListener{
        private FPNote note;
        public FPLearnNoteSaveListener(FPNote note){
            this.note = note;
        }

        @Override
        public void onClick(View v) {
            EventBus.getDefault().post(new FPOnClickSaveNoteEvent());
        }
    }
}
