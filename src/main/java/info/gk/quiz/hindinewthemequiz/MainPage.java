/*
 * Runs a sixteen-question quiz inside one Activity backed by a local SQLite file, with four
 * lifelines, a 30-second count per question and a ladder of prize rows. onCreate wires the views
 * and handlers, builds the level labels with init, highlights the bottom ladder row and binds the
 * first question. BindQues draws an unasked question at random, logs its Id in TblSqId and
 * restarts the count. On a right answer, BindAmt stores the amount reached through insertData,
 * then llVisibleFalse, waitTwo and waitFun hide the panel and bind the next question about 2.4
 * seconds later. A wrong answer, the sixteenth right answer or an expired count closes the quiz
 * and opens ClsScoreFinal with the score. quesPos rises and quesPosLevel falls in step, and the
 * 0/1 lifeline flags carry over between questions until a wrong answer, a quit or a retry resets
 * them.
 */
package info.gk.quiz.hindinewthemequiz;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * The click handlers and the Handler and CountDownTimer callbacks below share these fields; all of
 * them are created from onCreate or from click handlers, so they run on the main thread.
 */
public class MainPage extends Activity
{
    private Handler adHandler;

    private Context mContext;
    private Activity mActivity;
    private PopupWindow mPopupWindow;
    private LinearLayout mLinearLayout;
    private Button mButton;

    /**
     * One interstitial serves the whole game: FullAds shows it only once it has loaded, and
     * onAdClosed requests the next one.
     */
    private InterstitialAd mInterstitialAd;
    private AdView mAdView;
    private TextToSpeech toSpeech;

    private String TAG = MainPage.class.getSimpleName();
    clsUtility clsUtility = new clsUtility();
    TextView txtOption1;
    TextView txtOption2;
    TextView txtOption3;
    TextView txtOption4;
    TextView textQues;
    TextView textPrice;
    LinearLayout ll_Level;

    Button btnFifty;
    Button btnPhone;
    Button btnAudence;
    Button btnRefresh;
    Button btnQuit;
    Button btnScore;

    LinearLayout ll_Ques;
    LinearLayout ll_Option;
    /**
     * Holds the right option's text as stored in Option_Right, without a letter prefix; each
     * option's text is compared with it, ignoring case, once its '(X)  ' prefix is stripped.
     */
    String Answer = "";
    /**
     * Holds the full label of the right option, prefix included, e.g. '(C)  Delhi'; the phone
     * lifeline shows it and the audience lifeline takes its letter from it.
     */
    String AudenceAns = "";
    /**
     * Counts right answers in the current game, 0 to 15, and indexes QuesLevel; a right answer
     * while it is 15 wins the game.
     */
    int quesPos = 0;
    /**
     * Index of the current prize row among ll_Level's children. It starts at child 15 and BindAmt
     * lowers it by one per right answer, so on the right-answer path quesPos + quesPosLevel stays
     * 15.
     */
    int quesPosLevel = 15;
    /**
     * Lifeline flags: 0 while the lifeline is available, 1 once it has been used in this game.
     * BindQues repaints each button from its flag, and the wrong-answer, quit and retry paths set
     * them back to 0.
     */
    int Fifty = 0;
    int Refresh = 0;
    int Aude = 0;
    int Phone = 0;
    /**
     * Receives the return code of TextToSpeech.setLanguage once the engine reports SUCCESS.
     */
    int result;
    String AdLoad = "";
    String MainCat = "";
    String strquery = "";
    SQLiteDatabase db;
    Cursor c = null;
    /**
     * These two strings work as markers: TTS compares its argument with them to choose which sound
     * to play.
     */
    String correctAns = "Correct Answer";
    String wrongAns = "Wrong Answer";
    /**
     * Goes to the score screen under the 'QType' extra on every exit; no method in this class
     * assigns it, so the empty string is what goes out.
     */
    String QType = "";
    private CountDownTimer countDownTimer;
    /**
     * Sets the length of one question's count; setTimerValues sets it again to 30000 ms before
     * each start.
     */
    private long timeCountInMilliSeconds = 1 * 30000;
    private ImageView imageViewStartStop;
    private ProgressBar progressBarCircle;
    private TextView textViewTime;
    /**
     * Holds the label of the last prize row reached; it stays '0' until the first right answer and
     * is what the score screen receives after a wrong answer or a timeout.
     */
    String TotScore = "0";
    /**
     * 0 while the ladder is hidden and 1 while it shows; each btnScore tap flips it.
     */
    int HideShow = 0;

    /**
     * Created once in onCreate and reused for every answer, then released in onDestroy.
     */
    MediaPlayer CorrectPlay = null;
    MediaPlayer InCorrectPlay = null;



    private Animation aniLefttoright;
    private Animation aniRighttoleft;

    /**
     * Chart container inside the audience popup, looked up again each time the popup is built.
     */
    LinearLayout linearChart;


    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because the window's features are fixed once content is
        // set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        try {
        // Any exception from the full-screen flag is ignored, so the quiz still opens.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } catch (Exception e) {
        }
        setContentView(R.layout.mainpage);
        mContext = getApplicationContext();
        mActivity = MainPage.this;

        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        MediaPlayer.create(this, R.raw.sound);
        // TTS plays these two sounds; they are not created again for later questions.
        CorrectPlay = MediaPlayer.create(this, R.raw.soundcorrect);
        InCorrectPlay = MediaPlayer.create(this, R.raw.incorrect);

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.fullscreen_id));
        AdRequest adRequest = new AdRequest.Builder().build();
        // The first request goes out here, so an ad may already be loaded by the first FullAds
        // call.
        mInterstitialAd.loadAd(adRequest);

        aniLefttoright = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.lefttoright);
        aniRighttoleft = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.righttoleft);

        mInterstitialAd.setAdListener(new AdListener()
        {
            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
            }
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Code to be executed when an ad request fails.
            }
            @Override
            public void onAdOpened() {
                // Code to be executed when the ad is displayed.
            }
            @Override
            public void onAdLeftApplication() {
                // Code to be executed when the user has left the app.
            }

            // Without this reload, FullAds would find nothing loaded after the first ad is closed
            // and would show nothing.
            @Override
            public void onAdClosed() {
                // Load the next interstitial.
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });

        // Sets the speech engine to UK English when it is ready; apart from this, the only use of
        // toSpeech here is shutdown in onDestroy.
        toSpeech = new TextToSpeech(MainPage.this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    result = toSpeech.setLanguage(Locale.UK);
                }
            }
        });

        // insertData reopens this same file; the queries in BindQues and insertData expect the
        // tables Ques, TblSqId and tblScore in it.
        db = openOrCreateDatabase("QUIZ_GK_H.db", Context.MODE_PRIVATE, null);
        try {
            //Extract Category name
            Bundle b = getIntent().getExtras();
            // With no extras, getExtras returns null and the NullPointerException falls to the
            // catch, which sets 'ENGLISH'; a bundle without 'Cate' leaves MainCat null instead.
            MainCat = b.getString("Cate");
        } catch (Exception e) {
            MainCat = "ENGLISH";
        }

        txtOption1 = (TextView) findViewById(R.id.txtOption1);
        txtOption2 = (TextView) findViewById(R.id.txtOption2);
        txtOption3 = (TextView) findViewById(R.id.txtOption3);
        txtOption4 = (TextView) findViewById(R.id.txtOption4);
        textQues = (TextView) findViewById(R.id.textQues);
        ll_Ques = (LinearLayout) findViewById(R.id.ll_Ques);
        ll_Option = (LinearLayout) findViewById(R.id.ll_Option);
        ll_Level = (LinearLayout) findViewById(R.id.ll_Level);

        btnFifty = (Button) findViewById(R.id.btnFifty);
        btnPhone = (Button) findViewById(R.id.btnPhone);
        btnAudence = (Button) findViewById(R.id.btnAudence);
        btnRefresh = (Button) findViewById(R.id.btnRefresh);
        btnQuit = (Button) findViewById(R.id.btnQuit);
        btnScore = (Button) findViewById(R.id.btnScore);

        // init must fill QuesLevel before it is indexed, and initViews must run before BindQues,
        // because startStop writes to the progress circle and time text.
        init();
        initViews();

        // Child 15 is the starting prize row, matching quesPosLevel's initial value.
        TextView firstLevel = (TextView) ll_Level.getChildAt(quesPosLevel);
        firstLevel.setBackgroundResource(R.drawable.bg_dialog_box);

        // QuesLevel[0] is the first level's label; BindQues picks the question from the database
        // whatever label it is given.
        BindQues(QuesLevel[quesPos]);

        txtOption1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Check Ans
                String txt = txtOption1.getText().toString().replace("(A)  ", "").replace("(B)  ", "").replace("(C)  ", "").replace("(D)  ", "");

                if (txt.equalsIgnoreCase(Answer)) {
                    txtOption1.setBackgroundResource(R.drawable.roundedmenugreen);
                    TTS(correctAns);

                    // quesPos 15 means fifteen right answers already, so this answer is the
                    // sixteenth and last: the win is stored as '7 Crore' and the score screen
                    // opens 1 s later.
                    if (quesPos == 15) {
                        Toast.makeText(getApplicationContext(), "Congratulation ! You won 7 Crore Points. ", Toast.LENGTH_LONG).show();
                        insertData(MainCat,"7 Crore");
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                Intent iv = new Intent(getApplicationContext(), ClsScoreFinal.class);
                                MainPage.this.finish();
                                iv.putExtra("Score", "7 Crore");
                                iv.putExtra("QType", QType);
                                startActivity(iv);
                            }
                        }, 1000);
                    } else {

                        // Order matters here: quesPos rises first, then BindAmt reads the row at
                        // the old quesPosLevel and lowers it; e.g. the first right answer reads
                        // row 15 and leaves quesPosLevel at 14.
                        quesPos++;
                        BindAmt(quesPosLevel);
                        // Locks all four options so that a second tap cannot be judged; the next
                        // BindQues re-enables them through Enable.
                        Disable(txtOption2, txtOption1, txtOption3, txtOption4);
                        // Starts the delayed chain that hides the panel and then binds the next
                        // question.
                        llVisibleFalse("right");
                    }
                } else {

                    // Marks the tapped option red; waitWrong marks the right one green a second
                    // later.
                    try {
                        txtOption1.setBackgroundResource(R.drawable.roundedmenured);
                    }
                    catch (Exception ex){}

                    TTS(wrongAns);

                    Disable(txtOption2, txtOption1, txtOption3, txtOption4);
                    // quesPos is reset before waitWrong, so the chain it starts reads QuesLevel[0]
                    // and matches none of the ad points in waitTwo.
                    quesPos = 0;
                    // Only the three untapped options are passed, so the red one is left as it is.
                    waitWrong(txtOption2, txtOption3, txtOption4);
                    // Runs 1.5 s after the tap, after waitWrong has shown the right answer at 1 s:
                    // the quiz closes, the score screen gets the last amount reached, and a loaded
                    // interstitial is shown.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            Intent iv = new Intent(getApplicationContext(), ClsScoreFinal.class);
                            MainPage.this.finish();
                            iv.putExtra("Score", TotScore);
                            iv.putExtra("QType", QType);
                            startActivity(iv);

                            FullAds();

                        }
                    }, 1500);
                }


            }
        });
        // Same check as for the first option; only the view that is painted and the three views
        // passed to waitWrong differ.
        txtOption2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Check Ans
                String txt = txtOption2.getText().toString().replace("(A)  ", "").replace("(B)  ", "").replace("(C)  ", "").replace("(D)  ", "");

                if (txt.equalsIgnoreCase(Answer)) {
                    try {
                        txtOption2.setBackgroundResource(R.drawable.roundedmenugreen);
                    }
                    catch (Exception ex){}

                    TTS(correctAns);
                    if (quesPos == 15) {
                        Toast.makeText(getApplicationContext(), "Congratulation ! You won 7 Crore Points. ", Toast.LENGTH_LONG).show();
                        insertData(MainCat,"7 Crore");
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                Intent iv = new Intent(getApplicationContext(), ClsScoreFinal.class);
                                MainPage.this.finish();
                                iv.putExtra("Score", "7 Crore");
                                iv.putExtra("QType", QType);
                                startActivity(iv);
                            }
                        }, 1000);
                    } else {
                        quesPos++;
                        BindAmt(quesPosLevel);

                        Disable(txtOption2, txtOption1, txtOption3, txtOption4);
                        llVisibleFalse("right");
                    }
                } else {

                    try {
                        txtOption2.setBackgroundResource(R.drawable.roundedmenured);
                    }
                    catch (Exception ex){}

                    TTS(wrongAns);
                    Disable(txtOption2, txtOption1, txtOption3, txtOption4);
                    quesPos = 0;
                    // The tapped second option is left out, so waitWrong searches options 1, 3 and
                    // 4 for the answer.
                    waitWrong(txtOption1, txtOption3, txtOption4);

                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            Intent iv = new Intent(getApplicationContext(), ClsScoreFinal.class);
                            MainPage.this.finish();
                            iv.putExtra("Score", TotScore);
                            iv.putExtra("QType", QType);
                            startActivity(iv);

                            FullAds();

                        }
                    }, 1500);
                }

            }
        });
        // Same check again, for the third option.
        txtOption3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Check Ans
                String txt = txtOption3.getText().toString().replace("(A)  ", "").replace("(B)  ", "").replace("(C)  ", "").replace("(D)  ", "");

                if (txt.equalsIgnoreCase(Answer)) {

                    try {
                        txtOption3.setBackgroundResource(R.drawable.roundedmenugreen);
                    }
                    catch (Exception ex){}
                    TTS(correctAns);
                    if (quesPos == 15) {
                        Toast.makeText(getApplicationContext(), "Congratulation ! You won 7 Crore Points. ", Toast.LENGTH_LONG).show();
                        insertData(MainCat,"7 Crore");
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                Intent iv = new Intent(getApplicationContext(), ClsScoreFinal.class);
                                MainPage.this.finish();
                                iv.putExtra("Score", "7 Crore");
                                iv.putExtra("QType", QType);
                                startActivity(iv);

                            }
                        }, 1000);
                    } else {
                        quesPos++;
                        BindAmt(quesPosLevel);

                        Disable(txtOption2, txtOption1, txtOption3, txtOption4);
                        llVisibleFalse("right");
                    }
                } else {
                    try {
                        txtOption3.setBackgroundResource(R.drawable.roundedmenured);
                    }
                    catch (Exception ex){}
                    TTS(wrongAns);
                    Disable(txtOption2, txtOption1, txtOption3, txtOption4);
                    quesPos = 0;
                    // Options 1, 2 and 4 are the ones searched for the right answer to paint
                    // green.
                    waitWrong(txtOption1, txtOption2, txtOption4);

                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            Intent iv = new Intent(getApplicationContext(), ClsScoreFinal.class);
                            MainPage.this.finish();
                            iv.putExtra("Score", TotScore);
                            iv.putExtra("QType", QType);
                            startActivity(iv);
                            FullAds();

                        }
                    }, 1500);
                }

            }
        });
        // Same check again, for the fourth option.
        txtOption4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Check Ans
                String txt = txtOption4.getText().toString().replace("(A)  ", "").replace("(B)  ", "").replace("(C)  ", "").replace("(D)  ", "");

                if (txt.equalsIgnoreCase(Answer)) {
                     try {
                         txtOption4.setBackgroundResource(R.drawable.roundedmenugreen);
                     }
                     catch (Exception ex){}
                    TTS(correctAns);
                    if (quesPos == 15) {
                        Toast.makeText(getApplicationContext(), "Congratulation ! You won 7 Crore Points. ", Toast.LENGTH_LONG).show();
                        insertData(MainCat,"7 Crore");
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                Intent iv = new Intent(getApplicationContext(), ClsScoreFinal.class);
                                MainPage.this.finish();
                                iv.putExtra("Score", "7 Crore");
                                iv.putExtra("QType", QType);
                                startActivity(iv);
                            }
                        }, 1000);
                    } else {
                        quesPos++;
                        BindAmt(quesPosLevel);

                        Disable(txtOption2, txtOption1, txtOption3, txtOption4);
                        llVisibleFalse("right");
                    }
                } else {
                    try {
                        txtOption4.setBackgroundResource(R.drawable.roundedmenured);
                    }
                    catch (Exception ex){}
                    TTS(wrongAns);
                    Disable(txtOption2, txtOption1, txtOption3, txtOption4);
                    quesPos = 0;
                    // The three other options go in the order 3, 2, 1; waitWrong paints the first
                    // of them whose text matches Answer.
                    waitWrong(txtOption3, txtOption2, txtOption1);

                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            Intent iv = new Intent(getApplicationContext(), ClsScoreFinal.class);
                            MainPage.this.finish();
                            iv.putExtra("Score", TotScore);
                            iv.putExtra("QType", QType);
                            startActivity(iv);
                            FullAds();

                        }
                    }, 1500);
                }
            }
        });

        btnScore.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The flag flips at once but the visibility change lands 800 ms later, so two
                // quick taps queue both changes, and they run in the order of the taps.
                if (HideShow == 0) {

                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            ll_Level.setVisibility(View.VISIBLE);
                        }
                    }, 800);
                    HideShow = 1;

                } else {
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            ll_Level.setVisibility(View.GONE);
                        }
                    }, 800);
                    HideShow = 0;
                }
            }
        });


        btnFifty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The used image is set on every tap, but the ad and the hiding of two options
                    // happen only on the first use in a game.
                    btnFifty.setBackgroundResource(R.drawable.fifty2);
                    if (Fifty == 0) {

                        FullAds();

                        // FunLive works on the options as they are bound now; a refresh rebinds
                        // them, and Enable shows all four again.
                        FunLive();
                        Fifty = 1;
                    }
                } catch (Exception ex) {
                }
            }
        });
        btnPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (Phone == 0) {
                        btnPhone.setBackgroundResource(R.drawable.phone2);
                        // Shows the full labelled answer, such as '(C)  Delhi', in a dialog that
                        // only its OK button closes.
                        ShowRightAns(AudenceAns);
                        Phone = 1;
                    }
                } catch (Exception ex) {
                }
            }
        });
        btnAudence.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (Aude == 0) {

                        btnAudence.setBackgroundResource(R.drawable.audience2);
                        // The popup is shown over this view, which belongs to the Activity's
                        // layout.
                        mLinearLayout = (LinearLayout) findViewById(R.id.tableLayout1);

                        LayoutInflater mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        // The layout is inflated without a parent, and the popup gives it its
                        // size, which is the full screen.
                        View customView = mLayoutInflater.inflate(R.layout.custom_layout, null);

                        linearChart = (LinearLayout) customView.findViewById(R.id.linearChart);
                        TextView txtAPer = (TextView) customView.findViewById(R.id.txtAPer);
                        TextView txtBPer = (TextView) customView.findViewById(R.id.txtBPer);
                        TextView txtCPer = (TextView) customView.findViewById(R.id.txtCPer);
                        TextView txtDPer = (TextView) customView.findViewById(R.id.txtDPer);

                        View view1 = customView.findViewById(R.id.view1);
                        View view11 = customView.findViewById(R.id.view11);
                        View view12 = customView.findViewById(R.id.view12);
                        View view13 = customView.findViewById(R.id.view13);

                        View view2 = customView.findViewById(R.id.view2);
                        View view21 = customView.findViewById(R.id.view21);
                        View view22 = customView.findViewById(R.id.view22);
                        View view23 = customView.findViewById(R.id.view23);

                        View view3 = customView.findViewById(R.id.view3);
                        View view31 = customView.findViewById(R.id.view31);
                        View view32 = customView.findViewById(R.id.view32);
                        View view33 = customView.findViewById(R.id.view33);

                        View view4 = customView.findViewById(R.id.view4);
                        View view41 = customView.findViewById(R.id.view41);
                        View view42 = customView.findViewById(R.id.view42);
                        View view43 = customView.findViewById(R.id.view43);

                        // Reduces the labelled answer to its letter: with AudenceAns '(B)  Paris'
                        // and Answer 'Paris' the steps give '(B)  ', then 'B)  ', then 'B'. Answer
                        // is removed only on an exact match, so if it differs in case from the
                        // option text, none of the branches below matches.
                        String answerLetter = AudenceAns.replace(Answer, "").replace("(", "").replace(")  ", "");
                        int RandomChart = 0;
                        // Each letter shows its own set of four views, the ones whose ids end in 3
                        // for D, 2 for C, 1 for B and no suffix for A, and selects a column of the
                        // tables below; with no match, RandomChart stays at column 0.
                        if (answerLetter.equalsIgnoreCase("D")) {
                            view43.setVisibility(View.VISIBLE);
                            view33.setVisibility(View.VISIBLE);
                            view23.setVisibility(View.VISIBLE);
                            view13.setVisibility(View.VISIBLE);
                            RandomChart = 0;
                        } else if (answerLetter.equalsIgnoreCase("C")) {
                            view42.setVisibility(View.VISIBLE);
                            view32.setVisibility(View.VISIBLE);
                            view22.setVisibility(View.VISIBLE);
                            view12.setVisibility(View.VISIBLE);
                            RandomChart = 1;
                        } else if (answerLetter.equalsIgnoreCase("B")) {
                            view41.setVisibility(View.VISIBLE);
                            view31.setVisibility(View.VISIBLE);
                            view21.setVisibility(View.VISIBLE);
                            view11.setVisibility(View.VISIBLE);
                            RandomChart = 2;
                        } else if (answerLetter.equalsIgnoreCase("A")) {
                            view4.setVisibility(View.VISIBLE);
                            view3.setVisibility(View.VISIBLE);
                            view2.setVisibility(View.VISIBLE);
                            view1.setVisibility(View.VISIBLE);

                            RandomChart = 3;
                        }
                        // Each column used sums to 100 and gives its largest share to the letter
                        // that chose it: column 0 gives D 60, column 1 gives C 40, column 2 gives
                        // B 50 and column 3 gives A 55.
                        int PerA[] = new int[]{27, 10, 10, 55, 55};
                        int PerB[] = new int[]{3, 20, 50, 25, 25};
                        int PerC[] = new int[]{10, 40, 27, 15, 15};
                        int PerD[] = new int[]{60, 30, 13, 5, 5};

                        txtAPer.setText(PerA[RandomChart] + "%");
                        txtBPer.setText(PerB[RandomChart] + "%");
                        txtCPer.setText(PerC[RandomChart] + "%");
                        txtDPer.setText(PerD[RandomChart] + "%");

                        // Bar heights for each chart layout
                        int ran1[] = new int[]{300, 100, 200, 450, 350};
                        int ran2[] = new int[]{60, 300, 470, 200, 200};
                        int ran3[] = new int[]{100, 490, 420, 250, 250};
                        int ran4[] = new int[]{480, 300, 230, 150, 150};
                        int ran[] = new int[]{ran1[RandomChart], ran2[RandomChart], ran3[RandomChart], ran4[RandomChart]};

                        // Create a new popup window
                        mPopupWindow = new PopupWindow(
                                customView,
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT
                        );
                        // View elevation is available only from API 21 onward.
                        if (Build.VERSION.SDK_INT >= 21) {
                            mPopupWindow.setElevation(5.0f);
                        }

                        ImageButton closeButton = (ImageButton) customView.findViewById(R.id.ib_close);
                        // Set a dismiss button to pop up window
                        closeButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Dismissing the popup leaves Aude at 1, so the audience lifeline
                                // stays spent.
                                mPopupWindow.dismiss();
                            }
                        });

                        // Finally, show the popup window on app
                        mPopupWindow.showAtLocation(
                                mLinearLayout, // Location to display pop up window
                                Gravity.CENTER, // Exact position of layout to display popup
                                0, // X offset
                                0 // Y offset
                        );
                        // The ad comes after the popup is shown, and only if one has loaded.
                        FullAds();

                        // The flag is set last, so an exception anywhere above skips it and leaves
                        // the lifeline available.
                        Aude = 1;
                    }
                } catch (Exception ex) {
                }
            }
        });
        btnRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (Refresh == 0) {
                        // Draws another unasked question for the same level: quesPos and the
                        // ladder stay as they are, and the count restarts at 30 s.
                        BindQues(QuesLevel[quesPos]);
                        btnRefresh.setBackgroundResource(R.drawable.refresh2);
                        Refresh = 1;
                    }
                } catch (Exception ex) {
                }
            }
        });
        btnQuit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Quitting asks first; only the dialog's Yes closes the quiz.
                    ShowMsg();

                } catch (Exception ex) {
                }
            }
        });
    }

    /**
     * Builds num bars, each 50 wide with the given height and a left margin of 120. Their color
     * comes from randomValue: 3 gives red, 1 and 4 give yellow, 2 gives green, and any other value
     * is used as the color int itself, so 0 gives transparent.
     */
    public void drawChart(int num, int randomValue, int height) {

        System.out.println(num + randomValue + height);
        int color;

        if (3 == randomValue) {
            color = Color.RED;
        } else if (1 == randomValue) {
            color = Color.YELLOW;
        } else if (2 == randomValue) {
            color = Color.GREEN;
        } else if (4 == randomValue) {
            color = Color.YELLOW;
        } else {
            color = randomValue;
        }

        for (int c = 1; c <= num; c++) {
            View V = new View(this);

            V.setBackgroundColor(color);

            V.setLayoutParams(new LinearLayout.LayoutParams(
                    50, height));

            // Reads back the params that were just set so that the margin can be added to them.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) V.getLayoutParams();


            params.setMargins(120, 0, 0, 0);
            V.setLayoutParams(params);
        }
    }

    /**
     * Plays the sound that matches the message; any message other than the two markers plays
     * nothing.
     */
    public void TTS(String msg) {
        if (msg.equalsIgnoreCase(correctAns)) {
            CorrectPlay.start();
        }
         else
        if (msg.equalsIgnoreCase(wrongAns))
        {
            InCorrectPlay.start();
        }

    }

    /**
     * Fifty-fifty: hides two wrong options and keeps one, e.g. when option 1 holds the answer,
     * options 2 and 4 go and option 3 remains. INVISIBLE keeps their space so the other options do
     * not move, and if no option matches Answer, nothing is hidden.
     */
    public void FunLive() {
        String txt = txtOption1.getText().toString().replace("(A)  ", "").replace("(B)  ", "").replace("(C)  ", "").replace("(D)  ", "");
        String txt1 = txtOption2.getText().toString().replace("(A)  ", "").replace("(B)  ", "").replace("(C)  ", "").replace("(D)  ", "");
        String txt2 = txtOption3.getText().toString().replace("(A)  ", "").replace("(B)  ", "").replace("(C)  ", "").replace("(D)  ", "");
        String txt3 = txtOption4.getText().toString().replace("(A)  ", "").replace("(B)  ", "").replace("(C)  ", "").replace("(D)  ", "");

        if (txt.equalsIgnoreCase(Answer)) {
            txtOption2.setVisibility(View.INVISIBLE);
            txtOption4.setVisibility(View.INVISIBLE);
        } else if (txt1.equalsIgnoreCase(Answer)) {
            txtOption1.setVisibility(View.INVISIBLE);
            txtOption4.setVisibility(View.INVISIBLE);
        } else if (txt2.equalsIgnoreCase(Answer)) {
            txtOption1.setVisibility(View.INVISIBLE);
            txtOption2.setVisibility(View.INVISIBLE);
        } else if (txt3.equalsIgnoreCase(Answer)) {
            txtOption1.setVisibility(View.INVISIBLE);
            txtOption3.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Last step of the chain: after time ms it binds a question and repaints the ladder. On
     * 'right', LevelPos is already the lowered quesPosLevel, so with LevelPos 14 row 14 is
     * highlighted and row 15 cleared; any other status moves the highlight back to row 15.
     */
    public void waitFun(final String ques, final int LevelPos, final String status,int time) {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                // After a wrong answer the quiz has closed by now, and a question bound here would
                // be recorded as asked though never shown
                if (isFinishing())
                    return;
                // BindQues takes its question from the database; ques has no effect on which
                // question that is.
                BindQues(ques);
                if (status.equalsIgnoreCase("right")) {
                    TextView TxtPrice = (TextView) ll_Level.getChildAt(LevelPos);
                    // LevelPos + 1 is the row just passed; on this path LevelPos is between 0 and
                    // 14, because a right answer has lowered it and the win never reaches here.
                    TextView levelBelow = (TextView) ll_Level.getChildAt(LevelPos + 1);
                    TxtPrice.setBackgroundResource(R.drawable.bg_dialog_box);
                    levelBelow.setBackgroundResource(R.drawable.roundedlevelblank);
                } else {
                    //If the answer is wrong
                    quesPosLevel  = 15;
                    TextView TxtPrice = (TextView) ll_Level.getChildAt(quesPosLevel);
                    TxtPrice.setBackgroundResource(R.drawable.bg_dialog_box);

                    // textPrice is assigned only in BindAmt, and LevelPos differs from 15 only
                    // after a right answer has run BindAmt, so textPrice is set here.
                    if (LevelPos != 15) {
                        TextView TxtPrice1 = (TextView) ll_Level.getChildAt(LevelPos);
                        TxtPrice1.setBackgroundResource(R.drawable.roundedlevelblank);
                        textPrice.setText("0");
                    }
                }
            }
        }, time);
    }

    /**
     * After 1 s, paints green whichever of the three passed options holds the answer, then starts
     * the hide-and-rebind chain with status 'wrong' and makes all four lifelines available again.
     * Exceptions while painting are ignored, so the chain still starts.
     */
    public void waitWrong(final TextView txt1, final TextView txt2, final TextView txt3) {
        new Handler().postDelayed(new Runnable() {
            public void run() {

                try {
                    String Ans1 = txt1.getText().toString().replace("(A)  ", "").replace("(B)  ", "").replace("(C)  ", "").replace("(D)  ", "");
                    String Ans2 = txt2.getText().toString().replace("(A)  ", "").replace("(B)  ", "").replace("(C)  ", "").replace("(D)  ", "");
                    String Ans3 = txt3.getText().toString().replace("(A)  ", "").replace("(B)  ", "").replace("(C)  ", "").replace("(D)  ", "");

                    if (Ans1.equalsIgnoreCase(Answer)) {
                        txt1.setBackgroundResource(R.drawable.roundedmenugreen);
                    } else if (Ans2.equalsIgnoreCase(Answer)) {
                        txt2.setBackgroundResource(R.drawable.roundedmenugreen);
                    } else if (Ans3.equalsIgnoreCase(Answer)) {
                        txt3.setBackgroundResource(R.drawable.roundedmenugreen);
                    }
                } catch (Exception ex) {
                }

                llVisibleFalse("wrong");
                Fifty = 0;
                Aude = 0;
                Refresh = 0;
                Phone = 0;
            }
        }, 1000);
    }

    /**
     * Paints the right option green after 1 s just as waitWrong does, but it does not hide the
     * panel, rebind or reset the lifelines.
     */
    public void waitWrongLife(final TextView txt1, final TextView txt2, final TextView txt3) {
        new Handler().postDelayed(new Runnable() {
            public void run() {

                try {
                    String Ans1 = txt1.getText().toString().replace("(A)  ", "").replace("(B)  ", "").replace("(C)  ", "").replace("(D)  ", "");
                    String Ans2 = txt2.getText().toString().replace("(A)  ", "").replace("(B)  ", "").replace("(C)  ", "").replace("(D)  ", "");
                    String Ans3 = txt3.getText().toString().replace("(A)  ", "").replace("(B)  ", "").replace("(C)  ", "").replace("(D)  ", "");

                    if (Ans1.equalsIgnoreCase(Answer)) {
                        txt1.setBackgroundResource(R.drawable.roundedmenugreen);
                    } else if (Ans2.equalsIgnoreCase(Answer)) {
                        txt2.setBackgroundResource(R.drawable.roundedmenugreen);
                    } else if (Ans3.equalsIgnoreCase(Answer)) {
                        txt3.setBackgroundResource(R.drawable.roundedmenugreen);
                    }
                } catch (Exception ex) {
                }
            }
        }, 1000);
    }

    /**
     * Only turns off taps; visibility is left as it is.
     */
    public void Disable(TextView txt1, TextView txt2, TextView txt3, TextView txt4) {
        txt1.setEnabled(false);
        txt2.setEnabled(false);
        txt3.setEnabled(false);
        txt4.setEnabled(false);
    }

    /**
     * Besides enabling, it makes every option visible again, undoing what FunLive hid.
     */
    public void Enable(TextView txt1, TextView txt2, TextView txt3, TextView txt4) {
        txt1.setEnabled(true);
        txt2.setEnabled(true);
        txt3.setEnabled(true);
        txt4.setEnabled(true);
        txt1.setVisibility(View.VISIBLE);
        txt2.setVisibility(View.VISIBLE);
        txt3.setVisibility(View.VISIBLE);
        txt4.setVisibility(View.VISIBLE);
    }

    public void llVisibleTrue() {
        ll_Option.setVisibility(View.VISIBLE);
        ll_Ques.setVisibility(View.VISIBLE);
    }

    /**
     * The 1 s delay keeps the green or red marking on screen before the panel disappears.
     */
    public void llVisibleFalse(final String status) {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                ll_Option.setVisibility(View.INVISIBLE);
                ll_Ques.setVisibility(View.INVISIBLE);
                waitTwo(status);
            }
        }, 1000);

    }

    /**
     * quesPos has already been raised, so the interstitial points fall after the 5th, 9th and 14th
     * right answers. quesPos and quesPosLevel are read only when the 400 ms delay ends.
     */
    public void waitTwo(final String status) {
        if (quesPos == 5) {
            FullAds();
        } else if (quesPos == 9) {
            FullAds();
        } else if (quesPos == 14) {
            FullAds();
        }

        new Handler().postDelayed(new Runnable() {
            public void run() {
                // The difference between "right" and other statuses is handled inside waitFun.
                waitFun(QuesLevel[quesPos], quesPosLevel, status, 1000);
            }
        }, 400);
    }

    /**
     * Sixteen level labels indexed by quesPos, one for each question of a game.
     */
    String[] QuesLevel;

    public void init() {
        QuesLevel = new String[16];
        QuesLevel[0] = "I LEVEL";
        QuesLevel[1] = "II LEVEL";
        QuesLevel[2] = "III LEVEL";
        QuesLevel[3] = "IV LEVEL";
        QuesLevel[4] = "V LEVEL";
        QuesLevel[5] = "VI LEVEL";
        QuesLevel[6] = "VII LEVEL";
        QuesLevel[7] = "VII LEVEL";
        QuesLevel[8] = "IX LEVEL";
        QuesLevel[9] = "X LEVEL";
        QuesLevel[10] = "XI LEVEL";
        QuesLevel[11] = "XII LEVEL";
        QuesLevel[12] = "XIII LEVEL";
        QuesLevel[13] = "XIV LEVEL";
        QuesLevel[14] = "XV LEVEL";
        QuesLevel[15] = "XVI LEVEL";
    }

    /**
     * Loads one random question that has not been asked yet and records its Id in TblSqId, so it
     * will not come up again until the pool is cleared. It also resets the option backgrounds,
     * re-enables and shows all four options, repaints the lifeline buttons from their 0/1 flags,
     * and starts the question's 30-second count.
     */
    public void BindQues(String ques1) {
        // Whatever label is passed in, the question comes only from the queries below.
        strquery = "";

        try {
            // This first query only checks whether any question is left; it and the draw below
            // search all of Ques with no category filter.
            strquery = "select Id from Ques where Id not in(select Id from TblSqId ) ";
            c = db.rawQuery(strquery, null);
        } catch (Exception ex) {
        }
        // Every question has been asked once: start over
        if (c.getCount() == 0) {
            // Deletes every row of TblSqId, whatever its QType, so the full pool is available
            // again.
            db.execSQL("delete from TblSqId ");
        }
        c.close();

        // LIMIT 1 leaves at most one row, so the loop below runs once or not at all; when no row
        // comes back, the previous question's text stays on screen.
        strquery = "select Id,Question,Option_1,Option_2,Option_3,Option_4,Option_Right from Ques   where  Id not in(select Id from TblSqId) ORDER BY RANDOM() LIMIT 1 ";
        c = db.rawQuery(strquery, null);
        int Count = c.getCount();
        if (Count > 0) {
            c.moveToFirst();
            for (int i = 0; i < Count; i++) {
                // The letters run (A), (C), (B), (D) across txtOption1 to txtOption4, so the
                // second view shows C and the third shows B; the audience and phone lifelines
                // report the letter as shown.
                txtOption1.setText("(A)  " + c.getString(c.getColumnIndex("Option_1")));
                txtOption2.setText("(C)  " + c.getString(c.getColumnIndex("Option_2")));
                txtOption3.setText("(B)  " + c.getString(c.getColumnIndex("Option_3")));
                txtOption4.setText("(D)  " + c.getString(c.getColumnIndex("Option_4")));
                textQues.setText(c.getString(c.getColumnIndex("Question")));
                // Option_Right holds the answer text itself, not a letter, and is matched against
                // the option texts.
                Answer = c.getString(c.getColumnIndex("Option_Right"));

                // Finds which labelled option holds the answer; if none matches, AudenceAns keeps
                // the previous question's value.
                if (txtOption1.getText().toString().trim().replace("(A)  ", "").replace("(B)  ", "").replace("(C)  ", "").replace("(D)  ", "").equalsIgnoreCase(Answer)) {
                    AudenceAns = txtOption1.getText().toString().trim();
                } else if (txtOption2.getText().toString().trim().replace("(A)  ", "").replace("(B)  ", "").replace("(C)  ", "").replace("(D)  ", "").equalsIgnoreCase(Answer)) {
                    AudenceAns = txtOption2.getText().toString().trim();
                } else if (txtOption3.getText().toString().trim().replace("(A)  ", "").replace("(B)  ", "").replace("(C)  ", "").replace("(D)  ", "").equalsIgnoreCase(Answer)) {
                    AudenceAns = txtOption3.getText().toString().trim();
                } else if (txtOption4.getText().toString().trim().replace("(A)  ", "").replace("(B)  ", "").replace("(C)  ", "").replace("(D)  ", "").equalsIgnoreCase(Answer)) {
                    AudenceAns = txtOption4.getText().toString().trim();
                }

                // Removes any green or red left from the last answer.
                txtOption1.setBackgroundResource(R.drawable.roundedmenu);
                txtOption2.setBackgroundResource(R.drawable.roundedmenu);
                txtOption3.setBackgroundResource(R.drawable.roundedmenu);
                txtOption4.setBackgroundResource(R.drawable.roundedmenu);

                // Recording the Id keeps this question out of later draws until the pool is
                // cleared above.
                db.execSQL("insert into TblSqId (Id,QType)values(?,?)",
                        new Object[]{c.getString(c.getColumnIndex("Id")), MainCat});
            }
        }
        c.close();
        // Re-enables and shows all four options, including any that fifty-fifty hid or the last
        // tap disabled.
        Enable(txtOption2, txtOption1, txtOption3, txtOption4);
        llVisibleTrue();

        // Lifelines spent earlier in this game keep their used images on the new question.
        if (Fifty == 1)
            btnFifty.setBackgroundResource(R.drawable.fifty2);
        else  btnFifty.setBackgroundResource(R.drawable.fifty);

        if (Phone == 1)
            btnPhone.setBackgroundResource(R.drawable.phone2);
        else btnPhone.setBackgroundResource(R.drawable.phone);

        if (Aude == 1)
            btnAudence.setBackgroundResource(R.drawable.audience2);
        else btnAudence.setBackgroundResource(R.drawable.audience);

        if (Refresh == 1)
            btnRefresh.setBackgroundResource(R.drawable.refresh2);
        else btnRefresh.setBackgroundResource(R.drawable.refresh);

        // Each question shown gets a fresh 30-second count
        stopCountDownTimer();
        startStop();
    }

    /**
     * Pos must equal quesPosLevel, as the click handlers pass it. That row's label becomes the
     * shown prize, TotScore and the stored best, and quesPosLevel moves one row up for the next
     * answer; textPrice is looked up again on each call.
     */
    public void BindAmt(int Pos) {
        textPrice = (TextView) findViewById(R.id.textPrice);
        TextView TxtPrice = (TextView) ll_Level.getChildAt(Pos);
        quesPosLevel = quesPosLevel - 1;
        textPrice.setText(TxtPrice.getText());

        TotScore = TxtPrice.getText().toString();
        insertData(MainCat,TxtPrice.getText().toString());

    }
    /**
     * Keeps the best amount in tblScore; the QType argument is not used by the query or the
     * updates.
     */
    public void insertData(String QType, String amt) {

        // This closes the db field and reopens the same database file in its place.
        db.close();
        db = openOrCreateDatabase("QUIZ_GK_H.db", Context.MODE_PRIVATE, null);
        String Score = "0";
        strquery = "select Score from tblScore where  Category=? ";
        // The score row is the one that MainActivity seeds under Category 'EASY', whatever the
        // language; the updates below write every row.
        c = db.rawQuery(strquery, new String[]{"EASY"});
        // With no 'EASY' row, Score stays '0', so any positive numeric amount runs the update,
        // which changes nothing in an empty table.
        if (c.getCount() > 0) {
            c.moveToFirst();
            Score = c.getString(c.getColumnIndex("Score"));
        }
        c.close();
        // Word amounts cannot be compared as numbers. A Crore amount is written over a numeric
        // score; a stored Crore is replaced only by 7 Crore.
        if (amt.equalsIgnoreCase("1 Crore") || amt.equalsIgnoreCase("7 Crore") || Score.equalsIgnoreCase("1 Crore") || Score.equalsIgnoreCase("7 Crore")) {

            // Never overwrite a Crore best with a smaller amount
            if (Score.equalsIgnoreCase("7 Crore") || (Score.equalsIgnoreCase("1 Crore") && !amt.equalsIgnoreCase("7 Crore"))) {

            } else
                db.execSQL("update tblScore set Score=? ", new Object[]{amt});
        } else {
            // Both values must be plain digits: Integer.parseInt throws NumberFormatException on
            // any other label, and nothing on this path catches it. E.g. stored '1000' with new
            // '2000' runs the update.
            if (Integer.parseInt(amt) > Integer.parseInt(Score)) {
                db.execSQL("update tblScore set Score=?  ", new Object[]{amt});
            }
        }
    }

    /**
     * Sets the time and the progress back to 30 before starting a new count; BindQues stops the
     * old count before calling this.
     */
    private void startStop() {
        setTimerValues();
        setProgressBarValues();

        new Handler().postDelayed(new Runnable() {
            public void run() {
            }
        }, 100);
        startCountDownTimer();

    }

    private void setTimerValues() {
        int time = 30;

        // 30 * 1000 gives 30000 ms for every question.
        timeCountInMilliSeconds = time * 1000;
    }

    private void startCountDownTimer() {

        // Ticks every 1000 ms; at 17000 ms left, the text shows '17' and the progress is 17 of 30.
        countDownTimer = new CountDownTimer(timeCountInMilliSeconds, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                textViewTime.setText(hmsTimeFormatter(millisUntilFinished));
                progressBarCircle.setProgress((int) (millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                // A timeout ends the game like a wrong answer, sending the last amount reached,
                // but without the interstitial.
                countDownTimer.cancel();
                Intent iv = new Intent(getApplicationContext(), ClsScoreFinal.class);
                MainPage.this.finish();
                iv.putExtra("Score", TotScore);
                iv.putExtra("QType", QType);
                startActivity(iv);
            }
        }.start();
        countDownTimer.start();

    }
    /**
     * Cancelling stops both the ticks and onFinish, so a cancelled count never opens the score
     * screen.
     */
    private void stopCountDownTimer() {
        // Before the first question there is no count to stop
        if (countDownTimer != null)
            countDownTimer.cancel();
    }

    private void setProgressBarValues() {

        // The cast applies before the division: (int) 30000 / 1000 gives 30, so the max and the
        // progress are both 30 seconds.
        progressBarCircle.setMax((int) timeCountInMilliSeconds / 1000);
        progressBarCircle.setProgress((int) timeCountInMilliSeconds / 1000);
    }

    private String hmsTimeFormatter(long milliSeconds) {

        // Gives the seconds within the current minute as two digits: 65000 ms gives 65 - 60 = 5,
        // shown as '05'; a 30 s count never reaches a minute.
        String hms = String.format("%02d",
                TimeUnit.MILLISECONDS.toSeconds(milliSeconds) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(milliSeconds)));


        return hms;
    }


    /**
     * The dialog cannot be cancelled, so only Yes or Cancel closes it. Yes resets the game state
     * and finishes after 500 ms, without opening the score screen.
     */
    public void ShowMsg() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MainPage.this);
        alertDialogBuilder.setMessage("Thank you for playing. Do you want to quit ?");

        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                quesPos = 0;
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        finish();
                    }
                }, 500);
                Fifty = 0;
                Aude = 0;
                Phone = 0;
                Refresh = 0;
            }
        });
        alertDialogBuilder.setNeutralButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();

            }
        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    public void FullAds() {

        // Shows nothing while no ad has loaded; it makes no new request here.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    /**
     * HOME finishes the quiz. RETRY restarts at level one through waitTwo(""), whose status is not
     * 'right', so the ladder highlight goes back to row 15; the flag resets after it still come
     * before its delayed BindQues repaints the lifeline buttons.
     */
    public void ShowWrongAns(String Price)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(MainPage.this);

        builder.setTitle("Info");
        builder.setMessage("Wrong Answer. Your total Score : " + Price);

        builder.setCancelable(false);
        builder.setIcon(R.drawable.info);
        builder.setPositiveButton("HOME", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                quesPos = 0;

                Fifty = 0;
                Aude = 0;
                Phone = 0;
                Refresh = 0;

                finish();
            }
        });
        builder.setNegativeButton("RETRY", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // quesPos is reset before waitTwo, so the chain reads QuesLevel[0] and shows no
                // interstitial.
                quesPos = 0;
                waitTwo("");
                Fifty = 0;
                Aude = 0;
                Phone = 0;
                Refresh = 0;
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * The parameter hides the Answer field, so the dialog shows whatever text is passed; the phone
     * lifeline passes the labelled form.
     */
    public void ShowRightAns(final String Answer) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MainPage.this);
        alertDialogBuilder.setMessage("Your friend said correct answer is : " + Answer);

        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setIcon(R.drawable.info);
        alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Swallow every key, including back
        return false;
    }

    /**
     * Must run before the first BindQues, because that starts the count that updates these two
     * views.
     */
    private void initViews() {
        progressBarCircle = (ProgressBar) findViewById(R.id.progressBarCircle);
        textViewTime = (TextView) findViewById(R.id.textViewTime);
    }

    @Override
    protected void onDestroy() {
        // A count still running would open the score screen after the quiz has closed
        stopCountDownTimer();
        // The quiz's sounds and speech engine go with it
        if (CorrectPlay != null)
            CorrectPlay.release();
        if (InCorrectPlay != null)
            InCorrectPlay.release();
        // toSpeech is created unconditionally in onCreate, so it is not null here.
        toSpeech.shutdown();
        super.onDestroy();
    }
}
