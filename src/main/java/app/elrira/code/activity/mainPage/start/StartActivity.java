/*
 * Empty subclass that adds nothing to the SubActivity it extends.
 */
package app.elrira.code.activity.mainPage.start;

import app.elrira.code.activity.base.SubActivity;

public class StartActivity extends SubActivity {
}
