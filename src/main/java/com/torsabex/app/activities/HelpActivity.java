/*
 * Shows a help screen whose three buttons hand off to other apps. One opens the dialer with the
 * support number filled in, one opens a mail app with the support address and a fixed subject, and
 * one opens a WhatsApp chat through a web link built from the same digits the screen shows after a
 * plus sign. The up arrow closes the screen.
 */
package com.torsabex.app.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.torsabex.app.R;

/**
 * Ways to reach support: a call, an e-mail or a WhatsApp chat.
 */
public class HelpActivity extends AppCompatActivity {

    private static final String SUPPORT_PHONE = "+910000000000";
    private static final String SUPPORT_EMAIL = "support@learning-app.example";
    /** Country code and number, as wa.me links want them. */
    private static final String SUPPORT_WHATSAPP = "910000000000";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("Help");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        TextView tvWhatsapp = findViewById(R.id.tvWhatsapp);
        // The constant holds digits only, so the plus sign is added just for display.
        tvWhatsapp.setText("+" + SUPPORT_WHATSAPP);

        // ACTION_DIAL opens the dialer with the number typed in rather than placing the call, so
        // the user still confirms it.
        findViewById(R.id.btnCall).setOnClickListener(v ->
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + SUPPORT_PHONE))));
        findViewById(R.id.btnEmail).setOnClickListener(v -> {
            // A mailto URI with ACTION_SENDTO limits the choice to e-mail apps.
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + SUPPORT_EMAIL));
            intent.putExtra(Intent.EXTRA_SUBJECT, "TorsaBex support");
            startActivity(intent);
        });
        findViewById(R.id.btnWhatsapp).setOnClickListener(v ->
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://wa.me/" + SUPPORT_WHATSAPP))));
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
