/*
 * Reads per-user A/B test settings, stored in shared preferences as a JSON map from test key to
 * entity, and answers which plan a test key is on. getOpenPlan and getPlan both reparse the whole
 * stored string through loadAbTestMap on every call. Nothing is cached, so a change to the
 * preference shows on the next call. The two key builders derive test keys from an event name.
 */
package app.elrira.code.utils;

import android.text.TextUtils;

import app.elrira.code.AppLike;
import app.elrira.code.entity.ABTestEntity;

import com.google.gson.reflect.TypeToken;
import com.elrira.framework.utils.JsonUtils;
import com.elrira.framework.utils.SharedPreferencesUtils;

import java.util.Map;

public class ABTestUtils {

    public static final String IS_OPEN_KEY = "isOpen";
    public static final String PLAN_KEY = "plan";



    public static final String ACT_QUEST_KEY = "act_quest";

    public static final String ACT_PLAN_A_KEY = "act_plan_a";

    public static final String ACT_PLAN_B_KEY = "act_plan_b";



    public static final String READ_QUEST_KEY = "read_quest";

    public static final String READ_PLAN_A_KEY = "readPlanA";

    public static final String READ_PLAN_B_KEY = "readPlanB";



    /**
     * Appends a fixed suffix, so "share" becomes "share_test_page". A null or empty name yields
     * null rather than "_test_page".
     */
    public static String getPageTestKey(String eventName) {
        if (TextUtils.isEmpty(eventName)) {
            return null;
        }

        return eventName + "_test_page";
    }

    public static String getClickTestKey(String eventName) {
        if (TextUtils.isEmpty(eventName)) {
            return null;
        }

        return eventName + "_test_click";
    }

    /**
     * The preference key is prefixed with the current user id, so each user reads a separate map.
     * An empty stored string gives null, which both lookups treat as having no test.
     */
    private static Map<String, ABTestEntity> loadAbTestMap() {
        String abTestStr = SharedPreferencesUtils.getStringWithDefault(AppLike.getInstance(), AppCommonUtils.prefixWithUserId("abtest"), "");
        if (!TextUtils.isEmpty(abTestStr)) {
            return JsonUtils.fromJsonType(abTestStr, new TypeToken<Map<String, ABTestEntity>>(){}.getType());
        } else {
            return null;
        }
    }

    public static String getOpenPlan(String testKey) {
        String planKey = null;
        Map<String, ABTestEntity> abTestEntityMap = loadAbTestMap();

        if (abTestEntityMap != null) {
            ABTestEntity testEntity = abTestEntityMap.get(testKey);
            // Only an entity whose isOpen equals 1 counts, so a closed or missing test returns
            // null. getPlan below skips this flag and returns the plan even when isOpen is 0.
            if (testEntity != null && testEntity.getIsOpen() == 1) {
                planKey = testEntity.getPlan();
            }
        }

        return planKey;
    }

    public static String getPlan(String testKey) {
        String planKey = null;
        Map<String, ABTestEntity> abTestEntityMap = loadAbTestMap();

        if (abTestEntityMap != null) {
            ABTestEntity testEntity = abTestEntityMap.get(testKey);
            if (testEntity != null) {
                planKey = testEntity.getPlan();
            }
        }

        return planKey;
    }



}
