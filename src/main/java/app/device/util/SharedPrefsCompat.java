/*
 * Saves a SharedPreferences.Editor through a strategy fixed at class load. On SDK 9 and later it
 * calls apply(), which updates memory at once and writes to disk in the background; on older
 * levels it calls the blocking commit(). A null editor is ignored.
 */
package app.device.util;

import android.annotation.TargetApi;
import android.content.SharedPreferences;
import android.os.Build;

public class SharedPrefsCompat
{
	static final EditorSaver IMPL;
	
	static {
        if(Build.VERSION.SDK_INT >= 9) {
        	IMPL = new ApplyImpl();
        } else {
            IMPL = new CommitImpl();
        }
    }
	
	public static void save(SharedPreferences.Editor editor) {
        if(editor == null) return;
        IMPL.save(editor);
    }
	
	interface EditorSaver {
        void save(SharedPreferences.Editor editor);
    }
 
    @TargetApi(9)
    static class ApplyImpl implements EditorSaver { 
        @Override
        public void save(SharedPreferences.Editor editor) {
            editor.apply();
        }
    }
 
    static class CommitImpl implements EditorSaver { 
        @Override
        public void save(SharedPreferences.Editor editor) {
            editor.commit();
        }
    }
}
