/*
 * Drives the purchase screen against a fresh backend for each test, with a sign-up before every
 * test so the screen sees a session. open waits until the course info has arrived. pay taps Pay
 * and reads the order id from the Razorpay Checkout intent. The tests then call the activity's own
 * onPaymentSuccess and onPaymentError with results the test builds, instead of running Checkout.
 * awaitDialog reads back whatever the screen answered with, and started intents are consumed as
 * they are checked, so each later check sees only what came after.
 */
package com.torsabex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.razorpay.Checkout;
import com.razorpay.CheckoutActivity;
import com.razorpay.Payments;
import com.torsabex.app.activities.BuyActivity;
import com.torsabex.app.activities.CourseDetailActivity;
import com.torsabex.app.activities.MyCoursesActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BuyActivityTest {

    @Rule
    public StandIn standIn = new StandIn();

    /**
     * Kept for purchases made straight through the API, outside the screens.
     */
    private String token;

    @Before
    public void logIn() throws Exception {
        token = StandIn.logIn("asha@example.in");
    }

    /** Opens the course's purchase screen, once it is ready for payment. */
    private static BuyActivity open(int courseId) {
        BuyActivity buy = Robolectric.buildActivity(BuyActivity.class,
                new Intent().putExtra("course_id", courseId)).setup().get();
        // await pumps the main looper so the backend's reply can reach the screen; tapping before
        // Pay is enabled would start nothing.
        StandIn.await(() -> buy.findViewById(R.id.btnPay).isEnabled());
        return buy;
    }

    /** Taps Pay and gives the order id that Razorpay Checkout was opened with. */
    private static String pay(BuyActivity buy) throws Exception {
        buy.findViewById(R.id.btnPay).performClick();
        // peek only waits without taking the intent; getNextStartedActivity then removes it, so
        // the next check in a test finds the screen started after Checkout.
        StandIn.await(() -> shadowOf(buy).peekNextStartedActivity() != null);
        Intent checkout = shadowOf(buy).getNextStartedActivity();
        assertEquals(CheckoutActivity.class.getName(), checkout.getComponent().getClassName());
        // The backend stored this order id against this account and course, and verification
        // accepts only that id.
        return new JSONObject(checkout.getStringExtra("OPTIONS")).getString("order_id");
    }

    private static String awaitDialog() {
        // The latest dialog can be an old, dismissed one, so it must also be showing.
        StandIn.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return StandIn.texts(ShadowDialog.getLatestDialog());
    }

    @Test
    public void theAmountShowsRupeesFromPaise() {
        BuyActivity whole = open(1);
        assertEquals("Python for Beginners", ((TextView) whole.findViewById(R.id.tvCourseTitle)).getText().toString());
        assertEquals("₹499", ((TextView) whole.findViewById(R.id.tvAmount)).getText().toString());
        // Amounts come in paise: 49900 shows as ₹499 with no decimals, and 49950 as ₹499.50.
        assertEquals("₹499.50", ((TextView) open(3).findViewById(R.id.tvAmount)).getText().toString());
    }

    @Test
    public void aVerifiedPaymentUnlocksTheCourse() throws Exception {
        BuyActivity buy = open(1);
        String orderId = pay(buy);
        // The signature covers the same order id and payment id, so the backend records the
        // purchase.
        buy.onPaymentSuccess("pay_42", Payments.of(orderId, "pay_42", StandIn.signature(orderId, "pay_42")));
        assertTrue(awaitDialog().contains("Payment Successful!"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs what the button click posted, including the start of the next screen.
        shadowOf(Looper.getMainLooper()).idle();
        Intent myCourses = shadowOf(buy).getNextStartedActivity();
        assertEquals(MyCoursesActivity.class.getName(), myCourses.getComponent().getClassName());
        assertTrue(buy.isFinishing());

        // A fresh detail screen asks the backend again, which now reports the course as bought for
        // this session.
        CourseDetailActivity detail = Robolectric.buildActivity(CourseDetailActivity.class,
                new Intent().putExtra("course_id", 1)).setup().get();
        TextView action = detail.findViewById(R.id.btnAction);
        StandIn.await(() -> action.getText().toString().equals("Start Learning"));
        RecyclerView bought = Robolectric.buildActivity(MyCoursesActivity.class).setup().get()
                .findViewById(R.id.recyclerCourses);
        StandIn.await(() -> bought.getChildCount() == 1);
        assertEquals("Python for Beginners", StandIn.text(bought, 0, R.id.tvTitle));
    }

    @Test
    public void aForgedSignatureIsRefusedAndABoughtCourseIsNotSoldAgain() throws Exception {
        BuyActivity buy = open(2);
        String orderId = pay(buy);
        // Signed for pay_43 but reported as pay_42, so the HMAC differs and the backend answers
        // success false.
        buy.onPaymentSuccess("pay_42", Payments.of(orderId, "pay_42", StandIn.signature(orderId, "pay_43")));
        String dialog = awaitDialog();
        assertTrue(dialog.contains("Verification Issue"));
        assertTrue(dialog.contains("Payment verification failed"));

        // The failed verification bought nothing, so a real purchase is made through the API with
        // a new order.
        StandIn.buy(token, 2);
        // Clears the earlier dialog so awaitDialog can only match one shown by the new screen.
        ShadowDialog.reset();
        Robolectric.buildActivity(BuyActivity.class, new Intent().putExtra("course_id", 2)).setup();
        assertTrue(awaitDialog().contains("Already Purchased"));
    }

    @Test
    public void aPaymentErrorShowsTheParsedMessageAndACancelShowsNothing() {
        BuyActivity buy = open(1);
        buy.onPaymentError(Checkout.PAYMENT_CANCELED, "{\"description\":\"Payment cancelled by user\"}", null);
        // A cancel by the user must show no dialog at all; none was shown earlier in this test.
        assertNull(ShadowDialog.getLatestDialog());

        // Each row holds the error text Checkout hands over, then the title and message the dialog
        // must hold. For example, a reason without a description becomes "Payment declined:
        // insufficient_funds.", and text that is not JSON is shown as it is.
        String[][] cases = {
                {"{\"description\":\"Card declined by the bank\"}", "Payment Failed", "Card declined by the bank"},
                {"{\"reason\":\"insufficient_funds\"}", "Payment Failed", "Payment declined: insufficient_funds."},
                {"{\"source\":\"business\",\"description\":\"Key inactive\"}", "Payment Unavailable", "Ref: Key inactive"},
                {"gateway down", "Payment Failed", "gateway down"}};
        for (String[] error : cases) {
            buy.onPaymentError(Checkout.NETWORK_ERROR, error[0], null);
            String dialog = awaitDialog();
            assertTrue(dialog, dialog.contains(error[1]) && dialog.contains(error[2]));
            Dialog shown = ShadowDialog.getLatestDialog();
            // Dismissing keeps the next awaitDialog from matching this dialog, which stays the
            // latest until a new one shows.
            shown.dismiss();
        }
    }
}
