/*
 * Looks up the host app's resource ids, either through Resources.getIdentifier or by reflecting on
 * the generated R inner classes. init must run once with any Context before getInstance, which
 * throws otherwise. init stores the application context, its Resources and its package name in
 * static fields shared by all lookups. Lookups swallow failures and return 0, or null for arrays.
 */
package app.device.util;

import android.content.Context;
import android.content.res.Resources;

import java.lang.reflect.Field;

/**
 * id资源获取器
 */
public class ResourceIds {
    private static ResourceIds mIds;
    private static Resources mResources;
    private static String mPackageName;
    private static Context mContext;
    private ResourceIds(Context context) {
        initFields(context);
    }

    public static ResourceIds getInstance() {
        if (mIds == null) {
            throw new IllegalArgumentException("ResourcesId is not init");
        }
        return mIds;
    }

    public static void init(Context context) {
        if (mIds == null) {
            synchronized (ResourceIds.class) {
                if (mIds == null) {
                    mIds = new ResourceIds(context);
                }
            }
        }
    }

    private static void initFields(Context context) {
        // A null context leaves the fields null, so later lookups return 0 or null instead of
        // throwing.
        if (context != null) {
            mContext = context.getApplicationContext();
            mResources = mContext.getResources();
            mPackageName = mContext.getPackageName();
        }
    }


    public int getIdentifier(String type, String name) {
        int id = 0;
        if (mResources != null) {
            // The argument order differs here: Resources.getIdentifier takes the name first, then
            // the type, and returns 0 when nothing matches.
            id = mResources.getIdentifier(name, type, mPackageName);
        }
        return id;
    }


    public int getIdValue(String typeName, String idName) {
        int id = 0;
        try {
            // Example: package "com.example" with typeName "id" gives class "com.example.R$id",
            // whose static field named idName is read.
            String clsName = mPackageName + ".R$" + typeName;
            Class clazz = Class.forName(clsName);
            Field field = clazz.getField(idName);
            Object value = field.get(clazz);
            if (value instanceof Integer) {
                id = (Integer) value;
            }
        } catch (Exception e) {
        }
        return id;
    }

    public int[] getIdArray(String typeName, String idName) {
        int[] ids = null;
        try {
            String clsName = mPackageName + ".R$" + typeName;
            Class clazz = Class.forName(clsName);
            Field field = clazz.getField(idName);
            Object value = field.get(clazz);
            // Only int[] fields qualify, such as those in R$styleable; any other value gives null.
            if (value instanceof int[]) {
                ids = (int[]) value;
            }
        } catch (Exception e) {
        }
        return ids;
    }
}
