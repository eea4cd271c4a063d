/*
 * Exposes GuidePlayActivity unchanged under the router path "/sound/guide".
 */
package app.elrira.code.activity.subPage.readSpace.music;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/sound/guide")
public class GuidePlayImplActivity extends GuidePlayActivity {
}
