package com.dorbenia.in.Fragments.Modules.MyRides;

import com.dorbenia.in.Common.Utils;
import com.dorbenia.in.R;

/**
 * The user's upcoming bookings, in the same list and rows as Completed.
 */
public class Upcoming extends Completed {

    @Override
    String address() {
        // The stored mobile is appended as it is; when unset, the parameter goes out empty.
        return Utils.getCompleteApiUrl(getActivity(), R.string.upcoming) + "?customerMobile=" + pref.get("u_mobile");
    }
}
