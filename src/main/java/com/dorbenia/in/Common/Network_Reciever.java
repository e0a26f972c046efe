/*
 * Reacts to connectivity broadcasts by building a DB and logging the change, and it shows a toast
 * with the network type on connect.
 */
package com.dorbenia.in.Common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

public class Network_Reciever extends BroadcastReceiver{

	Context mycontext;

	String res_msg;

	String url;
	int position=0;
	int No_of_PNR;
	DB db;
	ArrayList<HashMap<String, String>> data=new ArrayList<HashMap<String,String>>();

	@Override
	public void onReceive(Context context, Intent intent) {

		mycontext = context;
		// A new DB is built on every broadcast. The default constructor copies the asset database
		// if it is missing and opens it for writing.
		db = new DB(mycontext);
		
		Log.d("app","Network connectivity change");
		if(intent.getExtras()!=null) {
			NetworkInfo ni=(NetworkInfo) intent.getExtras().get(ConnectivityManager.EXTRA_NETWORK_INFO);
			// No-connectivity broadcasts only log. Other states that are not connected fall
			// through with no action.
			if(ni!=null && ni.getState()==NetworkInfo.State.CONNECTED) {
				Log.e("app","Network "+ni.getTypeName()+" connected");
				Toast.makeText(context, "Network"+ni.getTypeName(), Toast.LENGTH_SHORT).show();

				
			}
			else if(intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY,Boolean.FALSE)){
				Log.e("app","There's no network connectivity");
				

			}
		}
	}

}
