package com.app.nbhc;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListPopupWindow;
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
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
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

    /** The view of this id ("id#n": its n-th one on screen), else the first with that id, shown or not (to read it). */
    public View view(String idName) {
        int id = app.getResources().getIdentifier(base(idName), "id", app.getPackageName());
        int n = nth(idName);
        for (View v : onScreen()) if (v.getId() == id && --n == 0) return v;
        Dialog d = shownDialog();
        View v = d != null ? d.findViewById(id) : null;
        return v != null ? v : current().findViewById(id);
    }

    /** The view of this id ("id#n": its n-th) that a finger can reach: on screen, or in a list's rows further down. */
    private View shown(String idName) {
        int id = app.getResources().getIdentifier(base(idName), "id", app.getPackageName());
        View v = seek(x -> x.getId() == id, nth(idName));
        if (v == null) throw new IllegalArgumentException("nothing on screen has the id " + idName);
        return v;
    }

    public void type(String idName, String text) {
        ((TextView) shown(idName)).setText(text);
        snack = null;
    }

    /** Presses the view of this id as a finger would (see tap). */
    public void click(String idName) {
        press(shown(idName));
    }

    /** A name as the steps give it, an id, a text or a label, with "#n" for its n-th one on screen. */
    private static String base(String name) {
        return name.matches(".*#\\d+") ? name.substring(0, name.lastIndexOf('#')) : name;
    }

    private static int nth(String name) {
        return name.matches(".*#\\d+") ? Integer.parseInt(name.substring(name.lastIndexOf('#') + 1)) : 1;
    }

    /** What is on screen, in order: a showing dialog's views, then the top screen's; of a pager, its page shown. */
    private List<View> onScreen() {
        List<View> l = new ArrayList<>();
        Dialog d = shownDialog();
        if (d != null) collect(d.getWindow().getDecorView(), l);
        collect(current().getWindow().getDecorView(), l);
        return l;
    }

    /**
     * The n-th view on screen that matches; where fewer show, the lists on screen are scrolled down
     * half their height at a time, as a finger does, and the rows each scroll brings up counted on.
     */
    private View seek(java.util.function.Predicate<View> match, int n) {
        java.util.Set<String> seen = new java.util.HashSet<>();
        for (int pass = 0; pass < 100; pass++) {
            List<View> all = onScreen();
            java.util.Set<String> rows = new java.util.HashSet<>();
            View list = null;
            for (View v : all) {
                String row = rowOf(v);
                if (row != null) rows.add(row);
                if (match.test(v) && (row == null ? pass == 0 : !seen.contains(row)) && --n == 0) return v;
                if (list == null && (v instanceof AbsListView || v instanceof RecyclerView) && v.canScrollVertically(1)) list = v;
            }
            seen.addAll(rows);
            if (list == null) return null;
            if (list instanceof AbsListView) ((AbsListView) list).scrollListBy(list.getHeight() / 2);
            else list.scrollBy(0, list.getHeight() / 2);
            settle();
        }
        return null;
    }

    /** The list rows a view lies in (each list and the row's position in it), or null outside lists. */
    private static String rowOf(View v) {
        String row = null;
        for (View c = v; c.getParent() instanceof View; c = (View) c.getParent()) {
            View p = (View) c.getParent();
            int pos = p instanceof AdapterView ? ((AdapterView<?>) p).getPositionForView(c)
                    : p instanceof RecyclerView ? ((RecyclerView) p).getChildAdapterPosition(c) : -2;
            if (pos != -2) row = System.identityHashCode(p) + ":" + pos + (row == null ? "" : "/" + row);
        }
        return row;
    }

    private static void collect(View v, List<View> l) {
        if (v.getVisibility() != View.VISIBLE) return;
        l.add(v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                if (!(v instanceof ViewPager) || onPage((ViewPager) v, ((ViewGroup) v).getChildAt(i))) collect(((ViewGroup) v).getChildAt(i), l);
    }

    /** Whether a pager's child is the page it shows (or not a page), laid out or not. */
    private static boolean onPage(ViewPager p, View child) {
        Object info = ReflectionHelpers.callInstanceMethod(p, "infoForChild", ReflectionHelpers.ClassParameter.from(View.class, child));
        return info == null || ReflectionHelpers.<Integer>getField(info, "position") == p.getCurrentItem();
    }

    /** A form field named by its floating hint, its hint or the label before it ("#n": the n-th). */
    public TextView field(String name) {
        if (name.matches("\\w+(#\\d+)?") && app.getResources().getIdentifier(base(name), "id", app.getPackageName()) != 0)
            return (TextView) shown(name);
        List<View> all = onScreen();
        int n = nth(name);
        for (int i = 0; i < all.size(); i++) {
            View v = all.get(i), f = null;
            if (v instanceof TextInputLayout && base(name).equals(String.valueOf(((TextInputLayout) v).getHint())))
                f = ((TextInputLayout) v).getEditText();
            else if (v instanceof EditText && base(name).equals(String.valueOf(((EditText) v).getHint())))
                f = v;
            else if (!(v instanceof EditText) && v instanceof TextView && base(name).equals(((TextView) v).getText().toString().trim()))
                for (int j = i + 1; j < all.size() && f == null; j++) if (all.get(j) instanceof EditText) f = all.get(j);
            if (f != null && --n == 0) return (TextView) f;
        }
        throw new IllegalArgumentException("no field " + name);
    }

    /** Types into a form field as a finger does. */
    public void fill(String name, String text) {
        field(name).setText(text);
        settle();
    }

    /** Opens the date picker of a field, sets the date (yyyy-MM-dd; "today" keeps the one it opens on) and presses OK. */
    public void date(String name, String day) {
        field(name).performClick();
        settle();
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        String[] ymd = day.split("-");
        if (!day.equals("today")) {
            // as the picker lets a finger choose: a day outside its limits is held at the nearest one
            Calendar c = Calendar.getInstance();
            c.set(Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]) - 1, Integer.parseInt(ymd[2]));
            c.setTimeInMillis(Math.max(d.getDatePicker().getMinDate(), Math.min(d.getDatePicker().getMaxDate(), c.getTimeInMillis())));
            d.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        }
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    /** Switches the toggle, or chooses the radio option, that this label names. */
    public void toggle(String label) {
        View v = find(label);
        for (View c = v; !(v instanceof CompoundButton); c = (View) c.getParent()) {
            List<View> l = new ArrayList<>();
            collect(c, l);
            for (View x : l) if (x instanceof CompoundButton && !(v instanceof CompoundButton)) v = x;
        }
        v.performClick();
        settle();
    }

    /** Types into an autocomplete field and picks the first suggestion that holds the text, from its popup. */
    public void suggest(String name, String text) {
        AutoCompleteTextView t = (AutoCompleteTextView) field(name);
        t.requestFocus();
        t.setText(text);
        settle();
        t.showDropDown();
        ListPopupWindow popup = ReflectionHelpers.getField(t, "mPopup");
        // the popup's rows, laid out as on screen, so the tap has a row to land on
        popup.getListView().measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
        popup.getListView().layout(0, 0, 1000, 5000);
        for (int i = 0; i < t.getAdapter().getCount(); i++)
            if (String.valueOf(t.getAdapter().getItem(i)).toLowerCase().contains(text.toLowerCase())) {
                popup.performItemClick(i);
                settle();
                return;
            }
        throw new IllegalArgumentException("no suggestion holds " + text);
    }

    /** Swipes the list row that shows this text, as a finger drags it to the right. */
    public void swipe(String text) {
        View row = find(text);
        while (!(row.getParent() instanceof AdapterView || row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 400}, {MotionEvent.ACTION_UP, 400}})
            row.dispatchTouchEvent(MotionEvent.obtain(0, 0, e[0], e[1], 10, 0));
        settle();
    }

    private NetworkInfo network;

    /** Takes the phone's network away, or gives it back. */
    public void network(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (network == null) network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(on ? network : null);
    }

    /** The visible texts of the top screen (and of a showing dialog), one per line. */
    public String screen() {
        StringBuilder sb = new StringBuilder("== " + current().getClass().getSimpleName() + "\n");
        if (dump(current().getWindow().getDecorView(), sb)) sb.append("! alert\n");
        Dialog d = shownDialog();
        if (d != null) {
            sb.append("== dialog\n");
            if (dump(d.getWindow().getDecorView(), sb)) sb.append("! alert\n");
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

    /** Prints a view's texts; true while an alert mark of it waits for a line (its field's, the first of the row it is in). */
    private boolean dump(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) return false;
        if (v instanceof TextInputLayout && ((TextInputLayout) v).getEditText() != null) {
            // a form field: its floating hint, then what it holds
            EditText e = ((TextInputLayout) v).getEditText();
            sb.append("[").append(idName(e.getId())).append("] (").append(((TextInputLayout) v).getHint()).append(") ").append(e.getText())
                    .append(marks(e)).append(((TextInputLayout) v).getError() != null ? " ! " + ((TextInputLayout) v).getError() : "").append('\n');
            return false;
        }
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            String text = t.getText().length() > 0 ? t.getText().toString()
                    : t.getHint() != null ? "(" + t.getHint() + ")" : t instanceof EditText ? "(...)" : "";
            if (!(text + marks(t)).isEmpty()) {
                String name = v.getId() > 0 ? idName(v.getId()) : "";
                sb.append(name.isEmpty() ? "" : "[" + name + "] ").append(text).append(marks(t)).append('\n');
            }
        }
        // the alert mark a form shows beside a field, or as a missing photo's picture (not a button's picture)
        if (v instanceof ImageView && ((ImageView) v).getDrawable() != null) {
            int res = shadowOf(((ImageView) v).getDrawable()).getCreatedFromResId();
            return res == R.drawable.capturephotoerror_icon || res == R.drawable.alert_icon && !v.isClickable();
        }
        boolean alert = false;
        int start = sb.length();
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View child = ((ViewGroup) v).getChildAt(i);
                // of a pager's pages, only the one on screen
                if (!(v instanceof ViewPager) || onPage((ViewPager) v, child)) alert |= dump(child, sb);
            }
        if (!alert || sb.length() == start) return alert;
        sb.insert(sb.indexOf("\n", start), "  ! alert");
        return false;
    }

    /** The alert mark a field carries at its end, and the error set on it, as " ! ..." each. */
    private static String marks(TextView t) {
        String m = "";
        for (android.graphics.drawable.Drawable d : t.getCompoundDrawables())
            if (d != null && shadowOf(d).getCreatedFromResId() == R.drawable.alert_icon) m += " ! alert";
        return t.getError() != null ? m + " ! " + t.getError() : m;
    }

    /** Taps a visible text ("text#n": its n-th) as a finger would: its nearest clickable view, or else its row in a list. */
    public void tap(String text) {
        press(find(text));
    }

    private void press(View v) {
        for (View c = v; c != null; c = c.getParent() instanceof View ? (View) c.getParent() : null) {
            if (c.isClickable()) {
                c.performClick();
                break;
            }
            if (c.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) c.getParent();
                int pos = list.getPositionForView(c);
                // a row the list takes no taps of: the tap lands on what fills it (a tile's picture)
                List<View> row = new ArrayList<>();
                collect(c, row);
                for (View x : row)
                    if (list.getOnItemClickListener() == null && x.hasOnClickListeners()) {
                        x.performClick();
                        break;
                    }
                if (list.getOnItemClickListener() != null) list.performItemClick(c, pos, list.getItemIdAtPosition(pos));
                break;
            }
        }
        settle();
    }

    private View find(String text) {
        View v = seek(x -> x instanceof TextView && ((TextView) x).getText().toString().trim().equals(base(text)), nth(text));
        if (v == null) throw new IllegalArgumentException("nothing shows " + text);
        return v;
    }

    /** Picks the entry of a drop-down whose text holds the given text. */
    public void pick(String idName, String text) {
        AdapterView<?> list = (AdapterView<?>) shown(idName);
        List<String> entries = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            entries.add(String.valueOf(list.getItemAtPosition(i)));
            if (entries.get(i).contains(text)) {
                list.setSelection(i);
                settle();
                return;
            }
        }
        throw new IllegalArgumentException("no entry of " + idName + " holds " + text + ": " + entries);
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

    /** The camera app asked for no file: hands a thumbnail back in "data". */
    public void camera() {
        ShadowActivity.IntentForResult asked = shadowOf(current()).getNextStartedActivityForResult();
        Intent data = new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));
        shadowOf(current()).receiveResult(asked.intent, Activity.RESULT_OK, data);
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
