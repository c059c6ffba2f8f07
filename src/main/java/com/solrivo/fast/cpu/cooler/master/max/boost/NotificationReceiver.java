/*
 * Starts TempStatusService whenever a broadcast reaches this receiver, without reading the
 * intent's action or extras.
 */
package com.solrivo.fast.cpu.cooler.master.max.boost;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        context.startService(new Intent(context, TempStatusService.class));

    }

}
