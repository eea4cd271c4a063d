package app.elrira.code.activity.subPage.readTask.read_aloud.kdxf;

import java.util.ArrayList;

/**
 * One phone of a syllable: its text and its marks, the read mark (dp_message: 0 read as written)
 * and then the error mark (perr_msg: 0 right, 2 wrong tone, other values wrong sound), each where
 * the result gives it.
 */
public class PhoneScore {
    public String text;
    public ArrayList<ToneScore> tones = new ArrayList<>();
}
