/*
 * Update prompt. It shows release notes from the "versionReadme" extra and, when the update button
 * is tapped, runs UpdateApkTask with the "url" extra. The "key" extra, true by default, decides
 * whether the prompt can be dismissed. When it is false, the close button is hidden and Back both
 * finishes this screen and clears the activity stack through ActivityStackManager. From Android O
 * on, if the app may not install packages, a dialog leads to the unknown-sources settings screen,
 * and a RESULT_OK return from there starts the update.
 */
package app.elrira.code.activity.mainPage;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.elrira.code.manager.ActivityStackManager;
import app.elrira.code.task.UpdateApkTask;
import app.elrira.code.view.dialog.InstallPermissionDialog;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.student.yuwen.yimilan.R;

public class VersionInformationActivity extends Activity {

    private ImageView closeButton;
    private TextView updateButton;
    private String url;
    private String readme;
    private TextView messageText;
    private boolean closable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_information2);
        // Must run before the views are filled in, because readme, url and closable are set here.
        readIntent();
        closeButton = (ImageView) findViewById(R.id.update_close);
        updateButton = (TextView) findViewById(R.id.update_button);
        messageText = (TextView) findViewById(R.id.update_message);
        messageText.setText(readme);
        if (!closable) {
            closeButton.setVisibility(View.GONE);
        }
        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                startUpdate();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                finish();
                if (!closable) {
                    ActivityStackManager.getInstance().clearActivities();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void readIntent() {
        Intent intent = getIntent();
        readme = intent.getStringExtra("versionReadme");
        url = intent.getStringExtra("url");
        closable = intent.getBooleanExtra("key", true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is consumed in both branches. A prompt that cannot be dismissed also closes
            // every activity the stack manager tracks.
            if (closable) {
                finish();
                return true;
            } else {
                finish();
                ActivityStackManager.getInstance().clearActivities();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private void startUpdate() {
        // From API 26 on, installing an APK needs the per-app "install unknown apps" permission,
        // so that is checked first. Older versions start the task directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (getPackageManager().canRequestPackageInstalls()) {
                //安装应用
                new UpdateApkTask(this, url).execute();

            } else {
                InstallPermissionDialog dialog = new InstallPermissionDialog(this);
                dialog.setListener(()-> openUnknownSourcesSettings());
                dialog.show();
            }
        } else {
            new UpdateApkTask(this, url).execute();
        }
    }

    private void openUnknownSourcesSettings() {
        Uri packageURI = Uri.parse("package:" + getPackageName());
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
        // Request code 0 is the one onActivityResult checks for.
        startActivityForResult(intent, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return starts the update. Any other result leaves the prompt open so
        // the button can be tapped again.
        if (requestCode == 0 && Activity.RESULT_OK == resultCode) {
            //开启成功,开始安装
            new UpdateApkTask(this, url).execute();
        }
    }


}
