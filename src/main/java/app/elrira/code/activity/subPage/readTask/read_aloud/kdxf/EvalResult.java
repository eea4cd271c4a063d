package app.elrira.code.activity.subPage.readTask.read_aloud.kdxf;

import java.util.ArrayList;

/**
 * Scores of one evaluation: the paper's total and part scores, its length in 10 ms frames, and
 * the sentences with their syllables.
 */
public class EvalResult {
    public float totalScore;
    public int timeLen;
    public float fluencyScore;
    public float phoneScore;
    public float toneScore;
    public float integrityScore;
    public ArrayList<SentenceResult> sentences = new ArrayList<>();
}
