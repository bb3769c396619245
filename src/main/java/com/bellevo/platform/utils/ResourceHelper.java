package com.bellevo.platform.utils;

import android.content.Context;

import java.lang.reflect.Field;

/**
 * Looks resources up by name in the application's own package, so SDK code needs no R class.
 * init must run before any lookup; each lookup gives 0 (or null) for a name that is not there.
 */
public class ResourceHelper {

    private static Context sContext;

    private ResourceHelper() {
    }

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    private static int getId(String name, String type) {
        return sContext.getResources().getIdentifier(name, type, sContext.getPackageName());
    }

    public static int getLayoutId(String name) {
        return getId(name, "layout");
    }

    public static int getViewId(String name) {
        return getId(name, "id");
    }

    public static int getStringId(String name) {
        return getId(name, "string");
    }

    public static int getDrawableId(String name) {
        return getId(name, "drawable");
    }

    public static int getAttrId(String name) {
        return getId(name, "attr");
    }

    public static String[] getStringArray(String name) {
        int id = getId(name, "array");
        if (id == 0) {
            return null;
        }
        return sContext.getResources().getStringArray(id);
    }

    /**
     * The index constant of a styleable attribute, read from the app's R$styleable class; 0 when
     * the class or field is absent.
     */
    public static int getStyleable(String name) {
        try {
            Class<?> styleable = Class.forName(sContext.getPackageName() + ".R$styleable", true,
                    sContext.getClassLoader());
            Field field = styleable.getField(name);
            return field.getInt(null);
        } catch (ReflectiveOperationException e) {
            return 0;
        }
    }
}
