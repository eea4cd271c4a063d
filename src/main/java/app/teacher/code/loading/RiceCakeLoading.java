package app.teacher.code.loading;

import android.content.Context;

/** The same loading dialog as {@link app.elrira.code.view.dialog.RiceCakeLoading}, under the name that the live module's base classes import. */
public class RiceCakeLoading extends app.elrira.code.view.dialog.RiceCakeLoading {
    public RiceCakeLoading(Context context) {
        super(context);
    }
}
