/*
 * At launch this either forwards straight to Container or shows a screen whose two buttons each
 * replace this activity with Login or Registration.
 */
package com.dorbenia.in.Main;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.dorbenia.in.Common.Constants;
import com.dorbenia.in.Common.Preferences;
import com.dorbenia.in.Common.Utils;
import com.dorbenia.in.Container;
import com.dorbenia.in.R;
import com.dorbenia.in.Registration.Login;
import com.dorbenia.in.Registration.Registration;

/**
 * The launcher: a logged-in user (a stored user code) goes straight to Container, anyone else is
 * offered Login and Sign up.
 */
public class Main extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // get() answers an empty string for an unset key, so an empty user code means nobody is
        // logged in.
        if (!new Preferences(this).get(Constants.userCode).isEmpty()) {
            Utils.goAnotherActivity(this, Container.class);
            // Returning before setContentView skips the layout, because goAnotherActivity has
            // already started Container and finished this activity.
            return;
        }
        setContentView(R.layout.main);
        findViewById(R.id.login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.goAnotherActivity(Main.this, Login.class);
            }
        });
        findViewById(R.id.signup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.goAnotherActivity(Main.this, Registration.class);
            }
        });
    }
}
