package com.obrelin.activity.base;

import static com.obrelin.TestServer.await;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.net.ConnectivityManager;
import android.widget.CheckBox;
import android.widget.EditText;

import com.obrelin.TestServer;
import com.obrelin.votgloginlibrary.Strings;
import com.obrelin.votgloginlibrary.ViewIds;

import java.util.concurrent.locks.LockSupport;

import org.junit.Rule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Runs the v2/v3 screens under an app whose appType and webApiVersionString the test picks, against a server on 8089. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ScreenTest.App.class)
public abstract class ScreenTest {
    static final String LICENSE = TestServer.REGISTRATION;

    public static class App extends Application {
        static String appType, api;
        Resources resources;

        @Override
        public Resources getResources() {
            Resources base = super.getResources();
            if (resources == null) resources = new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
                @Override
                public CharSequence getText(int id) {
                    return id == Strings.appType ? appType : id == Strings.webApiVersionString ? api : super.getText(id);
                }
            };
            return resources;
        }
    }

    @Rule
    public final TestServer server = new TestServer().on("*", 403, "");
    volatile boolean hold;

    {
        server.hook = request -> { while (hold) LockSupport.parkNanos(5_000_000); };
    }

    /** Answers path with code and body (code DROP drops the connection). Other paths get 403. */
    void serve(String path, int code, String body) {
        server.on("/votgapps/" + path, code, body);
    }

    /** Starts the verification screen of the given flavour; answers wait until it is resumed. */
    FragmentActivity start(Class<? extends FragmentActivity> activity, String appType, String api) {
        App.appType = appType;
        App.api = api;
        hold = true;
        FragmentActivity a = Robolectric.setupActivity(activity);
        hold = false;
        return a;
    }

    FragmentActivity verify(String appType, String api) {
        return start(DeviceVerificationActivity.class, appType, api);
    }

    static Fragment shown(FragmentActivity a) {
        return a.getSupportFragmentManager().findFragmentById(ViewIds.fragment_container);
    }

    /** Waits for the screen of exactly this class. */
    static <T extends Fragment> T screen(FragmentActivity a, Class<T> c) {
        await(() -> shown(a) != null && shown(a).getClass() == c && shown(a).getView() != null);
        return c.cast(shown(a));
    }

    /** Waits for the dialog a BaseDialogFragment shows under its tag, e.g. "LoginDialogs301". */
    static AlertDialog dialog(FragmentActivity a, String tag) {
        await(() -> {
            DialogFragment d = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag(tag);
            return d != null && d.getDialog() != null && d.getDialog().isShowing();
        });
        return (AlertDialog) ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
    }

    static void press(AlertDialog d, int button) {
        d.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void type(Fragment f, int id, String text) {
        ((EditText) f.getView().findViewById(id)).setText(text);
    }

    static void click(Fragment f, int id) {
        f.getView().findViewById(id).performClick();
    }

    /** Types the email and password into a login screen and presses its button. */
    static void login(Fragment f, String email, String password) {
        type(f, ViewIds.email, email);
        type(f, ViewIds.password, password);
        click(f, ViewIds.submit);
    }

    /** Logs in on f with the server granting the license at login and moving it here at reregister; confirms the move. */
    void relogin(FragmentActivity a, Fragment f, String login, String reregister) {
        serve(login, 200, LICENSE);
        serve(reregister, 200, LICENSE);
        login(f, "ann@example.com", "secret1");
        press(dialog(a, "LoginDialogs301"), DialogInterface.BUTTON_POSITIVE);
        await(a::isFinishing);
    }

    static void fillSignUp(Fragment f, String name, String email, String confirm, String password, boolean eula) {
        if (name != null) type(f, ViewIds.fullname, name);
        type(f, ViewIds.email, email);
        type(f, ViewIds.confirmEmail, confirm);
        type(f, ViewIds.password, password);
        ((CheckBox) f.getView().findViewById(ViewIds.acceptEula)).setChecked(eula);
        click(f, ViewIds.submit);
    }

    static String getString(String name) {
        Context c = RuntimeEnvironment.getApplication();
        return c.getString(c.getResources().getIdentifier(name, "string", c.getPackageName()));
    }

    /** Logs in on f with the server answering path with code (-1: no network) and waits for the dialog tagged tag. */
    void expect(FragmentActivity a, Fragment f, String path, int code, String tag) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo network = cm.getActiveNetworkInfo();
        if (code < 0) shadowOf(cm).setActiveNetworkInfo(null);
        serve(path, code < 0 ? 200 : code, "");
        login(f, "ann@example.com", "secret1");
        AlertDialog d = dialog(a, tag);
        shadowOf(cm).setActiveNetworkInfo(network);
        d.dismiss();
        await(() -> a.getSupportFragmentManager().findFragmentByTag(tag) == null);
    }
}
