package com.app.nbhc;

import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start (README): runs the app under Robolectric as Android would, from the launcher, against
 * the stub server, then plays the steps given in -Dsteps (the README's table), printing the screen
 * after each.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void run() throws Exception {
        AppDriver app = new AppDriver();
        System.out.println("stub server at " + app.server.baseUrl());
        app.start(LoginStageOneActivity.class, null);
        System.out.println(app.screen());
        for (String step : System.getProperty("steps", "").split(";")) {
            String[] w = step.trim().split(" ", 3);
            if (w[0].isEmpty()) continue;
            // "fill LABEL = TEXT": the name and the text on either side of " =" (none after it: empty)
            String[] is = step.trim().substring(w[0].length()).trim().split(" =", 2);
            String name = is[0], text = is.length > 1 ? is[1].trim() : "";
            System.out.println("> " + step.trim());
            switch (w[0]) {
                case "type": app.type(w[1], w.length > 2 ? w[2] : ""); break;
                case "click": app.click(w[1]); break;
                case "sms": app.deliverOtpSms(w[1]); break;
                case "tap": app.tap(step.trim().substring(4)); break;
                case "pick": app.pick(w[1], w[2]); break;
                case "photo": app.photo(); break;
                case "restart": app.restart(); break;
                case "drawer": ((DrawerLayout) app.view("drawerLayout")).openDrawer(Gravity.START, false); app.settle(); break;
                case "alarms": app.fireAlarms(); break;
                case "back": app.current().onBackPressed(); app.settle(); break;
                case "fill": app.fill(name, text); break;
                case "date": app.date(name, text); break;
                case "switch": app.toggle(name); break;
                case "suggest": app.suggest(name, text); break;
                case "camera": app.camera(); break;
                case "swipe": app.swipe(name); break;
                case "network": app.network(w[1].equals("on")); break;
                default: System.out.println("unknown step " + w[0]);
            }
            System.out.println(app.screen());
        }
        app.stop();
    }
}
