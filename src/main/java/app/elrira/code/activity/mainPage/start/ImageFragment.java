/*
 * A fragment page that inflates the scroll layout, keeps a title in its arguments and looks up a
 * LinearLayout inside the view.
 */
package app.elrira.code.activity.mainPage.start;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.student.yuwen.yimilan.R;

public class ImageFragment extends Fragment {

    LinearLayout scrollView;

    TextView title;

    /**
     * The title goes into the arguments bundle rather than a field, so it is saved with the
     * fragment's arguments.
     */
    public static ImageFragment newInstance(String title){
        Bundle args = new Bundle();
        args.putString("title", title);
        ImageFragment fragment = new ImageFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_scroll, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The id comes from the zxing library's R class, not the app's own R.
        scrollView = (LinearLayout) view.findViewById(com.uuzuche.lib_zxing.R.id.scrollView);
    }

}
