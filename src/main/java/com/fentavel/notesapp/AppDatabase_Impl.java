package com.fentavel.notesapp;

import android.content.Context;
import android.database.Cursor;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteDatabase;

import notes.data.NotesDao;
import notes.data.NotesDaoImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
    /**
     * Holds the one DAO handed out by notesDao; volatile so the unlocked read there sees a fully
     * built object.
     */
    public volatile NotesDao daoInstance;


    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // The delegate reports version 3, the end version of MIGRATION_2_3. The first string
        // passed after the delegate is the same value createAllTables writes into
        // room_master_table. RoomOpenHelper checks the stored value against the strings given here
        // when the file is opened.
        RoomOpenHelper openHelper = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(3) {
            // Used for a fresh file: creates notestab with notesId as integer primary key and two
            // nullable text columns, then writes the room_master_table row. IF NOT EXISTS keeps
            // these statements from failing when a table is already there.
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                ((FrameworkSQLiteDatabase) db).delegate.execSQL("CREATE TABLE IF NOT EXISTS `notestab` (`notesId` INTEGER NOT NULL, `notes` TEXT, `date` TEXT, PRIMARY KEY(`notesId`))");
                ((FrameworkSQLiteDatabase) db).delegate.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                ((FrameworkSQLiteDatabase) db).delegate.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'fb3f3a42587328e9fee130b344e976fe')");
            }

            // Drops the table, then calls onDestructiveMigration() on each element of mCallbacks in
            // list order. A null mCallbacks is skipped.
            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                ((FrameworkSQLiteDatabase) db).delegate.execSQL("DROP TABLE IF EXISTS `notestab`");
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    int size = AppDatabase_Impl.this.mCallbacks.size();
                    for (int position = 0; position < size; position++) {
                        AppDatabase_Impl.this.mCallbacks.get(position).onDestructiveMigration();
                    }
                }

            }

            // Nothing extra is done once createAllTables has run.
            @Override
            public void onCreate(SupportSQLiteDatabase db) {
            }

            // Runs before any migration step and drops every trigger whose name starts with
            // room_fts_content_sync_.
            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
                List<String> _trigger = new ArrayList<>();
                Cursor _stmt = ((FrameworkSQLiteDatabase) db).query("SELECT name FROM sqlite_master WHERE type = 'trigger'");

                try {
                    while(_stmt.moveToNext()) {
                        _trigger.add(_stmt.getString(0));
                    }
                } finally {
                    _stmt.close();
                }

                // The names are collected and the cursor closed before any DROP runs, so no
                // trigger is dropped while sqlite_master is still being read.
                for (String _tableName : _trigger) {
                    if (_tableName.startsWith("room_fts_content_sync_")) {
                        ((FrameworkSQLiteDatabase) db).delegate.execSQL("DROP TRIGGER IF EXISTS " + _tableName);
                    }
                }

            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                HashMap<String, TableInfo.Column> _columnsNotesTab = new HashMap<>(3);
                // Expected shape: notesId is INTEGER, not null and the first and only primary-key
                // column. notes and date are nullable TEXT outside the key. The two empty sets
                // mean no foreign keys and no indexes are expected.
                _columnsNotesTab.put("notesId", new TableInfo.Column("notesId", "INTEGER", true, 1, null, 1));
                _columnsNotesTab.put("notes", new TableInfo.Column("notes", "TEXT", false, 0, null, 1));
                _columnsNotesTab.put("date", new TableInfo.Column("date", "TEXT", false, 0, null, 1));
                HashSet<TableInfo.ForeignKey> _foreignKeysNotesTab = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesNotesTab = new HashSet<>(0);
                TableInfo _infoNotesTab = new TableInfo("notestab", _columnsNotesTab, _foreignKeysNotesTab, _indicesNotesTab);
                FrameworkSQLiteDatabase database = (FrameworkSQLiteDatabase) db;

                // columns of the existing table
                Cursor _columnsCursor = database.query("PRAGMA table_info(`" + "notestab" + "`)");
                Map<String, TableInfo.Column> _existingColumns = new HashMap<>();
                try {
                    // Column lookups run only when the cursor reports columns. Otherwise the map
                    // stays empty and the table is treated as having no columns, which cannot
                    // match the three expected ones.
                    if (_columnsCursor.getColumnCount() > 0) {
                        int nameIndex = _columnsCursor.getColumnIndex("name");
                        int typeIndex = _columnsCursor.getColumnIndex("type");
                        int notNullIndex = _columnsCursor.getColumnIndex("notnull");
                        int primaryKeyIndex = _columnsCursor.getColumnIndex("pk");
                        int defaultValueIndex = _columnsCursor.getColumnIndex("dflt_value");
                        while (_columnsCursor.moveToNext()) {
                            String name = _columnsCursor.getString(nameIndex);
                            String type = _columnsCursor.getString(typeIndex);
                            // SQLite's notnull is 0 or 1. pk is 0 for a column outside the primary
                            // key, or its 1-based position inside it. So notesId should read back
                            // as 1 and the text columns as 0, matching the expected values.
                            boolean notNull = _columnsCursor.getInt(notNullIndex) != 0;
                            int primaryKeyPosition = _columnsCursor.getInt(primaryKeyIndex);
                            String defaultValue = _columnsCursor.getString(defaultValueIndex);
                            _existingColumns.put(name, new TableInfo.Column(name, type, notNull, primaryKeyPosition, defaultValue, 2));
                        }
                    }
                } finally {
                    _columnsCursor.close();
                }

                // foreign keys of the existing table
                Set<TableInfo.ForeignKey> _existingForeignKeys = new HashSet<>();
                Cursor _foreignKeysCursor = database.query("PRAGMA foreign_key_list(`" + "notestab" + "`)");
                try {
                    int idIndex = _foreignKeysCursor.getColumnIndex("id");
                    int sequenceIndex = _foreignKeysCursor.getColumnIndex("seq");
                    int tableIndex = _foreignKeysCursor.getColumnIndex("table");
                    int onDeleteIndex = _foreignKeysCursor.getColumnIndex("on_delete");
                    int onUpdateIndex = _foreignKeysCursor.getColumnIndex("on_update");
                    // readForeignKeyFieldMappings reads through the cursor, so the loop below uses
                    // absolute positions with moveToPosition rather than continuing with
                    // moveToNext.
                    List<TableInfo.ForeignKeyWithSequence> columnReferences = TableInfo.readForeignKeyFieldMappings(_foreignKeysCursor);
                    int count = _foreignKeysCursor.getCount();
                    for (int position = 0; position < count; position++) {
                        _foreignKeysCursor.moveToPosition(position);
                        // Only the first row of each key (seq 0) creates a ForeignKey, and its
                        // from and to columns are gathered from all mappings with the same id.
                        // Example: a two-column key with id 0 has rows with seq 0 and 1, and
                        // yields one ForeignKey with two from-columns and two to-columns.
                        if (_foreignKeysCursor.getInt(sequenceIndex) == 0) {
                            int id = _foreignKeysCursor.getInt(idIndex);
                            List<String> fromColumns = new ArrayList<>();
                            List<String> toColumns = new ArrayList<>();
                            for (TableInfo.ForeignKeyWithSequence reference : columnReferences) {
                                if (reference.id == id) {
                                    fromColumns.add(reference.from);
                                    toColumns.add(reference.to);
                                }
                            }
                            _existingForeignKeys.add(new TableInfo.ForeignKey(_foreignKeysCursor.getString(tableIndex),
                                    _foreignKeysCursor.getString(onDeleteIndex), _foreignKeysCursor.getString(onUpdateIndex),
                                    fromColumns, toColumns));
                        }
                    }
                } finally {
                    _foreignKeysCursor.close();
                }

                // indices of the existing table; stays null when they cannot all be read
                Cursor _indicesCursor = database.query("PRAGMA index_list(`" + "notestab" + "`)");
                HashSet<TableInfo.Index> _existingIndices = null;
                try {
                    int nameIndex = _indicesCursor.getColumnIndex("name");
                    int originIndex = _indicesCursor.getColumnIndex("origin");
                    int uniqueIndex = _indicesCursor.getColumnIndex("unique");
                    if (nameIndex != -1 && originIndex != -1 && uniqueIndex != -1) {
                        HashSet<TableInfo.Index> indices = new HashSet<>();
                        boolean complete = true;
                        while (_indicesCursor.moveToNext()) {
                            // Origin "c" marks an index made with CREATE INDEX. Indexes SQLite
                            // makes itself for a primary key ("pk") or a UNIQUE constraint ("u")
                            // are skipped.
                            if (!"c".equals(_indicesCursor.getString(originIndex))) {
                                continue;
                            }
                            TableInfo.Index index = TableInfo.readIndex(database, _indicesCursor.getString(nameIndex),
                                    _indicesCursor.getInt(uniqueIndex) == 1);
                            // One unreadable index stops the scan, and complete then keeps the
                            // partial set from being used.
                            if (index == null) {
                                complete = false;
                                break;
                            }
                            indices.add(index);
                        }
                        if (complete) {
                            _existingIndices = indices;
                        }
                    }
                } finally {
                    _indicesCursor.close();
                }

                // Built under the same table name as the expected description, so equals compares
                // columns, foreign keys and indexes.
                TableInfo _existingNotesTab = new TableInfo("notestab", _existingColumns, _existingForeignKeys, _existingIndices);
                // A mismatch returns false with a message holding both descriptions, expected
                // first; a match returns true with no message.
                if (!_infoNotesTab.equals(_existingNotesTab)) {
                    return new RoomOpenHelper.ValidationResult(false, "notestab(com.fentavel.notesapp.NotesEntity).\n Expected:\n" + _infoNotesTab + "\n Found:\n" + _existingNotesTab);
                } else {
                    return new RoomOpenHelper.ValidationResult(true, null);
                }
            }
        }, "fb3f3a42587328e9fee130b344e976fe", "df7e88e60011a8a47111b12c8a08dcfb");
        // config is the one AppDatabase.buildDatabase filled in, so name is NotesDatabase.db and
        // the factory is a FrameworkSQLiteOpenHelperFactory.
        Context context = config.context;
        String name = config.name;
        if (context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        // openHelper is passed as the callback, so the framework helper calls back into the
        // delegate above when the file is created, upgraded or opened.
        SupportSQLiteOpenHelper.Configuration _sqliteConfig = new SupportSQLiteOpenHelper.Configuration(context, name, openHelper);
        return config.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    /**
     * No shadow tables and no views are declared; notestab is the only table whose changes are
     * tracked.
     */
    @Override
    public InvalidationTracker createInvalidationTracker() {
        HashMap<String, String> _shadowTablesMap = new HashMap<>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, new String[]{"notestab"});
    }

    /**
     * Double-checked lazy creation. The unlocked check returns an existing DAO without locking.
     * The second check inside synchronized(this) stops two threads that both saw null from
     * creating two NotesDaoImpl objects.
     */
    @Override
    public NotesDao notesDao() {
        if (this.daoInstance != null) {
            return this.daoInstance;
        } else {
            synchronized(this) {
                if (this.daoInstance == null) {
                    this.daoInstance = new NotesDaoImpl(this);
                }

                return this.daoInstance;
            }
        }
    }
}
