/*
 * Tests two parts of the read-aloud recognition path. RecogResult.parseJson turns each recogniser
 * event text into a result whose kind (partial, final or error) and candidate texts are read back.
 * ScoreCalculator.getSimilarity is pinned to one minus the share of edits against the five
 * characters of the book's text.
 */
package app.elrira.code.activity.subPage.readTask.read_aloud;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** ActivityMiniRecog follows the recogniser's events and scores the text read against the book's. */
@RunWith(RobolectricTestRunner.class)
public class RecogResultTest {

    @Test
    public void partialFinalAndErrorEvents() {
        RecogResult partial = RecogResult.parseJson("{\"results_recognition\":[\"春眠\"],\"result_type\":\"partial_result\"}");
        assertTrue(partial.isPartialResult());
        assertFalse(partial.isFinalResult());
        assertFalse(partial.hasError());
        assertArrayEquals(new String[]{"春眠"}, partial.getResultsRecognition());

        // A final result may carry several candidates, and the one at index 0 is expected to be
        // the first in the JSON array.
        RecogResult fin = RecogResult.parseJson("{\"results_recognition\":[\"春眠不觉晓\",\"春眠不觉小\"],\"result_type\":\"final_result\"}");
        assertTrue(fin.isFinalResult());
        assertEquals("春眠不觉晓", fin.getResultsRecognition()[0]);

        String error = "{\"error\":2,\"sub_error\":2100,\"desc\":\"recognition service unavailable\"}";
        RecogResult failed = RecogResult.parseJson(error);
        assertTrue(failed.hasError());
        assertEquals(2, failed.getError());
        // The raw text comes back unchanged, so a caller can still read sub_error and desc from
        // it.
        assertEquals(error, failed.getOriginalJson());
        // Text that is not JSON at all is reported as an error result, not as null or a thrown
        // exception.
        assertTrue(RecogResult.parseJson("not json").hasError());
    }

    @Test
    public void similarityIsOneLessTheShareOfEdits() {
        ScoreCalculator calculator = new ScoreCalculator();
        assertEquals(1f, calculator.getSimilarity("春眠不觉晓", "春眠不觉晓"), 0f);
        // One substituted character out of five gives 1 - 1/5 = 0.8.
        assertEquals(0.8f, calculator.getSimilarity("春眠不觉晓", "春眠不觉小"), 1e-6f);
        // Two missing characters out of five give 1 - 2/5 = 0.6.
        assertEquals(0.6f, calculator.getSimilarity("春眠不觉晓", "春眠不"), 1e-6f);
        // Reading nothing of a two-character text costs two edits out of two, so the score falls
        // to zero.
        assertEquals(0f, calculator.getSimilarity("春眠", ""), 0f);
        // Two empty texts count as identical and score 1.
        assertEquals(1f, calculator.getSimilarity("", ""), 0f);
    }
}
