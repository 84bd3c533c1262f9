/*
 * Shows the logged-in user's profile and sends edits back to the server, each call carrying the
 * token from SessionManager. A guest is sent to LoginActivity before any layout is set. Otherwise
 * loadProfile fills the labels and edit boxes from the server. An update the server accepts
 * reloads them, a password change only reports the server's message, and logout clears the stored
 * session whatever the result and closes the screen.
 */
package com.torsabex.app.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.torsabex.app.R;
import com.torsabex.app.api.ApiClient;
import com.torsabex.app.api.ApiResponse;
import com.torsabex.app.models.User;
import com.torsabex.app.utils.SessionManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The logged-in user's details, with name and phone editable, a password change and logout.
 * Logged out, it hands over to LoginActivity.
 */
public class ProfileActivity extends AppCompatActivity {

    private SessionManager session;
    private TextView tvAvatar, tvName, tvEmail, tvPhone;
    private EditText etName, etPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        session = new SessionManager(this);
        // Returning right after finish matters: the rest of onCreate would call the server with a
        // null token and look up views of a layout that was never set.
        if (!session.isLoggedIn()) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_profile);

        tvAvatar = findViewById(R.id.tvAvatar);
        tvName   = findViewById(R.id.tvName);
        tvEmail  = findViewById(R.id.tvEmail);
        tvPhone  = findViewById(R.id.tvPhone);
        etName   = findViewById(R.id.etName);
        etPhone  = findViewById(R.id.etPhone);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("Profile");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // The server takes an action name, "update" here, beside the token and both trimmed
        // fields. On success messageCallback reloads the profile, so the labels show what the
        // server stored rather than what was typed.
        findViewById(R.id.btnUpdate).setOnClickListener(v ->
                ApiClient.getService().updateProfile(session.getToken(), "update",
                        etName.getText().toString().trim(), etPhone.getText().toString().trim())
                        .enqueue(messageCallback(this::loadProfile)));
        findViewById(R.id.btnChangePassword).setOnClickListener(v -> showChangePassword());
        findViewById(R.id.btnLogout).setOnClickListener(v -> logout());

        loadProfile();
    }

    private void loadProfile() {
        // The call is asynchronous, so the fields fill in only when the reply arrives, and each
        // load overwrites whatever was typed in the edit boxes.
        ApiClient.getService().getProfile(session.getToken()).enqueue(new Callback<ApiResponse.Profile>() {
            @Override
            public void onResponse(Call<ApiResponse.Profile> call, Response<ApiResponse.Profile> response) {
                ApiResponse.Profile body = response.body();
                if (response.isSuccessful() && body != null && body.success && body.user != null) {
                    User user = body.user;
                    // The avatar is the name's first letter in upper case, so "asha" gives "A"; an
                    // empty name leaves it blank.
                    tvAvatar.setText(user.name.isEmpty() ? "" : user.name.substring(0, 1).toUpperCase());
                    tvName.setText(user.name);
                    tvEmail.setText(user.email);
                    tvPhone.setText(user.phone);
                    etName.setText(user.name);
                    etPhone.setText(user.phone);
                } else {
                    Toast.makeText(ProfileActivity.this, ApiClient.messageOf(response), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<ApiResponse.Profile> call, Throwable t) {
                Toast.makeText(ProfileActivity.this, "Network error", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void showChangePassword() {
        // The form is inflated with no parent because the dialog's setView attaches it.
        View form = getLayoutInflater().inflate(R.layout.dialog_change_password, null);
        EditText etOld = form.findViewById(R.id.etOldPassword);
        EditText etNew = form.findViewById(R.id.etNewPassword);
        // Both passwords are sent as typed, not trimmed, with the action "change_password".
        // messageCallback gets null, so the server's message is shown and nothing reloads. The
        // dialog closes on either button before any reply comes back.
        new AlertDialog.Builder(this)
                .setTitle("Change Password")
                .setView(form)
                .setPositiveButton("Change", (d, w) ->
                        ApiClient.getService().changePassword(session.getToken(), "change_password",
                                etOld.getText().toString(), etNew.getText().toString())
                                .enqueue(messageCallback(null)))
                .setNegativeButton("Cancel", null)
                .show();
    }

    /** The session is cleared whatever the server answers, so logout also works offline. */
    private void logout() {
        // The token is read when the call is built, so it still goes out even though the session
        // is cleared afterwards.
        ApiClient.getService().logout(session.getToken(), "logout").enqueue(new Callback<ApiResponse.Base>() {
            @Override
            public void onResponse(Call<ApiResponse.Base> call, Response<ApiResponse.Base> response) {
                // Only a reply shows a message; on failure the session ends without one.
                Toast.makeText(ProfileActivity.this, ApiClient.messageOf(response), Toast.LENGTH_SHORT).show();
                endSession();
            }

            @Override
            public void onFailure(Call<ApiResponse.Base> call, Throwable t) {
                endSession();
            }
        });
    }

    private void endSession() {
        // Clearing empties the whole preferences file, token and user alike, so isLoggedIn is
        // false afterwards.
        session.clearSession();
        finish();
    }

    /** Shows the server's message, and runs onSuccess (when given) if the server agreed. */
    private Callback<ApiResponse.Base> messageCallback(Runnable onSuccess) {
        return new Callback<ApiResponse.Base>() {
            @Override
            public void onResponse(Call<ApiResponse.Base> call, Response<ApiResponse.Base> response) {
                Toast.makeText(ProfileActivity.this, ApiClient.messageOf(response), Toast.LENGTH_SHORT).show();
                // The message is shown before this check, so accepted and refused requests are
                // both reported. onSuccess runs only for a 2xx reply whose body says success.
                if (onSuccess != null && response.isSuccessful() && response.body() != null
                        && response.body().success) {
                    onSuccess.run();
                }
            }

            @Override
            public void onFailure(Call<ApiResponse.Base> call, Throwable t) {
                Toast.makeText(ProfileActivity.this, "Network error", Toast.LENGTH_SHORT).show();
            }
        };
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
