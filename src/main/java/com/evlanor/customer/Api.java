/*
 * Declares the server endpoints as a Retrofit interface: each method POSTs form-encoded fields to
 * a path relative to the Retrofit instance's base URL and returns a Call that callers run with
 * enqueue or execute. Methods typed with ResponseBody hand back the raw body for the caller to
 * read, while the others are converted into model classes. Account, cart and refer-code calls
 * identify the customer by mobile and customer_id, whereas the product, location, login and
 * sign-up calls send mobile and password.
 */
package com.evlanor.customer;

import com.evlanor.customer.modelClassAccountInfo.Info;
import com.evlanor.customer.modelClassFlashSale.FlashSale;
import com.evlanor.customer.modelClassGetLocation.GetLocation;
import com.evlanor.customer.modelClassProductList.ProductList;
import com.evlanor.customer.modelClassReferCodeFetch.Refer;
import com.evlanor.customer.modelClassSignUpOTP.Otp;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface Api {
    @FormUrlEncoded
    @POST("add_to_cart")
    Call<ResponseBody> add_to_cart(@Field("mobile") String mobile, @Field("customer_id") String customerId, @Field("product_id") String productId);

    /**
     * Only name and address can be changed here; the mobile field serves to identify the customer.
     */
    @FormUrlEncoded
    @POST("edit_account_info")
    Call<ResponseBody> edit_account_info(@Field("mobile") String mobile, @Field("customer_id") String customerId, @Field("name") String name, @Field("address") String address);

    @FormUrlEncoded
    @POST("fetch_account_info")
    Call<Info> fetch_account_info(@Field("mobile") String mobile, @Field("customer_id") String customerId);

    @FormUrlEncoded
    @POST("fetch_refer_code")
    Call<Refer> fetch_refer_code(@Field("mobile") String mobile, @Field("customer_id") String customerId);

    @FormUrlEncoded
    @POST("flash_sale")
    Call<FlashSale> flash_sale(@Field("mobile") String mobile, @Field("password") String password);

    @FormUrlEncoded
    @POST("get_location")
    Call<GetLocation> get_location(@Field("mobile") String mobile, @Field("password") String password);

    /**
     * Login and sign_up both return the Otp model, so callers read the same response shape from
     * either.
     */
    @FormUrlEncoded
    @POST("login")
    Call<Otp> login(@Field("mobile") String mobile, @Field("password") String password);

    @FormUrlEncoded
    @POST("product_list_gas_accessories")
    Call<ProductList> product_list_gas_accessories(@Field("mobile") String mobile, @Field("password") String password);

    @FormUrlEncoded
    @POST("product_list_gas_stove")
    Call<ProductList> product_list_gas_stove(@Field("mobile") String mobile, @Field("password") String password);

    @FormUrlEncoded
    @POST("product_list_lpg12")
    Call<ProductList> product_list_lpg12(@Field("mobile") String mobile, @Field("password") String password);

    @FormUrlEncoded
    @POST("product_list_lpg30")
    Call<ProductList> product_list_lpg30(@Field("mobile") String mobile, @Field("password") String password);

    @FormUrlEncoded
    @POST("sign_up")
    Call<Otp> sign_up(@Field("mobile") String mobile, @Field("password") String password, @Field("refer_code") String referCode);

    /**
     * Returns the raw body, so callers compare its text themselves.
     */
    @FormUrlEncoded
    @POST("sign_up_otp_verification")
    Call<ResponseBody> sign_up_otp_verification(@Field("mobile") String mobile, @Field("password") String password, @Field("customer_id") String customerId, @Field("otp") String otp);

    /**
     * Coordinates go out as the fields lat and long, each double turned into its decimal string.
     */
    @FormUrlEncoded
    @POST("update_location")
    Call<ResponseBody> update_location(@Field("lat") double latitude, @Field("long") double longitude, @Field("mobile") String mobile, @Field("password") String password);
}
