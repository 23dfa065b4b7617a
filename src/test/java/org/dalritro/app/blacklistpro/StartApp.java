/*
 * Launches Main with the launcher intent that the package manager gives for the app. It then walks
 * the visible view tree and prints each non-empty text, indented by depth. Every list is printed
 * as a row count followed by one line per row.
 */
package org.dalritro.app.blacklistpro;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Not a test: the README's start command. It launches Main as the launcher does, under
 * Robolectric, and prints what the first screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() {
        // The intent the launcher would use; its component class name heads the output.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // setup runs create, start and resume, so lists are filled before the tree is printed.
        Activity main = Robolectric.buildActivity(Main.class, launch).setup().get();
        StringBuilder out = new StringBuilder("== " + launch.getComponent().getClassName() + "\n");
        print(main.getWindow().getDecorView(), out, "");
        System.out.println(out);
    }

    /** Prints the texts of the view tree, and each list row's texts on one line. */
    static void print(View v, StringBuilder out, String indent) {
        // A view that is not VISIBLE is skipped together with all of its children.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.append(indent).append(((TextView) v).getText()).append('\n');
        }
        // Lists are handled before the general ViewGroup case, so their child views are not walked
        // a second time.
        if (v instanceof AdapterView) {
            Adapter a = ((AdapterView<?>) v).getAdapter();
            // A list with no adapter prints as 0 rows.
            int n = a == null ? 0 : a.getCount();
            out.append(indent).append("[list of ").append(n).append(" rows]\n");
            for (int i = 0; i < n; i++) {
                StringBuilder row = new StringBuilder();
                // Each row is freshly built with no recycled view and printed into its own buffer.
                print(a.getView(i, null, (ViewGroup) v), row, "");
                // Trims the row and turns its newlines into spaces, so a row prints as one line;
                // inner indentation remains as extra spaces between texts.
                out.append(indent).append("  - ").append(row.toString().trim().replace('\n', ' ')).append('\n');
            }
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                print(((ViewGroup) v).getChildAt(i), out, indent + "  ");
            }
        }
    }
}
