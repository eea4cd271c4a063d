/*
 * Splits a pay SDK result string into status, result and memo; the no-argument constructor leaves
 * them null.
 */
package app.elrira.code.entity;

public class PayResult extends ResultUtils {
    private String result;

    private String resultStatus;

    private String memo;

    public PayResult() {
    }

    /** Reads the pay SDK's result text, "resultStatus={9000};result={...};memo={...}". */
    public PayResult(String raw) {
        if (raw == null) {
            return;
        }
        // A value ends at the first closing brace followed by another key or the end, so
        // result={a}b};memo={} yields a}b.
        java.util.regex.Matcher m = java.util.regex.Pattern.compile(
                "(resultStatus|result|memo)=\\{(.*?)\\}(?=;(?:resultStatus|result|memo)=\\{|$)",
                java.util.regex.Pattern.DOTALL).matcher(raw);
        // Any key order works; a repeated key keeps its last value.
        while (m.find()) {
            if ("resultStatus".equals(m.group(1))) {
                resultStatus = m.group(2);
            } else if ("result".equals(m.group(1))) {
                result = m.group(2);
            } else {
                memo = m.group(2);
            }
        }
    }


    public String getResult() {
        return result;
    }


    public String getResultStatus() {
        return resultStatus;
    }
}
