/*
 * Static helpers for the class-application flow: they clear the stored school and class selection,
 * apply a 24-hour limit on repeated applications using shared preferences, route a user's apply
 * status to ClassState callbacks, and shorten the applying teacher's name for display. The limit
 * check reads values stored elsewhere under the applyClassTime and applyClassCount keys.
 */
package app.elrira.code.utils;

import app.elrira.code.AppLike;

import android.app.Activity;
import android.text.TextUtils;

import app.elrira.code.classstate.ClassState;
import app.elrira.code.entity.UserInfo;
import app.elrira.code.view.dialog.GoThroughNoTimesDialog;

import com.common.utils.DateUtil;
import com.elrira.framework.utils.SharedPreferencesUtils;

/**
 * 加班辅助
 */
public class ApplyClassHelper {
    /**
     * Removes the seven selection keys in order. An exception from any removal is printed, and the
     * keys after it stay in place.
     */
    public static void clearSelectSchoolInfo(boolean clearAll){
        //清理数据
        try {
            SharedPreferencesUtils.removeKey("select_school_id");
            SharedPreferencesUtils.removeKey("select_school_name");
            SharedPreferencesUtils.removeKey("select_grade_name");
            SharedPreferencesUtils.removeKey("select_class_name");
            SharedPreferencesUtils.removeKey("select_class_id");
            SharedPreferencesUtils.removeKey("select_grade_id");
            SharedPreferencesUtils.removeKey("select_user_name");
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The profile is complete once the user has a school, as the sign-in flow checks it.
     */
    public static boolean isUserInfoComplete(Activity activity) {
        return !TextUtils.isEmpty(AppLike.getAppLike().getCurrentUser().getSchoolId());
    }

    /**
     * Returns true only when at least three applications are recorded and the stored time is less
     * than 24 hours ago; in that case it first shows a GoThroughNoTimesDialog with the time the
     * limit ends. Every other case returns false without any UI.
     */
    public static boolean isApplyClassLimited(Activity activity){
        String applyClassTime = SharedPreferencesUtils.getString3(activity, "applyClassTime");
        String applyClassTimeCount = SharedPreferencesUtils.getString3(activity, "applyClassCount");
        // A missing count, or one below 3, is never limited. A count that is not an integer makes
        // Integer.valueOf throw NumberFormatException.
        if(TextUtils.isEmpty(applyClassTimeCount) || Integer.valueOf(applyClassTimeCount) < 3){
            return false;
        }
        if(TextUtils.isEmpty(applyClassTime)){
            return false;
        }else {
            // The stored time must match yyyy-MM-dd HH:mm:ss. E.g. an application stored at 10:00
            // keeps the limit until 10:00 the next day, and that end time is what the dialog
            // shows.
            long nextTime = DateUtil.parseWithPattern(applyClassTime, "yyyy-MM-dd HH:mm:ss").getTime() + 86400000;// 24个小时后的不限制时间
            if(System.currentTimeMillis() < nextTime){
                GoThroughNoTimesDialog dialog = new GoThroughNoTimesDialog(activity);
                dialog.show();
                dialog.setText(DateUtil.formatLongWithPattern(nextTime, "MM月dd日 HH时mm分") + "后才能申请加班!(24小时内只能更换三次班级哦～）","确定");
                return true;
            }else {
                return false;
            }
        }
    }

    /**
     * Does nothing when either argument is null. A user with no class id gets onNoClassId followed
     * by exactly one status callback; a user with a class id gets only onHasClass.
     */
    public static void dispatchApplyStatus(UserInfo userInfo, ClassState state) {
        if(userInfo == null){
            return;
        }

        if(state == null){
            return;
        }

        if(TextUtils.isEmpty(userInfo.getClassId())){

            state.onNoClassId();

            // Comparing from the literal side sends a null apply status to onStatusOther.
            if("1".equals(userInfo.getApplyStatus())){
                state.onStatusOne();
            }else if("3".equals(userInfo.getApplyStatus())){
                state.onStatusThree();
            }else if("7".equals(userInfo.getApplyStatus())){
                state.onStatusSeven();
            }else {
                state.onStatusOther();
            }
        }else {
            //有班级
            state.onHasClass();
        }
    }

    /**
     * Returns an empty string for a null user. A name that is empty or at most four characters
     * comes back unchanged, including null.
     */
    public static String getShortTeacherName(UserInfo userInfo) {
        if (userInfo == null) {
            return "";
        } else {
            String teacherName = "";
            // E.g. a six-character name becomes its first four characters followed by "...".
            if (!TextUtils.isEmpty(userInfo.getApplyClassTeacherName()) && userInfo.getApplyClassTeacherName().length() > 4) {
               teacherName = userInfo.getApplyClassTeacherName().substring(0, 4) + "...";
            } else {
                teacherName =  userInfo.getApplyClassTeacherName();
            }
            return teacherName;
        }
    }
}
