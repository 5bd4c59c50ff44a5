package com.android.xyd;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.android.xyd.stubserver.StubServer;
import com.android.xyd.ui.activity.common.LaunchActivity;
import com.android.xyd.ui.activity.common.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: the host's part and no more. It starts the backend's stand-in, lets Robolectric
 * create XYDApplication and launch LaunchActivity, runs the main looper through the splash to
 * MainActivity, prints the texts on each screen and saves a screenshot of it to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class AppStart {

    @Test
    public void start() throws Exception {
        StubServer.start();
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        show(launch);
        Activity screen = launch;
        // The version check answers, then the splash waits two seconds before the next screen.
        Host.waitFor("the splash to move on", () -> {
            Host.advance(500);
            return launch.isFinishing();
        });
        if (Shadows.shadowOf(screen).peekNextStartedActivity().getComponent().getClassName()
                .equals(StartActivity.class.getName())) {
            StartActivity start = Host.next(screen, StartActivity.class);
            show(start);
            start.findViewById(R.id.button_enter).performClick();
            screen = start;
        }
        MainActivity main = Host.next(screen, MainActivity.class);
        Host.waitFor("the home tab to fill", () -> {
            Host.advance(100);
            RecyclerView list = main.findViewById(R.id.recycler);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
        });
        show(main);
        // The other tabs of the bottom bar.
        int[] tabs = {R.id.text_tab_category, R.id.text_tab_buy_car, R.id.text_tab_me};
        String[] names = {"Category", "BuyCar", "Me"};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            Host.waitFor("a tab", () -> true);
            Host.advance(1000);
            save(main, "MainActivity-" + names[i]);
        }
    }

    static void show(Activity activity) throws Exception {
        save(activity, activity.getClass().getSimpleName());
    }

    static void save(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // Layout requests made while a list lays itself out wait for a next frame that a paused
        // looper doesn't draw; one full pass shows them.
        forceLayout(root);
        root.requestLayout();
        Host.advance(100);
        System.out.println("== " + name + ": " + Host.texts(root));
        File dir = new File("target/screens");
        dir.mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        root.draw(canvas);
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void forceLayout(View view) {
        view.forceLayout();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                forceLayout(((ViewGroup) view).getChildAt(i));
        }
    }
}
