/*
 * Robolectric tests that start HomeActivity as a signed-in user against the mock server. They
 * cover the home lists, the loading dialog, the refer card, the call button, the account tab and
 * location reporting. Each test checks views, toasts and the recorded request bodies, pumping the
 * main looper while answers arrive.
 */
package com.evlanor.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Paint;
import android.location.Location;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.location.LocationResult;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest extends AgainstMockServer {
    /**
     * Two products for every home list. The first has a regular price; the second lacks
     * regular_refill_price, so both price layouts get checked.
     */
    private static final String PRODUCTS = "{\"e\":0,\"m\":[{\"name\":\"LPG 12 kg\",\"image\":\"a.jpg\","
            + "\"refill_price\":1200,\"regular_refill_price\":1350},{\"name\":\"Regulator\",\"image\":\"b.jpg\",\"refill_price\":450}]}";

    @Before
    public void answerHomeLists() {
        // All four list paths share one answer, so every list holds the same two items.
        for (String list : new String[]{"product_list_lpg12", "product_list_lpg30", "product_list_gas_stove",
                "product_list_gas_accessories"}) {
            answers.put(list, PRODUCTS);
        }
        // One discounted item (4000 down to 3400, 15 percent, 20 of 50 left) and one with no
        // discount, whose discounted price equals its price.
        answers.put("flash_sale", "{\"e\":0,\"m\":[{\"name\":\"Stove deal\",\"image\":\"c.jpg\",\"price\":4000,"
                + "\"discounted_price\":3400,\"discount_percentage\":15,\"progress_percent\":60,\"initial_stock\":50,"
                + "\"current_stock\":20},{\"name\":\"Refill\",\"image\":\"d.jpg\",\"price\":1200,\"discounted_price\":1200,"
                + "\"discount_percentage\":0,\"progress_percent\":0,\"initial_stock\":100,\"current_stock\":100}]}");
    }

    /** The signed-in user, as login hands it to the home screen. */
    private static Intent user() {
        // The same extras that login passes; tests expect mobile, password or customer id from
        // here in the request bodies.
        return new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("MOBILE", "01700000001")
                .putExtra("PASSWORD", "123").putExtra("CUSTOMER_ID", "99");
    }

    private HomeActivity home() throws InterruptedException {
        // setup drives the activity through create, start and resume.
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, user()).setup().get();
        // The gas accessories list getting an adapter is taken as the sign that the home lists
        // have loaded.
        waitFor(() -> list(activity, R.id.recyclerview_gas_accessories).getAdapter() != null);
        return activity;
    }

    private static RecyclerView list(HomeActivity activity, int id) {
        return activity.findViewById(id);
    }

    /** One item view that the list's adapter binds for each position in turn, as when it is recycled. */
    @SuppressWarnings("unchecked")
    private static View item(RecyclerView list, int... positions) {
        // One holder bound to each position in order, so a later bind runs over views an earlier
        // one set, as in a recycled list.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
        for (int position : positions) {
            adapter.bindViewHolder(holder, position);
        }
        return holder.itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static Fragment shown(HomeActivity activity) {
        // Idling runs pending fragment transactions, so the container holds the fragment just
        // chosen.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    @Test
    public void homeListsFillFromTheirEndpoints() throws Exception {
        // A two-second header delay keeps the loading dialog up long enough to see it.
        delayMillis = 2000;
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, user()).setup().get();
        // The latest dialog after setup is taken to be the home screen's loading dialog.
        AlertDialog loading = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        waitFor(() -> !loading.isShowing());
        // The product lists post the user's mobile and password as a form body.
        assertEquals("mobile=01700000001&password=123", sent("product_list_lpg12"));
        sent("flash_sale");
        assertEquals("mobile=01700000001&password=123", sent("product_list_lpg30"));
        sent("product_list_gas_stove");
        sent("product_list_gas_accessories");
        waitFor(() -> list(activity, R.id.flash_sale).getAdapter() != null);

        // Each list shows both items, the second one despite having no regular price.
        for (int id : new int[]{R.id.lpg_12kg, R.id.lpg_30kg, R.id.recyclerview_gas_stoves, R.id.recyclerview_gas_accessories}) {
            waitFor(() -> list(activity, id).getAdapter() != null);
            assertEquals(2, list(activity, id).getAdapter().getItemCount());
        }
        // First product: regular price 1350 and our price 1200, each after the taka sign.
        View regular = item(list(activity, R.id.lpg_12kg), 0);
        assertEquals("LPG 12 kg", text(regular, R.id.productName));
        assertEquals("৳ 1350", text(regular, R.id.regular_price));
        assertEquals("৳ 1200", text(regular, R.id.our_price));
        // Binding the product without a regular price over the first one must hide the regular
        // price again.
        View noRegular = item(list(activity, R.id.lpg_12kg), 0, 1);
        assertEquals(View.GONE, noRegular.findViewById(R.id.regular_price).getVisibility());
        assertEquals("৳ 450", text(noRegular, R.id.our_price));

        RecyclerView flash = list(activity, R.id.flash_sale);
        assertEquals(2, flash.getAdapter().getItemCount());
        // Discounted item: it shows 3400 and the label " -15%", and the original price is struck
        // through. Progress is 60, and 50 initial less 20 current stock gives "30 Sold".
        View discounted = item(flash, 0);
        assertEquals("৳ 3400", text(discounted, R.id.discounted_price));
        assertEquals(" -15%", text(discounted, R.id.discount_percentage));
        TextView price = discounted.findViewById(R.id.price);
        assertTrue((price.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertEquals(60, ((ProgressBar) discounted.findViewById(R.id.progress)).getProgress());
        assertEquals("30 Sold", text(discounted, R.id.progress_bar_text));
        // The undiscounted item, bound over the discounted one, must drop the strike-through and
        // label and hide the discounted price.
        View undiscounted = item(flash, 0, 1);
        TextView undiscountedPrice = undiscounted.findViewById(R.id.price);
        assertEquals("৳ 1200", undiscountedPrice.getText().toString());
        assertEquals(0, undiscountedPrice.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG);
        assertEquals("", text(undiscounted, R.id.discount_percentage));
        assertEquals(View.INVISIBLE, undiscounted.findViewById(R.id.discounted_price).getVisibility());
        // Binding the discounted item over the undiscounted one must show its discounted price
        // again.
        assertEquals(View.VISIBLE, item(flash, 1, 0).findViewById(R.id.discounted_price).getVisibility());

        // Bound before the clicks; since every list shares one answer, its first item is "LPG 12
        // kg".
        View product = item(list(activity, R.id.lpg_30kg), 0);
        // A flash-sale card opens the details with its discounted price, 3400, not 4000.
        item(flash, 0).performClick();
        assertEquals("Stove deal\n৳ 3400", ((TextView) shown(activity).getView()).getText().toString());
        // Going back leaves the details, so the next click opens a new one.
        activity.onBackPressed();
        product.performClick();
        // A product card opens the details with its refill price, 1200.
        assertEquals("LPG 12 kg\n৳ 1200", ((TextView) shown(activity).getView()).getText().toString());
    }

    @Test
    public void loadingDialogClosesWithTheView() throws Exception {
        // The delay keeps the dialog up while the tab changes.
        delayMillis = 2000;
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, user()).setup().get();
        AlertDialog loading = (AlertDialog) ShadowDialog.getLatestDialog();
        // Replacing the home fragment while its lists still load must close the dialog along with
        // the fragment's view.
        activity.bottomNavigationView.setSelectedItemId(R.id.nav_account);
        shown(activity);
        assertFalse(loading.isShowing());
    }

    @Test
    public void referCardShowsCodeOrToast() throws Exception {
        // Code 0 with a refer code, which the refer screen must show.
        answers.put("fetch_refer_code", "{\"e\":0,\"m\":{\"refer_code\":\"REF98\"}}");
        HomeActivity activity = home();
        // The refer card opens ReferFragment, which fetches the code.
        activity.findViewById(R.id.refer).performClick();
        assertTrue(shown(activity) instanceof ReferFragment);
        TextView code = activity.findViewById(R.id.refer_code);
        waitFor(() -> code.getText().toString().equals("REF98"));
        // The progress bar hides once the code is in.
        assertEquals(View.GONE, activity.findViewById(R.id.progressBar).getVisibility());
        // The refer fetch sends mobile and customer id, not the password.
        assertEquals("mobile=01700000001&customer_id=99", sent("fetch_refer_code"));

        // Code 2 now stands for an unverified user, shown as a toast instead of a code.
        answers.put("fetch_refer_code", "{\"e\":2}");
        activity.onBackPressed();
        activity.findViewById(R.id.refer).performClick();
        waitFor(() -> "Non verified user!".equals(ShadowToast.getTextOfLatestToast()));

        // With the server stopped the call fails; the failure path must toast and still hide the
        // progress bar.
        stopServer();
        activity.onBackPressed();
        activity.findViewById(R.id.refer).performClick();
        waitFor(() -> "Something went wrong!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, activity.findViewById(R.id.progressBar).getVisibility());
    }

    @Test
    public void fabAsksForCallPermission() throws Exception {
        HomeActivity activity = home();
        // Without CALL_PHONE, the call button asks for it, and Robolectric leaves it denied, so
        // the denied toast shows.
        activity.findViewById(R.id.fab).performClick();
        shown(activity);
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals("Permission DENIED", ShadowToast.getTextOfLatestToast());
        // Once granted, a tap shows the granted toast.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        activity.findViewById(R.id.fab).performClick();
        shown(activity);
        assertEquals("Permission GRANTED", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void incompleteProfileIsCompletedAndSaved() throws Exception {
        // Only the mobile comes back, so the profile lacks name and address.
        answers.put("fetch_account_info", "{\"e\":0,\"m\":{\"mobile\":\"01700000001\"}}");
        answers.put("edit_account_info", "{\"e\":0}");
        HomeActivity activity = home();
        activity.bottomNavigationView.setSelectedItemId(R.id.nav_account);
        assertTrue(shown(activity) instanceof AccountFragment);
        TextView label = activity.findViewById(R.id.label_new_address);
        // An incomplete profile shows the new-address form with a prompt label and the known
        // mobile filled in.
        waitFor(() -> label.getVisibility() == View.VISIBLE);
        assertEquals("Please Complete Profile Info", label.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.new_address).getVisibility());
        assertEquals("01700000001", text(activity.getWindow().getDecorView(), R.id.mobile));

        ((TextView) activity.findViewById(R.id.name)).setText("Rahim");
        ((TextView) activity.findViewById(R.id.address)).setText("Dhaka");
        // Save posts mobile, customer id, name and address in that order. On code 0 the card shows
        // name, mobile and address on three lines, and the form hides.
        activity.findViewById(R.id.save).performClick();
        TextView card = activity.findViewById(R.id.current_address);
        waitFor(() -> card.getText().toString().equals("Rahim\n01700000001\nDhaka"));
        assertEquals("mobile=01700000001&customer_id=99&name=Rahim&address=Dhaka", sent("edit_account_info"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.address_card).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.new_address).getVisibility());
    }

    @Test
    public void completeProfileShownAndToolbarGoesHome() throws Exception {
        // A complete profile goes straight to the card, with the form hidden.
        answers.put("fetch_account_info", "{\"e\":0,\"m\":{\"name\":\"Rahim\",\"mobile\":\"017\",\"address\":\"Dhaka\"}}");
        HomeActivity activity = home();
        activity.bottomNavigationView.setSelectedItemId(R.id.nav_account);
        shown(activity);
        TextView card = activity.findViewById(R.id.current_address);
        waitFor(() -> card.getText().toString().equals("Rahim\n017\nDhaka"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.address_card).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.new_address).getVisibility());
        assertEquals("mobile=01700000001&customer_id=99", sent("fetch_account_info"));

        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // The toolbar's last child is clicked; it must bring back HomeFragment and select the home
        // tab.
        toolbar.getChildAt(toolbar.getChildCount() - 1).performClick();
        assertTrue(shown(activity) instanceof HomeFragment);
        assertEquals(R.id.nav_home, activity.bottomNavigationView.getSelectedItemId());
    }

    @Test
    public void accountErrorsAreToasted() throws Exception {
        HomeActivity activity = home();
        // Code 2 and code 1 each give their own toast.
        for (String[] answer : new String[][]{{"{\"e\":2}", "Non verified user!"}, {"{\"e\":1}", "User Not Found!"}}) {
            answers.put("fetch_account_info", answer[0]);
            // Going home first makes the account tab build a new fragment, which fetches again
            // with the new answer.
            activity.bottomNavigationView.setSelectedItemId(R.id.nav_home);
            activity.bottomNavigationView.setSelectedItemId(R.id.nav_account);
            shown(activity);
            waitFor(() -> answer[1].equals(ShadowToast.getTextOfLatestToast()));
        }
        // With no edit_account_info answer the server sends 404, which saving reports as
        // "Something went wrong!".
        activity.findViewById(R.id.save).performClick();
        waitFor(() -> "Something went wrong!".equals(ShadowToast.getTextOfLatestToast()));
        // Clears the last toast so the next wait cannot pass on the old one.
        ShadowToast.reset();
        // Code 1 on save gives the same generic error.
        answers.put("edit_account_info", "{\"e\":1}");
        activity.findViewById(R.id.save).performClick();
        waitFor(() -> "Something went wrong!".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void locationBroadcastIsReported() throws Exception {
        // Granted before start so onCreate registers for updates without prompting.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        home();
        Location location = new Location("gps");
        location.setLatitude(23.81);
        location.setLongitude(90.41);
        // One fix, wrapped as the fused provider delivers it in a broadcast extra.
        LocationResult result = LocationResult.create(Collections.singletonList(location));
        String extra = "com.google.android.gms.location.EXTRA_LOCATION_RESULT";
        // Three broadcasts: a wrong action with a result, the right action without one, and the
        // right action with one. Only the last must be reported.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("other.ACTION").putExtra(extra, result));
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(MyLocationService.ACTION_PROCESS_UPDATE));
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent(MyLocationService.ACTION_PROCESS_UPDATE).putExtra(extra, result));
        // The body carries lat and long, then the user's mobile and password; the toast shows
        // latitude/longitude.
        assertEquals("lat=23.81&long=90.41&mobile=01700000001&password=123", sent("update_location"));
        assertEquals("23.81/90.41", ShadowToast.getTextOfLatestToast());
        // A short pause lets any stray request arrive before the count checks that exactly one
        // location report was sent.
        Thread.sleep(300);
        assertEquals(1, requests.stream().filter(r -> r.startsWith("update_location ")).count());
    }
}
