package com.app.nbhc;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.AdapterView;

import com.app.nbhc.datalayer.DataBaseHelper;
import com.app.nbhc.utilities.KeyValue;
import com.app.nbhc.utilities.SharedPrefUtils;
import com.app.nbhc.webaccess.DataSync;
import com.app.nbhc.webaccess.ServiceUrls;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part, as Android plays it: runs the app's screens under Robolectric against the stub
 * server, hands started activities, services and results on, fires alarms, and reads the screen.
 */
public class AppDriver {
    public final StubServer server;
    public final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<Integer> requestCodes = new ArrayList<>();
    /** The text of the last snackbar seen in the last settle. */
    public String snack;

    public AppDriver() throws java.io.IOException {
        // Robolectric makes a new application (and files) per test; the app keeps them in statics
        NBHCApplication.context = app;
        DataBaseHelper.closedatabase();
        Robolectric.setupContentProvider(Media.class, "media");
        server = StubServer.start(0);
        ServiceUrls.BASE_URL = server.baseUrl();
        // Retrofit hands its callbacks to the main thread only where it sees Android's VM
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform", true, AppDriver.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        } finally {
            System.setProperty("java.vm.name", vm);
        }
    }

    public void stop() {
        server.stop();
    }

    public <T extends Activity> T start(Class<T> cls, Intent intent) {
        push(cls, intent == null ? new Intent(app, cls) : intent, -1);
        settle();
        return cls.isInstance(current()) ? cls.cast(current()) : null;
    }

    private void push(Class<? extends Activity> cls, Intent intent, int requestCode) {
        // the screen below is paused, so coming back to it resumes it (and its fragments) again
        if (!stack.isEmpty() && !current().isFinishing()) stack.get(stack.size() - 1).pause();
        stack.add(Robolectric.buildActivity(cls, intent).setup());
        requestCodes.add(requestCode);
    }

    public Activity current() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** Runs the main looper (moving the clock on) and hands on what the app starts, until all is quiet. */
    @SuppressWarnings("unchecked")
    public void settle() {
        long end = System.currentTimeMillis() + 60000;
        int quiet = 0;
        snack = null;
        while (quiet < 25 && System.currentTimeMillis() < end) {
            boolean busy = !shadowOf(Looper.getMainLooper()).isIdle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Activity top = current();
            View bar = top == null ? null : top.findViewById(R.id.snackbar_text);
            if (bar != null && bar.isShown()) snack = ((TextView) bar).getText().toString();
            // Robolectric lists a start for result twice (all starts, starts for result); one other
            // app's (the camera's) request stays for the test to answer
            Intent started = shadowOf(app).getNextStartedActivity();
            ShadowActivity.IntentForResult next = top == null ? null : shadowOf(top).peekNextStartedActivityForResult();
            if (next != null && next.intent == started && started.getComponent() != null) shadowOf(top).getNextStartedActivityForResult();
            else next = null;
            if (started != null && started.getComponent() != null) {
                busy = true;
                try {
                    push((Class<? extends Activity>) Class.forName(started.getComponent().getClassName()),
                            started, next != null ? next.requestCode : -1);
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
            }
            Intent service = shadowOf(app).getNextStartedService();
            if (service != null) {
                busy = true;
                runService(service);
            }
            busy |= dropFinished() || backgroundBusy();
            quiet = busy ? 0 : quiet + 1;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** The media provider a file:// camera output is handed through on newer platforms. */
    public static class Media extends ContentProvider {
        public boolean onCreate() { return true; }
        public Bundle call(String method, String arg, Bundle in) {
            Bundle b = new Bundle();
            b.putParcelable(Intent.EXTRA_STREAM, in != null && in.getParcelable(Intent.EXTRA_STREAM) != null
                    ? in.<Uri>getParcelable(Intent.EXTRA_STREAM) : Uri.fromFile(new File(arg)));
            return b;
        }
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        public String getType(Uri u) { return null; }
        public Uri insert(Uri u, ContentValues v) { return null; }
        public int delete(Uri u, String s, String[] a) { return 0; }
        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    /** An AsyncTask or an IntentService still at work (the main looper waits for their results). */
    private static boolean backgroundBusy() {
        if (((ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR).getActiveCount() > 0) return true;
        for (Thread t : Thread.getAllStackTraces().keySet())
            if (t.getName().startsWith("IntentService[") && t.getState() == Thread.State.RUNNABLE) return true;
        return false;
    }

    @SuppressWarnings("unchecked")
    public void runService(Intent service) {
        try {
            Class<? extends Service> cls = (Class<? extends Service>) Class.forName(service.getComponent().getClassName());
            Robolectric.buildService(cls, service).create().startCommand(0, 1);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private boolean dropFinished() {
        boolean dropped = false;
        for (int i = stack.size() - 1; i >= 0; i--) {
            Activity a = stack.get(i).get();
            if (!a.isFinishing()) continue;
            boolean top = i == stack.size() - 1;
            int code = requestCodes.get(i);
            stack.remove(i).pause().stop().destroy();
            requestCodes.remove(i);
            if (top && i > 0) {
                Activity below = stack.get(i - 1).get();
                if (code >= 0)
                    shadowOf(below).receiveResult(a.getIntent(), shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
                stack.get(i - 1).resume();
            }
            dropped = true;
        }
        return dropped;
    }

    /** The state jobs 1 and 2 leave: the user's credentials stored and the first sync run. */
    public void syncedAs(String userId) {
        java.util.Vector<KeyValue> kv = new java.util.Vector<>();
        kv.add(new KeyValue("USERID", userId, 104));
        kv.add(new KeyValue("NAME", "Test User", 104));
        SharedPrefUtils.setValues("LOGIN_CREDENTIALS", kv);
        runService(new Intent(app, DataSync.class));
        settle();
    }

    /** Job 1 from the launcher: the mobile sent, the OTP read from the SMS and verified. */
    public void register(String mobile) {
        start(LoginStageOneActivity.class, null);
        type("mobile", mobile);
        click("sign_in_button");
        deliverOtpSms(mobile);
        click("sign_in_button");
    }

    /** Fires every alarm the app has set, as the system does when they fall due. */
    public void fireAlarms() throws Exception {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        for (ShadowAlarmManager.ScheduledAlarm alarm : new ArrayList<>(alarms.getScheduledAlarms()))
            if (alarm.operation != null) alarm.operation.send();
        settle();
    }

    /** Delivers the OTP the server sent to this mobile as an SMS, as the phone would. */
    public void deliverOtpSms(String mobile) {
        String body = "Your OTP is " + server.lastOtp(mobile);
        Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED");
        sms.putExtra("pdus", new Object[]{SmsPdu.of("+91" + mobile, body)});
        sms.putExtra("format", "3gpp");
        app.sendBroadcast(sms);
        settle();
    }

    public View view(String idName) {
        int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
        Dialog d = shownDialog();
        View v = d != null ? d.findViewById(id) : null;
        return v != null ? v : current().findViewById(id);
    }

    public void type(String idName, String text) {
        ((TextView) view(idName)).setText(text);
        snack = null;
    }

    public void click(String idName) {
        View v = view(idName);
        if (!v.performClick()) shadowOf(v).checkedPerformClick();
        settle();
    }

    /** The visible texts of the top screen (and of a showing dialog), one per line. */
    public String screen() {
        StringBuilder sb = new StringBuilder("== " + current().getClass().getSimpleName() + "\n");
        dump(current().getWindow().getDecorView(), sb);
        Dialog d = shownDialog();
        if (d != null) {
            sb.append("== dialog\n");
            dump(d.getWindow().getDecorView(), sb);
        }
        if (snack != null) sb.append("snackbar: ").append(snack).append('\n');
        if (ShadowToast.getTextOfLatestToast() != null)
            sb.append("toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
        return sb.toString();
    }

    /** The dialog the top screen shows, if any. */
    private Dialog shownDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d == null || !d.isShowing()) return null;
        Context c = d.getContext();
        while (c instanceof ContextWrapper && !(c instanceof Activity)) c = ((ContextWrapper) c).getBaseContext();
        return c == current() ? d : null;
    }

    private void dump(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            String text = t.getText().length() > 0 ? t.getText().toString()
                    : t.getHint() != null ? "(" + t.getHint() + ")" : "";
            if (!text.isEmpty()) {
                String name = v.getId() > 0 ? idName(v.getId()) : "";
                sb.append(name.isEmpty() ? "" : "[" + name + "] ").append(text).append('\n');
            }
        }
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View child = ((ViewGroup) v).getChildAt(i);
                // of a pager's pages, only the one on screen
                if (!(v instanceof ViewPager) || child.getLeft() == ((ViewPager) v).getCurrentItem() * v.getWidth()) dump(child, sb);
            }
    }

    /** Taps a visible text as a finger would: its nearest clickable view, or else its row in a list. */
    public void tap(String text) {
        Dialog d = shownDialog();
        View v = d != null ? find(d.getWindow().getDecorView(), text) : null;
        if (v == null) v = find(current().getWindow().getDecorView(), text);
        if (v == null) throw new IllegalArgumentException("nothing shows " + text);
        for (View c = v; c != null; c = c.getParent() instanceof View ? (View) c.getParent() : null) {
            if (c.isClickable()) {
                c.performClick();
                break;
            }
            if (c.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) c.getParent();
                int pos = list.getPositionForView(c);
                list.performItemClick(c, pos, list.getItemIdAtPosition(pos));
                break;
            }
        }
        settle();
    }

    private View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && ((TextView) v).getText().toString().trim().equals(text)) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    /** Picks the entry of a drop-down whose text holds the given text. */
    public void pick(String idName, String text) {
        AdapterView<?> list = (AdapterView<?>) view(idName);
        for (int i = 0; i < list.getCount(); i++)
            if (String.valueOf(list.getItemAtPosition(i)).contains(text)) {
                list.setSelection(i);
                break;
            }
        settle();
    }

    /** The camera app: writes a small photo where the screen asked for it and hands it back. */
    public void photo() throws java.io.IOException {
        ShadowActivity.IntentForResult asked = shadowOf(current()).getNextStartedActivityForResult();
        Uri out = asked.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (java.io.OutputStream os = new java.io.FileOutputStream(out.getPath())) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, os);
        }
        shadowOf(current()).receiveResult(asked.intent, Activity.RESULT_OK, new Intent());
        settle();
    }

    /** Closes every screen and starts the launcher again, as the user does the next day. */
    public void restart() {
        while (!stack.isEmpty()) {
            stack.remove(stack.size() - 1).pause().stop().destroy();
            requestCodes.remove(requestCodes.size() - 1);
        }
        start(LoginStageOneActivity.class, null);
    }

    private String idName(int id) {
        try {
            return app.getResources().getResourceEntryName(id);
        } catch (Exception e) {
            return "";
        }
    }
}
