package app.elrira.code.classstate;

/**
 * What ApplyClassHelper.dispatchApplyStatus reports about the pupil's class: without a class id
 * onNoClassId and then one of onStatusOne / onStatusThree / onStatusSeven / onStatusOther by the
 * apply status "1", "3", "7" or another; with a class onHasClass.
 */
public interface ClassState {
    void onNoClassId();

    void onStatusOne();

    void onStatusThree();

    void onStatusSeven();

    void onStatusOther();

    void onHasClass();
}
