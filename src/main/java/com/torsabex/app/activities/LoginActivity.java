/*
 * Checks that email and password are filled in, disables the button and sends the login call. The
 * shared sessionCallback, which RegisterActivity also uses, either saves the token and user into
 * SessionManager and closes the screen, or enables the button again and shows the server's
 * message. RegisterActivity can save a session while this screen sits below it, so onResume checks
 * for a session and closes when one exists.
 */
package com.torsabex.app.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.torsabex.app.R;
import com.torsabex.app.api.ApiClient;
import com.torsabex.app.api.ApiResponse;
import com.torsabex.app.utils.SessionManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Logs in with email and password. The screen closes once a session is saved, here or by a
 * sign-up started from it.
 */
public class LoginActivity extends AppCompatActivity {

    private EditText etEmail, etPassword;
    private View btnLogin;
    private SessionManager session;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        session = new SessionManager(this);

        etEmail    = findViewById(R.id.etEmail);
        etPassword = findViewById(R.id.etPassword);
        btnLogin   = findViewById(R.id.btnLogin);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("Log In");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        btnLogin.setOnClickListener(v -> login());
        findViewById(R.id.tvSignup).setOnClickListener(v ->
                startActivity(new Intent(this, RegisterActivity.class)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back from a successful sign-up
        if (session.isLoggedIn()) finish();
    }

    private void login() {
        String email = etEmail.getText().toString().trim();
        // The password is not trimmed, so leading or trailing spaces count as part of it.
        String password = etPassword.getText().toString();
        if (email.isEmpty() || password.isEmpty()) {
            Toast.makeText(this, "Enter your email and password", Toast.LENGTH_SHORT).show();
            return;
        }
        // The button stays disabled until a reply or failure arrives, so a second tap cannot send
        // a second call; both callback branches enable it again.
        btnLogin.setEnabled(false);
        ApiClient.getService().login(email, password).enqueue(sessionCallback(this, session, btnLogin));
    }

    /**
     * Saves the session of a successful login or sign-up and closes the screen; otherwise shows
     * the server's message and enables the button again.
     */
    static Callback<ApiResponse.Auth> sessionCallback(AppCompatActivity activity, SessionManager session,
                                                      View button) {
        return new Callback<ApiResponse.Auth>() {
            @Override
            public void onResponse(Call<ApiResponse.Auth> call, Response<ApiResponse.Auth> response) {
                // The button is enabled before the outcome is checked, so it is ready again on
                // every path, even though success then closes the screen.
                button.setEnabled(true);
                ApiResponse.Auth auth = response.body();
                // All four must hold: an HTTP success status, a parsed body, the server's own
                // success flag and a token. A 2xx reply with success false falls to the else
                // branch and shows its message.
                if (response.isSuccessful() && auth != null && auth.success && auth.token != null) {
                    session.saveSession(auth.token, auth.user);
                    Toast.makeText(activity, "Welcome, " + auth.user.name, Toast.LENGTH_SHORT).show();
                    activity.finish();
                } else {
                    Toast.makeText(activity, ApiClient.messageOf(response), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<ApiResponse.Auth> call, Throwable t) {
                button.setEnabled(true);
                // onFailure covers calls that got no usable HTTP reply at all, such as no
                // connection or a body that could not be converted.
                Toast.makeText(activity, "Network error", Toast.LENGTH_SHORT).show();
            }
        };
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
