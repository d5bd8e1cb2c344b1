/*
 * Shows the final score: onCreate drops the title bar, inflates the score layout and writes "Your
 * Score : " plus the intent's "Score" extra.
 */
package info.gk.quiz.hindinewthemequiz;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

/**
 * Score screen: shows the "Score" extra that MainActivity or MainPage hands on.
 */
public class ClsScoreFinal extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature must be requested before setContentView, since Android rejects window
        // features once content is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_score);
        TextView txtScore = (TextView) findViewById(R.id.txtScore);
        txtScore.setText("Your Score : " + getIntent().getStringExtra("Score"));
    }
}
