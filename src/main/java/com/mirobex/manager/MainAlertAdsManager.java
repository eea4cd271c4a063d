/*
 * Loads home-page pop-up ads and shows at most one of them as a dialog. load requests the ad list
 * and forwards success and error to the caller's callback. prepareAlerts then sorts the list by
 * ascending priority value, and showAlert picks the first ad that its display cycle still allows.
 * Flags in shared preferences, keyed by ad id, record that a cycle-1 ad was shown once and when a
 * cycle-2 ad was last shown, so the choice depends on earlier shows.
 */
package com.mirobex.manager;

import android.app.Activity;
import android.content.Context;

import com.mirobex.AdsView.AdsHelper;
import com.mirobex.AdsView.MainAdsDialog;
import com.mirobex.Entity.AdsMainALertEntity;
import com.mirobex.Entity.AdsMainALertResult;
import com.mirobex.Entity.AdsMainAlertBean;
import com.mirobex.net.AdsCallback;
import com.mirobex.net.AdsRequestBuilder;
import com.mirobex.net.BaseResult;
import com.mirobex.net.DefaultAdsCallback;
import com.elrira.framework.utils.SharedPreferencesUtils;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MainAlertAdsManager extends CommonManager {
    /**
     * Holds the most recently chosen alert; showAlert resets it on every call.
     */
    private AdsMainAlertBean pendingAlert = null;

    @Override
    public <T extends BaseResult> CommonManager setCallback(AdsCallback<T> callback) {
        return withCallback(callback);
    }

    @Override
    public CommonManager setUrl(String url) {
        return withUrl(url);
    }

    @Override
    public CommonManager setSpaceId(String spaceId) {
        return withSpaceId(spaceId);
    }

    public MainAlertAdsManager(Context context) {
        super(context);
    }

    public MainAlertAdsManager withSpaceId(String spaceId){
        this.spaceId = spaceId;
        return this;
    }

    public MainAlertAdsManager withUrl(String url){
        this.url = url;
        return this;
    }

    public <T extends BaseResult> MainAlertAdsManager withCallback(AdsCallback<T> callback){
        this.callback = callback;
        return this;
    }


    public void load(String spdId){
        if(!isReady()){
            return;
        }
        // Wraps the caller's callback instead of passing it straight on; only onSuccess and
        // onError are forwarded, and the caller gets the result before any dialog is chosen.
        AdsRequestBuilder.create()
                .init(spaceId)
                .addParam("spaceId", spdId)
                .request(url, AdsMainALertResult.class, new DefaultAdsCallback<AdsMainALertResult>() {
                    @Override
                    public void onSuccess(AdsMainALertResult data){
                        if(callback != null){
                            callback.onSuccess(data);
                        }

                        AdsMainALertEntity alerts = data.getData();
                        if(alerts == null){
                            return;
                        }

                        prepareAlerts(alerts);
                    }

                    @Override
                    public void onError(String msg, int code){
                        if(callback != null){
                            callback.onError(msg, code);
                        }
                    }
                });
    }


    /**
     * A null or empty list shows nothing. The sort changes the entity's own list in place,
     * ascending by priority, so priorities 3, 1, 2 become 1, 2, 3 and priority 1 is tried first.
     */
    private void prepareAlerts(AdsMainALertEntity alerts){
        List<AdsMainAlertBean> result = alerts.getAdList();
        if(result == null){
            return;
        }

        if(result.size() == 0){
            return;
        }

       Collections.sort(result, new Comparator() {
           @Override
           public int compare(Object left, Object right) {
               AdsMainAlertBean _left = (AdsMainAlertBean) left;
               AdsMainAlertBean _right = (AdsMainAlertBean) right;
               return compareByPriority(_left, _right);
           }
           public int compareByPriority(AdsMainAlertBean left, AdsMainAlertBean right){
               return left.getPriority() > right.getPriority() ? 1 : (left.getPriority() < right.getPriority() ? -1 : 0);
           }
       });
       showAlert(result);
    }

    /**
     * Walks the sorted list and stops at the first ad that may show. A cycle-1 ad is skipped once
     * its once-flag is set, a cycle-2 ad is skipped when its stored time is today, and any other
     * cycle value always qualifies. For example, if the priority-1 ad is cycle 1 and already
     * shown, the priority-2 ad is chosen.
     */
    void showAlert(List<AdsMainAlertBean> list){
        pendingAlert = null;
        int index = 0;
        while(index < list.size()){
            AdsMainAlertBean _pendingAlert = list.get(index);
            if(_pendingAlert.getCycle() == 1 && SharedPreferencesUtils.getBoolean2(context, _pendingAlert.getId() + "is_main_alert_once")){
                index++;
            }else if(_pendingAlert.getCycle() == 2 && AdsHelper.isToday(SharedPreferencesUtils.getLong2(context, _pendingAlert.getId() + "is_main_alert_day"))){
                index++;
            }else{
                pendingAlert = _pendingAlert;
                break;
            }
        }
        if(pendingAlert == null){
            return;
        }
        final AdsMainAlertBean alert = pendingAlert;

        // The dialog is shown only when the context is an Activity, and on its UI thread; the flag
        // or time is written after show, so a context that is not an Activity records nothing and
        // the ad stays eligible.
        if(context instanceof Activity){
            ((Activity)context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    MainAdsDialog dialog = new MainAdsDialog(context);
                    dialog.setData(alert);
                    dialog.show();
                    if(alert.getCycle() == 1){
                        SharedPreferencesUtils.putBoolean(context, alert.getId() + "is_main_alert_once", true);
                    }else if(alert.getCycle() == 2){
                        SharedPreferencesUtils.putLong(context, alert.getId() + "is_main_alert_day", System.currentTimeMillis());
                    }
                }
            });
        }
    }

}
