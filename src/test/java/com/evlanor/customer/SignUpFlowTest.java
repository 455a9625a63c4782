/*
 * Drives the sign-up, login, OTP and mobile-verification screens under Robolectric. Each test
 * first puts the reply for an endpoint name into the inherited answers map, then clicks a button,
 * and reads the form body the app posted back through sent. The type, signUp and next helpers fill
 * fields, submit the sign-up form and wait for the screen that gets started. The tests check that
 * each value of the reply's "e" code leads to the expected screen, extras or toast, and that a
 * mobile number of the wrong length is never posted.
 */
package com.evlanor.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SignUpFlowTest extends AgainstMockServer {

    /**
     * The cast throws ClassCastException if the id names a view that is not an EditText. setText
     * fires the activity's text watchers, and passwordWatchersTellLengthAndMatch depends on that.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Builds a fresh activity on each call, so no field text carries over from an earlier case.
     * Confirm password always equals the password, so only the mobile number changes how the form
     * is handled.
     */
    private SignUpActivity signUp(String mobile) {
        SignUpActivity activity = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        type(activity, R.id.mobile, mobile);
        type(activity, R.id.password, "abcd");
        type(activity, R.id.confirm_password, "abcd");
        type(activity, R.id.refer_code, "REF98");
        activity.findViewById(R.id.sign_up).performClick();
        return activity;
    }

    /**
     * The one-element array lets the lambda store its result. getNextStartedActivity removes the
     * intent it returns, so a later call sees only screens started after this one.
     */
    private static Intent next(Activity activity) throws InterruptedException {
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    @Test
    public void signUpCodesOpenTheirScreens() throws Exception {
        answers.put("sign_up", "{\"e\":0,\"m\":{\"customer_id\":100}}");
        Intent otp = next(signUp("01711111111"));
        // The body holds mobile, password and refer_code in that order; confirm_password is not
        // posted.
        assertEquals("mobile=01711111111&password=abcd&refer_code=REF98", sent("sign_up"));
        assertEquals(VerificationOTPActivity.class.getName(), otp.getComponent().getClassName());
        assertEquals("01711111111", otp.getStringExtra("MOBILE"));
        assertEquals("abcd", otp.getStringExtra("PASSWORD"));
        assertEquals("100", otp.getStringExtra("CUSTOMER_ID"));

        // A code of 3 opens the same OTP screen with the same extras as code 0.
        answers.put("sign_up", "{\"e\":3,\"m\":{\"customer_id\":101}}");
        Intent unverified = next(signUp("01711111112"));
        assertEquals(VerificationOTPActivity.class.getName(), unverified.getComponent().getClassName());
        assertEquals("01711111112", unverified.getStringExtra("MOBILE"));
        assertEquals("abcd", unverified.getStringExtra("PASSWORD"));
        assertEquals("101", unverified.getStringExtra("CUSTOMER_ID"));

        // A code of 2 sends the user to mobile verification labelled "Password Reset", the label
        // headlineComesFromLabel shows as the headline.
        answers.put("sign_up", "{\"e\":2}");
        Intent reset = next(signUp("01711111113"));
        assertEquals(VerificationMobileActivity.class.getName(), reset.getComponent().getClassName());
        assertEquals("Password Reset", reset.getStringExtra("label"));

        answers.put("sign_up", "{\"e\":4}");
        Intent retry = next(signUp("01711111114"));
        assertEquals(RetryReferCodeActivity.class.getName(), retry.getComponent().getClassName());
        assertEquals("Invalid Refer Code!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wrongLengthMobileIsNotSent() throws Exception {
        // "0171" has 4 digits, while every accepted number here has 11.
        signUp("0171");
        assertEquals("Incorrect Mobile Number!", ShadowToast.getTextOfLatestToast());
        // Gives any request the app might have fired time to arrive, so the empty check cannot
        // pass only because it was still in flight.
        Thread.sleep(300);
        assertTrue(requests.isEmpty());
    }

    @Test
    public void passwordWatchersTellLengthAndMatch() {
        SignUpActivity activity = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        TextView message = activity.findViewById(R.id.is_password_match);
        // Three characters is under the 4-character minimum.
        type(activity, R.id.password, "abc");
        assertEquals("Minimum password length: 4", message.getText().toString());
        // The length is now valid, but confirm is still empty, so the message turns to the
        // mismatch text.
        type(activity, R.id.password, "abcd");
        assertEquals("Password does't match", message.getText().toString());
        type(activity, R.id.confirm_password, "abcd");
        assertEquals("Password matched!", message.getText().toString());
    }

    @Test
    public void loginLinkAndLoginCodes() throws Exception {
        SignUpActivity signUp = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        signUp.findViewById(R.id.login_intent).performClick();
        // Read without waitFor: the link starts the login screen at once, with no server call.
        Intent loginIntent = shadowOf(signUp).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), loginIntent.getComponent().getClassName());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, loginIntent).setup().get();
        type(login, R.id.mobile, "01700000001");
        type(login, R.id.password, "123");
        // The reply must be in place before the click, because the click posts the request.
        answers.put("login", "{\"e\":0,\"m\":{\"customer_id\":99}}");
        login.findViewById(R.id.login).performClick();
        Intent home = next(login);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("01700000001", home.getStringExtra("MOBILE"));
        assertEquals("123", home.getStringExtra("PASSWORD"));
        assertEquals("99", home.getStringExtra("CUSTOMER_ID"));
        assertEquals("mobile=01700000001&password=123", sent("login"));

        // A code of 2 keeps the user on login. The toast comes after the asynchronous reply, so it
        // is polled.
        answers.put("login", "{\"e\":2}");
        login.findViewById(R.id.login).performClick();
        waitFor(() -> "Non verified user!".equals(ShadowToast.getTextOfLatestToast()));
        answers.put("login", "{\"e\":1}");
        login.findViewById(R.id.login).performClick();
        waitFor(() -> "User Not Found!".equals(ShadowToast.getTextOfLatestToast()));
        // Neither code 2 nor code 1 started a screen, because the Home intent was already taken by
        // next.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void otpOpensHomeOnlyWhenAccepted() throws Exception {
        // The extras are the ones the sign-up screen passes after a code 0 reply.
        Intent intent = new Intent().putExtra("MOBILE", "01711111111")
                .putExtra("PASSWORD", "abcd").putExtra("CUSTOMER_ID", "100");
        VerificationOTPActivity activity =
                Robolectric.buildActivity(VerificationOTPActivity.class, intent).setup().get();
        type(activity, R.id.otp, "1234");
        answers.put("sign_up_otp_verification", "{\"e\":1}");
        activity.findViewById(R.id.verify).performClick();
        waitFor(() -> "Invalid OTP!".equals(ShadowToast.getTextOfLatestToast()));
        // The body joins the three extras with the typed OTP.
        assertEquals("mobile=01711111111&password=abcd&customer_id=100&otp=1234", sent("sign_up_otp_verification"));

        // The second click reuses the OTP "1234" that is still in the field.
        answers.put("sign_up_otp_verification", "{\"e\":0}");
        activity.findViewById(R.id.verify).performClick();
        Intent home = next(activity);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("100", home.getStringExtra("CUSTOMER_ID"));
    }

    @Test
    public void headlineComesFromLabel() {
        Intent intent = new Intent().putExtra("label", "Password Reset");
        VerificationMobileActivity activity =
                Robolectric.buildActivity(VerificationMobileActivity.class, intent).setup().get();
        assertEquals("Password Reset", ((TextView) activity.findViewById(R.id.headline)).getText().toString());
    }
}
