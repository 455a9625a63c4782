/*
 * Shows the mobile-verification layout and sets its headline from the optional "label" extra.
 * SignUpActivity passes "Password Reset" there when the server reports an existing account.
 */
package com.evlanor.customer;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class VerificationMobileActivity extends AppCompatActivity {


    private TextView headline;
    private String label;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verification_mobile);

        headline = findViewById(R.id.headline);


        // getting intent
        final Bundle extras = getIntent().getExtras();
        // Without extras, label stays null.
        if (extras != null) {
            label = extras.getString("label");
        }

        // A null label gives the headline empty text. The catch only matters if the layout has no
        // headline view.
        try {
            headline.setText(label);
        } catch (NullPointerException e) {
            // do nothing
        }
    }
}
