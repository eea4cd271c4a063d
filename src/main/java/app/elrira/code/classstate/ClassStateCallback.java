/*
 * Gives every ClassState callback an empty body, so a caller can subclass it and override only the
 * outcomes it handles; the others are ignored.
 */
package app.elrira.code.classstate;

/**
 * A ClassState whose callbacks do nothing until overridden.
 */
public abstract class ClassStateCallback implements ClassState {
    @Override
    public void onNoClassId() {
    }

    @Override
    public void onStatusOne() {
    }

    @Override
    public void onStatusThree() {
    }

    @Override
    public void onStatusSeven() {
    }

    @Override
    public void onStatusOther() {
    }

    @Override
    public void onHasClass() {
    }
}
