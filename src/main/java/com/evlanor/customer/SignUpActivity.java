/*
 * Collects a mobile number, a password twice and a refer code. Two text watchers show live
 * password-match feedback. Pressing sign up checks the number's length and the password match,
 * then server_call posts the form. The server's result code decides the next screen: OTP
 * verification for codes 0 and 3, mobile verification for 2, and the refer-code retry screen for
 * 4. None of these paths finishes this activity, so Back returns to the filled form.
 */
package com.evlanor.customer;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.evlanor.customer.modelClassSignUpOTP.Otp;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SignUpActivity extends AppCompatActivity {
    private Button sign_up;
    private EditText mobile, password, confirm_password, refer_code;
    private TextView login_intent, is_password_match;
    private Button next;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);

        sign_up = findViewById(R.id.sign_up);
        mobile = findViewById(R.id.mobile);
        password = findViewById(R.id.password);
        confirm_password = findViewById(R.id.confirm_password);
        is_password_match = findViewById(R.id.is_password_match);
        login_intent = findViewById(R.id.login_intent);
        refer_code = findViewById(R.id.refer_code);

        // Takes the sign-up button's current paint flags, adds the underline flag and applies the
        // result to the login link.
        login_intent.setPaintFlags(sign_up.getPaintFlags() |
                Paint.UNDERLINE_TEXT_FLAG);


        // Opens the login screen on top of this one.
        login_intent.setOnClickListener(view -> {
            startActivity(new Intent(getApplicationContext(), LoginActivity.class));
        });

        sign_up.setOnClickListener(view -> {
            // Only the password match is checked here, so two equal passwords of any length, even
            // empty, reach server_call. A mismatch does nothing; only the watcher label shows it.
            if (mobile.getText().length() == 11) {
                if (password.getText().toString().equals(confirm_password.getText().toString())) {
                    server_call();
                }
            } else if (mobile.getText().length() == 13) {
                // A 13-character entry has its first two characters dropped and the remaining 11
                // shown in a toast. No request is sent; for example, 13 characters become the last
                // 11.
                String string = mobile.getText().toString().substring(2);
                Toast.makeText(getApplicationContext(), "" + string, Toast.LENGTH_LONG).show();
            } else {
                // Any length other than 11 or 13 is rejected with this toast.
                Toast.makeText(getApplicationContext(),
                        "Incorrect Mobile Number!", Toast.LENGTH_LONG).show();
            }
        });


        // Both watchers rerun the same check whenever either field changes, because an edit to
        // either one can change whether they match.
        confirm_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // length > 3 means at least 4 characters, which matches the minimum shown to the
                // user. For example, "abc" gives the minimum-length message.
                if (password.getText().toString().length() > 3) {
                    if (password.getText().toString().equals(confirm_password.getText().toString())) {
                        is_password_match.setVisibility(View.VISIBLE);
                        is_password_match.setTextColor(Color.parseColor("#27AE60"));
                        is_password_match.setText("Password matched!");
                    } else {
                        is_password_match.setTextColor(Color.parseColor("#E74C3C"));
                        is_password_match.setVisibility(View.VISIBLE);
                        is_password_match.setText("Password does't match");
                    }
                } else {
                    // This branch does not set a colour, so the label keeps whichever colour it
                    // last had.
                    is_password_match.setVisibility(View.VISIBLE);
                    is_password_match.setText("Minimum password length: 4");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Unlike the confirm watcher, this one also turns the minimum-length message red.
        password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The comparison uses both fields' current text, so typing a password that equals
                // an existing confirm value shows "Password matched!" at once.
                if (password.getText().toString().length() > 3) {
                    if (password.getText().toString().equals(confirm_password.getText().toString())) {
                        is_password_match.setVisibility(View.VISIBLE);
                        is_password_match.setTextColor(Color.parseColor("#27AE60"));
                        is_password_match.setText("Password matched!");
                    } else {
                        is_password_match.setTextColor(Color.parseColor("#E74C3C"));
                        is_password_match.setVisibility(View.VISIBLE);
                        is_password_match.setText("Password does't match");
                    }
                } else {
                    is_password_match.setTextColor(Color.parseColor("#E74C3C"));
                    is_password_match.setVisibility(View.VISIBLE);
                    is_password_match.setText("Minimum password length: 4");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


    }

    /**
     * Sends the mobile, password and refer code; an empty refer field is sent as an empty string.
     * The fields are read again when the response arrives, so edits made while the request is
     * pending go into the intent extras.
     */
    public void server_call() {
        final Call<Otp> call = RetrofitClient.getInstance().getApi().sign_up(
                mobile.getText().toString(),
                password.getText().toString(),
                refer_code.getText().toString()
        );
        call.enqueue(new Callback<Otp>() {
            @Override
            public void onResponse(@NonNull Call<Otp> call, @NonNull Response<Otp> response) {
                try {
                    Otp otp = response.body();
                    // Code 0 opens OTP verification with the mobile, password and customer id as
                    // extras.
                    if (otp.getE().equals(0)) {
                        Intent signupIntent = new Intent(getApplicationContext(),
                                VerificationOTPActivity.class);
                        signupIntent.putExtra("MOBILE", mobile.getText().toString());
                        signupIntent.putExtra("PASSWORD", password.getText().toString());
                        // A null M or customer id throws here. The catch below shows a toast and no
                        // screen opens.
                        signupIntent.putExtra("CUSTOMER_ID", otp.getM().getCustomerId().toString());
                        startActivity(signupIntent);
                    } else if (otp.getE().equals(2)) {
                        Toast.makeText(getApplicationContext(),
                                "You already have an account! Please try to login or reset your password!",
                                Toast.LENGTH_LONG).show();
                        Intent forgetIntent = new Intent(getApplicationContext(),
                                VerificationMobileActivity.class);
                        forgetIntent.putExtra("label", "Password Reset");
                        startActivity(forgetIntent);
                    } else if (otp.getE().equals(3)) {
                        Toast.makeText(getApplicationContext(),
                                "You already have an unverified account! We have sent an OTP! Please verify!",
                                Toast.LENGTH_LONG).show();
                        Intent verificationIntent = new Intent(getApplicationContext(),
                                VerificationOTPActivity.class);
                        // The server has sent a new OTP: verify it as code 0 does.
                        verificationIntent.putExtra("MOBILE", mobile.getText().toString());
                        verificationIntent.putExtra("PASSWORD", password.getText().toString());
                        verificationIntent.putExtra("CUSTOMER_ID", otp.getM().getCustomerId().toString());
                        startActivity(verificationIntent);

                    } else if (otp.getE().equals(4)) {
                        Toast.makeText(getApplicationContext(),
                                "Invalid Refer Code!", Toast.LENGTH_LONG).show();
                        Intent verificationIntent = new Intent(getApplicationContext(),
                                RetryReferCodeActivity.class);
                        startActivity(verificationIntent);
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(),
                            "Something went wrong!", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<Otp> call, @NonNull Throwable t) {
                // Runs on a network or conversion failure; no screen opens.
                Toast.makeText(getApplicationContext(),
                        "Something went wrong!", Toast.LENGTH_LONG).show();
            }
        });
    }


    /**
     * Returns true when the package manager finds the named package and false when it throws
     * NameNotFoundException, logging the exception first.
     */
    private boolean isAppInstalled(String packageName) {
        PackageManager packageManager = getPackageManager();
        boolean is_installed;
        try {
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            is_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            is_installed = false;
            e.printStackTrace();
        }
        return is_installed;
    }

}
