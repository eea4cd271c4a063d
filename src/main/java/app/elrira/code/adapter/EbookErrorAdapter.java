/*
 * Shows a list of error types, each as a text row with a check box, and reports every check-box
 * change to one registered listener along with the row position. setErrors replaces the backing
 * list and refreshes the rows, and getCount takes its size from ListUtils.count on the current
 * list. Each getView call inflates a fresh row and never reuses convertView. The adapter stores no
 * check state, so a caller must track which rows are checked through the listener.
 */
package app.elrira.code.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import app.elrira.code.entity.QueryErrorTypeEntity;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.student.yuwen.yimilan.R;
import com.elrira.framework.utils.ListUtils;

import java.util.List;

public class EbookErrorAdapter  extends BaseAdapter {
    private Context context;
    private OnItemCheckListener checkListener;
    private List<QueryErrorTypeEntity> errors;
    public EbookErrorAdapter(Context context) {
        this.context = context;
    }

    public void setErrors(List<QueryErrorTypeEntity> errors) {
        this.errors=errors;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return ListUtils.count(errors);
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = View.inflate(context, R.layout.item_ebook_error, null);
        TextView value=view.findViewById(R.id.tv_error_content);
        CheckBox checkBox=view.findViewById(com.R.id.checkbox);

        value.setText(errors.get(position).getValue());
        // The listener field is read when the change happens, so a listener registered after the
        // rows were built still receives events; position is the one captured by this getView
        // call.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(checkListener!=null){
                    checkListener.onItemChecked(position,isChecked);
                }
                // Records the change for analytics after the callback has run.
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });
        return view;
    }


    /**
     * Replaces any earlier listener; passing null silences callbacks because onCheckedChanged
     * checks for null.
     */
    public void setOnCheckEdListener(OnItemCheckListener checkListener) {
        this.checkListener = checkListener;
    }

    public interface OnItemCheckListener {
        void onItemChecked(int position, boolean isChecked);
    }
}
