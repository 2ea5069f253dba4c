/*
 * Checks that CacheSizeCalculator adds up file sizes under its path, going into subfolders without
 * following symbolic links, and gives 0 for a null or missing path.
 */
package app.appdata;

import static org.junit.Assert.assertEquals;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class CacheSizeCalculatorTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void sumsEveryFileUnderThePathAndSkipsLinks() throws Exception {
        File cache = folder.newFolder("cache");
        Files.write(new File(cache, "a.bin").toPath(), new byte[100]);
        File sub = new File(cache, "sub");
        sub.mkdir();
        Files.write(new File(sub, "b.bin").toPath(), new byte[23]);
        File outside = folder.newFile("outside.bin");
        Files.write(outside.toPath(), new byte[1000]);
        // The link points at a 1000 byte file outside the cache folder.
        Files.createSymbolicLink(new File(cache, "link").toPath(), outside.toPath());

        CacheSizeCalculator calculator = new CacheSizeCalculator();
        calculator.path = cache.getPath();
        // 100 bytes plus 23 in the subfolder give 123; the link's 1000 bytes are not counted.
        assertEquals(123, calculator.calculateSize());
    }

    @Test
    public void missingPathGivesZero() {
        CacheSizeCalculator calculator = new CacheSizeCalculator();
        // A new calculator has no path set and still returns 0.
        assertEquals(0, calculator.calculateSize());
        calculator.path = new File(folder.getRoot(), "none").getPath();
        assertEquals(0, calculator.calculateSize());
    }
}
