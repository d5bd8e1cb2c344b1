/*
 * Robolectric tests of the quiz screen. Each test seeds four ENGLISH questions, presses Play on a
 * MainActivity and builds MainPage from the intent that press starts. Tests then click options and
 * lifelines and move the looper clock with idle(). They check backgrounds, visibility, the public
 * lifeline fields, tblScore and TblSqId. The helpers work out the right and wrong option views
 * from the number in the shown question text.
 */
package info.gk.quiz.hindinewthemequiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainPageTest {

    /**
     * Kept so closedForGood can destroy the activity through its lifecycle.
     */
    ActivityController<MainPage> controller;
    MainPage page;

    /** Four questions in Ques, as the loader writes them; question i has option i right. */
    @Before
    public void open() {
        QuizHost.registerSounds();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Question i stores its right answer as the text of option i, so question 3 has
        // Option_Right "Gamma 3".
        for (int i = 1; i <= 4; i++) {
            QuizHost.db().execSQL("insert into Ques (Id,Question,Option_1,Option_2,Option_3,Option_4,Option_Right,MainCat,IsYesNo,Category)"
                    + " values (?,?,?,?,?,?,?,?,?,?)", new Object[]{i, "Question " + i, "Alpha " + i, "Beta " + i,
                    "Gamma " + i, "Delta " + i, new String[]{"Alpha", "Beta", "Gamma", "Delta"}[i - 1] + " " + i, "ENGLISH", 0, "GK"});
        }
        main.btnEasy.performClick();
        // MainPage is built from the intent Play actually started, so it gets whatever extras
        // MainActivity sets.
        controller = Robolectric.buildActivity(MainPage.class, shadowOf(main).getNextStartedActivity()).setup();
        page = controller.get();
    }

    private static void idle(long millis) {
        // idleFor advances Robolectric's looper clock and runs posts that fall due, without
        // waiting in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private TextView[] options() {
        return new TextView[]{page.txtOption1, page.txtOption2, page.txtOption3, page.txtOption4};
    }

    private int shown() {
        // "Question 3" parses to 3, which is the seeded Id.
        return Integer.parseInt(page.textQues.getText().toString().replace("Question ", ""));
    }

    private TextView right() {
        // Question N keeps its right answer in Option_N, shown by options()[N-1], so question 3 is
        // answered by txtOption3.
        return options()[shown() - 1];
    }

    private TextView wrong() {
        // N % 4 is the next view round the cycle and never index N-1, so question 4 gives
        // txtOption1, which is always a wrong option.
        return options()[shown() % 4];
    }

    private static int resOf(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    private int rung(int child) {
        // Ladder rungs are children of ll_Level; the first rung is child 15 and the next one up is
        // child 14.
        return resOf(page.ll_Level.getChildAt(child));
    }

    private Intent scoreScreen() {
        Intent intent = shadowOf(page).getNextStartedActivity();
        assertEquals(ClsScoreFinal.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Once the closing quiz is destroyed, its timer opens no score screen. */
    private void closedForGood() {
        controller.destroy();
        // 40 seconds covers the 30-second answer timer, so a null intent means the destroyed
        // screen started nothing.
        idle(40000);
        assertEquals(null, shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void openingShowsAnUnaskedQuestionOnTheFirstRung() {
        int id = shown();
        // The option views show labels in the order A, C, B, D while they hold Option_1 to
        // Option_4 in order.
        String[] labels = {"(A)  ", "(C)  ", "(B)  ", "(D)  "};
        String[] names = {"Alpha ", "Beta ", "Gamma ", "Delta "};
        for (int i = 0; i < 4; i++) {
            assertEquals(labels[i] + names[i] + id, options()[i].getText().toString());
        }
        assertEquals(R.drawable.bg_dialog_box, rung(15));
        // Showing a question records its Id once in TblSqId.
        assertEquals(1, QuizHost.count("select count(*) from TblSqId where Id=" + id));
    }

    @Test
    public void everyQuestionIsAskedOnceBeforeThePoolStartsOver() {
        java.util.Set<Integer> asked = new java.util.HashSet<>();
        for (int i = 0; i < 4; i++) {
            asked.add(shown());
            right().performClick();
            idle(2500);
        }
        // Four distinct ids mean no question came back early.
        assertEquals(4, asked.size());
        // After the fourth answer, TblSqId holds only the newly shown question, so the asked list
        // was cleared and started again.
        assertEquals(1, QuizHost.count("select count(*) from TblSqId"));
    }

    @Test
    public void rightAnswerClimbsOneRung() {
        int first = shown();
        TextView option = right();
        option.performClick();
        // A right answer turns the option green and starts the correct sound, and the first prize
        // of 1000 is shown and stored at once.
        assertEquals(R.drawable.roundedmenugreen, resOf(option));
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(page.CorrectPlay).getState());
        assertEquals("1000", page.textPrice.getText().toString());
        assertEquals("1000", QuizHost.text("select Score from tblScore"));
        // After 2.5 seconds a new question is shown and the highlight moves from child 15 to child
        // 14.
        idle(2500);
        assertNotEquals(first, shown());
        assertEquals(R.drawable.bg_dialog_box, rung(14));
        assertEquals(R.drawable.roundedlevelblank, rung(15));
    }

    @Test
    public void sixteenthRightAnswerWinsSevenCrore() {
        // With only four questions, fifteen rounds depend on the pool starting over.
        for (int i = 0; i < 15; i++) {
            right().performClick();
            idle(2500);
        }
        assertEquals("1 Crore", page.textPrice.getText().toString());
        right().performClick();
        // The sixteenth right answer stores "7 Crore" and sends it to the score screen within one
        // second.
        idle(1000);
        assertEquals("7 Crore", QuizHost.text("select Score from tblScore"));
        assertEquals("7 Crore", scoreScreen().getStringExtra("Score"));
    }

    @Test
    public void wrongAnswerShowsTheRightOneAndEndsTheGame() {
        TextView option = wrong();
        option.performClick();
        // The wrong pick turns red at once, the right option turns green after one second, and the
        // score screen opens with "0" after 1.5 seconds.
        assertEquals(R.drawable.roundedmenured, resOf(option));
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(page.InCorrectPlay).getState());
        idle(1000);
        assertEquals(R.drawable.roundedmenugreen, resOf(right()));
        idle(500);
        assertEquals("0", scoreScreen().getStringExtra("Score"));
        assertTrue(page.isFinishing());
        closedForGood();
    }

    @Test
    public void lifelinesComeBackAfterAWrongAnswer() {
        page.btnFifty.performClick();
        page.btnPhone.performClick();
        page.btnAudence.performClick();
        page.btnRefresh.performClick();
        wrong().performClick();
        idle(3500);
        // After a wrong answer ends the game, the four lifeline counters must add up to 0.
        assertEquals("lifelines used", 0, page.Fifty + page.Phone + page.Aude + page.Refresh);
    }

    @Test
    public void fiftyFiftyHidesTwoWrongOptionsOnceAGame() {
        page.btnFifty.performClick();
        int hidden = 0;
        for (TextView option : options()) {
            hidden += option.getVisibility() == View.INVISIBLE ? 1 : 0;
        }
        // Exactly two options are hidden and the right one stays visible.
        assertEquals(2, hidden);
        assertEquals(View.VISIBLE, right().getVisibility());
        assertEquals(R.drawable.fifty2, resOf(page.btnFifty));

        right().performClick();
        idle(2500);
        // A second 50-50 on the next question hides nothing, because the lifeline is spent.
        page.btnFifty.performClick();
        for (TextView option : options()) {
            assertEquals(View.VISIBLE, option.getVisibility());
        }
    }

    @Test
    public void phoneAFriendNamesTheRightOption() {
        String answer = right().getText().toString();
        page.btnPhone.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The message names the right option's full text, label included, such as "(B)  Gamma 3".
        assertEquals("Your friend said correct answer is : " + answer, shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void audiencePollGivesTheRightLetterTheLargestShare() {
        // Characters 1 to 2 of a label such as "(B)  Gamma 3" give "B".
        String letter = right().getText().toString().substring(1, 2);
        page.btnAudence.performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        View poll = popup.getContentView();
        int[] ids = {R.id.txtAPer, R.id.txtBPer, R.id.txtCPer, R.id.txtDPer};
        // Both id arrays run A to D, so the same index picks one letter's share text and its bar.
        int[] bars = {R.id.view1, R.id.view21, R.id.view32, R.id.view43};
        int mine = "ABCD".indexOf(letter);
        int total = 0;
        int[] shares = new int[4];
        for (int i = 0; i < 4; i++) {
            shares[i] = Integer.parseInt(((TextView) poll.findViewById(ids[i])).getText().toString().replace("%", ""));
            total += shares[i];
        }
        for (int i = 0; i < 4; i++) {
            // Every other letter's share must be strictly smaller, and the four shares must add up
            // to 100.
            assertTrue(i == mine || shares[i] < shares[mine]);
        }
        assertEquals(100, total);
        assertEquals(View.VISIBLE, poll.findViewById(bars[mine]).getVisibility());
        poll.findViewById(R.id.ib_close).performClick();
        assertFalse(popup.isShowing());
    }

    @Test
    public void refreshGivesANewQuestionAtTheSameLevel() {
        right().performClick();
        idle(2500);
        int before = shown();
        page.btnRefresh.performClick();
        assertNotEquals(before, shown());
        // Refresh swaps the question but keeps the level: quesPos stays 1 and the prize stays
        // 1000.
        assertEquals(1, page.quesPos);
        assertEquals("1000", page.textPrice.getText().toString());
        assertEquals(R.drawable.refresh2, resOf(page.btnRefresh));
    }

    @Test
    public void scoreButtonShowsAndHidesTheLadder() {
        page.btnScore.performClick();
        // The ladder's visibility is read after 800 ms of looper time for each toggle.
        idle(800);
        assertEquals(View.VISIBLE, page.ll_Level.getVisibility());
        page.btnScore.performClick();
        idle(800);
        assertEquals(View.GONE, page.ll_Level.getVisibility());
    }

    @Test
    public void quitAsksFirst() {
        page.btnQuit.performClick();
        // Neutral dismisses the dialog and the quiz stays open.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        idle(500);
        assertFalse(page.isFinishing());
        page.btnQuit.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Positive finishes the quiz, and closedForGood then checks that its timer starts nothing.
        idle(600);
        assertTrue(page.isFinishing());
        closedForGood();
    }

    @Test
    public void thirtySecondsWithoutAnAnswerEndTheGame() {
        TextView time = (TextView) page.findViewById(R.id.textViewTime);
        int start = Integer.parseInt(time.getText().toString());
        idle(5000);
        // The timer text counts down one per second, so a start of 30 reads 25 after 5 seconds.
        assertEquals(start - 5, Integer.parseInt(time.getText().toString()));
        idle(25000);
        // When the full 30 seconds run out, the game ends with a score of "0".
        assertEquals("0", scoreScreen().getStringExtra("Score"));
    }

    @Test
    public void storedScoreOnlyGoesUp() {
        // Each pair is the score written and the score expected in storage, in prize order rather
        // than string order: "5000" after "1 Crore" leaves "1 Crore", though "5" sorts after "1"
        // as text.
        String[][] steps = {{"2000", "2000"}, {"1000", "2000"}, {"2000", "2000"}, {"1 Crore", "1 Crore"},
                {"5000", "1 Crore"}, {"7 Crore", "7 Crore"}, {"1 Crore", "7 Crore"}, {"1000", "7 Crore"}};
        for (String[] step : steps) {
            page.insertData(page.MainCat, step[0]);
            assertEquals(step[0], step[1], QuizHost.text("select Score from tblScore"));
        }
    }
}
