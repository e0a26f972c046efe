/*
 * Builds connectivity-change broadcasts that carry a Wi-Fi NetworkInfo. It checks that the
 * manifest routes them to both NetworkChangeReceiver and Network_Reciever. A DISCONNECTED state
 * must show no toast, and a CONNECTED one makes each receiver show one toast with Network followed
 * by the type name.
 */
package com.dorbenia.in;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.dorbenia.in.Common.NetworkChangeReceiver;
import com.dorbenia.in.Common.Network_Reciever;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Job 17: both manifest receivers get the connectivity broadcast and show "Network<type>". */
@RunWith(RobolectricTestRunner.class)
public class NetworkReceiversTest {

    private static Intent change(NetworkInfo.State state) {
        Intent intent = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        // The detailed state is the DetailedState of the same name as the coarse state, so
        // CONNECTED and DISCONNECTED map onto their twins; the type is Wi-Fi and the network is
        // marked available.
        NetworkInfo info = ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.valueOf(state.name()), ConnectivityManager.TYPE_WIFI, 0, true, state);
        // Robolectric's factory leaves out the type name that the system gives a Wi-Fi network.
        ReflectionHelpers.setField(info, "mTypeName", "WIFI");
        intent.putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, info);
        return intent;
    }

    @Test
    public void connectedBroadcastReachesBothManifestReceivers() {
        Application app = RuntimeEnvironment.getApplication();
        // Resolving through the package manager checks the manifest registrations, not only that
        // the receiver classes exist.
        List<ResolveInfo> found = app.getPackageManager().queryBroadcastReceivers(change(NetworkInfo.State.CONNECTED), 0);
        Set<String> names = new HashSet<>();
        for (ResolveInfo info : found) names.add(info.activityInfo.name);
        assertEquals(new HashSet<>(Arrays.asList(NetworkChangeReceiver.class.getName(), Network_Reciever.class.getName())), names);

        // The disconnect is sent first, so any toast it showed would already be counted by the
        // zero check.
        app.sendBroadcast(change(NetworkInfo.State.DISCONNECTED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ShadowToast.shownToastCount());

        app.sendBroadcast(change(NetworkInfo.State.CONNECTED));
        shadowOf(Looper.getMainLooper()).idle();
        // There are two toasts, one from each receiver, and the latest text is Network plus the
        // WIFI type name set in change.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("NetworkWIFI", ShadowToast.getTextOfLatestToast());
    }
}
