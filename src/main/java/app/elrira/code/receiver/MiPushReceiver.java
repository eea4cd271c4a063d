/*
 * Logs the outcome of Xiaomi push commands such as registration, alias setting and topic
 * subscription; the notification click and arrival callbacks take no action. Both command
 * callbacks read the command name and its argument list and treat a result code of 0 as success.
 * On success they log the first argument, such as the registration ID.
 */
package app.elrira.code.receiver;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

public class MiPushReceiver extends PushMessageReceiver {
    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage miPushMessage) {
        if (!TextUtils.isEmpty(miPushMessage.getTopic()) || TextUtils.isEmpty(miPushMessage.getAlias())) {
        }
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage miPushMessage) {//当通知在通知栏到达的时候调用这个方法

    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage miPushCommandMessage) {
        String command = miPushCommandMessage.getCommand();
        List<String> arguments = miPushCommandMessage.getCommandArguments();

        // A missing or short argument list gives null instead of an index error; only cmdArg1 is
        // used below.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);

        Log.i("zhm====", "command="+command);
        Log.i("zhm====", "cmdArg1="+cmdArg1);


        // Only register logs a failure. Failed set-alias and subscribe-topic results, and any
        // other command, produce nothing beyond the two lines above.
        if ("register".equals(command)) {
            if (miPushCommandMessage.getResultCode() == 0L) {
                Log.i("zhm====", "regID="+cmdArg1);
            } else {
                Log.i("zhm====", "regID=失败");

            }
        } else if( "set-alias".equals(command) ) {
            if (miPushCommandMessage.getResultCode() == 0L) {
                Log.i("zhm====", "alias："+cmdArg1);

            }
        } else if( "subscribe-topic".equals(command) ) {
            if (miPushCommandMessage.getResultCode() == 0L) {
                Log.i("zhm====", "订阅的主题："+cmdArg1);
            }
        }
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage miPushCommandMessage) {
        Log.i("zhm====", "onReceiveRegisterResult");
        String command = miPushCommandMessage.getCommand();
        List<String> arguments = miPushCommandMessage.getCommandArguments();
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String log = "";
        // Any command other than register logs its reason, whatever its result code.
        if ("register".equals(command)) {
            if (miPushCommandMessage.getResultCode() == 0L) {
                log = "注册结果：regid:" + cmdArg1;
                Log.i("zhm====", log);
            } else {
                log = "注册失败";
                Log.i("zhm====", log);
            }
        }else {
            log = "失败原因：" + miPushCommandMessage.getReason();
            Log.i("zhm====", log);
        }
    }
}
