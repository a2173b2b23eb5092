/*
 * Saves and reads single values in SharedPreferences, choosing the typed put or get from the
 * simple class name of the value or default given. The two-argument and three-argument overloads
 * use the application context and the file "parking", or "parking" plus a user id. setParam writes
 * with commit, so it waits for the write. remove and removeAll go through a nested helper that
 * calls apply when it is found by reflection and falls back to commit otherwise.
 */
package com.dd121.parking.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.dd121.parking.MyApplication;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

public class SPUtils {


    /**
     * 存储
     */
    public static void setParam(String key, Object object) {

        // Values not tied to a user go in the shared "parking" file.
        setParam(MyApplication.getContext(),"parking",key,object);
    }

    /**
     * 获取保存的数据
     */
    public static Object getParam( String key, Object defaultObject) {

        return getParam(MyApplication.getContext(),"parking",key,defaultObject);
    }
    /**
     * 存储
     */
    public static void setParam(String key, String userId, Object object) {

        // Per-user data lives in a file named "parking" plus the user id, e.g. "parking3".
        setParam(MyApplication.getContext(),"parking" + userId,key,object);
    }

    /**
     * 获取保存的数据
     */
    public static Object getParam(  String key, String userId, Object defaultObject) {

        return getParam(MyApplication.getContext(),"parking" + userId,key,defaultObject);
    }

    /**
     * 存储
     */
    public static void setParam(Context context, String fileName, String key, Object object) {

        // A null object throws NullPointerException here. A type other than String, Integer,
        // Boolean, Float or Long puts nothing for the key, yet commit still runs.
        String type = object.getClass().getSimpleName();
        SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        if ("String".equals(type)) {
            editor.putString(key, (String) object);
        } else if ("Integer".equals(type)) {
            editor.putInt(key, (Integer) object);
        } else if ("Boolean".equals(type)) {
            editor.putBoolean(key, (Boolean) object);
        } else if ("Float".equals(type)) {
            editor.putFloat(key, (Float) object);
        } else if ("Long".equals(type)) {
            editor.putLong(key, (Long) object);
        }
        // commit blocks until the write finishes; its boolean result is ignored.
        editor.commit();
    }

    /**
     * 获取保存的数据
     */
    public static Object getParam(Context context, String fileName, String key, Object defaultObject) {
        // The default's runtime type picks the getter, so it must match the type that was stored.
        // Reading an int key with a String default, for example, makes SharedPreferences throw
        // ClassCastException. A null default throws NullPointerException.
        String type = defaultObject.getClass().getSimpleName();


        SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);

       if ("String".equals(type)) {
            return sp.getString(key, (String) defaultObject);
        } else if ("Integer".equals(type)) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if ("Boolean".equals(type)) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if ("Float".equals(type)) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if ("Long".equals(type)) {
            return sp.getLong(key, (Long) defaultObject);
        }

        // Reached only for unsupported default types: null is returned whatever is stored.
        return null;
    }


    public static void remove(Context context, String fileName, String key) {
        SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(key);
        // Removal is not synchronous when apply is found, so a read right after may still come
        // from the in-memory copy, which apply updates at once.
        SharedPreferencesCompat.apply(editor);
    }


    public static void removeAll(Context context, String fileName) {
        SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // clear empties only the named file; other preference files are untouched.
        editor.clear();
        SharedPreferencesCompat.apply(editor);
    }

    public static boolean contains(Context context, String fileName, String key) {
        SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        return sp.contains(key);
    }


    public static Map<String, ?> getAll(Context context, String fileName) {
        SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        return sp.getAll();
    }


    /**
     * 创建内部类，使得apply方法可以安全调用
     */
    private static class SharedPreferencesCompat {
        /**
         * The lookup runs once, when the nested class is first loaded, and every later apply call
         * reuses the result.
         */
        private static final Method sApplyMethod = findApplyMethod();

        private static Method findApplyMethod() {
            try {
                Class cls = SharedPreferences.Editor.class;
                // getMethod finds only a public apply; if Editor has none, the exception is
                // swallowed and null is returned.
                return cls.getMethod("apply");
            } catch (NoSuchMethodException e) {
            }
            return null;
        }

        /**
         * Any reflection failure is swallowed, and control falls through to commit so the edit is
         * still written.
         */
        public static void apply(SharedPreferences.Editor editor) {
            try {
                if (sApplyMethod != null) {
                    sApplyMethod.invoke(editor);
                    return;
                }
            } catch (IllegalArgumentException e) {
            } catch (IllegalAccessException e) {
            } catch (InvocationTargetException e) {
            }
            editor.commit();
        }
    }
}
