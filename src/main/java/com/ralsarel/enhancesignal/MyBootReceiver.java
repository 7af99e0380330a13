/*
 * Starts LocalService when a broadcast arrives, unless the privately stored "start" preference is
 * false.
 */
package com.ralsarel.enhancesignal;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

public class MyBootReceiver extends BroadcastReceiver {

    String TAG="BOOT";
    public SharedPreferences share;

    @Override
    public void onReceive(Context context, Intent intent) {

        share = context.getSharedPreferences("", Context.MODE_PRIVATE);


        if (context.getContentResolver() != null) {

            // A missing "start" key defaults to true, so the service starts before any setting has
            // been saved.
            boolean startOn = share.getBoolean("start", true);
            if (startOn) {
                context.getApplicationContext();
                String pkg = context.getPackageName();
                String cls = LocalService.class.getName();
                // Targets LocalService explicitly by this app's package and class name.
                ComponentName cn = new ComponentName(pkg, cls);
                Intent i = new Intent();
                i.setComponent(cn);

                context.startService(i);

            }

        }else {
            // Reached only when the content resolver is null; no service is started then.
            Log.e(TAG,"unknow");
        }



    }
    }
