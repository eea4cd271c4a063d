/*
 * Extends the support library's edit text and makes it single-line at construction.
 */
package app.elrira.code.view.customerView;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * A one-line text field for codes and passwords.
 */
public class SingleInputEditText extends AppCompatEditText {

    public SingleInputEditText(Context context) {
        this(context, null);
    }

    public SingleInputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Keeps input on one line, so pressing enter does not add a line break.
        setSingleLine(true);
    }
}
