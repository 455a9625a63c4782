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

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_account, container, false);
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        activity.getSupportActionBar().hide();
        FloatingActionButton floatingActionButton = ((HomeActivity) getActivity()).getFloatingActionButton();
        if (floatingActionButton != null) {
            floatingActionButton.hide();
        }
        Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.arrow_back);
        final BottomNavigationView bottomNavigationView = (BottomNavigationView) ((HomeActivity) getActivity()).bottomNavigationView.findViewById(R.id.bottom_navigation);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view2) {
                final HomeFragment fragment = new HomeFragment();
                bottomNavigationView.setSelectedItemId(R.id.nav_home);
                AccountFragment.this.getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment, "findThisFragment").addToBackStack(null).commit();
            }
        });
        this.add_new_address_label = (TextView) view.findViewById(R.id.label_new_address);
        this.new_address = (CardView) view.findViewById(R.id.new_address);
        this.name = (EditText) view.findViewById(R.id.name);
        this.mobile = (EditText) view.findViewById(R.id.mobile);
        this.address = (EditText) view.findViewById(R.id.address);
        this.address_label = (TextView) view.findViewById(R.id.label_address);
        this.address_card = (CardView) view.findViewById(R.id.address_card);
        this.save = (Button) view.findViewById(R.id.save);
        this.edit = (ImageView) view.findViewById(R.id.edit);
        this.current_address = (TextView) view.findViewById(R.id.current_address);
        final HomeActivity homeActivity = (HomeActivity) getActivity();
        RetrofitClient.getInstance().getApi().fetch_account_info(homeActivity.mobile, homeActivity.customerId).enqueue(new Callback<Info>() {
            @Override // retrofit2.Callback
            public void onResponse(Call<Info> call, Response<Info> response) {
                try {
                    Info resp = response.body();
                    if (resp.getE().equals(0)) {
                        try {
                            if (!resp.getM().getName().isEmpty() && !resp.getM().getMobile().isEmpty() && !resp.getM().getAddress().isEmpty()) {
                                AccountFragment.this.address_label.setVisibility(0);
                                AccountFragment.this.current_address.setText(resp.getM().getName() + "\n" + resp.getM().getMobile() + "\n" + resp.getM().getAddress());
                                AccountFragment.this.address_card.setVisibility(0);
                            }
                        } catch (NullPointerException e) {
                            AccountFragment.this.add_new_address_label.setVisibility(0);
                            AccountFragment.this.add_new_address_label.setText("Please Complete Profile Info");
                            AccountFragment.this.new_address.setVisibility(0);
                        }
                        AccountFragment.this.name.setText(resp.getM().getName());
                        AccountFragment.this.mobile.setText(resp.getM().getMobile());
                        AccountFragment.this.address.setText(resp.getM().getAddress());
                    } else if (resp.getE().equals(2)) {
                        Toast.makeText(AccountFragment.this.getContext(), "Non verified user!", 1).show();
                    } else {
                        Toast.makeText(AccountFragment.this.getContext(), "User Not Found!", 1).show();
                    }
                } catch (NullPointerException ex) {
                    ex.printStackTrace();
                    Toast.makeText(view.getContext(), "Something went wrong!", 1).show();
                }
            }

            @Override // retrofit2.Callback
            public void onFailure(Call<Info> call, Throwable t) {
            }
        });
        this.mobile.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view2) {
                Toast.makeText(AccountFragment.this.getContext(), "Not Supported! Please contact us.", 1).show();
            }
        });
        this.save.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view2) {
                RetrofitClient.getInstance().getApi().edit_account_info(homeActivity.mobile, homeActivity.customerId, AccountFragment.this.name.getText().toString(), AccountFragment.this.address.getText().toString()).enqueue(new Callback<ResponseBody>() {
                    @Override // retrofit2.Callback
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            if (response.body().string().equals("{\"e\":0}")) {
                                AccountFragment.this.address_label.setVisibility(0);
                                AccountFragment.this.address_card.setVisibility(0);
                                AccountFragment.this.current_address.setText(((Object) AccountFragment.this.name.getText()) + "\n" + ((Object) AccountFragment.this.mobile.getText()) + "\n" + ((Object) AccountFragment.this.address.getText()));
                                AccountFragment.this.add_new_address_label.setVisibility(8);
                                AccountFragment.this.new_address.setVisibility(8);
                            } else {
                                Toast.makeText(AccountFragment.this.getContext(), "Something went wrong!", 1).show();
                            }
                        } catch (NullPointerException | IOException b) {
                            b.printStackTrace();
                            Toast.makeText(view.getContext(), "Something went wrong!", 1).show();
                        }
                    }

                    @Override // retrofit2.Callback
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                    }
                });
            }
        });
        this.edit.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view2) {
                AccountFragment.this.address_label.setVisibility(8);
                AccountFragment.this.address_card.setVisibility(8);
                AccountFragment.this.add_new_address_label.setVisibility(0);
                AccountFragment.this.new_address.setVisibility(0);
            }
        });
        return view;
    }
}
