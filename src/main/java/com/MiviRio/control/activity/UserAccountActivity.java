/*
 * Shows the user account layout with only its back control wired to onBackPressed; nothing else on
 * the screen gets behavior here.
 */
package com.MiviRio.control.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.MiviRio.R;

public class UserAccountActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_account);
        findViewById(R.id.user_account_back).setOnClickListener(v -> onBackPressed());
    }
}
