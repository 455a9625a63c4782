/*
 * Shows the user's referral code, fetched from the server with HomeActivity's mobile and
 * customerId. It hides the action bar and uses its own toolbar, whose back arrow returns to the
 * previous fragment, where HomeFragment shows the action bar again. The progress bar is hidden on
 * every response and on failure. The result code picks the outcome: 0 shows the code, 2 shows an
 * unverified-user message, and anything else shows not found.
 */
package com.evlanor.customer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.evlanor.customer.modelClassReferCodeFetch.Refer;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReferFragment extends Fragment {


    private ProgressBar progressBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_refer, container, false);
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        ((AppCompatActivity) getActivity()).getSupportActionBar().hide();

        toolbar.setNavigationIcon(R.drawable.arrow_back);
        final TextView refer_code = view.findViewById(R.id.refer_code);
        progressBar = view.findViewById(R.id.progressBar);


        // Goes through the activity's back handling, so it pops the back-stack entry that
        // HomeFragment's refer card pushed.
        toolbar.setNavigationOnClickListener(view1 -> {
            getActivity().onBackPressed();
        });


        // onCall
        HomeActivity homeActivity = (HomeActivity) getActivity();
        final Call<Refer> call = RetrofitClient.getInstance().getApi()
                .fetch_refer_code(homeActivity.mobile, homeActivity.customerId);
        call.enqueue(new Callback<Refer>() {
            @Override
            public void onResponse(@NonNull Call<Refer> call, @NonNull Response<Refer> response) {
                try {
                    progressBar.setVisibility(View.GONE);
                    Refer refer = response.body();
                    if (refer.getE().equals(0)) {
                        try {
                            // Only a null M throws here, and that shows "Not Found!" in place of
                            // the code.
                            refer_code.setText(refer.getM().getReferCode() + "");
                        } catch (NullPointerException e) {
                            refer_code.setText("Not Found!");
                        }
                    } else if (refer.getE().equals(2)) {
                        Toast.makeText(getContext(),
                                "Non verified user!", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(getContext(),
                                "User Not Found!", Toast.LENGTH_LONG).show();
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                    Toast.makeText(view.getContext(), "Something went wrong!", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<Refer> call, @NonNull Throwable t) {
                // A network or conversion failure hides the spinner and shows the same generic
                // message as a malformed response.
                progressBar.setVisibility(View.GONE);
                Toast.makeText(view.getContext(), "Something went wrong!", Toast.LENGTH_LONG).show();
            }
        });

        return view;
    }
}
