/*
 * Lets a signed-in user pay for one course through Razorpay Checkout and have the backend unlock
 * it. onCreate reads the course id and loads the course's payment info, and the pay button stays
 * disabled until that info arrives with online payment available. Tapping pay asks the backend to
 * create an order, then opens Checkout with the order's key, id and amount, and Checkout reports
 * back through onPaymentSuccess or onPaymentError. On success the payment id, order id and
 * signature go back to the backend for verification before the course is shown as unlocked. Every
 * backend call carries the session token, and the progress bar and button state are switched
 * together around each request.
 */
package com.torsabex.app.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.button.MaterialButton;
import com.razorpay.Checkout;
import com.razorpay.PaymentData;
import com.razorpay.PaymentResultWithDataListener;
import com.torsabex.app.R;
import com.torsabex.app.api.ApiClient;
import com.torsabex.app.api.ApiResponse;
import com.torsabex.app.utils.SessionManager;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BuyActivity extends AppCompatActivity implements PaymentResultWithDataListener {

    /**
     * Supplies the auth token sent with each of the three backend calls.
     */
    private SessionManager session;
    private TextView tvCourseTitle, tvAmount;
    private MaterialButton btnPay;
    private ProgressBar progressBar;

    /**
     * Defaults to 0 when the launching intent has no "course_id" extra; that value is sent to the
     * backend unchanged.
     */
    private int courseId;
    /**
     * One Checkout instance is reused for every open, so a retry after an error opens it again
     * rather than creating a new one.
     */
    private Checkout checkout;
    /**
     * Stays null until loadCourseInfo gets a successful reply; startRazorpayFlow checks it before
     * creating an order.
     */
    private ApiResponse.CourseInfo courseInfo; // stored after loading

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy);
        session = new SessionManager(this);

        courseId = getIntent().getIntExtra("course_id", 0);

        tvCourseTitle = findViewById(R.id.tvCourseTitle);
        tvAmount      = findViewById(R.id.tvAmount);
        btnPay        = findViewById(R.id.btnPay);
        progressBar   = findViewById(R.id.progressBar);

        findViewById(R.id.btnBack).setOnClickListener(v -> finish());

        // Initialize Razorpay Checkout
        Checkout.preload(getApplicationContext());
        checkout = new Checkout();

        // The button does nothing useful yet: loadCourseInfo disables it, and only a successful,
        // payable reply enables it again.
        btnPay.setOnClickListener(v -> startRazorpayFlow());

        loadCourseInfo();
    }

    // ── Load course info from backend ─────────────────────────────────────
    private void loadCourseInfo() {
        progressBar.setVisibility(View.VISIBLE);
        // Disabled first so the user cannot start an order while course info is still loading.
        btnPay.setEnabled(false);

        ApiClient.getService().getCourseInfo(session.getToken(), courseId)
                .enqueue(new Callback<ApiResponse.CourseInfo>() {
                    @Override
                    public void onResponse(Call<ApiResponse.CourseInfo> call,
                                           Response<ApiResponse.CourseInfo> response) {
                        progressBar.setVisibility(View.GONE);
                        if (response.isSuccessful() && response.body() != null) {
                            ApiResponse.CourseInfo info = response.body();
                            if (!info.success) {
                                // The backend reports an earlier purchase with this exact message
                                // string on a failed reply; the dialog cannot be dismissed by
                                // tapping outside, so the screen closes only through OK.
                                if ("already_purchased".equals(info.message)) {
                                    new AlertDialog.Builder(BuyActivity.this)
                                        .setTitle("Already Purchased")
                                        .setMessage("You have already purchased this course. Go to My Courses to start learning.")
                                        .setPositiveButton("OK", (d, w) -> finish())
                                        .setCancelable(false).show();
                                } else {
                                    Toast.makeText(BuyActivity.this,
                                        info.message != null ? info.message : "Cannot load payment info",
                                        Toast.LENGTH_LONG).show();
                                    // Any other refusal closes the screen, since there is nothing
                                    // this screen can pay for.
                                    finish();
                                }
                                // Returning here leaves courseInfo null and the pay button
                                // disabled.
                                return;
                            }
                            courseInfo = info;
                            tvCourseTitle.setText(info.courseTitle != null ? info.courseTitle : "");
                            // Format amount: paise to rupees
                            long paise = info.amount;
                            // The amount arrives in paise, 100 per rupee. For example, 49900
                            // divides evenly and shows "₹499", while 49950 takes the other branch
                            // and shows "₹499.50".
                            if (paise % 100 == 0) {
                                tvAmount.setText("₹" + (paise / 100));
                            } else {
                                tvAmount.setText(String.format("₹%.2f", paise / 100.0));
                            }
                            if (info.razorpayAvailable) {
                                btnPay.setEnabled(true);
                            } else {
                                Toast.makeText(BuyActivity.this,
                                    "Online payment is currently unavailable. Please contact support.",
                                    Toast.LENGTH_LONG).show();
                            }
                        } else {
                            // An HTTP error or an empty body leaves the button disabled; the user
                            // must leave and reopen the screen to retry.
                            Toast.makeText(BuyActivity.this,
                                "Network error. Go back and try again.", Toast.LENGTH_LONG).show();
                        }
                    }
                    @Override
                    public void onFailure(Call<ApiResponse.CourseInfo> call, Throwable t) {
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(BuyActivity.this,
                            "Network error. Go back and try again.", Toast.LENGTH_LONG).show();
                    }
                });
    }

    // ── Step 1: Create Razorpay order on backend ──────────────────────────
    private void startRazorpayFlow() {
        // Without loaded course info, a tap retries the load instead of creating an order.
        if (courseInfo == null) {
            loadCourseInfo();
            return;
        }

        progressBar.setVisibility(View.VISIBLE);
        // Disabled while the order request is in flight so repeated taps cannot create duplicate
        // orders.
        btnPay.setEnabled(false);

        ApiClient.getService().createOrder(session.getToken(), courseId)
                .enqueue(new Callback<ApiResponse.CreateOrder>() {
                    @Override
                    public void onResponse(Call<ApiResponse.CreateOrder> call,
                                           Response<ApiResponse.CreateOrder> response) {
                        progressBar.setVisibility(View.GONE);
                        if (response.isSuccessful() && response.body() != null) {
                            ApiResponse.CreateOrder order = response.body();
                            // An order that was refused, or that the backend marks as not payable
                            // by Razorpay, re-enables the button so the user can try again.
                            if (!order.success || !order.razorpayAvailable) {
                                btnPay.setEnabled(true);
                                Toast.makeText(BuyActivity.this,
                                    order.message != null ? order.message : "Payment unavailable. Contact support.",
                                    Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // Only a successful reply that allows Razorpay reaches Checkout.
                            openRazorpayCheckout(order);
                        } else {
                            btnPay.setEnabled(true);
                            Toast.makeText(BuyActivity.this,
                                "Failed to create order. Try again.", Toast.LENGTH_SHORT).show();
                        }
                    }
                    @Override
                    public void onFailure(Call<ApiResponse.CreateOrder> call, Throwable t) {
                        progressBar.setVisibility(View.GONE);
                        btnPay.setEnabled(true);
                        Toast.makeText(BuyActivity.this,
                            "Network error. Please try again.", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    // ── Step 2: Open Razorpay Checkout UI ────────────────────────────────
    private void openRazorpayCheckout(ApiResponse.CreateOrder order) {
        // Without a key Checkout cannot open, so the button is re-enabled and a dialog explains
        // why.
        if (order.razorpayKey == null || order.razorpayKey.isEmpty()) {
            btnPay.setEnabled(true);
            new androidx.appcompat.app.AlertDialog.Builder(this)
                    .setTitle("Payment Unavailable")
                    .setMessage("Payment gateway is not configured. Please contact support.")
                    .setPositiveButton("OK", null)
                    .show();
            return;
        }
        try {
            // The same key is also placed in the options below; Checkout is given it both ways.
            checkout.setKeyID(order.razorpayKey);

            JSONObject options = new JSONObject();
            options.put("key", order.razorpayKey);
            // App name from backend, with a fallback
            options.put("name", order.appName != null ? order.appName : "Dark Academy");
            options.put("description", order.courseTitle != null ? order.courseTitle : "");
            // Ties this payment to the order the backend just created; the callbacks return that
            // order id for verification.
            options.put("order_id", order.orderId);
            // Amount is in paise — Razorpay Checkout also expects paise
            options.put("amount", order.amount);
            options.put("currency", "INR");

            JSONObject prefill = new JSONObject();
            prefill.put("email",   order.userEmail != null ? order.userEmail : "");
            prefill.put("contact", order.userPhone != null ? order.userPhone : "");
            // Missing email or phone become empty strings so the prefill object always has both
            // fields.
            options.put("prefill", prefill);

            // Opens the Checkout UI; its result comes back through onPaymentSuccess or
            // onPaymentError on this activity.
            checkout.open(this, options);
        } catch (Exception e) {
            btnPay.setEnabled(true);
            Toast.makeText(this, "Payment init failed: " + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    // ── Step 3: Razorpay success callback ────────────────────────────────
    @Override
    public void onPaymentSuccess(String paymentId, PaymentData data) {
        // Extract payment details for server-side signature verification
        String orderId   = data.getOrderId();
        // The order id and signature come from Checkout's result data, not from the earlier order
        // reply, and are sent with the payment id so the backend can check the payment.
        String signature = data.getSignature();

        progressBar.setVisibility(View.VISIBLE);
        // Disabled during verification so the user cannot start a second order before the result
        // is known.
        btnPay.setEnabled(false);

        ApiClient.getService()
                .verifyPayment(session.getToken(), courseId, paymentId, orderId, signature)
                .enqueue(new Callback<ApiResponse.Base>() {
                    @Override
                    public void onResponse(Call<ApiResponse.Base> call,
                                           Response<ApiResponse.Base> response) {
                        progressBar.setVisibility(View.GONE);
                        btnPay.setEnabled(true);
                        // The course counts as unlocked only when the backend returns success:
                        // true; a 2xx reply whose success flag is false falls to the else branch.
                        if (response.isSuccessful() && response.body() != null &&
                                response.body().success) {
                            // Course unlocked
                            new androidx.appcompat.app.AlertDialog.Builder(BuyActivity.this)
                                    .setTitle("Payment Successful!")
                                    .setMessage("Your course has been unlocked. Go to My Courses to start learning.")
                                    .setPositiveButton("My Courses", (d, w) -> {
                                        Intent intent = new Intent(BuyActivity.this,
                                                MyCoursesActivity.class);
                                        // FLAG_ACTIVITY_CLEAR_TOP brings back an existing My
                                        // Courses screen in the task and removes the screens above
                                        // it, instead of stacking a new one.
                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        startActivity(intent);
                                        // Closing here keeps the user from returning to the
                                        // payment screen for a course that is already unlocked.
                                        finish();
                                    })
                                    .setCancelable(false)
                                    .show();
                        } else {
                            // Prefers the backend's own message and falls back to text asking the
                            // user to contact support with the payment ID.
                            String msg = (response.body() != null && response.body().message != null)
                                    ? response.body().message
                                    : "Verification failed. Contact support with your payment ID.";
                            new androidx.appcompat.app.AlertDialog.Builder(BuyActivity.this)
                                    .setTitle("Verification Issue")
                                    .setMessage(msg)
                                    .setPositiveButton("OK", null)
                                    .show();
                        }
                    }
                    @Override
                    public void onFailure(Call<ApiResponse.Base> call, Throwable t) {
                        progressBar.setVisibility(View.GONE);
                        btnPay.setEnabled(true);
                        Toast.makeText(BuyActivity.this,
                            "Network error during verification. Contact support.",
                            Toast.LENGTH_LONG).show();
                    }
                });
    }

    // ── Step 4: Razorpay error callback ──────────────────────────────────
    @Override
    public void onPaymentError(int code, String response, PaymentData data) {
        // Reset before any parsing so the screen is usable again even when the user cancelled.
        btnPay.setEnabled(true);
        progressBar.setVisibility(View.GONE);

        // Parse Razorpay error response to provide user-friendly message
        String title   = "Payment Failed";
        String message = "Your payment could not be completed. Please try again.";

        try {
            JSONObject err = new JSONObject(response);
            String desc     = err.optString("description", "");
            String reason   = err.optString("reason", "");
            String source   = err.optString("source", "");

            // Errors from the business source, or descriptions mentioning a merchant, get a
            // support message with the description attached as a reference. Other errors use the
            // description, then the reason, then the default text.
            if ("business".equals(source) || desc.toLowerCase().contains("merchant")) {
                // Business-level error — misconfig, not user's fault
                title   = "Payment Unavailable";
                message = "Our payment gateway is temporarily unavailable. Please contact support.\n\nRef: " + desc;
            } else if (!desc.isEmpty()) {
                message = desc;
            } else if (!reason.isEmpty()) {
                message = "Payment declined: " + reason + ". Please try a different payment method.";
            }
        } catch (Exception e) {
            // If the response is not valid JSON, the raw text is shown as long as it is non-empty;
            // otherwise the default message stays.
            if (response != null && !response.isEmpty()) message = response;
        }

        // User cancelled — no dialog
        if (code == Checkout.PAYMENT_CANCELED) return;

        // Retry sends a click to the pay button, which runs startRazorpayFlow again and asks the
        // backend for a new order.
        new androidx.appcompat.app.AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("Retry", (d, w) -> btnPay.callOnClick())
                .setNegativeButton("Cancel", null)
                .show();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation simply closes this screen, the same as the back button.
        finish();
        return true;
    }
}
