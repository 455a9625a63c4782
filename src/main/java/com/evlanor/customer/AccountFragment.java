/*
 * Shows and edits the signed-in customer's profile inside HomeActivity, which supplies the FAB,
 * the bottom navigation and the mobile and customerId that identify each request. onCreateView
 * inflates the layout, hides the host's action bar and FAB, then fires fetch_account_info, whose
 * callback fills either a read-only address card or the edit form. Save posts the edited name and
 * address through edit_account_info and, on success, flips back to the card, while the edit icon
 * flips to the form without any request. Both requests are asynchronous, so all views are wired
 * before either reply arrives.
 */
package com.evlanor.customer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.evlanor.customer.modelClassAccountInfo.Info;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AccountFragment extends Fragment {
    private TextView add_new_address_label;
    private EditText address;
    private CardView address_card;
    private TextView address_label;
    private TextView current_address;
    private ImageView edit;
    private EditText mobile;
    private EditText name;
    private CardView new_address;
    private Button save;

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_account, container, false);
        // The host must be an AppCompatActivity with a support action bar for this cast and the
        // hide call to work.
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        activity.getSupportActionBar().hide();
        // The host is also assumed to be a HomeActivity; a null FAB is tolerated and left alone.
        FloatingActionButton floatingActionButton = ((HomeActivity) getActivity()).getFloatingActionButton();
        if (floatingActionButton != null) {
            floatingActionButton.hide();
        }
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.arrow_back);
        final BottomNavigationView bottomNavigationView = ((HomeActivity) getActivity()).bottomNavigationView.findViewById(R.id.bottom_navigation);
        // The back arrow returns home: selecting nav_home keeps the bottom bar in step with the
        // new HomeFragment, and addToBackStack lets the system back button undo the swap.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final HomeFragment fragment = new HomeFragment();
                bottomNavigationView.setSelectedItemId(R.id.nav_home);
                AccountFragment.this.getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment, "findThisFragment").addToBackStack(null).commit();
            }
        });
        this.add_new_address_label = view.findViewById(R.id.label_new_address);
        this.new_address = view.findViewById(R.id.new_address);
        this.name = view.findViewById(R.id.name);
        this.mobile = view.findViewById(R.id.mobile);
        this.address = view.findViewById(R.id.address);
        this.address_label = view.findViewById(R.id.label_address);
        this.address_card = view.findViewById(R.id.address_card);
        this.save = view.findViewById(R.id.save);
        this.edit = view.findViewById(R.id.edit);
        this.current_address = view.findViewById(R.id.current_address);
        final HomeActivity homeActivity = (HomeActivity) getActivity();
        // The customer is identified by the host's mobile and customerId, not by the mobile field
        // shown in the form.
        RetrofitClient.getInstance().getApi().fetch_account_info(homeActivity.mobile, homeActivity.customerId).enqueue(new Callback<Info>() {
            @Override
            public void onResponse(Call<Info> call, Response<Info> response) {
                try {
                    // A null body, as with an HTTP error status, makes getE() throw and lands in
                    // the outer catch, which shows the generic error toast.
                    Info resp = response.body();
                    // Code 0 means the profile was found, 2 means an unverified user, and any
                    // other value is treated as not found.
                    if (resp.getE().equals(0)) {
                        try {
                            // The card is shown only when name, mobile and address are all
                            // non-empty; a null among them throws here and switches to the
                            // "complete profile" form instead. If all are non-null but one is
                            // empty, neither the card nor the form is made visible.
                            if (!resp.getM().getName().isEmpty() && !resp.getM().getMobile().isEmpty() && !resp.getM().getAddress().isEmpty()) {
                                AccountFragment.this.address_label.setVisibility(View.VISIBLE);
                                AccountFragment.this.current_address.setText(resp.getM().getName() + "\n" + resp.getM().getMobile() + "\n" + resp.getM().getAddress());
                                AccountFragment.this.address_card.setVisibility(View.VISIBLE);
                            }
                        } catch (NullPointerException e) {
                            AccountFragment.this.add_new_address_label.setVisibility(View.VISIBLE);
                            AccountFragment.this.add_new_address_label.setText("Please Complete Profile Info");
                            AccountFragment.this.new_address.setVisibility(View.VISIBLE);
                        }
                        // The form is prefilled in every code-0 case, so it already holds the
                        // current values when the user taps edit.
                        AccountFragment.this.name.setText(resp.getM().getName());
                        AccountFragment.this.mobile.setText(resp.getM().getMobile());
                        AccountFragment.this.address.setText(resp.getM().getAddress());
                    } else if (resp.getE().equals(2)) {
                        Toast.makeText(AccountFragment.this.getContext(), "Non verified user!", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(AccountFragment.this.getContext(), "User Not Found!", Toast.LENGTH_LONG).show();
                    }
                } catch (NullPointerException ex) {
                    ex.printStackTrace();
                    Toast.makeText(view.getContext(), "Something went wrong!", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<Info> call, Throwable t) {
            }
        });
        // Tapping the mobile field only shows a toast, and save never sends its text.
        this.mobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(AccountFragment.this.getContext(), "Not Supported! Please contact us.", Toast.LENGTH_LONG).show();
            }
        });
        this.save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the edited name and address; mobile and customerId still come from the
                // host activity.
                RetrofitClient.getInstance().getApi().edit_account_info(homeActivity.mobile, homeActivity.customerId, AccountFragment.this.name.getText().toString(), AccountFragment.this.address.getText().toString()).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            // Success is an exact text match on the raw body, so a reply with
                            // extra spaces or fields counts as failure. string() reads the body
                            // once; a null body throws NullPointerException and a read error
                            // throws IOException, both caught below.
                            if (response.body().string().equals("{\"e\":0}")) {
                                AccountFragment.this.address_label.setVisibility(View.VISIBLE);
                                AccountFragment.this.address_card.setVisibility(View.VISIBLE);
                                // The card is rebuilt from the form fields rather than from a new
                                // fetch, in the same name, mobile, address line order as the
                                // initial load.
                                AccountFragment.this.current_address.setText(AccountFragment.this.name.getText() + "\n" + AccountFragment.this.mobile.getText() + "\n" + AccountFragment.this.address.getText());
                                AccountFragment.this.add_new_address_label.setVisibility(View.GONE);
                                AccountFragment.this.new_address.setVisibility(View.GONE);
                            } else {
                                Toast.makeText(AccountFragment.this.getContext(), "Something went wrong!", Toast.LENGTH_LONG).show();
                            }
                        } catch (NullPointerException | IOException e) {
                            e.printStackTrace();
                            Toast.makeText(view.getContext(), "Something went wrong!", Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                    }
                });
            }
        });
        // Switches to the form locally; nothing is saved until the save request succeeds.
        this.edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AccountFragment.this.address_label.setVisibility(View.GONE);
                AccountFragment.this.address_card.setVisibility(View.GONE);
                AccountFragment.this.add_new_address_label.setVisibility(View.VISIBLE);
                AccountFragment.this.new_address.setVisibility(View.VISIBLE);
            }
        });
        return view;
    }
}
