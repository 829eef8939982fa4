/*
 * Launches GuideActivity under Robolectric and prints every visible TextView that has text,
 * indented by its depth in the view tree. It asserts nothing; its output shows what the first
 * screen displays.
 */
package com.MiviRio;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.MiviRio.control.activity.GuideActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Starts the app: the backend stand-in, then the launcher activity, and prints what it shows. */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() throws Exception {
        // Started before the activity is built, so anything it requests during setup() already has
        // a server to answer it.
        TestSupport.backend();
        GuideActivity activity = Robolectric.buildActivity(GuideActivity.class).setup().get();
        System.out.println("== " + activity.getClass().getSimpleName() + " ==");
        print(activity.getWindow().getDecorView(), "");
    }

    private static void print(View view, String indent) {
        // An invisible or gone view hides its whole subtree, so the recursion stops here.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
