/*
 * On each tap sends the typed mobile and password to login and acts on the answer's code e. Code 0
 * opens HomeActivity with the credentials and the returned customer id as extras. Code 2 and every
 * other code each show their own toast.
 */
package com.evlanor.customer;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.evlanor.customer.modelClassSignUpOTP.Otp;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Login screen, opened from sign-up's login link. Code 0 opens the home screen for this user.
 */
public class LoginActivity extends AppCompatActivity {
    private EditText mobile, password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        mobile = findViewById(R.id.mobile);
        password = findViewById(R.id.password);
        Button login = findViewById(R.id.login);

        // Each tap enqueues its own call with the texts as they are at that moment.
        login.setOnClickListener(view -> RetrofitClient.getInstance().getApi().login(
                mobile.getText().toString(),
                password.getText().toString()
        ).enqueue(new Callback<Otp>() {
            @Override
            public void onResponse(@NonNull Call<Otp> call, @NonNull Response<Otp> response) {
                try {
                    Otp otp = response.body();
                    // Integer.equals(0) holds only for a boxed 0. A missing body, code or customer
                    // id throws NullPointerException, which the catch only logs, so no screen or
                    // toast follows.
                    if (otp.getE().equals(0)) {
                        Intent homeIntent = new Intent(getApplicationContext(), HomeActivity.class);
                        // The fields are read again when the answer arrives, not at tap time.
                        homeIntent.putExtra("MOBILE", mobile.getText().toString());
                        homeIntent.putExtra("PASSWORD", password.getText().toString());
                        // customer_id arrives as a number and is passed on as its decimal string,
                        // so 99 becomes "99".
                        homeIntent.putExtra("CUSTOMER_ID", otp.getM().getCustomerId().toString());
                        startActivity(homeIntent);
                    } else if (otp.getE().equals(2)) {
                        Toast.makeText(getApplicationContext(),
                                "Non verified user!", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(getApplicationContext(),
                                "User Not Found!", Toast.LENGTH_LONG).show();
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }

            // A network failure shows nothing.
            @Override
            public void onFailure(@NonNull Call<Otp> call, @NonNull Throwable t) {
            }
        }));
    }
}
