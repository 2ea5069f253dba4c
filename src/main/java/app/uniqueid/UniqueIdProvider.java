/*
 * Returns a unique id cached in a static field. If the cache is empty it falls back to the stored
 * value, and only when both are missing does it generate a new id and save it.
 */
package app.uniqueid;

import android.content.Context;
import android.util.Log;

import app.idgen.UniqueIdGenerator;

public class UniqueIdProvider {

    private static String uniqueId = null;

    public static String getUniqueId(Context context){
        // An empty string is treated like null, both in the cache and in storage.
        if (uniqueId == null || "".equals(uniqueId)){
            uniqueId = UniqueIdStorage.readUniqueId(context);
        } else {
            return uniqueId;
        }

        if (uniqueId == null || "".equals(uniqueId)){
            {
                // generate one time
                uniqueId = new UniqueIdGenerator().generate(context);
                // Saved so that later processes read this id instead of generating another.
                UniqueIdStorage.saveUniqueId(context, uniqueId);

                Log.i("hippo_sdk", "[HippoUniqueId] generate unique id:" + uniqueId);
            }
        }
        return uniqueId;
    }
}
