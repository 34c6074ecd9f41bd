/*
 * Checks DELApplication.getForeign against a small word map put straight into
 * LanguageUtil.languagePackage. It also checks that words missing from the map are reported to the
 * shared StubServer. Texts carry placeholder tokens such as X1天, and the PlaceholderBean list
 * supplies the value for each token in the translated result.
 */
package com.teltaria.sendman.language;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.teltaria.sendman.DELApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LanguageUtilTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.shared();
        HashMap<String, String> words = new HashMap<>();
        words.put("确定", "OK");
        words.put("剩余X1天", "X1天 left");
        words.put("X1天X2小时", "X1 d X2 h");
        LanguageUtil.languagePackage = words;
    }

    @After
    public void tearDown() {
        // languagePackage is static, so it is emptied to keep these words out of other tests.
        LanguageUtil.languagePackage = new HashMap<>();
    }

    @Test
    public void translatesAndFillsPlaceholders() {
        assertEquals("OK", DELApplication.getForeign("确定"));
        List<PlaceholderBean> days = Collections.singletonList(new PlaceholderBean("X1天", "3"));
        // Worked example: the entry for this key holds the token X1天 in its translation. The
        // bean's value 3 replaces that token, which gives 3 left.
        assertEquals("3 left", DELApplication.getForeign("剩余X1天=3", days));
        List<PlaceholderBean> span = Arrays.asList(new PlaceholderBean("X1天", "1"), new PlaceholderBean("X2小时", "2"));
        assertEquals("1 d 2 h", DELApplication.getForeign("X1天=1X2小时=2", span, true));
    }

    @Test
    public void untranslatedWordIsReportedAndKeptWithItsUnits() throws Exception {
        List<PlaceholderBean> span = Arrays.asList(new PlaceholderBean("X1天", "1"), new PlaceholderBean("X3分钟", "5"));
        // The map has no entry for X1天 combined with X3分钟. The values 1 and 5 are therefore filled
        // into the source text with its units, and the combined key X1天X3分钟 is reported.
        assertEquals("1天5分钟", DELApplication.getForeign("X1天=1X3分钟=5", span, true));
        assertEquals("未翻译", DELApplication.getForeign("未翻译"));
        // Reports reach the server asynchronously, so the main looper is pumped for up to five
        // seconds until two words have arrived.
        long end = System.nanoTime() + 5_000_000_000L;
        while (server.backend().reportedWords.size() < 2 && System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(server.backend().reportedWords.contains("X1天X3分钟"));
        assertTrue(server.backend().reportedWords.contains("未翻译"));
    }
}
