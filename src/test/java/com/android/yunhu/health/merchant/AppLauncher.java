/*
 * Drives the app screen by screen under Robolectric. Each launch builds LoadingActivity, then
 * loops, letting the looper and background threads run. Whatever the top activity starts replaces
 * it; otherwise the loop works through the taps queue. Each screen is captured before it is
 * replaced or tapped, and once more at the end of every launch.
 */
package com.android.yunhu.health.merchant;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.yunhu.health.merchant.ui.LoadingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app in Robolectric against the running stub server (not a test; run it as the README
 * says). Grants the permissions, starts LoadingActivity, then every activity the app asks for, and
 * writes each screen's text and a PNG under target/screens/. -Dtaps=id1,id2 clicks those views
 * when the screen on top has them, swiping its pager on until they show. -Dlaunches=2 opens the
 * app a second time when the first run has nothing more to show, as a user reopening it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {
    /**
     * Resolved against the working directory the runner is started from.
     */
    private final File dir = new File("target/screens");
    /**
     * Shot counter shared across launches, so file names keep rising from one launch to the next.
     */
    private int shot;

    @Test
    public void launch() throws Exception {
        dir.mkdirs();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.CAMERA", "android.permission.CALL_PHONE",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION");
        Deque<String> taps = new ArrayDeque<>(Arrays.asList(System.getProperty("taps", "").split(",")));
        // Splitting an empty property gives one empty entry; removing it leaves an empty queue
        // when no taps are given.
        taps.remove("");
        for (int launch = Integer.getInteger("launches", 1); launch > 0; launch--) {
            Activity top = Robolectric.buildActivity(LoadingActivity.class).setup().get();
            // Seconds to wait with nothing new before a launch ends, 20 by default; the deadline
            // is pushed back each time a screen opens.
            long seconds = Long.getLong("seconds", 20);
            for (long end = System.currentTimeMillis() + seconds * 1000; System.currentTimeMillis() < end; ) {
                settle();
                // Starts made through the application context are checked before those of the top
                // activity.
                Intent next = shadowOf(app).getNextStartedActivity();
                if (next == null) {
                    next = shadowOf(top).getNextStartedActivity();
                }
                // Intents without a component, such as implicit ones, are not followed.
                if (next != null && next.getComponent() != null) {
                    capture(top);
                    // The started class is built with the intent it was given, so its extras reach
                    // it.
                    top = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                            .asSubclass(Activity.class), next).setup().get();
                    end = System.currentTimeMillis() + seconds * 1000;
                } else if (!taps.isEmpty()) {
                    // Only the head of the queue is looked for, so taps happen in the given order.
                    View v = top.findViewById(top.getResources().getIdentifier(taps.peek(), "id", top.getPackageName()));
                    ViewPager pager = find(top.getWindow().getDecorView(), ViewPager.class);
                    if (v != null) {
                        capture(top);
                        taps.poll();
                        v.performClick();
                    } else if (pager != null && pager.getCurrentItem() < pager.getAdapter().getCount() - 1) {
                        capture(top);
                        pager.setCurrentItem(pager.getCurrentItem() + 1);
                    }
                }
            }
            // The last screen of each launch.
            capture(top);
        }
    }

    /** The first view of the type in the tree: a pager is swiped to find a view to tap. */
    private static <T extends View> T find(View view, Class<T> type) {
        // Depth-first, checking each view before its children.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private void settle() throws InterruptedException {
        // Five rounds of 100 ms real sleep, which lets network threads answer, each followed by
        // 100 ms of main-looper time to run what they posted.
        for (int i = 0; i < 5; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        }
    }

    private void capture(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        // Lays out the window at a fixed 720x1280, so every PNG has the same size.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // %02d pads the counter, so the third shot of MainActivity is named 03-MainActivity.
        String name = String.format("%02d-%s", ++shot, activity.getClass().getSimpleName());
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        StringBuilder text = new StringBuilder();
        collect(root, text);
        // The text goes to standard output under the shot's name, not into a file.
        System.out.println("== " + name + " ==\n" + text);
    }

    private void collect(View view, StringBuilder text) {
        // A hidden or gone view's whole subtree is skipped, so only visible text is printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
