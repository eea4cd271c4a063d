/* Stand-in for 7moor's chat screen (com.imkfsdk), an outside customer-service UI that no registry serves: an empty screen, since the service cannot be reached. */
package com.imkfsdk.chat;

import android.app.Activity;

public class ChatActivity extends Activity {
}
