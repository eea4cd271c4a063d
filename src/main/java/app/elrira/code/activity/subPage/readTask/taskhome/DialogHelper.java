/*
 * Shows and hides one shared progress dialog, and builds two-button confirmation alerts.
 * showProgress reuses the dialog stored in the static field while it is visible and only swaps its
 * message, so repeated calls don't stack dialogs. dismissProgress closes that dialog and clears
 * the field, so the next showProgress creates a new one. Each alert method builds and shows a new
 * dialog every time it is called.
 */
package app.elrira.code.activity.subPage.readTask.taskhome;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

public class DialogHelper {

    /**
     * Shared by every caller; null until the first show and again after a dismissal.
     */
    private static ProgressDialog progressDialog;

    public static void showProgress(Context context, String message) {
        // The empty catch swallows any failure while creating or showing, so the caller gets no
        // sign that nothing appeared.
        try {
            if (!isProgressShowing()) {
                progressDialog = ProgressDialog.show(context, "", message);
                progressDialog.setCancelable(true);
            }else {
                progressDialog.setMessage(message);
            }
            progressDialog.show();
        }catch (Exception e){
        }
    }

    public static void dismissProgress() {
        // A stored dialog that is no longer showing is left in the field untouched; it is simply
        // replaced on the next showProgress.
        if (isProgressShowing()) {
            try {
                progressDialog.dismiss();
                progressDialog = null;
            } catch (Exception e) {
                // The field is cleared even when dismiss throws, so isProgressShowing reports
                // false afterwards.
                progressDialog = null;
            }

        }
    }

    public static boolean isProgressShowing() {
        return progressDialog != null && progressDialog.isShowing();
    }

    public static void showAlertDialog(Context context, String title, String message, String negativeText, String positiveText, DialogInterface.OnClickListener positiveListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // A null or empty title skips setTitle, so the dialog has no title area.
        if(!TextUtils.isEmpty(title)){
            builder.setTitle(title);
        }
        builder.setMessage(message);
        // Back presses and outside taps won't close it; only the buttons do.
        builder.setCancelable(false);
        // A null listener means the negative button just closes the dialog.
        builder.setNegativeButton(negativeText, null);
        builder.setPositiveButton(positiveText, positiveListener);
        builder.show();
    }

    public static void showAlertDialogNoTitle(Context context, String message, String negativeText, String positiveText, DialogInterface.OnClickListener positiveListener) {
        // The empty title is caught by the isEmpty check in the overload above.
        showAlertDialog(context,"",message,negativeText,positiveText,positiveListener);
    }

    public static void showAlertDialog(Context context, String title, String message, String negativeText, String positiveText, DialogInterface.OnClickListener negativeListener, DialogInterface.OnClickListener positiveListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // Unlike the other overload, the title is always set and the dialog stays cancelable by
        // default.
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setNegativeButton(negativeText, negativeListener);
        builder.setPositiveButton(positiveText, positiveListener);
        builder.show();
    }

}
