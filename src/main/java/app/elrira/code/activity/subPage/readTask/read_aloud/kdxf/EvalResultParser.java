package app.elrira.code.activity.subPage.readTask.read_aloud.kdxf;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;

/**
 * Reads the XML result text of a reading evaluation: the scores from the read_* element that
 * carries total_score (the innermost one wins), then each sentence, its syllables (silence and noise
 * left out, so the n-th syllable is the n-th character read) and each syllable's phones.
 */
public class EvalResultParser {

    /** Returns null when the text is not a well-formed result. */
    public EvalResult parse(String xml) {
        EvalResult result = new EvalResult();
        SentenceResult sentence = null;
        SyllableResult syllable = null;
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(xml));
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.END_TAG && "syll".equals(parser.getName())) {
                    syllable = null;
                }
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                String name = parser.getName();
                if (name.startsWith("read_") && parser.getAttributeValue(null, "total_score") != null) {
                    result.totalScore = floatOf(parser, "total_score");
                    result.fluencyScore = floatOf(parser, "fluency_score");
                    result.phoneScore = floatOf(parser, "phone_score");
                    result.toneScore = floatOf(parser, "tone_score");
                    result.integrityScore = floatOf(parser, "integrity_score");
                    result.timeLen = (int) floatOf(parser, "time_len");
                } else if ("sentence".equals(name)) {
                    sentence = new SentenceResult();
                    sentence.content = parser.getAttributeValue(null, "content");
                    result.sentences.add(sentence);
                } else if ("syll".equals(name) && sentence != null) {
                    String content = parser.getAttributeValue(null, "content");
                    if ("sil".equals(content) || "fil".equals(content)) {
                        continue;
                    }
                    syllable = new SyllableResult();
                    syllable.content = content;
                    sentence.syllableResults.add(syllable);
                } else if ("phone".equals(name) && syllable != null) {
                    PhoneScore phone = new PhoneScore();
                    phone.text = parser.getAttributeValue(null, "content");
                    for (String mark : new String[]{"dp_message", "perr_msg"}) {
                        String v = parser.getAttributeValue(null, mark);
                        if (v != null) {
                            phone.tones.add(new ToneScore(Integer.parseInt(v)));
                        }
                    }
                    syllable.phones.add(phone);
                }
            }
        } catch (Exception e) {
            return null;
        }
        return result;
    }

    private static float floatOf(XmlPullParser parser, String attr) {
        String v = parser.getAttributeValue(null, attr);
        return v == null ? 0f : Float.parseFloat(v);
    }
}
