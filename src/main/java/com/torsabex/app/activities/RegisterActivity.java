/*
 * Collects name, phone, email and password, checks that none is empty, and sends a sign-up call.
 * Its reply goes through LoginActivity.sessionCallback, so a success saves the session and closes
 * this screen just as a login does. When this screen was opened from LoginActivity, that screen
 * then finds the session in onResume and closes too, so the user returns past both.
 */
package com.torsabex.app.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.torsabex.app.R;
import com.torsabex.app.api.ApiClient;
import com.torsabex.app.utils.SessionManager;

/**
 * Creates an account and logs it in.
 */
public class RegisterActivity extends AppCompatActivity {

    private EditText etName, etPhone, etEmail, etPassword;
    private View btnRegister;
    private SessionManager session;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        session = new SessionManager(this);

        etName      = findViewById(R.id.etName);
        etPhone     = findViewById(R.id.etPhone);
        etEmail     = findViewById(R.id.etEmail);
        etPassword  = findViewById(R.id.etPassword);
        btnRegister = findViewById(R.id.btnRegister);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("Sign Up");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        btnRegister.setOnClickListener(v -> register());
        // Login is the screen below this one
        findViewById(R.id.tvLogin).setOnClickListener(v -> finish());
    }

    private void register() {
        String name = etName.getText().toString().trim();
        String phone = etPhone.getText().toString().trim();
        String email = etEmail.getText().toString().trim();
        String password = etPassword.getText().toString();
        // Name, phone and email are trimmed, so a field of only spaces counts as empty; the
        // password is checked as typed.
        if (name.isEmpty() || phone.isEmpty() || email.isEmpty() || password.isEmpty()) {
            Toast.makeText(this, "Fill in every field", Toast.LENGTH_SHORT).show();
            return;
        }
        // The shared callback enables the button it is given again on every outcome, so this must
        // be the same button that is passed below.
        btnRegister.setEnabled(false);
        ApiClient.getService().signup(name, phone, email, password)
                .enqueue(LoginActivity.sessionCallback(this, session, btnRegister));
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
