/*
 * Reads values from a JSON evaluation result: the top-level refText, the overall score, and the
 * characters in result.realtime_details whose dp_type matches the requested values. A missing
 * "result" object yields an empty string, an empty list or 0 rather than an error. An array entry
 * that isn't a JSON object is skipped after its stack trace is printed.
 */
package app.elrira.code.activity.subPage.readTask.taskhome;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 评测结果工具类
 */

public class EvalResultParser {
    /**
     * Compared against each entry's integer dp_type.
     */
    public static final int TYPE_0 = 0;
    public static final int TYPE_1 = 1;
    public static final int TYPE_2 = 2;

    /**
     * An empty marker with default retention; it doesn't limit which ints callers pass.
     */
    public @interface DpType {
    }

    //获取指定类型的字，以空格分隔
    public static String joinCharsByType(JSONObject jsonObject,@DpType int dp_type) {
        // Each match is followed by a space, so matches "a" and "b" give "a b " with a trailing
        // space.
        StringBuilder errorChar = new StringBuilder();
        JSONObject result = jsonObject.optJSONObject("result");
        if(result==null){
            return "";
        }
        JSONArray realtime_details = result.optJSONArray("realtime_details");
        if(realtime_details!=null){
            int length = realtime_details.length();
            for (int j = 0; j < length; j++) {
                try {
                    JSONObject charDetail = realtime_details.getJSONObject(j);
                    String charResult = charDetail.optString("char");
                    // optInt gives 0 when dp_type is missing or not numeric, so such entries match
                    // TYPE_0.
                    int charDpType = charDetail.optInt("dp_type");
                    if(charDpType == dp_type){
                        errorChar.append(charResult).append(" ");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return errorChar.toString();
    }

    //获取有序的字列表
    public static List<String> getCharList(JSONObject jsonObject,boolean isUTF8,@DpType int... types) {
        // Characters are added in array order.
        List<String> errorChar = new ArrayList<>();
        JSONObject result = jsonObject.optJSONObject("result");
        if(result==null){
            return errorChar;
        }
        JSONArray realtime_details = result.optJSONArray("realtime_details");
        if(realtime_details!=null){
            int length = realtime_details.length();
            for (int j = 0; j < length; j++) {
                try {
                    JSONObject charDetail = realtime_details.getJSONObject(j);
                    // optString gives "" for a missing char, so such an entry adds an empty
                    // string.
                    String charResult = charDetail.optString("char");
                    int charDpType = charDetail.optInt("dp_type");
                    boolean needExtract = false;
                    // The entry is kept if its dp_type equals any listed type; listing a type
                    // twice still adds it once, and an empty types array keeps nothing.
                    for (int type:types){
                        if(charDpType == type){
                            needExtract = true;
                        }
                    }
                    if(needExtract){
                        if(isUTF8){
                            try {
                                // getBytes uses the default charset and the bytes are then decoded
                                // as UTF-8, so the text comes back unchanged when the default
                                // charset is UTF-8.
                                byte[] bytes = charResult.getBytes();
                                charResult = new String(bytes,"utf-8");
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                        }
                        errorChar.add(charResult);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return errorChar;
    }

    //获取参考文本
    public static String getRefText(JSONObject jsonObject) {
        StringBuilder refText = new StringBuilder();
        // Read from the top-level object, not from "result"; it is "" when absent.
        return jsonObject.optString("refText");
    }

    //获取总分
    public static long getOverallScore(JSONObject jsonObject) {
        StringBuilder refText = new StringBuilder();
        JSONObject result = jsonObject.optJSONObject("result");
        if(result!= null){
            // optLong gives 0 when overall is missing and truncates fractions, so 87.5 becomes 87.
            return result.optLong("overall");
        }
        return 0;
    }

}
