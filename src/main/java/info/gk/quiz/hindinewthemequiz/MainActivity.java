/*
 * Sets up a private SQLite quiz database at launch, fills its question table from a remote JSON
 * bank when that table is empty, and acts as the app's menu screen. onCreate calls CreateDatabase
 * before anything else, because the shared db field is null until then and every later query,
 * including the handlers' and the loading task's, goes through it. The two language toggles store
 * their choice in Cat, which the start button passes to MainPage. Other buttons share the app,
 * edit the player name, open the score board and open the store page. The back key opens an exit
 * dialog built in ShowMsg.
 */
package info.gk.quiz.hindinewthemequiz;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.ads.InterstitialAd;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.URL;
import java.util.Scanner;

/**
 * Main activity: creates the local quiz database, wires the category and menu buttons,
 * and offers the exit dialog.
 */
public class MainActivity extends Activity {

    private static final String Job_Tag = "my_job_kbc_tag";
    private Animation animMove;
    private Animation animMoveLeft;
    private Animation animation;
    private Animation animleftfromright;
    private Animation animrightfromleft;
    private RelativeLayout coordinatorLayout;
    private Context mContext;
    private InterstitialAd mInterstitialAd;
    private PopupWindow mPopupWindow;
    /**
     * Opened by CreateDatabase and shared by the click handlers and HttpAsyncTask; the score board
     * handler replaces it with a freshly opened handle.
     */
    SQLiteDatabase db;
    clsUtility clsUtility=new clsUtility();
    Button btnEasy,btnAbcd;
    TextView chkEnglish,chkHindi,textHeader,btnShare,btnRateUs,btnPlayerName;
    Button btnScoreBoard;
    int Id=0;
    int IdHIndi=0;
    /**
     * Language sent to MainPage under the key "Cate"; it stays HINDI until chkEnglish is tapped.
     */
    String Cat="HINDI";
    int vFlag=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature is requested before setContentView because Android refuses feature
        // requests once content has been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);
        CreateDatabase();
        mContext=getApplicationContext();
        // A one-row probe is enough: a count of zero means Ques is empty and the bank has never
        // been stored.
        Cursor curQ = db.rawQuery("select Id from Ques LIMIT 1", null);
        if(curQ.getCount() == 0) {
            // No questions stored yet: start the loading task shortly after startup
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    new HttpAsyncTask().execute(getString(R.string.question_url));
                }
            }, 1000);
        }
        curQ.close();

        coordinatorLayout=(RelativeLayout) findViewById(R.id.coordinatorLayout);
        chkEnglish=(TextView)findViewById(R.id.chkEnglish);
        chkHindi=(TextView)findViewById(R.id.chkHindi);
        // Each toggle sets both drawables, so exactly one of the two labels shows checkright at
        // any time.
        chkEnglish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Cat="ENGLISH";
                chkEnglish.setCompoundDrawablesWithIntrinsicBounds(R.drawable.checkright,0,0,0);
                chkHindi.setCompoundDrawablesWithIntrinsicBounds(R.drawable.checkwrong,0,0,0);
            }
        });

        chkHindi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Cat="HINDI";
                chkHindi.setCompoundDrawablesWithIntrinsicBounds(R.drawable.checkright,0,0,0);
                chkEnglish.setCompoundDrawablesWithIntrinsicBounds(R.drawable.checkwrong,0,0,0);
            }
        });

        btnEasy = (Button)findViewById(R.id.btnEasy);
        btnEasy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(getApplicationContext(), MainPage.class);
                    intent.putExtra("Cate",Cat);
                    startActivity(intent);
                }catch(Exception ex){
                    Log.e("App Error :", ex.getMessage());
                }
            }
        });

        btnShare = (TextView)findViewById(R.id.btnShare);
        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    shareIt();
                }catch(Exception ex){
                    Log.e("App Error :",ex.getMessage());
                }
            }
        });

        btnPlayerName = (TextView)findViewById(R.id.btnPlayerName);
        btnPlayerName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name lives in tblScore.PName; the field starts from the stored one
                final EditText txtName = new EditText(MainActivity.this);
                // tblScore is seeded with one row by CreateDatabase, so the first row holds the
                // current name; with no rows the field starts empty.
                Cursor cursor = db.rawQuery("select PName from tblScore", null);
                if (cursor.moveToFirst()) {
                    txtName.setText(cursor.getString(0));
                }
                cursor.close();
                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                builder.setTitle("Player Name");
                builder.setView(txtName);
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // An empty entry keeps the name as it was
                        String name = txtName.getText().toString().trim();
                        if (name.length() > 0) {
                            // The update has no where clause, so every tblScore row gets the name;
                            // the value is bound as a parameter, so quotes in a name can't break
                            // the statement.
                            db.execSQL("update tblScore set PName=?", new Object[]{name});
                            btnPlayerName.setText(name);
                        }
                    }
                });
                builder.setNegativeButton("Cancel", null);
                builder.show();
            }
        });

        btnScoreBoard = (Button)findViewById(R.id.btnScore);
        btnScoreBoard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    // Stays empty if tblScore has no rows, and an empty Score is then passed on.
                    String score="";
                    // This closes and reopens the same file that CreateDatabase uses, so the score
                    // query sees the tables and the seeded row created there.
                    db.close();
                    db = openOrCreateDatabase("QUIZ_GK_H.db", Context.MODE_PRIVATE, null);
                    Cursor cursor = db.rawQuery("select Category,Score from tblScore", null);
                    int rows = cursor.getCount();
                    if (rows > 0) {
                        cursor.moveToFirst();
                        String Category="";
                        // Each pass overwrites score, so the value sent on is the last row's; with
                        // only the seeded row that is its Score, which starts as '0'.
                        for (int i = 0; i < rows; i++) {
                            Category = cursor.getString(cursor.getColumnIndex("Category"));
                            score = cursor.getString(cursor.getColumnIndex("Score"));
                            cursor.moveToNext();
                        }
                    }
                    cursor.close();

                    // ClsScoreFinal receives the score text and an empty QType.
                    Intent intent = new Intent(getApplicationContext(), ClsScoreFinal.class);
                    intent.putExtra("Score", score);
                    intent.putExtra("QType","");
                    startActivity(intent);
                }catch(Exception ex){
                    Log.e("App Error :",ex.getMessage());
                }
            }
        });

        btnRateUs=(TextView) findViewById(R.id.btnRateOn);
        btnRateUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    final String appName = getApplicationContext().getPackageName();
                    // The market scheme is handled by an installed store app; when none is present
                    // startActivity throws ActivityNotFoundException and the nested catch opens
                    // the web page instead.
                    Uri uri = Uri.parse("market://details?id=" + appName);
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    // NO_HISTORY keeps the store screen out of the back stack after the user
                    // leaves it, and NEW_DOCUMENT with MULTIPLE_TASK open it in a task of its own.
                    goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                            Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                            Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    try {
                        startActivity(goToMarket);
                    } catch (ActivityNotFoundException e) {
                        // No store app installed: open the store page in a browser
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("http://play.google.com/store/apps/details?id="
                                        + getApplicationContext().getPackageName() )));
                    }
                }catch(Exception ex){
                    // Catches failures of the fallback web intent as well, such as when no browser
                    // can take it, so a tap never crashes the menu.
                    Log.e("App Error :",ex.getMessage());
                }
            }
        });
    }

    /**
     * Safe to call more than once: every table uses IF NOT EXISTS and the score row is inserted
     * only while tblScore is empty, so repeated calls never duplicate it.
     */
    public void CreateDatabase()
    {
        db = openOrCreateDatabase("QUIZ_GK_H.db", Context.MODE_PRIVATE, null);
        db.execSQL("CREATE TABLE IF NOT EXISTS Ques(" +
                "Id Integer, " +
                "Question nvarchar(500)," +
                "Option_1 nvarchar(150)," +
                "Option_2 nvarchar(150)," +
                "Option_3 nvarchar(150)," +
                "Option_4 nvarchar(150)," +
                "Option_Right nvarchar(150), " +
                "MainCat nvarchar(50)," +
                "IsYesNo Integer," +
                "Category nvarchar(50)" +
                ");");

        db.execSQL("CREATE TABLE IF NOT EXISTS TblSqId(" +
                "Id Integer," +
                "QType nvarchar(50)" +
                ");");
        // Holds the player's score, name and win count; the score board and the player-name dialog
        // both read this table.
        db.execSQL("CREATE TABLE IF NOT EXISTS tblScore(Category nvarchar(150),Score nvarchar(50),PName nvarchar(30),WinCount Integer,Id Integer);");

        Cursor newcur = db.rawQuery("select Score from tblScore",null);
        if(newcur.getCount() == 0) {
            // The values are written as text; SQLite's integer affinity stores '1' and '0' as
            // integers in Id and WinCount, while Score stays the text '0'.
            db.execSQL("insert into "
                    + "tblScore"
                    + "(Id,Category,Score,PName,WinCount)"
                    + "values('1','EASY','0','Player 1','0')");
        }
        newcur.close();
	}
    private void shareIt() {

        // A plain-text send intent wrapped in a chooser, so the user picks the target app on every
        // share.
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        String shareBody = "KBC QUIZ click here to install " +
                "https://play.google.com/store/apps/details?id=" +
                getApplicationContext().getPackageName();
        String shareSub = "KBC QUIZ";
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareSub);
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        startActivity(Intent.createChooser(sharingIntent, "Share via"));
    }

    /**
     * Loads the question bank, a JSON array of Ques rows, from the url that it is handed. The
     * dialog is created and shown in onPreExecute, which runs on the main thread before
     * doInBackground; onPostExecute writes the rows and dismisses it. When the server can't be
     * reached nothing is written, so the next launch tries again.
     */
    private class HttpAsyncTask extends AsyncTask<String, Void, String> {

        /**
         * Created in onPreExecute and dismissed in onPostExecute, both of which run on the main
         * thread.
         */
        ProgressDialog pDialog;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(MainActivity.this);
            pDialog.setMessage("Loading questions...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... urls) {
            // The \A delimiter matches only the start of input, so next() returns the whole
            // response as one token; try-with-resources closes the stream on both paths, and a
            // malformed url is caught here as an IOException too.
            try (Scanner body = new Scanner(new URL(urls[0]).openStream(), "UTF-8")) {
                return body.useDelimiter("\\A").next();
            } catch (IOException ex) {
                Log.e("App Error :", "Question bank not loaded: " + ex);
            }
           // The empty string makes the JSONArray constructor in onPostExecute throw
           // JSONException, so a failed download inserts no rows.
           return "";
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                // For an array of three objects the loop runs three inserts with all ten values
                // bound as parameters; getInt and getString throw JSONException when a key is
                // missing or has the wrong type.
                JSONArray bank = new JSONArray(result);
                for (int i = 0; i < bank.length(); i++) {
                    JSONObject q = bank.getJSONObject(i);
                    db.execSQL("insert into Ques (Id,Question,Option_1,Option_2,Option_3,Option_4,Option_Right,MainCat,IsYesNo,Category)"
                            + " values (?,?,?,?,?,?,?,?,?,?)", new Object[]{q.getInt("Id"), q.getString("Question"),
                            q.getString("Option_1"), q.getString("Option_2"), q.getString("Option_3"), q.getString("Option_4"),
                            q.getString("Option_Right"), q.getString("MainCat"), q.getInt("IsYesNo"), q.getString("Category")});
                }
            } catch (JSONException ex) {
                Log.e("App Error :", "Question bank not read: " + ex);
            }
            // Reached after both a full insert and a caught JSONException, so the non-cancelable
            // dialog is always closed once the task finishes.
            pDialog.dismiss();
        }
    }

    /**
     * Builds the exit prompt shown for the back key; setCancelable(false) means neither the back
     * key nor a tap outside closes it, so the user has to choose one of the buttons.
     */
    public void ShowMsg()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("[KBC GAME]");
        builder.setMessage("Do you want to exit ?\nPlease give 'Rate Us and Review' for this App.");
        builder.setCancelable(false);
        builder.setPositiveButton("EXIT",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
        builder.setNeutralButton("RATE & REVIEW",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Same store-then-browser fallback as the rate button, with the same
                        // flags; this copy has no outer try, so an error other than
                        // ActivityNotFoundException is not caught here.
                        final String appName = getApplicationContext().getPackageName();
                        Uri uri = Uri.parse("market://details?id=" + appName);
                        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                        try {
                            startActivity(goToMarket);
                        } catch (ActivityNotFoundException e) {
                            startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("http://play.google.com/store/apps/details?id="
                                            + getApplicationContext().getPackageName())));
                        }

                    }
                });
        builder.show();

    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key and the home key both lead to the exit dialog rather than closing the
        // screen directly.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ShowMsg();
        }
        else if (keyCode == KeyEvent.KEYCODE_HOME) {
            ShowMsg();
        }
        return false;
    }

    /**
     * Shows the interstitial only once it has finished loading; if isLoaded returns false, nothing
     * is shown and the call returns.
     */
    public void FullAds()
    {
        if(mInterstitialAd.isLoaded()){
            mInterstitialAd.show();
        }
    }
}
