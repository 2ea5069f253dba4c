package app.appdata;

import app.device.util.CommonUtils;

import java.io.File;

/**
 * The type Cache size calculator.
 */
public class CacheSizeCalculator {
    /**
     * The Path.
     */
    protected String path;


    /**
     * Calculate size long.
     *
     * @return the long
     */
    public long calculateSize() {
        // Any failure, including a null path, reports 0 rather than throwing.
        long cacheSize = 0;
        try {
            cacheSize += CommonUtils.getFileSize(new File(path), false);
        } catch (Throwable e) {
            // ignore
        }
        return cacheSize;
    }

}
