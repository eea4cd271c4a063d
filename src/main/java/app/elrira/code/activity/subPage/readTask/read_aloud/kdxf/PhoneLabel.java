package app.elrira.code.activity.subPage.readTask.read_aloud.kdxf;

/** Names the phones that stand for no character: "sil" is silence and "fil" is noise. */
public class PhoneLabel {

    public static String getLabel(String phone) {
        if ("sil".equals(phone)) {
            return "静音";
        }
        if ("fil".equals(phone)) {
            return "噪音";
        }
        return phone;
    }
}
