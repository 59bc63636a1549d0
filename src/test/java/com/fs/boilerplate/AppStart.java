/*
 * A smoke test that builds the launcher activity and prints a readable dump of the application
 * class, the activity class, the URL the web view last loaded and the visible view tree under
 * mainView. Its only assertions are that the application is App and that the URL starts with http.
 */
package com.fs.boilerplate;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.fs.boilerplate.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start: Robolectric makes App from the manifest, starts the launcher activity and
 * prints what the screen holds. Run with: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling the main looper runs the work posted during setup before the web view's last
        // loaded URL is read.
        shadowOf(Looper.getMainLooper()).idle();

        String url = shadowOf(activity.webView).getLastLoadedUrl();
        System.out.println("Application: " + RuntimeEnvironment.getApplication().getClass().getName());
        System.out.println("Activity:    " + activity.getClass().getName());
        System.out.println("Web view:    " + url);
        System.out.println("Shown views:");
        print(activity.findViewById(R.id.mainView), "  ");

        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        assertTrue(url.startsWith("http"));
    }

    /**
     * Prints a view and then its children, two spaces deeper at each level; a view that is not
     * VISIBLE is skipped with its whole subtree, and a WebView's own children are not walked.
     */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Views without an id print only their class name, and others add the resource entry name,
        // such as " #mainView".
        String id = view.getId() == View.NO_ID ? "" : " #" + view.getResources().getResourceEntryName(view.getId());
        System.out.println(indent + view.getClass().getSimpleName() + id);
        if (view instanceof ViewGroup && !(view instanceof WebView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
