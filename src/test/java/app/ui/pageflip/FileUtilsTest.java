package app.ui.pageflip;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class FileUtilsTest {

    @Test
    public void formatTimeShowsMinutesAndSeconds() {
        assertEquals("02:05", FileUtils.formatTime(125));
        assertEquals("00:59", FileUtils.formatTime(59));
    }
}
