package app.elrira.code.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import app.elrira.code.AppLike;
import app.elrira.code.entity.UserInfo;
import app.elrira.code.view.dialog.CommentLevelHintDialog;

/**
 * A pupil may write reviews once his level (sLevel) reaches the user's limitCommentLevel; no
 * limit means no restriction.
 */
public class CommentPermissionUtils {

    public static boolean checkCommentPermission(Activity activity, String sensorEventName) {
        UserInfo user = AppLike.getAppLike().getCurrentUser();
        if (user == null || user.getLimitCommentLevel() == null) {
            return true;
        }
        int level = 0;
        if (!TextUtils.isEmpty(user.getsLevel())) {
            try {
                level = Integer.parseInt(user.getsLevel().trim());
            } catch (NumberFormatException e) {
                level = 0;
            }
        }
        return level >= user.getLimitCommentLevel();
    }

    /**
     * As checkCommentPermission; when it fails, shows the level hint dialog, and with
     * finishCurrentView its close button also closes activity.
     */
    public static boolean checkCommentPermissionWithDialog(final Activity activity, boolean finishCurrentView, String sensorEventName) {
        if (checkCommentPermission(activity, sensorEventName)) {
            return true;
        }
        final CommentLevelHintDialog dialog = new CommentLevelHintDialog(activity, finishCurrentView, sensorEventName);
        dialog.setListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                activity.finish();
            }
        });
        dialog.show();
        return false;
    }
}
