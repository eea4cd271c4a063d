package app.elrira.code.activity.subPage.readTask.read_aloud.kdxf;

import java.util.ArrayList;

/** One sentence of the read text: the syllables read in it, in order. */
public class SentenceResult {
    public String content;
    public ArrayList<SyllableResult> syllableResults = new ArrayList<>();
}
