/*
 * Entry point for deep-link intents. It builds an ARouter Postcard from the intent's data URI and
 * copies string parameters into it from a JSON payload that follows the first "=" in the URI. It
 * then navigates and finishes itself whether the route arrives, is lost or is interrupted. A web
 * view target also clears the existing task. parseQuery and extractQuery turn a plain query string
 * into a map. ParamGroup and ParamItem mirror the shape of the JSON payload.
 */
package app.elrira.code.activity.mainPage;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SchemeFilterActivity extends Activity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri uri = getIntent().getData();
        // With no URI there is nothing to route, so the screen closes at once.
        if (uri == null) {
            finish();
            return;
        }
        //跳转到对应页面
        Postcard postCard = ARouter.getInstance().build(uri);
        // NEW_TASK together with CLEAR_TASK opens the web page in a fresh task and removes the
        // activities already in that task.
        if (postCard.getPath().equals("/open/webView")) {
            postCard.withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        // applyParams changes the same Postcard it is given. On a parse failure the error is only
        // logged, and navigation still goes ahead with any parameters added before the failure.
        try {
            postCard = applyParams(postCard, uri.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        postCard.navigation(this, new NavCallback() {
            @Override
            public void onArrival(Postcard postcard) {
                finish();
            }

            @Override
            public void onLost(Postcard postcard) {
                finish();
            }

            @Override
            public void onInterrupt(Postcard postcard) {
                finish();
            }
        });

    }


    /**
     * 解析url中第一个"="之后的JSON，把其中的参数写入Postcard
     */
    public static Postcard applyParams(Postcard mPostCard, String urlStr) throws JSONException, ClassNotFoundException {
        // Keeps everything after the first "=". With no "=", indexOf gives -1, substring(0) keeps
        // the whole URI, and the JSONObject constructor then throws JSONException.
        urlStr = urlStr.substring(urlStr.indexOf("=") + 1);
        JSONObject jsonObject = new JSONObject(urlStr);
        int i;
        // has() guards against a missing key. org.json's getJSONArray throws JSONException when
        // the value is not an array, so a wrong type fails the parse instead of being skipped.
        if (jsonObject.has("normalParams") && jsonObject.getJSONArray("normalParams") != null) {
            for (i = 0; i < jsonObject.getJSONArray("normalParams").length(); i++) {
                JSONObject jsonObject_ = jsonObject.getJSONArray("normalParams").getJSONObject(i);
                mPostCard.withString(jsonObject_.getString("name"), jsonObject_.getString("value"));
            }
        }
        if (jsonObject.has("serializableParams") && jsonObject.getJSONArray("serializableParams") != null) {
            for (i = 0; i < jsonObject.getJSONArray("serializableParams").length(); i++) {
                JSONObject jsonObject_ = jsonObject.getJSONArray("serializableParams").getJSONObject(i);
                try {
                    // Values in serializableParams are URL-decoded as UTF-8 before being added.
                    // Both groups end up as plain string extras, and a later entry with the same
                    // name overwrites an earlier one.
                    mPostCard.withString(jsonObject_.getString("name"), URLDecoder.decode(jsonObject_.getString("value"), "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }
        return mPostCard;

    }

    /**
     * Splits the text after "?" on "&" and then on "=". For example, "a?x=1&&y&z=2=3" gives {x=1,
     * y="", z=2}: the empty pair is skipped, a key with no value maps to "", and anything after a
     * second "=" is dropped. A URL with no query gives an empty map.
     */
    public static Map<String, String> parseQuery(String url) {
        Map<String, String> queryDict = new HashMap<String, String>();
        String query = extractQuery(url);
        if (query == null) return queryDict;
        String[] queryParams = query.split("[&]");
        for (String pair : queryParams) {
            String[] kv = pair.split("[=]");
            if (kv.length > 1)
                queryDict.put(kv[0], kv[1]);
            else {
                if (!"".equals(kv[0])) queryDict.put(kv[0], "");
            }
        }
        return queryDict;
    }

    /**
     * Returns the text between the first and second "?", or null if there is none. For example,
     * "a?b?c" gives "b", while "a?" gives null because split drops the trailing empty string.
     */
    private static String extractQuery(String line) {
        String target = line.trim();
        String[] qm = target.split("[?]");
        return (target.length() > 1 && qm.length > 1 && qm[1] != null) ? qm[1] : null;
    }

    public class ParamGroup {
        public String path;
        public List<ParamItem> normalParams;
        public List<ParamItem> serializableParams;
    }

    public static class ParamItem {
        public String name;
        public String value;
        public String tag;

        public ParamItem(final String name, final String value) {
            this.name = name;
            this.value = value;
        }
    }
}
