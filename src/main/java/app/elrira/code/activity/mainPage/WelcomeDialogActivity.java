/*
 * Short welcome screen. It greets the user named in the "name" extra, stretches the root layout to
 * the full screen height and plays a scale animation on it and on eight star views. It then closes
 * itself after three seconds with a fade transition.
 */
package app.elrira.code.activity.mainPage;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import com.student.yuwen.yimilan.R;
import com.elrira.framework.utils.ScreenUtils;

public class WelcomeDialogActivity extends Activity {
    private String userName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welcome_dialog_layout);
        View view = findViewById(R.id.welcome_rl);
        View star1 = findViewById(R.id.welcome_star1);
        View star2 = findViewById(R.id.welcome_star2);
        View star3 = findViewById(R.id.welcome_star3);
        View star4 = findViewById(R.id.welcome_star4);
        View star5 = findViewById(R.id.welcome_star5);
        View star6 = findViewById(R.id.welcome_star6);
        View star7 = findViewById(R.id.welcome_star7);
        View star8 = findViewById(R.id.welcome_star8);
        TextView textView = (TextView) findViewById(R.id.welcome_text);
        userName = getIntent().getStringExtra("name");
        ViewGroup.LayoutParams para = view.getLayoutParams();
        // Setting the root height to the screen height makes the dialog-style layout fill the
        // screen vertically before the animation starts.
        para.height = ScreenUtils.getScreenHeight(this);
        view.setLayoutParams(para);
        // If the "name" extra is absent, string concatenation shows the word "null" in the
        // greeting.
        textView.setText("Hi," + userName + "\n欢迎你加入晨光书屋！");
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.welcom_dialog_scale_anim);
        animation.setInterpolator(new LinearInterpolator());
        view.startAnimation(animation);
        // One Animation object is started on all eight stars, so they scale together.
        Animation animation1 = AnimationUtils.loadAnimation(this, R.anim.welcome_star_scale);
        star1.startAnimation(animation1);
        star2.startAnimation(animation1);
        star3.startAnimation(animation1);
        star4.startAnimation(animation1);
        star5.startAnimation(animation1);
        star6.startAnimation(animation1);
        star7.startAnimation(animation1);
        star8.startAnimation(animation1);

        Handler handler = new Handler();
        // The runnable closes the screen 3000 ms after onCreate, using the same overridden finish
        // as any other close.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                WelcomeDialogActivity.this.finish();
            }
        }, 3000);
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish, so the alpha fade replaces the default exit transition
        // whenever this activity finishes.
        overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
    }
}
