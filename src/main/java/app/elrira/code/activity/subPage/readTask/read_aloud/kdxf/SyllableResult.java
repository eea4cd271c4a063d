package app.elrira.code.activity.subPage.readTask.read_aloud.kdxf;

import java.util.ArrayList;

/** One syllable (one character of the text) and its phones. */
public class SyllableResult {
    public String content;
    public ArrayList<PhoneScore> phones = new ArrayList<>();
}
