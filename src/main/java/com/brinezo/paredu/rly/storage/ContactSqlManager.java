/*
 * Keeps contacts in SQLite, with one database file per messaging account, or "guest" when none is
 * logged in. Every public method is synchronized on the class and goes through getDatabase, which
 * reopens the helper when the account changes. Rows are keyed by contactid, so saving replaces,
 * and status 1 marks friends.
 */
package com.brinezo.paredu.rly.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.brinezo.paredu.Application_Mine;
import com.brinezo.paredu.bean.ImUserInfo;
import com.brinezo.paredu.rly.ui.contact.ECContacts;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地联系人库（SQLite），每个云通讯账号一个库
 */
public class ContactSqlManager {

    private static final String TABLE_NAME = "contacts";
    /**
     * fromCursor reads by index 0 to 4, so this order must match it.
     */
    private static final String[] COLUMNS = {"contactid", "nickname", "userId", "remark", "status"};

    /**
     * Open helper for the current account, shared by all calls and replaced by getDatabase.
     */
    private static ContactDBHelper dbHelper;

    /**
     * 保存一个联系人，已存在（同一个 contactid）则覆盖
     */
    public static synchronized void insertContact(ECContacts contact) {
        // CONFLICT_REPLACE swaps out any row with the same contactid; since toValues fills every
        // column, the new row fully supersedes the old one.
        getDatabase().insertWithOnConflict(TABLE_NAME, null, toValues(contact), SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * 批量保存联系人：保存的是服务器上的全部好友，本地其余的联系人都改为非好友
     */
    public static synchronized void insertContacts(List<ECContacts> contacts) {
        SQLiteDatabase db = getDatabase();
        // If any insert throws, endTransaction without success rolls back the reset too, leaving
        // the old statuses in place.
        db.beginTransaction();
        try {
            ContentValues notFriend = new ContentValues();
            notFriend.put("status", 0);
            // Reset first, then insert. Listed contacts get their own status back and all others
            // stay 0: if local A, B and C have status 1 and the list holds A and B, C ends at 0.
            db.update(TABLE_NAME, notFriend, null, null);
            for (ECContacts contact : contacts) {
                db.insertWithOnConflict(TABLE_NAME, null, toValues(contact), SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * 所有好友（status 为 1），按保存的先后顺序
     */
    public static synchronized List<ECContacts> getContacts() {
        List<ECContacts> list = new ArrayList<ECContacts>();
        // Ordering by rowid returns rows in the order SQLite assigned them on insert.
        Cursor cursor = getDatabase().query(TABLE_NAME, COLUMNS, "status = 1", null, null, null, "rowid");
        try {
            while (cursor.moveToNext()) {
                list.add(fromCursor(cursor));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * 按云通讯账号查联系人，没有时返回 null
     */
    public static synchronized ECContacts getContact(String contactid) {
        // Binding null as a selection argument throws IllegalArgumentException, so a null id
        // returns here.
        if (contactid == null) {
            return null;
        }
        Cursor cursor = getDatabase().query(TABLE_NAME, COLUMNS, "contactid = ?", new String[]{contactid}, null, null, null);
        try {
            return cursor.moveToFirst() ? fromCursor(cursor) : null;
        } finally {
            cursor.close();
        }
    }

    /**
     * 用当前用户的资料更新自己的联系人记录（昵称）
     */
    public static synchronized void updateContactUser(ImUserInfo imUserInfo) {
        Application_Mine application = Application_Mine.getInstance();
        // Requires both the profile and a logged-in current user; otherwise nothing is written.
        if (imUserInfo == null || application.currentUser == null) {
            return;
        }
        String userName = application.currentUser.getUserName();
        ContentValues values = new ContentValues();
        // A null user name is stored as the placeholder 未知.
        values.put("nickname", userName == null ? "未知" : userName);
        // Only an existing row with the profile's id changes; if that contact was never saved,
        // nothing happens.
        getDatabase().update(TABLE_NAME, values, "contactid = ?", new String[]{imUserInfo.getId()});
    }

    private static ContentValues toValues(ECContacts contact) {
        ContentValues values = new ContentValues();
        values.put("contactid", contact.getContactid());
        values.put("nickname", contact.getNickname());
        values.put("userId", contact.getUserId());
        values.put("remark", contact.getRemark());
        values.put("status", contact.getStatus());
        return values;
    }

    private static ECContacts fromCursor(Cursor cursor) {
        ECContacts contact = new ECContacts();
        contact.setContactid(cursor.getString(0));
        contact.setNickname(cursor.getString(1));
        contact.setUserId(cursor.getString(2));
        contact.setRemark(cursor.getString(3));
        contact.setStatus(cursor.getInt(4));
        return contact;
    }

    /**
     * 当前云通讯账号的库；换了账号（或应用）时打开对应的库
     */
    private static SQLiteDatabase getDatabase() {
        Application_Mine application = Application_Mine.getInstance();
        // For example, account 1001 maps to ec_contacts_1001.db.
        String account = application.imUserInfo == null ? "guest" : application.imUserInfo.getId();
        String name = "ec_contacts_" + account + ".db";
        // Rebuilds the helper when there is none, when the application instance differs, or when
        // the file name changed with the account, closing the old helper first.
        if (dbHelper == null || dbHelper.context != application || !name.equals(dbHelper.getDatabaseName())) {
            if (dbHelper != null) {
                dbHelper.close();
            }
            dbHelper = new ContactDBHelper(application, name);
        }
        return dbHelper.getWritableDatabase();
    }

    private static class ContactDBHelper extends SQLiteOpenHelper {

        private final Context context;

        ContactDBHelper(Context context, String name) {
            super(context, name, null, 1);
            this.context = context;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // status defaults to 0, so a row inserted without a status counts as not a friend.
            db.execSQL("CREATE TABLE " + TABLE_NAME + " (contactid TEXT PRIMARY KEY, nickname TEXT, "
                    + "userId TEXT, remark TEXT, status INTEGER NOT NULL DEFAULT 0)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
