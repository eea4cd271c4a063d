package app.teacher.code.view.transformations;

import android.content.Context;

/** The same circle crop as {@link app.elrira.code.view.customerView.transformations.CropCircleTransformation}, under the name that the library's image loader imports. */
public class CropCircleTransformation extends app.elrira.code.view.customerView.transformations.CropCircleTransformation {
    public CropCircleTransformation(Context context) {
        super(context);
    }
}
