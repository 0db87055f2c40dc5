/*
 * Static helpers that each build an explicit Intent for one screen, attach extras under fixed
 * string keys the target must read with the same name, and start it. Several keys are shared
 * across screens, such as "IS_SHOW_CLOSE_BTN", "USER_DETAIL" and "PAGE_MODE". The four purchase
 * helpers all open FPUserMemberActivity with "PAY_OBJECT" plus an integer "PAY_OBJECT_TYPE" from 1
 * to 4 that says what kind of object was passed. Overloads delegate to a fuller form with default
 * flags, and the two helpers that expect a result take an Activity so the reply returns to it.
 */
package com.selvibex.fp.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import com.selvibex.fp.controllers.MainActivity;
import com.selvibex.fp.controllers.comments.FPCommentListActivity;
import com.selvibex.fp.controllers.comments.FPSubscribeManagerActivity;
import com.selvibex.fp.controllers.commons.FPIntroduceActivity;
import com.selvibex.fp.controllers.fragments.FPSearchActivity;
import com.selvibex.fp.controllers.fragments.activitys.FPActivityApplyActivity;
import com.selvibex.fp.controllers.fragments.activitys.FPActivityDetailActivity;
import com.selvibex.fp.controllers.fragments.activitys.FPActivityRequestCodeActivity;
import com.selvibex.fp.controllers.fragments.activitys.FPActivitySeatActivity;
import com.selvibex.fp.controllers.fragments.learns.FPLearnAddNoteActivity;
import com.selvibex.fp.controllers.fragments.learns.FPLearnBuyActivity;
import com.selvibex.fp.controllers.fragments.learns.FPLearnDetailActivity;
import com.selvibex.fp.controllers.fragments.learns.FPLearnLectureActivity;
import com.selvibex.fp.controllers.fragments.learns.FPLecturerCourseActivity;
import com.selvibex.fp.controllers.fragments.lives.FPLiveDetailActivity;
import com.selvibex.fp.controllers.fragments.news.FPNewsDetailActivity;
import com.selvibex.fp.controllers.fragments.news.FPNewsListActivity;
import com.selvibex.fp.controllers.fragments.user.FPUserCenterAcitivtyQRActivity;
import com.selvibex.fp.controllers.fragments.user.FPUserCenterActivity;
import com.selvibex.fp.controllers.fragments.user.FPUserCenterActivityListActivity;
import com.selvibex.fp.controllers.fragments.user.FPUserCenterLearnPathActivity;
import com.selvibex.fp.controllers.fragments.user.FPUserCenterLearnPathDetailActivity;
import com.selvibex.fp.controllers.fragments.user.FPUserCenterLearnProcessActivity;
import com.selvibex.fp.controllers.fragments.user.FPUserCenterMyCollectListActivity;
import com.selvibex.fp.controllers.fragments.user.FPUserCenterNoteListActivity;
import com.selvibex.fp.controllers.fragments.user.settings.FPUserCenterSettingsActivity;
import com.selvibex.fp.controllers.fragments.user.settings.FPUserSettingNickNameActivity;
import com.selvibex.fp.controllers.fragments.user.settings.FPUserSettingPasswordActivity;
import com.selvibex.fp.controllers.fragments.user.settings.FPUserSettingsGenderActivity;
import com.selvibex.fp.controllers.fragments.user.settings.FPUserSettingsInfoActivity;
import com.selvibex.fp.controllers.fragments.user.settings.FPUserSettingsMemberActivity;
import com.selvibex.fp.controllers.fragments.user.settings.FPUserSettingsPlayConfigActivity;
import com.selvibex.fp.controllers.users.FPLoginActivity;
import com.selvibex.fp.controllers.users.FPLoginByUserActivity;
import com.selvibex.fp.controllers.users.FPUserMemberActivity;
import com.selvibex.fp.controllers.users.FPUserUpdateActivity;
import com.selvibex.fp.models.activities.FPActivityDetail;
import com.selvibex.fp.models.learns.FPCourse;
import com.selvibex.fp.models.learns.FPCourseCatalog;
import com.selvibex.fp.models.learns.FPLecturer;
import com.selvibex.fp.models.learns.FPNote;
import com.selvibex.fp.models.lives.FPLiveDetailModel;
import com.selvibex.fp.models.lives.FPLiveObject;
import com.selvibex.fp.models.news.FPNewsItem;
import com.selvibex.fp.models.news.FPSubscribe;
import com.selvibex.fp.models.users.FPUser;

import java.util.ArrayList;

public class FPNavgationUtil {

    /**
     * setFlags replaces any existing flags with FLAG_ACTIVITY_NEW_TASK. That flag is needed when
     * the caller is not an Activity, such as the Application context.
     */
    public static void openStartPage(Context context) {
        Intent intent = new Intent(context, FPIntroduceActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    /**
     * Both extras are written only when subscribe is non-null. So openNewList(ctx, null, true)
     * drops the header flag, and the list sees neither key.
     */
    public static void openNewList(Context context, FPSubscribe subscribe, boolean isShowHeader) {
        Intent intent = new Intent(context, FPNewsListActivity.class);
        if (subscribe != null) {
            intent.putExtra("SUBSCRIBE_KEY", subscribe);
            intent.putExtra("IS_SHOW_SUBSCRIBE_HEADER", isShowHeader);
        }
        context.startActivity(intent);
    }

    /**
     * Opens the list without the subscribe header.
     */
    public static void openNewList(Context context, FPSubscribe subscribe) {
        openNewList(context, subscribe, false);
    }

    /**
     * addFlags keeps any flags already on the intent, unlike setFlags in openStartPage.
     */
    public static void openMainApp(Activity context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    /**
     * Same as openNewList but with the header flag set to true.
     */
    public static void openNewListForHeader(Context context, FPSubscribe subscribe) {
        openNewList(context, subscribe, true);
    }

    public static void openSubscribeManager(Context context) {
        Intent intent = new Intent(context, FPSubscribeManagerActivity.class);
        context.startActivity(intent);
    }

    /**
     * Never clears the task; the previous screens stay on the back stack.
     */
    public static void openLogin(Context context, boolean isCloseBtn) {
        openLogin(context, isCloseBtn, false);
    }

    /**
     * With isClearTask, NEW_TASK plus CLEAR_TASK removes every activity in the task, so login
     * becomes the root and back cannot return to earlier screens. The close-button flag is written
     * in both cases.
     */
    public static void openLogin(Context context, boolean isCloseBtn, boolean isClearTask) {
        Intent intent = new Intent(context, FPLoginActivity.class);
        if (isClearTask) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        intent.putExtra("IS_SHOW_CLOSE_BTN", isCloseBtn);
        context.startActivity(intent);
    }


    /**
     * Uses the same "IS_SHOW_CLOSE_BTN" key as openLogin, but it offers no task-clearing option.
     */
    public static void openLoginByUser(Context context, boolean isCloseBtn) {
        Intent intent = new Intent(context, FPLoginByUserActivity.class);
        intent.putExtra("IS_SHOW_CLOSE_BTN", isCloseBtn);
        context.startActivity(intent);
    }

    public static void openNewsDetail(Context context, FPNewsItem newsItem) {
        Intent intent = new Intent(context, FPNewsDetailActivity.class);
        // The whole news item travels as an extra, so it must be Parcelable or Serializable for
        // putExtra to accept it.
        intent.putExtra("NEWS_DETAIL_KEY", newsItem);
        context.startActivity(intent);
    }


    public static void openLearnDetail(Context context, FPNewsItem newsItem) {
        Intent intent = new Intent(context, FPLearnDetailActivity.class);
        // The learn detail screen receives a news item, not a course, under "COURSE_ITEM".
        intent.putExtra("COURSE_ITEM", newsItem);
        context.startActivity(intent);
    }

    public static void openLearnBuy(Context context, FPCourse course) {
        Intent intent = new Intent(context, FPUserMemberActivity.class);
        // Type 1 tells FPUserMemberActivity that "PAY_OBJECT" holds an FPCourse. Types 2, 3 and 4
        // below mark a live detail, a live object and an activity detail.
        intent.putExtra("PAY_OBJECT_TYPE", 1);
        intent.putExtra("PAY_OBJECT", course);
        context.startActivity(intent);
    }

    public static void openLearnCatalog(Activity context, FPCourse course, ArrayList<FPCourseCatalog> catalogs) {
        Intent intent = new Intent(context, FPLearnBuyActivity.class);
        intent.putExtra("COURSE_DETAIL", course);
        intent.putParcelableArrayListExtra("CURRENT_SELECT_CATALOGS", catalogs);
        // Request code 1220 is what the caller's onActivityResult must match to pick up the chosen
        // catalogs. The current selection is passed in as a parcelable list.
        context.startActivityForResult(intent, 1220);
    }

    public static void openCommentList(Context context, Parcelable parcelable) {
        Intent intent = new Intent(context, FPCommentListActivity.class);
        // Any Parcelable is accepted, so the comment screen must work out for itself which kind of
        // object it received.
        intent.putExtra("COMMENT_OBJECT", parcelable);
        context.startActivity(intent);

    }


    public static void openActivityDetail(Context context, String activityID) {
        Intent intent = new Intent(context, FPActivityDetailActivity.class);
        // Only the ID string is passed, under "ACTIVITY_DETAIL", so the detail screen has to load
        // the rest itself.
        intent.putExtra("ACTIVITY_DETAIL", activityID);
        context.startActivity(intent);
    }

    public static void openActivityApplyDetail(Context context, String activityApplyID) {
        Intent intent = new Intent(context,FPUserCenterAcitivtyQRActivity.class);
        // The apply ID goes to the QR screen under "ACTIVITY_ID", a key distinct from the
        // "ACTIVITY_DETAIL_ID" used by the apply flow.
        intent.putExtra("ACTIVITY_ID", activityApplyID);
        context.startActivity(intent);
    }

    public static void openUserCenterActivityList(Context context) {
        Intent intent = new Intent(context, FPUserCenterActivityListActivity.class);
        context.startActivity(intent);
    }

    public static void openActivityApply(Activity context, String activityID) {
        Intent intent = new Intent(context, FPActivityApplyActivity.class);
        intent.putExtra("ACTIVITY_DETAIL_ID", activityID);
        // The request code comes from FPActivityApplyActivity itself, so the calling Activity's
        // onActivityResult must compare against that same constant.
        context.startActivityForResult(intent, FPActivityApplyActivity.REQUEST_CODE);
    }

    public static void openActivityRequestCode(Context context, String activityID, FPActivityApplyActivity.FPActivityApplyData activityApplyData) {
        Intent intent = new Intent(context, FPActivityRequestCodeActivity.class);
        intent.putExtra("ACTIVITY_DETAIL_ID", activityID);
        // The extras and keys match openActivitySeat exactly; only the target screen differs.
        intent.putExtra("ACTIVITY_APPLY_DATA", activityApplyData);
        context.startActivity(intent);
    }


    public static void openActivitySeat(Context context, String activityID, FPActivityApplyActivity.FPActivityApplyData activityApplyData) {
        Intent intent = new Intent(context, FPActivitySeatActivity.class);
        intent.putExtra("ACTIVITY_DETAIL_ID", activityID);
        intent.putExtra("ACTIVITY_APPLY_DATA", activityApplyData);
        context.startActivity(intent);
    }

    public static void openLiveDetail(Context context, String liveID) {
        Intent intent = new Intent(context, FPLiveDetailActivity.class);
        intent.putExtra("LIVE_ID", liveID);
        context.startActivity(intent);
    }

    public static void openBuyLive(Context context, FPLiveDetailModel detailModel) {
        Intent intent = new Intent(context, FPUserMemberActivity.class);
        intent.putExtra("PAY_OBJECT", detailModel);
        // Type 2 marks "PAY_OBJECT" as an FPLiveDetailModel.
        intent.putExtra("PAY_OBJECT_TYPE", 2);
        context.startActivity(intent);
    }

    //购买直播对象
    public static void openBuyLiveObject(Context context, FPLiveObject liveObject) {
        Intent intent = new Intent(context, FPUserMemberActivity.class);
        intent.putExtra("PAY_OBJECT", liveObject);
        // Type 3 marks "PAY_OBJECT" as an FPLiveObject, not a detail model.
        intent.putExtra("PAY_OBJECT_TYPE", 3);
        context.startActivity(intent);
    }

    public static void openBuyActivity(Context context, FPActivityDetail activityDetail) {
        Intent intent = new Intent(context, FPUserMemberActivity.class);
        intent.putExtra("PAY_OBJECT", activityDetail);
        // Type 4 marks "PAY_OBJECT" as an FPActivityDetail.
        intent.putExtra("PAY_OBJECT_TYPE", 4);
        context.startActivity(intent);
    }

    public static void openLearnNoteDetail(Context context, FPNote note, FPCourseCatalog courseCatalog) {
        Intent intent = new Intent(context, FPLearnAddNoteActivity.class);
        // Opens the add-note screen with an existing note plus the catalog entry it belongs to.
        intent.putExtra("NOTE_DETAIL", note);
        intent.putExtra("COURSE_CATEGORY_DETAIL", courseCatalog);
        context.startActivity(intent);
    }

    public static void openLecturerDetail(Context context, FPLecturer lecturerDetail) {
        Intent intent = new Intent(context, FPLearnLectureActivity.class);
        // Key "LECTURE_DETAIL" is read by the lecture screen. openLecturerCourses below uses
        // "LECTURER_DETAIL", so the two keys are not interchangeable.
        intent.putExtra("LECTURE_DETAIL", lecturerDetail);
        context.startActivity(intent);
    }

    public static void openLecturerCourses(Context context, FPLecturer lecturer) {
        Intent intent = new Intent(context, FPLecturerCourseActivity.class);
        intent.putExtra("LECTURER_DETAIL", lecturer);
        context.startActivity(intent);
    }

    //打开搜索
    public static void openSearch(Context context) {
        Intent intent = new Intent(context, FPSearchActivity.class);
        context.startActivity(intent);
    }

    //打开用户中心-用户中心
    public static void openUserCenter(Context context) {
        Intent intent = new Intent(context, FPUserCenterActivity.class);
        context.startActivity(intent);
    }

    //打开用户中心-我的笔记
    public static void openUserCenterNoteList(Context context) {
        Intent intent = new Intent(context, FPUserCenterNoteListActivity.class);
        context.startActivity(intent);
    }

    //打开用户中心-我的收藏
    public static void openUserCenterCollectList(Context context, int pageMode) {
        Intent intent = new Intent(context, FPUserCenterMyCollectListActivity.class);
        // The integer is passed through unchanged; what each mode means is decided by the collect
        // list screen.
        intent.putExtra("PAGE_MODE", pageMode);
        context.startActivity(intent);
    }

    //打开用户中心-学习进度列表 FPUserCenterLearnProcessActivity
    public static void openUserCenterLearnProcessList(Context context) {
        Intent intent = new Intent(context, FPUserCenterLearnProcessActivity.class);
        context.startActivity(intent);
    }

    //打开用户中心-设置
    public static void openUserCenterSetting(Context context) {
        Intent intent = new Intent(context, FPUserCenterSettingsActivity.class);
        context.startActivity(intent);
    }

    //打开用户-设置-个人信息
    public static void openUserCenterSettingInfo(Context context) {
        Intent intent = new Intent(context, FPUserSettingsInfoActivity.class);
        context.startActivity(intent);
    }

    public static void openUserCenterSettingInfoNickName(Context context, FPUser user) {
        // Mode 0 sends the user to the shared field-editing screen.
        openUserCenterSettingInfoField(context, user, 0);
    }

    public static void openUserCenterSettingInfoPhone(Context context, FPUser user) {
        // Mode 1 sends the same user to the same screen as the nickname editor.
        openUserCenterSettingInfoField(context, user, 1);
    }

    public static void openUserCenterSettingInfoPassword(Context context, FPUser user) {
        Intent intent = new Intent(context, FPUserSettingPasswordActivity.class);
        intent.putExtra("USER_DETAIL", user);
        context.startActivity(intent);
    }

    /**
     * Shared by the nickname and phone helpers. It writes "USER_DETAIL" and "PAGE_MODE", and that
     * screen branches on "PAGE_MODE".
     */
    protected static void openUserCenterSettingInfoField(Context context, FPUser user, int pageMode) {
        Intent intent = new Intent(context, FPUserSettingNickNameActivity.class);
        intent.putExtra("USER_DETAIL", user);
        intent.putExtra("PAGE_MODE", pageMode);
        context.startActivity(intent);
    }

    //打开用户-设置-个人信息-性别选择
    public static void openUserCenterSettingInfoGender(Context context, FPUser user) {
        Intent intent = new Intent(context, FPUserSettingsGenderActivity.class);
        // Each settings helper that edits the user passes the FPUser under "USER_DETAIL".
        intent.putExtra("USER_DETAIL", user);
        context.startActivity(intent);
    }

    //打开用户-设置-个人信息-会员
    public static void openUserCenterSettingInfoMember(Context context, FPUser user) {
        Intent intent = new Intent(context, FPUserSettingsMemberActivity.class);
        intent.putExtra("USER_DETAIL", user);
        context.startActivity(intent);
    }

    public static void openUserUpdateMember(Context context) {
         // No "PAY_OBJECT" or "PAY_OBJECT_TYPE" is written, so the screen sees neither key, unlike
         // in the four purchase helpers.
         Intent intent = new Intent(context, FPUserMemberActivity.class);
        context.startActivity(intent);
    }

    //打开用户-设置-视频播放设置
    public static void openUserCenterSettingInfoVideo(Context context) {
        Intent intent = new Intent(context, FPUserSettingsPlayConfigActivity.class);
        context.startActivity(intent);
    }

    //打开用户-学习路径
    public static void openUserCenterLearnPath(Context context) {
        Intent intent = new Intent(context, FPUserCenterLearnPathActivity.class);
        context.startActivity(intent);
    }

    //打开用户-学习路径-路径详情
    public static void openUserCenterLearnPathDetail(Context context) {
        // No path identifier is passed, so the detail screen has to get its content some other way
        // than from this intent.
        Intent intent = new Intent(context, FPUserCenterLearnPathDetailActivity.class);
        context.startActivity(intent);
    }

    public static void openRegisterAndForgotController(Context context,int pageType) {
        Intent intent = new Intent(context, FPUserUpdateActivity.class);
        // "PAGE_TYPE" is the only extra, so this integer alone separates the pages that share
        // FPUserUpdateActivity.
        intent.putExtra("PAGE_TYPE", pageType);
        context.startActivity(intent);
    }

}
