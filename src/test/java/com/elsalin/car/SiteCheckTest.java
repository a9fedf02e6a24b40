/*
 * Checks NetCheck against a loopback HTTP server that the tests control, then reads back what it
 * wrote into the shared PrefClass_6 settings. Each test first registers text pages with page(),
 * alongside the 8x6 PNG served as pic.png, and then calls check() with a page path. check() runs
 * the task and drains the main looper, so its post-execute work has finished before any assertion
 * runs. The server is rebuilt for every test and stopped afterwards.
 */
package com.elsalin.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The developer's site is a local HTTP server on 127.0.0.1 serving token pages and a picture. */
@RunWith(RobolectricTestRunner.class)
public class SiteCheckTest {

    private HttpServer server;
    private String base;
    /**
     * The assertions read NetCheck's results through this settings object, and the tests also seed
     * state through it.
     */
    private final PrefClass_6 p = HomeTest.prefs();

    @Before
    public void serve() throws Exception {
        // Port 0 lets the system pick a free port; base is then built from the port actually
        // bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // The width 8 is what the download test checks on the decoded bitmap at the end.
        Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        page("pic.png", png.toByteArray());
        server.start();
        // doInBackground runs on the calling thread; onPostExecute still comes through the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void stop() {
        server.stop(0);
    }

    /**
     * Each request to the context gets status 200 with a declared length of exactly body.length;
     * closing the response stream through try-with-resources ends the exchange.
     */
    private void page(String path, byte[] body) {
        server.createContext("/" + path, exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
    }

    private void check(String path) {
        // NetCheck is handed a one-element array holding the full page URL.
        new NetCheck(RuntimeEnvironment.getApplication()).execute(new String[]{base + path});
        // Idling the main looper delivers onPostExecute, which the assertions depend on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void siteEntriesAreStoredAndPictureDownloaded() throws Exception {
        // The page holds three entries with control numbers 1, 2 and 5, plus a non-number x. The
        // assertions expect the fields after 2 to be stored: pic.png, com.car, 320x480, and the
        // name with &amp; turned into & and a trailing space.
        page("a", ("head UNIF 1 " + base + "u.png com.unif 10 20 Unif fine car06 2 " + base + "pic.png com.car\n"
                + " 320 480 Big &amp; Shop fine car06 x " + base + "bad.png com.bad 1 2 Bad fine car06 5 tail").getBytes());
        check("a");
        assertTrue(p.getSiteState());
        assertEquals(2, p.getControlNr());
        assertEquals(base + "pic.png", p.getAdPhoto());
        assertEquals("com.car", p.getAdPackage());
        assertEquals(320, p.getWidth());
        assertEquals(480, p.getHeight());
        assertEquals("Big & Shop ", p.getStoreName());
        assertFalse(p.getIgnore());
        assertEquals(2, p.getStato());
        // The picture download finishes on its own schedule, so this polls for up to 100 × 50 ms =
        // 5 s, idling the looper on each pass so its completion can land.
        for (int i = 0; i < 100 && !p.getPicState(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(p.picReady());
        assertNotNull(Begini_6.bit);
        assertEquals(8, Begini_6.bit.getWidth());
    }

    @Test
    public void ignoreFlagKeepsStateUntilANewControlNumber() {
        page("b", "x UNIF 4 pic com.b 1 1 B fine".getBytes());
        page("c", "x UNIF 0 pic com.c 1 1 C fine".getBytes());
        page("d", "x UNIF 5 pic com.d 1 1 D".getBytes());
        // Seeds control number 4, state 3 and the ignore flag. Page b repeats 4, so nothing
        // changes. Page c's 0 replaces the number but keeps state 3. Only page d's new number 5
        // clears ignore and stores state 5 and name "D ".
        p.setControlNr(4);
        p.setStato(3);
        p.setIgnore(true);
        check("b");
        assertEquals(3, p.getStato());
        assertTrue(p.getIgnore());
        check("c");
        assertEquals(0, p.getControlNr());
        assertEquals(3, p.getStato());
        check("d");
        assertFalse(p.getIgnore());
        assertEquals(5, p.getStato());
        assertEquals("D ", p.getStoreName());
    }

    @Test
    public void unreachableSiteLeavesSiteStateFalse() {
        p.setSiteState(true);
        // With the server stopped the connection fails, and the site state must fall back to false
        // even though it was seeded true.
        server.stop(0);
        check("a");
        assertFalse(p.getSiteState());
        assertEquals(" ", p.getStoreName());
    }
}
