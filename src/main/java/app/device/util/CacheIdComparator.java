package app.device.util;

import java.util.Comparator;

/**
 * Orders an IdCache's ids by primaryId, so that an id with the same primaryId is found again and
 * the smallest (oldest) one is the first key.
 */
class CacheIdComparator implements Comparator<IdCache.CacheId> {
    CacheIdComparator(IdCache cache) {
    }

    public int compare(IdCache.CacheId a, IdCache.CacheId b) {
        // Only primaryId is compared. Two ids with equal primaryId count as the same key, and a
        // null primaryId throws.
        return a.primaryId.compareTo(b.primaryId);
    }
}
