/*
 * A broadcast receiver for connectivity changes. It reads the NetworkInfo extra, shows a toast on
 * connect, and sends "YES" or "NO" to whatever NetworkResult callback NetworkObservable holds in
 * static fields. A screen registers by building a NetworkObservable or calling setcallback. The
 * receiver checks getcallback first, because connectionChanged calls the callback without a null
 * check.
 */
package com.dorbenia.in.Common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.widget.Toast;

import com.dorbenia.in.Interfaces.NetworkResult;

public class NetworkChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("NetworkChangeReceiver", "Connection status changed");
        if (null != intent.getExtras()) {
            NetworkInfo ni = (NetworkInfo) intent.getExtras().get(ConnectivityManager.EXTRA_NETWORK_INFO);

            if (null != ni && ni.getState() == NetworkInfo.State.CONNECTED) {
                Log.e("app", "Network " + ni.getTypeName() + " connected");
                Toast.makeText(context, "Network" + ni.getTypeName(), Toast.LENGTH_SHORT).show();
                if (NetworkObservable.getcallback()) {

                    NetworkObservable.connectionChanged("YES");
                }
            } else if (intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, Boolean.FALSE)) {
                Log.e("app", "There's no network connectivity");
                if (NetworkObservable.getcallback())
                    NetworkObservable.connectionChanged("NO");
            }
        }
    }

    /**
     * All state is static, so one callback serves the whole process, and a later registration
     * replaces the earlier one.
     */
    public static class NetworkObservable {


        private static NetworkObservable instance;
        public static NetworkResult mcallback;
        public static Context mcontext;

        /**
         * Building an instance just overwrites the static callback and context; the instance
         * itself holds nothing.
         */
        public NetworkObservable(NetworkResult callback, Context context) {
            NetworkObservable.mcallback = callback;
            NetworkObservable.mcontext = context;
        }

        public static void connectionChanged(String result) {
            mcallback.NetworkResultSuccess(result);
        }

        /**
         * Passing null unregisters, and getcallback then returns false.
         */
        public static void setcallback(NetworkResult callback) {
            mcallback = callback;
        }

        public static boolean getcallback() {

            return mcallback != null;
        }
    }
}
