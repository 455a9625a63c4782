/*
 * Builds the home screen: it shows the action bar, turns the activity's floating button into a
 * phone-call permission request, fills an image slider with three fixed slides and lays out five
 * product lists. A loading dialog that cannot be cancelled goes up first. Then five Retrofit
 * requests start together, each sending HomeActivity's mobile and password. Each response or
 * failure closes the dialog, and each success gives one list a new adapter, so the lists fill in
 * the order the server answers. A refer card swaps this fragment for ReferFragment on the back
 * stack, and onDestroyView closes the dialog if it is still open.
 */
package com.evlanor.customer;

import android.Manifest;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.evlanor.customer.modelClassFlashSale.FlashSale;
import com.evlanor.customer.modelClassFlashSale.M;
import com.evlanor.customer.modelClassProductList.ProductList;
import com.evlanor.customer.modelClassSliderData.SliderData;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.smarteist.autoimageslider.SliderView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeFragment extends Fragment {

    /**
     * Links the permission request made from the floating button to the branch in
     * onRequestPermissionsResult that handles it. Results carrying any other code are ignored
     * there.
     */
    private static final int REQUEST_CALL = 1;
    /**
     * Image source for the first slide. The three url fields are wrapped in SliderData in this
     * order, so their order is the slide order.
     */
    String url1 = "https://images.example/img/products/ggas_12kg.jpg";
    String url2 = "https://cdn.pixabay.com/photo/2017/12/21/12/26/glowworm-3031704_960_720.jpg";
    String url3 = "https://cdn.pixabay.com/photo/2017/12/24/09/09/road-3036620_960_720.jpg";
    /**
     * Created and shown in onCreateView, then dismissed by the request callbacks and by
     * onDestroyView. onDestroyView therefore relies on onCreateView having run.
     */
    private AlertDialog dialog;
    /**
     * Holds the flash-sale items from the latest flash-sale response. Only the flash-sale callback
     * writes it.
     */
    List<M> flash_products;
    /**
     * Shared by all four ProductList callbacks. Each one overwrites it, so after all of them
     * answer it holds whichever list arrived last.
     */
    List<com.evlanor.customer.modelClassProductList.M> products;
    private AlertDialog noInternetDialog;
    private TextView flash_sale_label;
    // components
    private HorizontalScrollView horizontalScrollView;
    private RecyclerView recyclerView, recyclerView_lpg30kg, recyclerView_flash_sale, recyclerview_gas_stoves;
    /**
     * Each product callback reassigns mAdapter. Every RecyclerView keeps its own reference after
     * setAdapter, so overwriting this field does not take an adapter away from an earlier list.
     */
    private RecyclerView.Adapter mAdapter, flashSaleAdapter;
    private StaggeredGridLayoutManager layoutManager, layoutManager_lpg30kg,layoutManager_gas_stoves;
    private LinearLayoutManager layoutManager_flash_sale;
    private RecyclerView recyclerview_gas_accessories;
    private StaggeredGridLayoutManager layoutManager_gas_accessories;
    private CardView refer;

    // Default Constructor
    public HomeFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstances) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself. Attaching it here as well would give the view two parents.
        View view = inflater.inflate(R.layout.fragment_home, container, false);

        // Show the action bar and set up the floating action button
        ((AppCompatActivity) getActivity()).getSupportActionBar().show();
        // getFloatingActionButton may return null, so show() runs only when a button is returned.
        FloatingActionButton fab = ((HomeActivity) getActivity()).getFloatingActionButton();
        if (fab != null) {
            fab.show();
        }
        // Assumes the host is HomeActivity; any other host throws ClassCastException here. The
        // casts above make the same assumption.
        HomeActivity homeActivity = (HomeActivity) getActivity();
        BottomNavigationView bottomNavigationView = homeActivity.bottomNavigationView.findViewById(R.id.bottom_navigation);
        FloatingActionButton floatingActionButton = homeActivity.findViewById(R.id.fab);

        // The white tint and the logo are applied each time the view is created, including when
        // the fragment comes back from the back stack.
        floatingActionButton.setBackgroundTintList(
                ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.white))
        );
        floatingActionButton.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.logo_for_floating_button));
        // If CALL_PHONE is already granted, no dialog appears and the result goes straight to
        // onRequestPermissionsResult. Otherwise it arrives there after the user answers the system
        // dialog.
        floatingActionButton.setOnClickListener(v -> requestPermissions(
                new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CALL));

        // init views and layout managers
        SliderView sliderView = view.findViewById(R.id.imageSlider);
        flash_sale_label = view.findViewById(R.id.flash_sale_label);
        refer = view.findViewById(R.id.refer);
        // The four arguments are left, top, right and bottom drawables, and 0 means none, so the
        // flash icon appears only to the left of the label.
        flash_sale_label.setCompoundDrawablesWithIntrinsicBounds(R.drawable.flash_icon_black, 0, 0, 0);

        // Create slider data
        ArrayList<SliderData> sliderDataArrayList = new ArrayList<>();
        SliderData sliderData1 = new SliderData(url1);
        SliderData sliderData2 = new SliderData(url2);
        SliderData sliderData3 = new SliderData(url3);
        sliderDataArrayList.add(sliderData1);
        sliderDataArrayList.add(sliderData2);
        // After the three slides are added, the slider gets a left-to-right direction and a
        // 3-second period. Auto cycle is then switched off, so slides change only when the user
        // swipes.
        sliderDataArrayList.add(sliderData3);
        // initializing the slider adapter
        AdapterImageSlider adapter = new AdapterImageSlider(getContext(), sliderDataArrayList);
        // adding the auto cycle direction
        sliderView.setAutoCycleDirection(SliderView.LAYOUT_DIRECTION_LTR);
        // passing data to slider adapter
        sliderView.setSliderAdapter(adapter);
        // set the period of auto cycle
        sliderView.setScrollTimeInSec(3);
        // disable auto cycle
        sliderView.setAutoCycle(false);



        // Back and outside touches cannot cancel this dialog, so only a callback or onDestroyView
        // closes it. Every callback calls dismiss, so the first of the five responses closes it,
        // whether it succeeded or failed. Later dismiss calls on a closed dialog do nothing.
        AlertDialog.Builder dialog_builder = new AlertDialog.Builder(getActivity());
        dialog_builder.setCancelable(false);
        dialog_builder.setView(R.layout.dialog_loading);
        dialog = dialog_builder.create();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // Retrofit on Android delivers callbacks on the main thread, which is busy until
        // onCreateView returns. No response can therefore dismiss the dialog before it is shown
        // here.
        dialog.show();


        // init views
        recyclerView_flash_sale = view.findViewById(R.id.flash_sale);
        // Four of the lists show products; the fifth, flash_sale, shows flash-sale items of a
        // different model type.
        recyclerView = view.findViewById(R.id.lpg_12kg);
        recyclerView_lpg30kg = view.findViewById(R.id.lpg_30kg);
        recyclerview_gas_stoves = view.findViewById(R.id.recyclerview_gas_stoves);
        recyclerview_gas_accessories = view.findViewById(R.id.recyclerview_gas_accessories);


        // set layout mangers
        layoutManager_flash_sale = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        // Two vertical columns in a staggered grid, so cards of different heights pack without
        // aligning rows. Each list gets its own manager because one LayoutManager cannot be
        // attached to two RecyclerViews.
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        layoutManager_lpg30kg = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        layoutManager_gas_stoves = new StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL);
        layoutManager_gas_accessories = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);


        // set layout managers to the recycler views
        recyclerView.setLayoutManager(layoutManager);
        // The flash-sale row is the only list that scrolls horizontally in a single line.
        recyclerView_flash_sale.setLayoutManager(layoutManager_flash_sale);
        recyclerView_lpg30kg.setLayoutManager(layoutManager_lpg30kg);
        recyclerview_gas_stoves.setLayoutManager(layoutManager_gas_stoves);
        recyclerview_gas_accessories.setLayoutManager(layoutManager_gas_accessories);


        // refer
        refer.setOnClickListener(view1 -> {
            ReferFragment referFragment = new ReferFragment();
            // Adding the swap to the back stack lets Back, or ReferFragment's toolbar arrow, pop
            // back here. This fragment's onCreateView then runs again: the action bar is reshown,
            // the dialog reappears and all five requests are sent again.
            getActivity().getSupportFragmentManager().beginTransaction().replace(
                            R.id.fragment_container, referFragment,
                            "findThisFragment")
                    .addToBackStack(null)
                    .commit();
        });


        // Server calls
        // lpg 12kg
        Call<ProductList> call_lpg12kg = RetrofitClient.getInstance().getApi().product_list_lpg12(homeActivity.mobile, homeActivity.password);
        // All five calls are enqueued without waiting for one another, so responses can arrive in
        // any order.
        call_lpg12kg.enqueue(new Callback<ProductList>() {
            @Override
            public void onResponse(@NonNull Call<ProductList> call, @NonNull Response<ProductList> response) {
                try {
                    // Dismissing before reading the body means a response with no body still
                    // closes the dialog before the exception below is thrown.
                    dialog.dismiss();
                    // Retrofit returns a null body for non-2xx responses. getM then throws, the
                    // catch logs it, and the 12 kg list stays without an adapter.
                    ProductList productList = response.body();
                    products = productList.getM();
                    mAdapter = new AdapterMainActivityProductList(
                            getActivity(),
                            products,
                            "mobile",
                            "password");
                    recyclerView.setAdapter(mAdapter);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(@NonNull Call<ProductList> call, @NonNull Throwable t) {
                dialog.dismiss();
            }
        });

        // flash_sale
        Call<FlashSale> call_flash_sale = RetrofitClient.getInstance().getApi().flash_sale(homeActivity.mobile, homeActivity.password);
        // The flash-sale response uses its own model and its own fields, so it never touches
        // products or mAdapter.
        call_flash_sale.enqueue(new Callback<FlashSale>() {
            @Override
            public void onResponse(@NonNull Call<FlashSale> call, @NonNull Response<FlashSale> response) {
                try {
                    dialog.dismiss();
                    FlashSale flashSale = response.body();
                    flash_products = flashSale.getM();
                    flashSaleAdapter = new AdapterFlashSale(
                            getActivity(),
                            flash_products,
                            "mobile",
                            "password");
                    // Filled with the horizontal manager set earlier, so the items scroll sideways
                    // in one row.
                    recyclerView_flash_sale.setAdapter(flashSaleAdapter);

                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(@NonNull Call<FlashSale> call, @NonNull Throwable t) {
                dialog.dismiss();
            }
        });


        // lpg 30kg
        Call<ProductList> call_lpg30kg = RetrofitClient.getInstance().getApi().product_list_lpg30(homeActivity.mobile, homeActivity.password);
        // Writes the same products and mAdapter fields as the 12 kg callback. Only the adapter
        // handed to recyclerView_lpg30kg matters for this list.
        call_lpg30kg.enqueue(new Callback<ProductList>() {
            @Override
            public void onResponse(@NonNull Call<ProductList> call, @NonNull Response<ProductList> response) {
                try {
                    dialog.dismiss();
                    ProductList productList = response.body();
                    // A null body or null list throws here. The catch logs it, and the 30 kg list
                    // stays empty while the dialog is already closed.
                    products = productList.getM();
                    mAdapter = new AdapterMainActivityProductList(
                            getActivity(),
                            products,
                            "mobile",
                            "");
                    recyclerView_lpg30kg.setAdapter(mAdapter);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }

            // A network or conversion failure only closes the dialog. No message is shown, and the
            // list stays empty until the view is created again.
            @Override
            public void onFailure(@NonNull Call<ProductList> call, @NonNull Throwable t) {
                dialog.dismiss();
            }
        });

        // call for gas accessories
        Call<ProductList> call_gas_accessories = RetrofitClient.getInstance().getApi().product_list_gas_accessories(homeActivity.mobile, homeActivity.password);
        // Same pattern as the other product lists: dismiss, read the body, and give the
        // accessories list a new adapter.
        call_gas_accessories.enqueue(new Callback<ProductList>() {
            @Override
            public void onResponse(Call<ProductList> call, Response<ProductList> response) {
                try {
                    dialog.dismiss();
                    ProductList productList = response.body();
                    products = productList.getM();
                    mAdapter = new AdapterMainActivityProductList(
                            getActivity(),
                            products,
                            "mobile",
                            "");
                    recyclerview_gas_accessories.setAdapter(mAdapter);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ProductList> call, Throwable t) {
                dialog.dismiss();
            }
        });

        // gas stoves
        Call<ProductList> call_gas_stoves = RetrofitClient.getInstance().getApi().product_list_gas_stove(homeActivity.mobile, homeActivity.password);
        // Last of the five requests to be enqueued, but not necessarily the last to answer.
        call_gas_stoves.enqueue(new Callback<ProductList>() {
            @Override
            public void onResponse(Call<ProductList> call, Response<ProductList> response) {
                try {
                    dialog.dismiss();
                    ProductList productList = response.body();
                    products = productList.getM();
                    mAdapter = new AdapterMainActivityProductList(
                            getActivity(),
                            products,
                            "mobile",
                            "password");
                    // The stoves list keeps this adapter even if a later callback reassigns
                    // mAdapter.
                    recyclerview_gas_stoves.setAdapter(mAdapter);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<ProductList> call, Throwable t) {
                dialog.dismiss();
            }

            //reset navigationView color to default
            private void resetNavColor(BottomNavigationView bottomNavigationView) {
                int unchecked = Color.parseColor("#757575");
                int checked = Color.parseColor("#b82127");
                int[][] states = new int[][]{
                        new int[]{-android.R.attr.state_checked},
                        new int[]{android.R.attr.state_checked}
                };

                int[] colors = new int[]{
                        unchecked,
                        checked
                };
                ColorStateList csl = new ColorStateList(states, colors);
                bottomNavigationView.setItemIconTintList(csl);
                bottomNavigationView.setItemTextColor(csl);
            }
        });


        return view;
    }

    /**
     * Runs when the user leaves before any request has answered, so the dialog does not stay over
     * the next screen. Callbacks that arrive later still call dismiss on the closed dialog.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        dialog.dismiss();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Only the floating button's CALL_PHONE request is handled; other request codes fall
        // through without any message.
        if (requestCode == REQUEST_CALL) {
            // grantResults is empty when the request is interrupted, so the length check sends
            // that case to the denied message instead of indexing an empty array.
            if (grantResults.length > 0 && grantResults[0] ==
                    PackageManager.PERMISSION_GRANTED) {
                // On a grant the only effect is this toast; this method places no call.
                Toast.makeText(getActivity(), "Permission GRANTED", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getActivity(), "Permission DENIED", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
