/*
 * Fetches main-page alert ads, forwards the raw result to the caller's callback, then picks at
 * most one alert to show as a dialog. Alerts are sorted by ascending priority value, and only
 * those sharing the lowest value are kept. The first of those not suppressed by its display cycle
 * becomes pendingAlert. Display history is kept in preferences keyed by token plus alert ID, so it
 * is tracked per token, and the record is written on the UI thread right after the dialog is
 * shown.
 */
package com.mirobex.manager;

import android.app.Activity;
import android.content.Context;

import com.mirobex.AdsView.AdsUtils;
import com.mirobex.AdsView.MainAdsDialog;
import com.mirobex.Entity.AdsMainALertEntity;
import com.mirobex.Entity.AdsMainALertResult;
import com.mirobex.Entity.AdsMainAlertBean;
import com.mirobex.api.AdsApi;
import com.mirobex.api.AdsCallback;
import com.mirobex.api.AdsResponse;
import com.mirobex.api.EmptyAdsCallback;
import com.elrira.framework.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MainAlertManager extends AdsRequestBuilder {

    /**
     * Candidates sharing the lowest priority; handleAlertList clears it before each selection, so
     * a second response does not add to the first one's candidates.
     */
    private List<AdsMainAlertBean> alerts;

    /**
     * The UI-thread Runnable reads this field when it runs rather than capturing it, so it shows
     * whatever value the field holds at that moment.
     */
    private AdsMainAlertBean pendingAlert = null;

    public MainAlertManager(Context context) {
        super(context);
        alerts = new ArrayList<>();
    }

    @Override
    public AdsRequestBuilder setResultCallback(AdsCallback callback) {
        return setCallback(callback);
    }

    @Override
    public AdsRequestBuilder setRequestUrl(String url) {
        return setUrl(url);
    }

    @Override
    public AdsRequestBuilder setAuthToken(String token) {
        return setToken(token);
    }

    public MainAlertManager setToken(String token) {
        this.token = token;
        return this;
    }

    public MainAlertManager setUrl(String url) {
        this.url = url;
        return this;
    }

    public <T extends AdsResponse> MainAlertManager setCallback(AdsCallback<T> callback) {
        this.callback = callback;
        return this;
    }

    public void requestMainAlert(String spaceId) {
        if (!isConfigured()) return;

        AdsApi.getInstance()
                .initConfig(this.token)
                .addParam("spaceId", spaceId)
                .request(this.url, AdsMainALertResult.class, new EmptyAdsCallback<AdsMainALertResult>() {
                    @Override
                    public void onSuccess(AdsMainALertResult result) {
                        // The caller is notified before any alert is chosen, even when the data or
                        // list later turns out null or empty.
                        if (callback != null) {
                            callback.onSuccess(result);
                        }
                        AdsMainALertEntity data = result.getData();
                        if (data == null) {
                            return;
                        }
                        handleAlertList(data);
                    }

                    @Override
                    public void onFailure(String msg, int resultCode) {
                        if (callback != null) {
                            callback.onFailure(msg, resultCode);
                        }
                    }
                });
    }

    private void handleAlertList(AdsMainALertEntity entity) {
        List<AdsMainAlertBean> list = entity.getAdList();
        // A null or empty list returns early and leaves alerts and pendingAlert from any earlier
        // call untouched.
        if (list == null) {
            return;
        }
        if (list.size() == 0) {
            return;
        }
        alerts.clear();
        // Sorts the response's own list in place, ascending by priority value, so list.get(0) in
        // selectAlert has the smallest value; for example, 3,1,2,1 becomes 1,1,2,3.
        // Collections.sort is stable, so equal priorities keep their server order.
        Collections.sort(list, new Comparator<AdsMainAlertBean>() {
            @Override
            public int compare(AdsMainAlertBean o1, AdsMainAlertBean o2) {
                if (o1.getPriority() > o2.getPriority()) {
                    return 1;
                } else if (o1.getPriority() < o2.getPriority()) {
                    return -1;
                } else {
                    return 0;
                }
            }
        });
        selectAlert(-100, list);

    }

    void selectAlert(int selectId, List<AdsMainAlertBean> list) {

        // Requires a non-empty, sorted list, which handleAlertList ensures. With priorities
        // 1,1,2,3, both value-1 entries are added to alerts and the rest are skipped.
        int priority = list.get(0).getPriority();
        for (int i = 0; i < list.size(); i++) {

            if (priority == list.get(i).getPriority()) {
                alerts.add(list.get(i));
            }
        }

        pendingAlert = null;
        // cycle 1: show only once; cycle 2: show once a day
        for (int i = 0; i < alerts.size(); i++) {
            AdsMainAlertBean bean = alerts.get(i);
            // Cycles other than 1 and 2 pass both checks, so such an alert is always eligible. The
            // loop stops at the first eligible bean, so server order decides among equal
            // priorities.
            if (bean.getCycle() == 1 && PreferenceUtils.getBoolean(context, token + bean.getId() + "is_main_alert_once")) {
                continue;
            }
            // A cycle-2 alert is skipped when its stored timestamp falls on today, as judged by
            // AdsUtils.isToday.
            if (bean.getCycle() == 2 && AdsUtils.isToday(PreferenceUtils.getLong(context, token + bean.getId() + "is_main_alert_day"))) {
                continue;
            }
            pendingAlert = bean;
            break;
        }
        // Every candidate was suppressed, so nothing is shown.
        if (pendingAlert == null) {
            return;
        }

        // With any Context other than an Activity, no dialog is shown and no display record is
        // written.
        if (context instanceof Activity) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    MainAdsDialog dialog = new MainAdsDialog(context);
                    dialog.setData(pendingAlert);
                    dialog.show();
                    // The record is written only after show is called. Cycle 1 stores a permanent
                    // flag; cycle 2 stores the current time, which the next selection compares by
                    // date.
                    if (pendingAlert.getCycle() == 1) {
                        PreferenceUtils.putBoolean(context, token + pendingAlert.getId() + "is_main_alert_once", true);
                    } else if (pendingAlert.getCycle() == 2) {
                        PreferenceUtils.putLong(context, token + pendingAlert.getId() + "is_main_alert_day", System.currentTimeMillis());
                    }
                }
            });
        }


    }
}
