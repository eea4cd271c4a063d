package app.elrira.code.view.customerView;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.event.EventBus;
import com.event.EventMessage;

import java.util.List;

import app.elrira.code.AppConstants;

/**
 * The grade or class picker of the sign-up steps. The chosen index goes out on the EventBus as
 * request code 200067 with "selectedId" in its bundle.
 */
public class OptionPickerDialog extends WheelPicker {

    public OptionPickerDialog(Context context, View parent) {
        super(context, parent, new OnWheelSelectListener() {
            @Override
            public void onClick(int index, String s) {
                Bundle bundle = new Bundle();
                bundle.putInt("selectedId", index);
                EventBus.getDefault().post(new EventMessage(AppConstants.code200067, "OptionPickerDialog", bundle));
            }
        });
    }

    /** Marks the current choice; only a tap reports one. */
    @Override
    public void setSelectedIndex(int index) {
        check(index);
    }

    public void setOptions(List<String> options) {
        setItems(options);
    }
}
