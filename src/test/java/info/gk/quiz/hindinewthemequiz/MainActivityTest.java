/*
 * Robolectric tests of the launch screen. Before each test, launch() registers the sounds and
 * builds a fresh MainActivity. Each test then clicks its public buttons and checks the effects in
 * three places: the app database through QuizHost, the intents the activity starts, and the
 * dialogs it shows. next() consumes started intents in order. runLoader() drives the first-launch
 * loader with both looper time and real time.
 */
package info.gk.quiz.hindinewthemequiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Built anew for each test by launch(); the tests reach its buttons and check boxes directly.
     */
    MainActivity activity;

    @Before
    public void launch() {
        // Sounds are registered before the activity is built, so any MediaPlayer.create during
        // setup already finds them.
        QuizHost.registerSounds();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private Intent next() {
        // Robolectric hands out each started intent once, oldest first, so two calls in a row see
        // two different starts, and a call returns null when nothing was started.
        return shadowOf(activity).getNextStartedActivity();
    }

    private int drawableOf(TextView view) {
        // Index 0 is the left compound drawable, and its source resource id can be compared with
        // R.drawable constants.
        return shadowOf(view.getCompoundDrawables()[0]).getCreatedFromResId();
    }

    @Test
    public void launchCreatesTablesAndSeedsOneScoreRowOnce() {
        // A fresh launch creates empty question and asked-id tables and seeds exactly one default
        // score row.
        assertEquals(0, QuizHost.count("select count(*) from Ques"));
        assertEquals(0, QuizHost.count("select count(*) from TblSqId"));
        assertEquals(1, QuizHost.count("select count(*) from tblScore where PName='Player 1' and Score='0'"));
        // A second launch on the same database must not seed again, or the count on the next line
        // would read 2.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(1, QuizHost.count("select count(*) from tblScore"));
    }

    /** Runs the first-launch loader, which shows a new dialog, until that dialog is gone. */
    private void runLoader() throws InterruptedException {
        // The dialog from before is kept so the assertion below can prove that the ProgressDialog
        // is a new one and not left over.
        Dialog before = ShadowDialog.getLatestDialog();
        // The loader dialog has to appear within one second of looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof ProgressDialog && loading != before);
        // Up to 100 polls of 50 ms real sleep, about 5 seconds, give work off the main looper time
        // to finish, and each idle() runs what it posts back, such as dismissing the dialog.
        for (int i = 0; i < 100 && loading.isShowing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(loading.isShowing());
    }

    @Test
    public void firstLaunchLoadsTheQuestionBankFromTheServer() throws Exception {
        URI url = URI.create(activity.getString(R.string.question_url));
        // The served bank is the file under stubs/ at the URL's path, so a path of /q.json would
        // read stubs/q.json.
        byte[] bank = Files.readAllBytes(Paths.get("stubs" + url.getPath()));
        // The server binds to the host and port named in the question_url resource, so the app's
        // request reaches it without any change to the app.
        HttpServer server = HttpServer.create(new InetSocketAddress(url.getHost(), url.getPort()), 0);
        server.createContext(url.getPath(), exchange -> {
            exchange.sendResponseHeaders(200, bank.length);
            exchange.getResponseBody().write(bank);
            exchange.close();
        });
        server.start();
        try {
            runLoader();
        } finally {
            // Stopped in finally so the port is freed even when runLoader fails.
            server.stop(0);
        }
        // The expected row count is the number of elements in the top-level JSON array that was
        // served.
        int rows = new JSONArray(new String(bank, StandardCharsets.UTF_8)).length();
        assertEquals(rows, QuizHost.count("select count(*) from Ques"));
    }

    @Test
    public void launchWithoutTheServerGoesOnAndTriesAgainNextTime() throws Exception {
        // With no server listening, the loader still has to close its dialog and leave Ques empty.
        runLoader();
        assertEquals(0, QuizHost.count("select count(*) from Ques"));
        activity.btnEasy.performClick();
        assertEquals(MainPage.class.getName(), next().getComponent().getClassName());

        // A new launch must show a new loader dialog again, because runLoader asserts one appears,
        // and that proves the load is retried while Ques is empty.
        Robolectric.buildActivity(MainActivity.class).setup();
        runLoader();
    }

    @Test
    public void languageChoiceSwapsChecksAndGoesToTheQuiz() {
        // The two language checks behave as a pair: the clicked one gets the checkright drawable
        // and the other gets checkwrong.
        activity.chkEnglish.performClick();
        assertEquals(R.drawable.checkright, drawableOf(activity.chkEnglish));
        assertEquals(R.drawable.checkwrong, drawableOf(activity.chkHindi));
        activity.btnEasy.performClick();
        // The chosen language travels to the quiz as the upper-case "Cate" extra.
        assertEquals("ENGLISH", next().getStringExtra("Cate"));

        activity.chkHindi.performClick();
        assertEquals(R.drawable.checkright, drawableOf(activity.chkHindi));
        assertEquals(R.drawable.checkwrong, drawableOf(activity.chkEnglish));
        activity.btnEasy.performClick();
        assertEquals("HINDI", next().getStringExtra("Cate"));
    }

    @Test
    public void playOpensTheQuizScreen() {
        // One ENGLISH question, so the quiz has exactly this row to show.
        QuizHost.db().execSQL("insert into Ques (Id,Question,Option_1,Option_2,Option_3,Option_4,Option_Right,MainCat,IsYesNo,Category)"
                + " values (1,'Capital of India?','Delhi','Agra','Pune','Goa','Delhi','ENGLISH',0,'GK')");
        activity.btnEasy.performClick();
        Intent intent = next();
        assertEquals(MainPage.class.getName(), intent.getComponent().getClassName());
        MainPage page = Robolectric.buildActivity(MainPage.class, intent).setup().get();
        assertEquals("Capital of India?", page.textQues.getText().toString());
        // Option text carries a letter label and two spaces before the stored option.
        assertEquals("(A)  Delhi", page.txtOption1.getText().toString());
    }

    private void enterPlayerName(String name, int button) {
        activity.btnPlayerName.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // AlertDialog puts a setView view inside the custom frame, so its first child is the name
        // field.
        EditText field = (EditText) ((ViewGroup) dialog.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0);
        field.setText(name);
        dialog.getButton(button).performClick();
        // Idling runs any work the button click posted before the database and label are read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void playerNameIsStoredAndShown() {
        enterPlayerName("Asha", AlertDialog.BUTTON_POSITIVE);
        assertEquals("Asha", QuizHost.text("select PName from tblScore"));
        assertEquals("Asha", activity.btnPlayerName.getText().toString());
    }

    @Test
    public void emptyOrCancelledPlayerNameChangesNothing() {
        // An empty name confirmed with OK and a real name cancelled both have to leave the default
        // row and the button label as they were.
        enterPlayerName("", AlertDialog.BUTTON_POSITIVE);
        enterPlayerName("Ravi", AlertDialog.BUTTON_NEGATIVE);
        assertEquals("Player 1", QuizHost.text("select PName from tblScore"));
        assertEquals("PLAYER NAME", activity.btnPlayerName.getText().toString());
    }

    @Test
    public void shareOpensTheChooserWithTheInstallLink() {
        activity.btnShare.performClick();
        Intent chooser = next();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual ACTION_SEND intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=info.gk.quiz.hindinewthemequiz"));
    }

    @Test
    public void scoreBoardShowsTheStoredScore() {
        // The stored score is set directly, so the score screen's text can only come from the
        // database.
        QuizHost.db().execSQL("update tblScore set Score='80000'");
        activity.btnScoreBoard.performClick();
        Intent intent = next();
        assertEquals(ClsScoreFinal.class.getName(), intent.getComponent().getClassName());
        ClsScoreFinal score = Robolectric.buildActivity(ClsScoreFinal.class, intent).setup().get();
        assertEquals("Your Score : 80000", ((TextView) score.findViewById(R.id.txtScore)).getText().toString());
    }

    @Test
    public void rateUsOpensTheStoreOrElseTheWebPage() {
        activity.btnRateUs.performClick();
        // With the default package manager, the market Uri is started directly.
        assertEquals(Uri.parse("market://details?id=info.gk.quiz.hindinewthemequiz"), next().getData());

        // No store app: only the web page can be opened
        Uri web = Uri.parse("http://play.google.com/store/apps/details?id=info.gk.quiz.hindinewthemequiz");
        // With checkActivities on, starting an intent that no activity resolves throws
        // ActivityNotFoundException, and only the web Uri gets a resolver, so the second click has
        // to fall back to it.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, web), browser);
        activity.btnRateUs.performClick();
        assertEquals(web, next().getData());
    }

    @Test
    public void backOpensTheExitDialog() {
        // Back opens the exit dialog, where the neutral button leads to the store rating and the
        // positive button finishes the activity.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        // The button's handling is posted, so the looper must run before the intent or the
        // finishing state is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Uri.parse("market://details?id=info.gk.quiz.hindinewthemequiz"), next().getData());

        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
