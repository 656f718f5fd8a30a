/*
 * Serves as the shared base for the data-access classes. It holds SQL keyword and punctuation
 * fragments that subclasses concatenate into statements, plus one database handle that openDB sets
 * and closeDB releases.
 */
package com.app.nbhc.datalayer;

import android.database.sqlite.SQLiteDatabase;

import com.app.nbhc.NBHCApplication;

public class BaseDA {

    public static final String EQUAL = "=";
    public static final String NOTEQUAL = "!=";
    public static final String BRACKET_OPEN = "(";
    public static final String BRACKET_CLOSE = ")";
    public static final String SQUARE_OPEN = "{";
    public static final String SQUARE_CLOSE = "}";
    public static final String DISTINCT = "DISTINCT";
    public static final String SELECT = "select";
    public static final String AND = "AND";
    public static final String WHERE = "where";
    public static final String FROM = "from";
    public static final String COMMA_SEP = ",";
    public static final String INSERT_INTO = "insert into";
    public static final String VALUES = "values";
    public static final String UPDATE = "update";
    public static final String SET = "set";
    public static final String COUNT = "COUNT(*)";
    public static final String QUESTIONMARK = "?";
    public static final String DELETE = "delete";
    public static final String SPACE = " ";
    public static final String SINGLEQUOTE = "'";
    public static final String QUOTE = "'";
    public static final String GETQUERYSTRING = "new String[]";
    /**
     * Set by openDB; subclasses must call openDB before using it, and each call replaces it with a
     * handle from a new DataBaseHelper.
     */
    public SQLiteDatabase sqLiteDatabase;

    public void openDB() {
        DataBaseHelper openFactoryDatabaseHelper = new DataBaseHelper(NBHCApplication.context);
        sqLiteDatabase = openFactoryDatabaseHelper.openDataBase();
    }

    /**
     * Delegates to the static DataBaseHelper.closedatabase, which is called without this
     * instance's handle.
     */
    public void closeDB() {
        DataBaseHelper.closedatabase();
    }

}
