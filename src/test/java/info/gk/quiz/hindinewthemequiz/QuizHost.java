package info.gk.quiz.hindinewthemequiz;

import android.database.sqlite.SQLiteDatabase;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** What the device gives the app under Robolectric: its sounds, and a look into its database. */
class QuizHost {

    /** MediaPlayer.create finds a sound only when the host knows it. */
    static void registerSounds() {
        for (int id : new int[]{R.raw.sound, R.raw.soundcorrect, R.raw.incorrect}) {
            // The key is the resource URI that MediaPlayer.create looks up; MediaInfo(200, 0)
            // means 200 ms long, with no preparation delay.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://"
                    + RuntimeEnvironment.getApplication().getPackageName() + "/" + id),
                    new ShadowMediaPlayer.MediaInfo(200, 0));
        }
    }

    static SQLiteDatabase db() {
        // The app's own database file is opened by name, so tests read exactly what the app wrote.
        return RuntimeEnvironment.getApplication().openOrCreateDatabase("QUIZ_GK_H.db", 0, null);
    }

    static int count(String sql) {
        // count(*) always gives one row, but queries with no row fail here and in text().
        return (int) android.database.DatabaseUtils.longForQuery(db(), sql, null);
    }

    static String text(String sql) {
        return android.database.DatabaseUtils.stringForQuery(db(), sql, null);
    }
}
