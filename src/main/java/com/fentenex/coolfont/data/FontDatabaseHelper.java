/*
 * Provides a prebuilt read-only SQLite database of text styles and turns its rows into CoolFont
 * objects. On construction it either opens an existing copy in the app's databases directory or
 * copies the file out of the assets. loadFonts reads style rows from styletype, then fetches each
 * style's glyphs from a column of textstyle named after the style id, and closes the connection at
 * the end. The schema is never created or upgraded here; all contents come from the copied asset.
 */
package com.fentenex.coolfont.data;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class FontDatabaseHelper extends SQLiteOpenHelper {
    /**
     * Single shared handle; openDatabase reuses it while open, and close releases it.
     */
    private SQLiteDatabase database;
    private final Context context;
    /**
     * Static, but set by every constructor call from that context's data directory.
     */
    private static String databasePath = "";
    private static String databaseName = "fontslite.sqlite";

    public FontDatabaseHelper(Context context) {
        // The version number is passed to SQLiteOpenHelper, but onCreate and onUpgrade do nothing,
        // so the helper never changes the schema.
        super(context, databaseName, null, 2);

        databasePath = context.getApplicationInfo().dataDir + "/databases/";
        this.context = context;
        // A file that exists but cannot be opened counts as missing and is overwritten by the
        // asset copy.
        if (databaseExists()) {
            try {
                openDatabase();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        } else {
            copyDatabaseIfMissing();
        }
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
    }

    /**
     * Returns one entry per textstyle row, in the order SQLite returns them, since the query has
     * no ORDER BY; the converter expects 62 rows and reads entry 0 as 'A'.
     */
    private List<String> loadStyleGlyphs(int theStyle) {
        List<String> theGlyphs = new ArrayList<>();

        openDatabase();

        // The style id picks the column, for example id 7 reads column "style7".
        String theColumnName = "style" + theStyle;

        String theQuery = "SELECT " + theColumnName + " FROM textstyle";
        // Any exception, including a null handle when no file was found, is caught, and the glyphs
        // collected so far are returned, possibly none.
        try {
            Cursor theGlyphsCursor = database.rawQuery(theQuery, null);

            if (theGlyphsCursor.moveToFirst()) {
                while (!theGlyphsCursor.isAfterLast()) {
                    String theGlyph = theGlyphsCursor.getString(0);
                    theGlyphs.add(theGlyph);
                    theGlyphsCursor.moveToNext();
                }
            }
            theGlyphsCursor.close();
        } catch (Exception e) {

        }

        return theGlyphs;
    }

    /**
     * Opens the file read-only as a real test that it is a usable SQLite database, then closes it
     * at once; only a successful open returns true.
     */
    private boolean databaseExists() {
        SQLiteDatabase checkDatabase = null;
        try {
            String checkDatabasePath = databasePath + databaseName;
            File databaseFile = new File(checkDatabasePath);
            if (databaseFile.exists() && !databaseFile.isDirectory()) {
                checkDatabase = SQLiteDatabase.openDatabase(checkDatabasePath, null, SQLiteDatabase.OPEN_READONLY);
            }
        } catch (SQLiteException e) {
            e.printStackTrace();
        }

        if (checkDatabase != null) {
            checkDatabase.close();
        }

        return checkDatabase != null;
    }

    private void copyFromAssets() throws IOException {
        InputStream externalDbStream = context.getAssets().open(databaseName);
        OutputStream localDbStream = new FileOutputStream(databasePath + databaseName);

        byte[] buffer = new byte[1024];
        int bytesRead;
        // Copies in 1024-byte chunks and stops when read returns 0 or -1.
        while ((bytesRead = externalDbStream.read(buffer)) > 0) {
            localDbStream.write(buffer, 0, bytesRead);
        }

        localDbStream.flush();
        localDbStream.close();
        externalDbStream.close();
    }

    /**
     * Does nothing if a connection is already open, and leaves the handle as it was if the file is
     * absent.
     */
    private void openDatabase() {
        if (database != null && database.isOpen()) {
            return;
        }

        String myPath = databasePath + databaseName;
        File databaseFile = new File(myPath);
        if (databaseFile.exists() && !databaseFile.isDirectory()) {
            database = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);
        }
    }

    public void copyDatabaseIfMissing() {
        boolean dbExist = databaseExists();

        if (!dbExist) {
            // getReadableDatabase creates the databases directory and an empty file there, so the
            // FileOutputStream in copyFromAssets has a place to write; close releases that handle
            // before the file is overwritten.
            this.getReadableDatabase();

            this.close();

            try {
                copyFromAssets();
            } catch (IOException e) {
                // A failed copy is turned into an unchecked Error that ends construction.
                throw new Error("Error copying database");
            }
        }
    }

    /**
     * Opens the database if needed and closes it before returning, so each call reopens the file.
     */
    List<CoolFont> loadFonts() {
        openDatabase();

        List<CoolFont> styles = new ArrayList<>();

        try {
            Cursor cursor = database.rawQuery("SELECT * from styletype", null);

            if (cursor != null && cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    CoolFont style = new CoolFont();
                    style.setStyleId(cursor.getInt(0));
                    style.setStyleName(cursor.getString(1));
                    style.setSample(cursor.getString(2));
                    style.setLockType(cursor.getString(3));
                    // Only the first 75 styles are kept; further rows are still read but dropped.
                    if (styles.size() < 75)
                        styles.add(style);
                    cursor.moveToNext();
                }
            }

            if (cursor != null) {
                cursor.close();
            }
        } catch (SQLException mSQLException) {
            mSQLException.printStackTrace();
        }

        // Runs after the style cursor is closed, and issues one query per kept style, up to 75.
        for (int i = 0; i < styles.size(); ++i) {
            CoolFont style = styles.get(i);
            List<String> glyphs = loadStyleGlyphs(style.getStyleId());
            style.setFontCode(glyphs.toArray(new String[glyphs.size()]));
        }

        close();

        return styles;
    }

    /**
     * Closes this class's own handle as well as any handle SQLiteOpenHelper holds.
     */
    @Override
    public synchronized void close() {
        if (database != null)
            database.close();
        super.close();
    }
}
