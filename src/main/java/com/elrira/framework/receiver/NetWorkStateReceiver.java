/*
 * Reacts to connectivity broadcasts by classifying the connection as Wi-Fi, mobile or none and
 * posting a matching EventMessage on the default EventBus. Below Lollipop it reads Wi-Fi and
 * mobile info by type and also shows a Toast; on newer versions it inspects the list of all
 * networks and posts without a Toast.
 */
package com.elrira.framework.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.widget.Toast;

import com.event.EventBus;
import com.event.EventMessage;

public class NetWorkStateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        System.out.println("网络状态发生变化");
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo wifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            //获取移动数据连接的信息
            NetworkInfo gprs = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            // The gprs part is true for any value, so this branch is taken whenever Wi-Fi is
            // connected, whatever the mobile state.
            if (wifi.isConnected() && (gprs == null || gprs.isConnected() || !gprs.isConnected())) {
                Toast.makeText(context, "WIFI链接", Toast.LENGTH_SHORT).show();
                EventMessage msg=new EventMessage(202,"network_wifi",null);
                EventBus.getDefault().post(msg);
            } else if (!wifi.isConnected() && gprs != null && gprs.isConnected()) {
                Toast.makeText(context, "WIFI已断开,移动数据已连接", Toast.LENGTH_SHORT).show();
                EventMessage msg=new EventMessage(203,"network_4G",null);
                EventBus.getDefault().post(msg);
            } else {
                Toast.makeText(context, "WIFI已断开,移动数据已断开", Toast.LENGTH_SHORT).show();
                EventMessage msg=new EventMessage(204,"network_error",null);
                EventBus.getDefault().post(msg);
            }
        }else {
            ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // Each network adds its type name and connected flag to sb, for example WIFI-true then
            // MOBILE-false, giving WIFI-trueMOBILE-false.
            Network[] networks = connMgr.getAllNetworks();
            StringBuilder sb = new StringBuilder();
            for (int i=0; i < networks.length; i++){
                NetworkInfo networkInfo = connMgr.getNetworkInfo(networks[i]);
                sb.append(networkInfo.getTypeName() + "-" + networkInfo.isConnected());
            }
            // An empty network list is the only case reported as no network on this path.
            if (networks.length<1){
                EventMessage msg=new EventMessage(204,"network_error",null);
                EventBus.getDefault().post(msg);
            }else {
                // Splitting on '-' leaves the first network's type name at index 0, so only that
                // name decides Wi-Fi versus mobile; the connected flags play no part here.
                if(sb.toString().split("-")[0].equals("WIFI")){
                    EventMessage msg=new EventMessage(202,"network_wifi",null);
                    EventBus.getDefault().post(msg);
                }else {
                    EventMessage msg=new EventMessage(203,"network_4G",null);
                    EventBus.getDefault().post(msg);
                }
            }
            System.out.println(sb.toString());
        }
    }

}
