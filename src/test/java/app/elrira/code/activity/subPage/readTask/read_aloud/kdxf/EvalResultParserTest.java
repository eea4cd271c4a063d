/*
 * Feeds EvalResultParser a hand-built evaluation XML and checks what it reads out of it. It reads
 * the chapter scores and time length from the inner read_chapter, one entry per sentence, and each
 * sentence's syllables without the silence word. It also reads each phone's marks as a list of
 * tones. A second test shows that text which is not XML, or XML whose score is not a number, makes
 * parse return null instead of a partial result.
 */
package app.elrira.code.activity.subPage.readTask.read_aloud.kdxf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The read-aloud screens colour each character from what this parser reads out of the result. */
@RunWith(RobolectricTestRunner.class)
public class EvalResultParserTest {

    /**
     * The scores sit on the read_chapter nested inside rec_paper, not on the outer one, which has
     * only lan. The first sentence opens with a sil word, and its phone un carries both a
     * dp_message and a perr_msg. The second sentence has a single phone marked fil.
     */
    private static final String RESULT = "<?xml version=\"1.0\" ?><xml_result><read_chapter lan=\"cn\">"
            + "<rec_paper><read_chapter total_score=\"86.5\" fluency_score=\"90\" phone_score=\"80.25\""
            + " tone_score=\"70\" integrity_score=\"100\" time_len=\"1530\">"
            + "<sentence content=\"春眠\" total_score=\"88\"><word content=\"sil\"><syll content=\"sil\"><phone content=\"sil\"/></syll></word>"
            + "<word content=\"春眠\"><syll content=\"chun1\"><phone content=\"ch\" dp_message=\"0\"/>"
            + "<phone content=\"un\" dp_message=\"0\" perr_msg=\"2\"/></syll>"
            + "<syll content=\"mian2\"><phone content=\"m\" dp_message=\"16\"/></syll></word></sentence>"
            + "<sentence content=\"不觉\"><word content=\"不\"><syll content=\"bu4\"><phone content=\"fil\"/></syll></word></sentence>"
            + "</read_chapter></rec_paper></read_chapter></xml_result>";

    @Test
    public void readsScoresSentencesSyllablesAndPhoneMarks() {
        EvalResult result = new EvalResultParser().parse(RESULT);

        assertEquals(86.5f, result.totalScore, 0f);
        assertEquals(90f, result.fluencyScore, 0f);
        assertEquals(80.25f, result.phoneScore, 0f);
        assertEquals(70f, result.toneScore, 0f);
        assertEquals(100f, result.integrityScore, 0f);
        assertEquals(1530, result.timeLen);
        // There is one SentenceResult per sentence element, in document order.
        assertEquals(2, result.sentences.size());
        // a sentence's own score does not replace the paper's; the silence syllable is left out,
        // so syllable n is character n
        SentenceResult first = result.sentences.get(0);
        assertEquals(2, first.syllableResults.size());
        assertEquals("chun1", first.syllableResults.get(0).content);
        // This is the second phone of chun1, which has dp_message 0 and perr_msg 2; both are kept
        // as tones, in that order.
        PhoneScore un = first.syllableResults.get(0).phones.get(1);
        assertEquals("un", un.text);
        assertEquals(2, un.tones.size());
        assertEquals(0, un.tones.get(0).value);
        assertEquals(2, un.tones.get(1).value);
        // The first phone of mian2 has only dp_message 16, so its tone list holds that one value.
        assertEquals(16, first.syllableResults.get(1).phones.get(0).tones.get(0).value);
        // The fil phone under 不 is mapped by PhoneLabel to the display label 噪音.
        assertEquals("噪音", PhoneLabel.getLabel(result.sentences.get(1).syllableResults.get(0).phones.get(0).text));
    }

    @Test
    public void textThatIsNoResultGivesNull() {
        // A JSON engine message is not XML, so there is no result.
        assertNull(new EvalResultParser().parse("{\"error\":\"not xml\"}"));
        // A total_score that is not a number also gives null, rather than a result with a default
        // score.
        assertNull(new EvalResultParser().parse("<xml_result><read_chapter total_score=\"x\"/></xml_result>"));
    }
}
