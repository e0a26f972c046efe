/*
 * Hosts search screens in search_container and shows the OnewayCab fragment on creation.
 * displayView records the chosen position with GetBackFragment, then replaces the container with
 * the fragment. The back-stack entry is named after the fragment's toString. Pressing back opens
 * Container and finishes this activity.
 */
package com.dorbenia.in;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;

import com.dorbenia.in.Common.GetBackFragment;
import com.dorbenia.in.Fragments.Modules.OnewayCab;

public class Search extends AppCompatActivity {

    private Fragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search);
        displayView(0);
    }

    public void displayView(int position)
    {
        switch (position)
        {
            case 0:
                GetBackFragment.Addpos(position);
                fragment=new OnewayCab();
                break;
            // Case 1 records the position but creates no fragment. It therefore re-shows whatever
            // fragment the field last held, or logs an error if none exists yet.
            case 1:
                GetBackFragment.Addpos(position);
                break;
            default:
                break;
        }
        if(fragment != null)
        {
            FragmentManager fr =getSupportFragmentManager();
            // Pops any back-stack entry with this name, together with all entries above it, before
            // adding it again, so one name is not stacked twice.
            fr.popBackStack(fragment.toString(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
            FragmentTransaction ft = fr.beginTransaction();
            Log.v("on calling fragment", fragment+"=="+fragment.toString());
            ft.replace(R.id.search_container, fragment).addToBackStack(fragment.toString());
            ft.commit();
        }
        else
        {
            Log.e("MainActivity", "Error in creating fragment");
        }
    }

    @Override
    public void onBackPressed() {
        // Opens Container and finishes this activity, so back leads to Container.
        startActivity(new Intent(Search.this,Container.class));
        finish();
    }
    /**
     * Public with a single View parameter, which is the form a layout's onClick attribute calls.
     */
    public void backbtn(View v)
    {
        onBackPressed();
    }
}
