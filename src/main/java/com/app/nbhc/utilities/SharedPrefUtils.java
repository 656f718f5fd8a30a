package com.app.nbhc.utilities;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.app.nbhc.NBHCApplication;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

/**
 * This Class is used to store and retrieve the values in sharedpreferences.
 */
public class SharedPrefUtils {
    /**
     * Type tags for KeyValue.dataType. Any other tag is stored as a String. Every method here
     * needs NBHCApplication.context to be set.
     */
    public static final int DATA_TYPE_INT = 101;
    public static final int DATA_TYPE_BOOL = 102;
    public static final int DATA_TYPE_FLOAT = 103;
    public static final int DATA_TYPE_STRING = 104;
    public static final int DATA_TYPE_LONG = 105;

    public static final String AUTH = "AUTH";
    public static final String USERID = "USERID";
    public static final String EMAIL = "EMAIL";
    public static final String NAME = "NAME";
    public static final String MOBILE_NUMBER = "MOBILE_NUMBER";
    public static final String DEFAULT_PASSWORD = "";
    public static final String LOGIN_CREDENTIALS = "LOGIN_CREDENTIALS";

    /**
     * Generic setvalue method.
     *
     * @param prefName        - name of the shared preference
     * @param vecKeyValueData - KeyValue which contains key-->name of the value
     *                        value-->value
     *                        dataType-->datatype of the value
     */
    public static void setValues(String prefName, Vector<KeyValue> vecKeyValueData) {
        // All entries go into one editor and are written by a single commit. A parse failure on
        // any entry throws before anything is saved. A key repeated in the vector keeps its last
        // value.
        SharedPreferences sPref = NBHCApplication.context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        Editor prefEditor = sPref.edit();
        for (int i = 0; i < vecKeyValueData.size(); i++) {
            KeyValue kValue = vecKeyValueData.get(i);
            switch (kValue.dataType) {
                // Integers come from the int field val. Every other type is parsed from the String
                // field value.
                case DATA_TYPE_INT:
                    prefEditor.putInt(kValue.key, kValue.val);
                    break;
                case DATA_TYPE_BOOL:
                    // Any text other than "true", ignoring case, stores false.
                    prefEditor.putBoolean(kValue.key, Boolean.parseBoolean(kValue.value));
                    break;
                case DATA_TYPE_FLOAT:
                    prefEditor.putFloat(kValue.key, Float.parseFloat(kValue.value));
                    break;
                case DATA_TYPE_STRING:
                    prefEditor.putString(kValue.key, kValue.value);
                    break;
                case DATA_TYPE_LONG:
                    prefEditor.putLong(kValue.key, Long.parseLong(kValue.value));
                    break;
                default:
                    prefEditor.putString(kValue.key, kValue.value);
            }
        }
        // commit writes synchronously on the calling thread.
        prefEditor.commit();
    }

    /**
     * Generic setvalue method.
     *
     * @param prefName      - name of the shared preference
     * @param kValueForPref - KeyValue which contains key-->name of the value
     *                      value-->value
     *                      dataType-->datatype of the value
     */
    public static void setValue(String prefName, KeyValue kValueForPref) {
        // Same type rules as setValues, for one entry. A parse failure throws and nothing is
        // written.
        SharedPreferences sPref = NBHCApplication.context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        Editor sPrefEditor = sPref.edit();
        switch (kValueForPref.dataType) {

            case DATA_TYPE_INT:
                sPrefEditor.putInt(kValueForPref.key, kValueForPref.val);
                break;
            case DATA_TYPE_BOOL:
                sPrefEditor.putBoolean(kValueForPref.key, Boolean.parseBoolean(kValueForPref.value));
                break;
            case DATA_TYPE_FLOAT:
                sPrefEditor.putFloat(kValueForPref.key, Float.parseFloat(kValueForPref.value));
                break;
            case DATA_TYPE_STRING:
                sPrefEditor.putString(kValueForPref.key, kValueForPref.value);
                break;
            case DATA_TYPE_LONG:
                sPrefEditor.putLong(kValueForPref.key, Long.parseLong(kValueForPref.value));
                break;
            default:
                sPrefEditor.putString(kValueForPref.key, kValueForPref.value);
        }
        sPrefEditor.commit();
    }

    /**
     * Returns values in the Shared Preferences as a Vector.
     *
     * @param prefName - preference name from where to get values
     * @return Vector -  Vector of <KeyValue> which contains key -> key of the value
     * value -> value of the <key>
     */
    public static Vector<KeyValue> getVales(String prefName) {
        // Every entry is read with getString, so the file must hold only String values. Order
        // follows the map's iteration, not insertion.
        SharedPreferences sPref = NBHCApplication.context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        Map<String, ?> prefMap = sPref.getAll();
        Set<String> set = prefMap.keySet();
        Iterator<String> iterator = set.iterator();
        String key;
        KeyValue kValue;
        Vector<KeyValue> vKeyValue = new Vector<KeyValue>();
        while (iterator.hasNext()) {
            key = iterator.next();
            kValue = new KeyValue();
            kValue.key = key;
            kValue.value = sPref.getString(key, "");
            vKeyValue.add(kValue);
        }
        return vKeyValue;
    }

    /**
     *  Returns value for a preference and a key as a String
     * @param prefName - XML file name to be used
     * @param key - name of the value to be fetched
     * @return value for given key
     */
    public static String getKeyValue(String prefName,String key){
        SharedPreferences pref=NBHCApplication.context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        // Returns "" when the key is absent.
        return pref.getString(key, "");
    }

    /**
     * Returns 0 when the key is absent, which cannot be told apart from a stored 0.
     */
    public static int getKeyVal(String prefName,String key) {
        SharedPreferences pref=NBHCApplication.context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        return pref.getInt(key,0);
    }

    /**
     *
     * @param prefName - name of the preferences
     * @param key - key of the value
     * @param defValue - default value
     * @return value
     */
    public static String getKeyValue(String prefName,String key,String defValue){
        SharedPreferences pref=NBHCApplication.context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        String value = pref.getString(key, defValue);
        // A stored empty string is treated like a missing key and also yields defValue.
        if(value.equalsIgnoreCase("")){
            value = defValue;
        }
        return value;
    }

    /**
     * Clear the values in the XML file.
     * @param prefName - XML file name to be used
     */
    public static void clearValues(String prefName){
        SharedPreferences pref = NBHCApplication.context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        Editor editor = pref.edit();
        // Removes every key in this one file. Other preference files are untouched.
        editor.clear();
        editor.commit();
    }

    /**
     * Clear the value for a particular key
     * @param prefName - XML file name to be used
     * @param key - name of the value to be cleared
     */
    public static void clearValue(String prefName,String key){
        SharedPreferences pref = NBHCApplication.context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        Editor editor = pref.edit();
        editor.remove(key);
        editor.commit();
    }
}
