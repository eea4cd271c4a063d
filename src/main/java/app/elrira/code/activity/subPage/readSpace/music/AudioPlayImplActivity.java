/*
 * Registers the inherited AudioPlayActivity screen under router path /sound/audio.
 */
package app.elrira.code.activity.subPage.readSpace.music;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path="/sound/audio")
public class AudioPlayImplActivity extends AudioPlayActivity {

}
