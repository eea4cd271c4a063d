package app.elrira.code.activity.subPage.readTask.read_aloud.kdxf;

/** One mark of a phone (see {@link PhoneScore}). */
public class ToneScore {
    public int value;

    public ToneScore(int value) {
        this.value = value;
    }
}
