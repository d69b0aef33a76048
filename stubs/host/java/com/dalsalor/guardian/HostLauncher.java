/*
 * The start, in the host's place: runs under Robolectric (mvn -q test -Dtest=HostLauncher
 * -Dscreen=IntegralShopActivity), starts the stub shop server, signs the demo user in, opens the
 * plug-in's activity that -Dscreen names (MainActivity when none; ExchangeActivity takes -DgoodsId
 * and -DgoodsType), waits for its requests, prints the texts that it shows and saves it as
 * target/screens/SCREEN.png.
 */
package com.dalsalor.guardian;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalsalor.shopserver.ShopServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HostLauncher {

    @Test
    public void launch() throws Exception {
        ShopServer server = Host.startServer();
        try {
            Application app = RuntimeEnvironment.getApplication();
            Host.signIn(app, server.user("1001"));
            String screen = System.getProperty("screen", "MainActivity");
            Class<? extends Activity> type = Class.forName("com.dalsalor.integration.mvp.ui.activity." + screen)
                    .asSubclass(Activity.class);
            Intent intent = new Intent(app, type)
                    .putExtra("goodsId", System.getProperty("goodsId", "102"))
                    .putExtra("goodsType", Integer.parseInt(System.getProperty("goodsType", "2")));
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            Host.settle(server);

            View decor = activity.getWindow().getDecorView();
            System.out.println("== " + screen);
            printTexts(decor);
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            File file = new File("target/screens/" + screen + ".png");
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("== saved " + file);
        } finally {
            server.stop();
        }
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
