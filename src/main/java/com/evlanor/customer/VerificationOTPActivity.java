/*
 * On each tap posts the sign-up extras and the typed code to sign_up_otp_verification, then reads
 * the raw answer body as text. Only an exact match opens HomeActivity; any other body toasts an
 * invalid OTP.
 */
package com.evlanor.customer;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Checks the OTP that the server sent for the MOBILE, PASSWORD and CUSTOMER_ID extras of sign-up.
 * A body of exactly {"e":0} opens the home screen with the same extras.
 */
public class VerificationOTPActivity extends AppCompatActivity {
    private EditText otp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verification_otp);

        otp = findViewById(R.id.otp);
        Button verify = findViewById(R.id.verify);
        // Kept so every tap resends the same extras and can hand them on.
        final Intent intent = getIntent();

        verify.setOnClickListener(view -> RetrofitClient.getInstance().getApi().sign_up_otp_verification(
                intent.getStringExtra("MOBILE"),
                intent.getStringExtra("PASSWORD"),
                intent.getStringExtra("CUSTOMER_ID"),
                otp.getText().toString()
        ).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                try {
                    // A plain string compare, so {"e": 0} with a space, or any extra key, counts
                    // as invalid. string() consumes the body, so it can be read only once.
                    if (response.body().string().equals("{\"e\":0}")) {
                        // putExtras copies every extra of the sign-up intent, so HomeActivity gets
                        // MOBILE, PASSWORD and CUSTOMER_ID unchanged.
                        startActivity(new Intent(getApplicationContext(), HomeActivity.class).putExtras(intent));
                    } else {
                        Toast.makeText(getApplicationContext(), "Invalid OTP!", Toast.LENGTH_LONG).show();
                    }
                } catch (NullPointerException | IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
            }
        }));
    }
}
