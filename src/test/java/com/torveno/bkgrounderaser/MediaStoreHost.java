/*
 * Backs Robolectric's media content provider with an in-memory SQLite table named images, so app
 * code that queries MediaStore images gets rows describing real files on disk. register installs
 * the provider under MediaStore.AUTHORITY, and Robolectric's setup calls onCreate, which makes the
 * database and table. Because of that, register must run before add. add reads a picture's header
 * and inserts one row per file. query, delete, update and insert pass their arguments straight to
 * SQLite on that one table and ignore the uri.
 */
package com.torveno.bkgrounderaser;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;

/**
 * The phone's media store, which is the host's part: a "media" provider over an SQLite table of
 * real files, answering the app's image queries (selection, order, limit and offset as SQL).
 */
public class MediaStoreHost extends ContentProvider {

    /**
     * Null until onCreate runs, so add called on an unregistered instance fails.
     */
    private SQLiteDatabase db;

    /**
     * Registers the provider under the media authority and returns it.
     */
    public static MediaStoreHost register() {
        // Robolectric creates the provider, calls onCreate and registers it for the authority, so
        // queries against MediaStore URIs reach this instance.
        return Robolectric.setupContentProvider(MediaStoreHost.class, MediaStore.AUTHORITY);
    }

    /**
     * Adds a picture file to the store, with its folder as bucket, as a camera would.
     */
    public void add(File file, long dateMillis) {
        // With inJustDecodeBounds only the header is read: width, height and MIME type are filled
        // in without decoding pixels.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        values.put(MediaStore.Images.Media.DISPLAY_NAME, file.getName());
        // The bucket is the parent folder's name, for example Camera for DCIM/Camera/a.jpg. The
        // file must have a parent, or getParentFile returns null.
        values.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, file.getParentFile().getName());
        // DATE_ADDED is stored in seconds and DATE_TAKEN in milliseconds, so 5000 ms gives
        // date_added 5 and datetaken 5000.
        values.put(MediaStore.Images.Media.DATE_ADDED, dateMillis / 1000);
        values.put(MediaStore.Images.Media.DATE_TAKEN, dateMillis);
        values.put(MediaStore.Images.Media.MIME_TYPE, options.outMimeType);
        values.put(MediaStore.Images.Media.SIZE, file.length());
        values.put(MediaStore.Images.Media.WIDTH, options.outWidth);
        values.put(MediaStore.Images.Media.HEIGHT, options.outHeight);
        db.insert("images", null, values);
    }

    @Override
    public boolean onCreate() {
        // Passing a null cursor factory to create gives a memory-only database that is gone when
        // the provider is.
        db = SQLiteDatabase.create(null);
        // Column names match the MediaStore.Images.Media constants, so both add and the app's
        // projections and selections resolve against this table.
        db.execSQL("create table images (_id integer primary key, _data text, _display_name text,"
                + " bucket_display_name text, date_added integer, datetaken integer,"
                + " mime_type text, _size integer, width integer, height integer)");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        // The sort order is appended after ORDER BY, so a value like "datetaken desc limit 20
        // offset 40" also pages the rows. A null projection returns every column.
        return db.query("images", projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return db.delete("images", selection, selectionArgs);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // The new row id is appended to the given uri. A failed insert yields -1 as the last path
        // segment.
        return uri.buildUpon().appendPath(String.valueOf(db.insert("images", null, values))).build();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return db.update("images", values, selection, selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        // Every uri reports the same type, whatever row it names.
        return "image/*";
    }
}
