package app.elrira.code.activity.subPage.readTask.read_aloud;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The params of a speech recogniser event ("asr.partial", "asr.finish"): an error code, the
 * candidate texts and whether the segment is final.
 */
public class RecogResult {

    private String originalJson;
    private int error;
    private String resultType;
    private String[] resultsRecognition = new String[0];

    public static RecogResult parseJson(String json) {
        RecogResult result = new RecogResult();
        result.originalJson = json;
        try {
            JSONObject obj = new JSONObject(json);
            result.error = obj.optInt("error", 0);
            result.resultType = obj.optString("result_type");
            JSONArray arr = obj.optJSONArray("results_recognition");
            if (arr != null) {
                result.resultsRecognition = new String[arr.length()];
                for (int i = 0; i < arr.length(); i++) {
                    result.resultsRecognition[i] = arr.optString(i);
                }
            }
        } catch (Exception e) {
            result.error = -1;
        }
        return result;
    }

    public boolean hasError() {
        return error != 0;
    }

    public int getError() {
        return error;
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public boolean isPartialResult() {
        return "partial_result".equals(resultType);
    }

    public boolean isFinalResult() {
        return "final_result".equals(resultType);
    }

    public String[] getResultsRecognition() {
        return resultsRecognition;
    }
}
