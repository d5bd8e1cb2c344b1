/*
 * Launches the app as the launcher would, gives it three seconds of real time, and prints the
 * visible text of the main screen and the question count. It then presses Play, opens the quiz and
 * taps the option whose text ends in the quiz's Answer field. After three more seconds it prints
 * the quiz screen again.
 */
package info.gk.quiz.hindinewthemequiz;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * Starts the app as the launcher does, with Robolectric as its host, and prints what it shows.
 * Run with: mvn -q test -Dtest=StartApp, with the question server of stubs/ running (README).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        QuizHost.registerSounds();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        // Real seconds let the first-launch loader reach the question server and store the bank
        // before the count is read.
        run(3);
        print("Main screen", main);
        System.out.println("Questions in the bank: " + QuizHost.count("select count(*) from Ques"));

        main.btnEasy.performClick();
        Intent play = shadowOf(main).getNextStartedActivity();
        MainPage quiz = Robolectric.buildActivity(MainPage.class, play).setup().get();
        print("Quiz screen", quiz);

        for (TextView option : new TextView[]{quiz.txtOption1, quiz.txtOption2, quiz.txtOption3, quiz.txtOption4}) {
            // Option text is a label, two spaces and the stored option, so matching that suffix
            // picks the right answer.
            if (option.getText().toString().endsWith("  " + quiz.Answer)) {
                System.out.println("Tapping " + option.getText());
                option.performClick();
                break;
            }
        }
        run(3);
        print("Quiz screen", quiz);
    }

    /** Lets the main looper run for the given seconds of real time. */
    static void run(int seconds) throws InterruptedException {
        // Each of seconds × 10 steps advances the looper clock 100 ms and sleeps 100 ms, so 3
        // gives 30 steps.
        for (int i = 0; i < seconds * 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
    }

    static void print(String title, Activity activity) {
        System.out.println("== " + title);
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        // A view that is not visible is skipped together with all of its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // A TextView with empty text prints nothing, and because it is not a ViewGroup nothing
        // below it is walked.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
