/*
 * Broadcast receiver whose onReceive takes no action on any intent it receives.
 */
package com.android.xyd.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class JPushMessageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
