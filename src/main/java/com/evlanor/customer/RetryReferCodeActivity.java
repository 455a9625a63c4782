/*
 * Shows a fixed layout with nothing bound to it. SignUpActivity opens this screen when the server
 * answers sign-up with code 4.
 */
package com.evlanor.customer;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class RetryReferCodeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_retry_refer_code);
    }
}
