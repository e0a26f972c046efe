/*
 * Switches between an Upcoming and a Completed ride list inside one screen. Tapping either tab row
 * recolours both labels. If that tab is not already current, the tap calls displayView.
 * displayView records the position with GetBackFragment, creates a new fragment for it, and swaps
 * it into the container R.id.c as a back-stack entry named by the fragment's toString.
 * currentFragmentPosition holds the selected tab, so tapping the current tab again does not reload
 * it.
 */
package com.dorbenia.in.Fragments.Modules.MyRides;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorbenia.in.Common.GetBackFragment;
import com.dorbenia.in.R;

public class MyRides extends Fragment {

    Fragment fr;
    /**
     * 0 means Upcoming and 1 means Completed. It starts at 0 to match the first displayView(0).
     */
    int currentFragmentPosition = 0;

    LinearLayout llUpcoming, llCompleted;
    TextView tvUpcomming, tvCompleted;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.myrides, container, false);

        llUpcoming = v.findViewById(R.id.ll_up);
        llCompleted = v.findViewById(R.id.ll_com);

        tvUpcomming = v.findViewById(R.id.tv_outstation);
        tvCompleted = v.findViewById(R.id.tv_local);


        displayView(0);
        llUpcoming.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Tapping the tab that is already selected creates no new fragment, but the label
                // colours are still reset.
                if (currentFragmentPosition != 0) {
                    currentFragmentPosition = 0;
                    displayView(0);
                }
                tvUpcomming.setTextColor(getResources().getColor(R.color.white));
                tvCompleted.setTextColor(getResources().getColor(R.color.black));
            }
        });
        llCompleted.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (currentFragmentPosition != 1) {
                    currentFragmentPosition = 1;
                    displayView(1);
                }
                tvUpcomming.setTextColor(getResources().getColor(R.color.black));
                tvCompleted.setTextColor(getResources().getColor(R.color.white));
            }
        });

        displayView(0);


        return v;
    }

    /**
     * Positions other than 0 and 1 leave fr unchanged, so the fragment from the last call is shown
     * again. Before any valid call, fr is null and nothing happens.
     */
    public void displayView(int position) {

        switch (position) {

            case 0:
                GetBackFragment.Addpos(position);
                fr = new Upcoming();


                break;
            case 1:
                GetBackFragment.Addpos(position);
                fr = new Completed();


                break;

            default:
                break;
        }

        if (fr != null) {

            // Uses getActivity(), so the fragment must be attached when this runs.
            FragmentManager manager = getActivity().getSupportFragmentManager();
            // Removes any back-stack entry with the same name, and everything above it, before
            // adding the new transaction under that name.
            manager.popBackStack(fr.toString(), manager.POP_BACK_STACK_INCLUSIVE);

            FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager()
                    .beginTransaction();

            Log.v("on calling fragment", fr + "==" + fr.toString());

            fragmentTransaction.replace(R.id.c, fr)
                    .addToBackStack(fr.toString());

            fragmentTransaction.commit();

        }


    }

}
