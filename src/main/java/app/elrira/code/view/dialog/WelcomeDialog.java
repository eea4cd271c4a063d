/*
 * Shows a full-height welcome screen that greets the user by name, animates a rotating light and
 * eight stars, and closes itself after five seconds. setContext supplies the name and must be
 * called before the dialog is shown, because onCreate reads it once to build the greeting.
 */
package app.elrira.code.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import com.student.yuwen.yimilan.R;
import com.elrira.framework.utils.ScreenUtils;

public class WelcomeDialog extends AlertDialog {
    private Context context;

    /**
     * Set only through setContext; if it is still null when onCreate runs, string concatenation
     * writes "null" into the greeting.
     */
    private String name;
    public WelcomeDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Height comes from ScreenUtils.getScreenHeight and is applied by setAttributes below.
        lp.height = ScreenUtils.getScreenHeight(context);
        window.setContentView(R.layout.welcome_dialog_layout);
        window.setAttributes(lp);
        View light=findViewById(R.id.welcome_rl);
        View star1=findViewById(R.id.welcome_star1);
        View star2=findViewById(R.id.welcome_star2);
        View star3=findViewById(R.id.welcome_star3);
        View star4=findViewById(R.id.welcome_star4);
        View star5=findViewById(R.id.welcome_star5);
        View star6=findViewById(R.id.welcome_star6);
        View star7=findViewById(R.id.welcome_star7);
        View star8=findViewById(R.id.welcome_star8);

        TextView welcome_text = (TextView) findViewById(R.id.welcome_text);
        // The name goes between a fixed prefix and a second line of welcome text.
        welcome_text.setText("Hi,"+name+"\n欢迎加入一米阅读");

        final Animation operatingAnim = AnimationUtils.loadAnimation(context, R.anim.light_city_light_anim);
        LinearInterpolator lin1 = new LinearInterpolator();
        // A linear interpolator keeps the light animation at an even speed throughout.
        operatingAnim.setInterpolator(lin1);
        light.startAnimation(operatingAnim);

        // One Animation object is shared by all eight stars, so they scale in step.
        Animation scalec=AnimationUtils.loadAnimation(context,R.anim.welcome_star_scale);
        star1.startAnimation(scalec);
        star2.startAnimation(scalec);
        star3.startAnimation(scalec);
        star4.startAnimation(scalec);
        star5.startAnimation(scalec);
        star6.startAnimation(scalec);
        star7.startAnimation(scalec);
        star8.startAnimation(scalec);

        // The Handler is bound to the thread that runs onCreate, which is the UI thread for a
        // dialog, so dismiss runs there 5000 ms later. Closing the dialog earlier does not cancel
        // the pending call.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, 5000);

    }

    /**
     * Despite the parameter name, the string is stored as the greeting name.
     */
    public void setContext(String context) {
        this.name = context;
    }

}
