/*
 * Drives the account screens under Robolectric by typing into their fields and clicking their
 * buttons. It then waits with StandIn.await until the asynchronous replies show up as a finishing
 * screen, a toast or new label text. The helpers chain: register fills and submits the sign-up
 * form, signUp also waits for that screen to close and returns the saved token, and logIn submits
 * the login form. Every SessionManager opens the same preferences file, so tests clear the session
 * between steps that must start logged out.
 */
package com.torsabex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.torsabex.app.activities.LoginActivity;
import com.torsabex.app.activities.ProfileActivity;
import com.torsabex.app.activities.RegisterActivity;
import com.torsabex.app.api.ApiClient;
import com.torsabex.app.utils.SessionManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * As a JUnit rule, it wraps each test method.
     */
    @Rule
    public StandIn standIn = new StandIn();

    /**
     * This reads and clears the same file the activities write, since each SessionManager opens
     * the application's "session" preferences.
     */
    private final SessionManager session = new SessionManager(RuntimeEnvironment.getApplication());

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void awaitToast(String text) {
        // Only the latest toast counts, so the expected text must be the last one the screens
        // showed.
        StandIn.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Fills in the sign-up form and taps Sign Up. */
    private static RegisterActivity register(String name, String email) {
        // setup takes the activity through create, start and resume, so the form is ready to fill.
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.etName, name);
        // Every account gets this phone and password; the profile test checks the phone, and the
        // later logins use the password.
        type(register, R.id.etPhone, "9000000001");
        type(register, R.id.etEmail, email);
        type(register, R.id.etPassword, "secret1");
        register.findViewById(R.id.btnRegister).performClick();
        return register;
    }

    private static String signUp(String name, String email) {
        RegisterActivity register = register(name, email);
        // sessionCallback finishes the screen only after saving the session, so once the screen is
        // finishing, the token can be read.
        StandIn.await(register::isFinishing);
        // A new SessionManager on the same context reads the same file, so this returns the token
        // just saved.
        return new SessionManager(register).getToken();
    }

    private static LoginActivity logIn(String email, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.etEmail, email);
        type(login, R.id.etPassword, password);
        login.findViewById(R.id.btnLogin).performClick();
        return login;
    }

    @Test
    public void twoUsersSignUpAndLogInAndATakenEmailIsRefused() {
        String asha = signUp("Asha", "asha@example.in");
        // Clearing between steps makes each check see only what the next call saves.
        session.clearSession();
        String ravi = signUp("Ravi", "ravi@example.in");
        // Different tokens show that each sign-up got its own session.
        assertNotEquals(asha, ravi);
        session.clearSession();

        for (String email : new String[] {"asha@example.in", "ravi@example.in"}) {
            LoginActivity login = logIn(email, "secret1");
            StandIn.await(login::isFinishing);
            assertTrue(session.isLoggedIn());
            session.clearSession();
        }

        // Reuses the second account's email under a new name. The server's refusal reaches the
        // toast through messageOf, and the screen stays open with no session.
        RegisterActivity again = register("Other", "ravi@example.in");
        awaitToast("Email already registered");
        assertFalse(again.isFinishing());
        assertFalse(session.isLoggedIn());
    }

    @Test
    public void aWrongPasswordAndAnEmptyFieldAreRefusedAndSignUpOpensFromLogin() {
        signUp("Asha", "asha@example.in");
        session.clearSession();

        LoginActivity empty = logIn("asha@example.in", "");
        // The empty-field check runs before any call, so the toast is already there without
        // waiting and the button was never disabled.
        assertEquals("Enter your email and password", ShadowToast.getTextOfLatestToast());
        assertTrue(empty.findViewById(R.id.btnLogin).isEnabled());

        // The refusal text comes from the server's reply, read by messageOf from the body or the
        // error body.
        LoginActivity wrong = logIn("asha@example.in", "wrong");
        awaitToast("Invalid email or password");
        assertFalse(wrong.isFinishing());
        assertFalse(session.isLoggedIn());

        // The link starts RegisterActivity without closing login, and the shadow records it as the
        // next started activity.
        wrong.findViewById(R.id.tvSignup).performClick();
        assertEquals(RegisterActivity.class.getName(),
                shadowOf(wrong).getNextStartedActivity().getComponent().getClassName());
    }

    /** Asks for a change from oldPassword to "secret2" in the profile's dialog. */
    private static void changePassword(ProfileActivity profile, String oldPassword) {
        profile.findViewById(R.id.btnChangePassword).performClick();
        // The latest dialog is the one the click just showed; its fields come from
        // dialog_change_password.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etOldPassword)).setText(oldPassword);
        ((EditText) dialog.findViewById(R.id.etNewPassword)).setText("secret2");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void theProfileShowsUpdatesChangesThePasswordAndLogsOut() throws Exception {
        // The lower-case name makes the avatar check prove the upper-casing: "asha" gives "A".
        String token = signUp("asha", "asha@example.in");
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        TextView name = profile.findViewById(R.id.tvName);
        StandIn.await(() -> name.getText().toString().equals("asha"));
        assertEquals("A", ((TextView) profile.findViewById(R.id.tvAvatar)).getText().toString());
        assertEquals("asha@example.in", ((TextView) profile.findViewById(R.id.tvEmail)).getText().toString());
        assertEquals("9000000001", ((TextView) profile.findViewById(R.id.tvPhone)).getText().toString());

        type(profile, R.id.etName, "Asha Rao");
        type(profile, R.id.etPhone, "9000000009");
        profile.findViewById(R.id.btnUpdate).performClick();
        // The labels change only after the server accepts the update and messageCallback reloads
        // the profile, so waiting on the label proves the whole round trip.
        StandIn.await(() -> name.getText().toString().equals("Asha Rao"));
        assertEquals("9000000009", ((TextView) profile.findViewById(R.id.tvPhone)).getText().toString());

        // A wrong current password goes first, so the server's refusal is checked before the real
        // change.
        changePassword(profile, "wrong");
        awaitToast("Current password is incorrect");
        changePassword(profile, "secret1");
        awaitToast("Password changed");
        // Direct synchronous calls confirm that the server itself switched the password, beyond
        // what the toast says.
        assertFalse(ApiClient.getService().login("asha@example.in", "secret1").execute().body().success);
        assertTrue(ApiClient.getService().login("asha@example.in", "secret2").execute().body().success);

        profile.findViewById(R.id.btnLogout).performClick();
        StandIn.await(profile::isFinishing);
        assertNull(session.getToken());
        // The token saved at sign-up is now refused, so logout ended the session on the server
        // too, not only on the device.
        assertEquals(401, ApiClient.getService().getProfile(token).execute().code());
    }

    @Test
    public void theProfileOfAGuestOpensLogin() {
        // With no session, onCreate starts LoginActivity and finishes before setting its layout.
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        assertTrue(profile.isFinishing());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
    }
}
