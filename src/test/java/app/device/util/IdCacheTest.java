/*
 * Checks IdCache: ids parse from primary|secondary text, match by primary id only, and serialize
 * joined by @.
 */
package app.device.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IdCacheTest {

    private static IdCache.CacheId id(IdCache cache, String text) {
        IdCache.CacheId id = cache.new CacheId();
        id.parse(text);
        return id;
    }

    @Test
    public void fullCacheEvictsFirstKeyAndFindsSamePrimaryIdAgain() {
        // With room for 2, adding 9 drops 3, the lowest key, and keeps 5, which was added first.
        IdCache cache = new IdCache(2);
        cache.addId(id(cache, "5|50"));
        cache.addId(id(cache, "3|30"));
        cache.addId(id(cache, "9|90"));

        assertFalse(cache.containsId(id(cache, "3|0")));
        // Lookup ignores the secondary part: 5|0 and 5|7 both find 5|50.
        assertTrue(cache.containsId(id(cache, "5|0")));
        assertEquals(50, cache.getId(id(cache, "5|7")).secondaryId);
        assertEquals("5|50@9|90", cache.serialize());
    }

    @Test
    public void readdingAnIdReplacesItWithoutEvictingAndLoadRestoresIds() {
        IdCache cache = new IdCache(2);
        cache.loadIds("5|50@9|90");
        // 9|91 replaces 9|90 in place; the primary id is the same, so the cache stays at 2 entries
        // and 5 is kept.
        cache.addId(id(cache, "9|91"));

        assertEquals("5|50@9|91", cache.serialize());
    }
}
