/*
 * Adds no members of its own, so it behaves exactly like SubActivity.
 */
package app.elrira.code.activity.base;

public class SingleTaskActivity extends SubActivity {
}
