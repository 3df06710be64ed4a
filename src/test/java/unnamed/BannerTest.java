/*
 * Drives the game screen of the running MIDlet to check its two ad banners: what the ad service is
 * asked for, where each banner is painted, which click report a tap sends, and how default and
 * fallback banners behave. Every test shares one MenuCanvas cached by showGame, along with the
 * static state of MainMidlet, AppController and DefaultAdsStore. So a test that swaps a banner or
 * a stored default puts it back in a finally block. Pixel checks go through paintedRows and
 * request checks go through the server's recorded lists and last.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Map;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Test;

import app.MenuCanvas;

public class BannerTest {
    /**
     * Cached across tests because the emulator runs one MIDlet per JVM, so the registration prompt
     * is passed only once.
     */
    private static MenuCanvas game;

    /** The game past the registration prompt, both banners in, the game's own refresh kept out. */
    private static MenuCanvas showGame() throws Exception {
        if (game == null) {
            Emulator.startPastSplash();
            Emulator.tap((Canvas) Emulator.awaitCurrent(RegistrationCanvas.class), 580, 250);
            game = (MenuCanvas) Emulator.awaitCurrent(MenuCanvas.class);
            Emulator.await("both banners", () -> AppController.mainUi.bannerImage != null
                    && AppController.mainUi.largeBannerImage != null);
            AppController.mainUi.timeoutText = "100000";
        }
        return game;
    }

    /** Paints the game and reads the pixels at x=320 on the given rows. */
    private static int[] paintedRows(int top, int bottom) throws Exception {
        // A 640x360 off-screen image matches the emulated device, so the coordinates used here are
        // screen coordinates.
        Image screen = Image.createImage(640, 360);
        Emulator.invoke(showGame(), "paint", new Class[] {Graphics.class}, new Object[] {screen.getGraphics()});
        int[] rgb = new int[2];
        // Each call copies one pixel with a scan length of 1: offset 0 takes the top row and
        // offset 1 the bottom row.
        screen.getRGB(rgb, 0, 1, 320, top, 1, 1);
        screen.getRGB(rgb, 1, 1, 320, bottom, 1, 1);
        return rgb;
    }

    /**
     * Returns the newest recorded request of a kind, and fails with an index error if none of that
     * kind has arrived yet.
     */
    private static Map<String, String> last(String kind) {
        List<Map<String, String>> list = Emulator.server.received(kind);
        return list.get(list.size() - 1);
    }

    @Test
    public void gameShowsBothBannersFromTheAdServiceAndReportsTaps() throws Exception {
        MenuCanvas canvas = showGame();
        MainMidlet m = AppController.mainUi;
        // Retries at least once and stops when the header request count is not a multiple of four.
        // For example, a count of 4 goes to 5 and stops, while 3 goes to 4 and retries again. The
        // default-banner test below treats the request that brings the count to a multiple of four
        // as the one the service leaves empty, so this loop avoids ending on it.
        do {
            m.retry();
        } while (Emulator.server.received("header").size() % 4 == 0);
        Map<String, String> request = last("header");
        assertEquals(MainMidlet.productId, request.get("Pid"));
        assertEquals("640", request.get("W"));
        assertEquals(DeviceInfo.imei, request.get("IMEI"));
        // The footer only needs to have been requested at some point, not inside this loop.
        assertTrue(!Emulator.server.received("footer").isEmpty());
        paintedRows(12, 345);
        int[] rows = paintedRows(12, 345);
        // The top banner's pixel (150,10) matching screen pixel (320,12) puts its origin at
        // (170,2), which centres a 300-wide image on the 640-wide screen. The large banner's pixel
        // (150,15) landing on (320,345) puts its origin at (170,330).
        assertEquals(300, m.bannerImage.getWidth());
        assertEquals(30, m.bannerImage.getHeight());
        int[] own = new int[2];
        m.bannerImage.getRGB(own, 0, 1, 150, 10, 1, 1);
        m.largeBannerImage.getRGB(own, 1, 1, 150, 15, 1, 1);
        assertEquals(own[0], rows[0]);
        assertEquals(own[1], rows[1]);

        int clicks = Emulator.server.received("click").size();
        // Given a 30-pixel height from row 2, the top banner spans rows 2 to 31, so row 15 hits
        // it. Both awaits count from clicks, so reports from earlier tests do not count.
        Emulator.tap(canvas, 320, 15);
        Emulator.await("top banner click", () -> Emulator.server.received("click").size() == clicks + 1);
        assertTrue(last("click").get("id").startsWith("h"));
        assertEquals(MainMidlet.productId, last("click").get("offset"));
        Emulator.tap(canvas, 320, 345);
        Emulator.await("bottom banner click", () -> Emulator.server.received("click").size() == clicks + 2);
        assertTrue(last("click").get("id").startsWith("f"));
    }

    @Test
    public void whileHiddenTheTickRefreshesOnlyMaxRetriesTimesAndShownResetsTheCount() throws Exception {
        showGame();
        // Zeroed first because the counter is static and earlier ticks may have left it raised.
        MainMidlet.retryCount = 0;
        int before = Emulator.server.received("header").size();
        // Five ticks while hidden, yet the assert below expects the count to stop at three.
        for (int i = 0; i < 5; i++) {
            AppController.setRefreshing(true);
        }
        assertEquals(3, MainMidlet.retryCount);
        AppController.setRefreshing(false);
        assertEquals(0, MainMidlet.retryCount);
        // The 300 ms sleep after this wait gives any surplus request time to be recorded, so the
        // equality check catches an extra refresh as well as a missing one.
        Emulator.await("four refreshes", () -> Emulator.server.received("header").size() >= before + 4);
        Thread.sleep(300);
        assertEquals(before + 4, Emulator.server.received("header").size());
    }

    @Test
    public void adCountsGoToUpdateAcu2WithTheServiceUrlOnceThenAreZero() throws Exception {
        showGame();
        int before = Emulator.server.received("acu").size();
        // One timer tick sends the counts gathered since the game started; the total is at least
        // two because both banners were requested.
        AppController.mainUi.onTimer();
        Emulator.await("ad counts report", () -> Emulator.server.received("acu").size() == before + 1);
        Map<String, String> report = last("acu");
        assertEquals("http://maps1.example/V4/Services/java.php", report.get("url"));
        assertTrue(Integer.parseInt(report.get("total")) >= 2);
        assertTrue(Integer.parseInt(report.get("succcess")) <= Integer.parseInt(report.get("total")));
        // adRequests is private, so it is read by reflection, and the await waits until the report
        // has cleared it.
        java.lang.reflect.Field requests = MainMidlet.class.getDeclaredField("adRequests");
        requests.setAccessible(true);
        Emulator.await("ad counts zeroed", () -> requests.getInt(AppController.mainUi) == 0);
        // With the counts at zero, this second tick must send no report; the sleep lets a wrong
        // one arrive before the count is checked.
        AppController.mainUi.onTimer();
        Thread.sleep(300);
        assertEquals(before + 1, Emulator.server.received("acu").size());
    }

    @Test
    public void adsAnswerKeepsAmpersandLinksAndDecodesEncodedOnes() throws Exception {
        showGame();
        AdBanner banner = new AdBanner(AppController.mainUi);
        // replaceChar turns every & into @ before load, yet the link reads back with &, so load
        // maps @ back; the image URL is also fetched and its width checked.
        banner.load(MainMidlet.replaceChar("<Ads><src>http://img.adserver.example/V4/img/footer-2.png</src>"
                + "<link>http://shop.example/ads?a=1&b=2</link><id>f3</id></Ads>", '&', '@'));
        assertEquals(300, banner.image.getWidth());
        assertEquals("http://shop.example/ads?a=1&b=2", banner.link);
        assertEquals("f3", banner.adId);
        // A second answer holding only a percent-encoded link replaces the link with its decoded
        // form.
        banner.load("<Ads><link>http%3A%2F%2Fshop.example%2Fads</link></Ads>");
        assertEquals("http://shop.example/ads", banner.link);
    }

    @Test
    public void rowsWithoutImageShowTheThemeStrip() throws Exception {
        showGame();
        MainMidlet m = AppController.mainUi;
        Image header = m.bannerImage;
        // With no header image, the top rows fall back to a two-colour strip sampled at rows 6 and
        // 17; the alpha byte is masked off before comparing.
        m.bannerImage = null;
        try {
            int[] rows = paintedRows(6, 17);
            assertEquals(0xFC98E0, rows[0] & 0xFFFFFF);
            assertEquals(0xF929DA, rows[1] & 0xFFFFFF);
        } finally {
            m.bannerImage = header;
        }
    }

    @Test
    public void aRowTheAdServiceLeavesEmptyShowsTheKeptDefaultBannerAndReportsItsTap() throws Exception {
        MenuCanvas canvas = showGame();
        MainMidlet m = AppController.mainUi;
        // Constructing DefaultAdsStore reloads its static fields, so polling it waits until the
        // default banner with key D1 has been stored.
        Emulator.await("default banner kept", () -> {
            new DefaultAdsStore();
            return "D1".equals(DefaultAdsStore.adUniqueId);
        });
        assertEquals("1", last("defaultbanner").get("mode"));
        // Retries until the count is one short of a multiple of four, e.g. 7, so the next retry
        // makes it 8, the row this test expects the service to leave empty. Nulling bannerImage
        // first means the 300-wide image can only have come from the kept default.
        while (Emulator.server.received("header").size() % 4 != 3) {
            m.retry();
        }
        m.bannerImage = null;
        m.retry();
        assertEquals(300, m.bannerImage.getWidth());
        int clicks = Emulator.server.received("click").size();
        // Cleared so a link opened earlier cannot satisfy the last await.
        Emulator.opened.clear();
        Emulator.tap(canvas, 320, 15);
        Emulator.await("default banner click", () -> Emulator.server.received("click").size() == clicks + 1);
        assertEquals("D1", last("click").get("id"));
        Emulator.await("default banner link", () -> Emulator.opened("http://shop.example/ads/piano-lessons"));
    }

    @Test
    public void adAnswersTheParserDeliversInPiecesAndImagesWithoutLengthLoadWhole() throws Exception {
        showGame();
        AdBanner banner = new AdBanner(AppController.mainUi);
        try {
            // setChunked names the file the server sends in pieces. The load then checks a
            // 640-wide image and an &amp; link decoded to &, and the later fetchImage loads a
            // second chunked image directly.
            Emulator.server.setChunked("full-1.png");
            banner.load("<Ads><src>http://img.adserver.example/V4/img/full-1.png</src>"
                    + "<link>http://shop.example/ads?a=1&amp;b=2</link><id>F7</id></Ads>");
            assertEquals(640, banner.image.getWidth());
            assertEquals("http://shop.example/ads?a=1&b=2", banner.link);
            Emulator.server.setChunked("default-1.png");
            assertEquals(300, new AdsXmlParser().fetchImage("http://img.adserver.example/V4/img/default-1.png").getWidth());
        } finally {
            Emulator.server.setChunked("");
        }
    }

    @Test
    public void theDefaultBannerIsKeptWholeAndSavedOnlyUnderANewKey() throws Exception {
        showGame();
        Emulator.await("default banner kept", () -> {
            new DefaultAdsStore();
            return "D1".equals(DefaultAdsStore.adUniqueId);
        });
        // Kept so the finally block can restore the stored default.
        String image = DefaultAdsStore.adImageUrl;
        String link = DefaultAdsStore.adLinkUrl;
        try {
            // A new unique key D9 with the same image replaces the stored link, with &amp;
            // decoded.
            new AdsXmlParser().parseResponse("<root><imagestr>" + image + "</imagestr>"
                    + "<clicklink>http://shop.example/ads?a=1&amp;b=2</clicklink><uniquekey>D9</uniquekey></root>");
            new DefaultAdsStore();
            assertEquals("http://shop.example/ads?a=1&b=2", DefaultAdsStore.adLinkUrl);
            assertEquals("D9", DefaultAdsStore.adUniqueId);
            // The same key D9 again leaves the stored link unchanged, so only a new key causes a
            // save.
            new AdsXmlParser().parseResponse("<root><imagestr>" + image + "</imagestr>"
                    + "<clicklink>http://shop.example/other</clicklink><uniquekey>D9</uniquekey></root>");
            new DefaultAdsStore();
            assertEquals("http://shop.example/ads?a=1&b=2", DefaultAdsStore.adLinkUrl);
        } finally {
            // Writes back the D1 default and reloads the statics so the other tests find it as
            // before.
            DefaultAdsStore.saveAds(image, link, "D1");
            new DefaultAdsStore();
        }
    }
}
