/*
 * Reuses the news list screen for courses and adds two event handlers. A list tap opens the course
 * detail screen, and a save-play-position event sends the playback position within a course
 * chapter to the server. The request service for that call is built in onCreateView before the
 * parent's view is created, so position saves rely on the view having been created first.
 */
package com.selvibex.fp.controllers.fragments.learns;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selvibex.fp.app.FPNavgationUtil;
import com.selvibex.fp.app.FPSession;
import com.selvibex.fp.controllers.fragments.news.FPNewsFragment;
import com.selvibex.fp.dispose.events.FPOnNewsItemClickEvent;
import com.selvibex.fp.models.learns.FPCourse;
import com.selvibex.fp.models.learns.FPCourseCatalog;
import com.selvibex.fp.request.FPIServerInterface;
import com.selvibex.fp.request.FPInterfaceServerFactory;
import com.selvibex.fp.request.params.FPRequestParameter;
import com.selvibex.fp.request.params.FPResponseParameter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FPLearnFragment extends FPNewsFragment {

    /**
     * Carries a playback position with the course and chapter it belongs to; all three must be set
     * for the save to be sent.
     */
    public static class FPOnSavePlayPositionEvent
    {
        private int position;

        private FPCourse course;

        private FPCourseCatalog catalog;

        public FPOnSavePlayPositionEvent(int position, FPCourse course, FPCourseCatalog catalog) {
            this.position = position;
            this.course = course;
            this.catalog = catalog;
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public FPCourse getCourse() {
            return course;
        }

        public void setCourse(FPCourse course) {
            this.course = course;
        }

        public FPCourseCatalog getCatalog() {
            return catalog;
        }

        public void setCatalog(FPCourseCatalog catalog) {
            this.catalog = catalog;
        }
    }

    private FPIServerInterface requestSavePositionService;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // One service instance for the study-record endpoint is built here and reused for every
        // save.
        requestSavePositionService = FPInterfaceServerFactory.newInstance()
                .build("FPCourseApi/SetStudyCourseRecord",new FPRequestParameter(),new FPResponseParameter(true),null);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Runs on the main thread because it starts a new screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCourseDetailEvent(FPOnNewsItemClickEvent event)
    {
        FPNavgationUtil.openLearnDetail(getContext(),event.getNewsItem());
    }

    /**
     * With no thread mode given, EventBus calls this on the thread that posted the event.
     */
    @Subscribe
    public void onSavePlayPositionEvent(FPLearnFragment.FPOnSavePlayPositionEvent event)
    {
        FPCourse course = event.getCourse();
        FPCourseCatalog catalog = event.getCatalog();
        int position = event.getPosition();
        // A null course or chapter, or a position of zero or below, is dropped without a request.
        if (catalog == null || course == null || position <= 0) {
            return;
        }
        //如果未登录就不进行保存
        if (!FPSession.shareInstance().hasLogin()) {
            return;
        }
        // Sends CourseId, CourseChapterId and PlayPosition, e.g. position 120 in chapter 7 of
        // course 3 becomes those three values.
        this.requestSavePositionService.requestWithParameter(new FPRequestParameter()
            .addParameter("CourseId",course.getId())
            .addParameter("CourseChapterId",catalog.getId())
            .addParameter("PlayPosition",position));
    }
}
