/*
 * Runs a full-screen interstitial ad screen and decides, as the game moves on, whether to show a
 * prompt form, an ad, or the next screen directly. Callers invoke onWaitTick or advanceAd when
 * moving between screens. Call counters and thresholds pick the outcome, and show/showAd put this
 * canvas on screen. Ads are fetched on a background thread; requestFullAd fills adImage, the
 * overlay, the click data and the commands, while a 100 ms timer task keeps repainting. paint
 * draws one of four image sets chosen by the width captured at construction. Touch, keys and
 * commands end in closeAd, which returns to the saved displayable or exits the app. Static
 * counters and phase flags are shared with other classes and persist across instances.
 */
package unnamed;

import app.VservManager;

import java.util.Hashtable;
import java.util.Timer;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

/**
 * The canvas is its own CommandListener, so the Click and Skip commands that requestFullAd adds
 * arrive at commandAction here.
 */
public final class AdCanvas extends Canvas implements CommandListener
{
    /**
     * Display used to switch between this canvas, the caller's next screen and returnDisplayable.
     */
    private Display display;
    private MainMidlet adController;
    private Timer timer;
    private String statusText = "";
    /**
     * True while a background fetch is pending; paint then shows the status text and dots, and
     * commandAction ignores Click and Skip.
     */
    private boolean fetching = false;
    private boolean adLoaded = false;
    /**
     * Set by show before each showAd; when true, showAd fetches even without a ready image, and
     * closeAd and paint leave the app instead of returning.
     */
    private boolean exitMode = false;
    /**
     * Screen that closeAd returns to outside exit mode; set on every showAd call.
     */
    private Displayable returnDisplayable;
    /**
     * Image of the current ad; null means no ad is ready, which drives the fetch, count and
     * display decisions in advanceAd, showAd and paint.
     */
    private Image adImage = null;
    /**
     * Beacon image from the parser, drawn centred over the layout when present.
     */
    private Image overlayImage = null;
    /**
     * Link opened by handleAdClick; an empty string makes that method do nothing.
     */
    private String clickUrl = "";
    /**
     * Ad id from the parser, compared in handleAdClick to decide whether a click is reported.
     */
    private String clickTarget = "";
    private AdCanvasTimerTask refreshTask;
    /**
     * Step of the dot animation, advanced by animateDots through 0 to 4.
     */
    private int dotIndex = 0;
    private String dotsText = ".";
    /**
     * Static, so it counts onWaitTick calls across all canvases for the whole run; it starts at 1.
     */
    private static int levelCounter = 1;

    // NO OF TIMES TO SHOW ADS
    private int maxAdRequests = 3;
    // BLANK SCREEN COUNTER
    private int fullScreenLimit = 5;
    // FETCH ADV COUNTER
    private int adRequestCount = 0;
    /**
     * Calls to advanceAd since the last shown ad or reset; when it equals fullScreenLimit the ad
     * is shown, and 1.5 × the limit without an image restarts the fetch cycle.
     */
    private int fullScreenCount = 0;  //DISPLAY IF GET ADV
    /**
     * Incremented once per advanceAd call and compared with the three thresholds below.
     */
    private int promptCount = 0;      //Blank Screen
    /**
     * Each threshold is matched against promptCount, which only grows from 1, so a negative value
     * never matches unless other code sets a positive one; each match moves it 5 calls later.
     */
    public static int reviewThreshold = -1;
    public static int buyThreshold = -2;
    public static int moreThreshold = -3;
    private Command clickCommand;
    private Command skipCommand;
    private Command buyCommand, continueCommand;
    private UrlFetcher httpClient;
    /**
     * Parser for the server's ad response; requestFullAd reads image, beaconImage, link and adId
     * from it, and showAd reads times and counter.
     */
    private AdBanner adParser;
    private Image bgImageLarge, skipPressedImageLarge, skipImageLarge, removeAdsPressedImageLarge, removeAdsImageLarge,
                 whiteStripImageLarge, bgDarkImageLarge;
    private Image bgImageSmall, skipPressedImageSmall, skipImageSmall, removeAdsPressedImageSmall, removeAdsImageSmall,
                 whiteBgImageSmall, bgDarkImageSmall;
    private Image bgImageMedium, skipPressedImageMedium, skipImageMedium, removeAdsPressedImageMedium, removeAdsImageMedium,
                 whiteStripImageMedium, bgDarkImageMedium;
    private Image bgImageXLarge, skipPressedImageXLarge, skipImageXLarge, removeAdsPressedImageXLarge, removeAdsImageXLarge,
                 whiteStripImageXLarge, bgDarkImageXLarge;
    /**
     * -1 means nothing selected, 0 the remove-ads button, 1 skip, 2 the ad; paint sets it from
     * touches and keyPressed cycles it through 0 to 2.
     */
    private int selectedButton = -1;
    /**
     * Captured once in the constructor, it chooses the image set both when loading and when
     * painting, so both places always agree on the band.
     */
    private int screenWidth;
    /**
     * Each of these three counts down once per shown form, so each form appears at most 3 times
     * per canvas.
     */
    private int reviewPromptsLeft = 3;
    private int buyPromptsLeft = 3;
    private int morePromptsLeft = 3;
    /**
     * Text drawn under the remove-ads button; in three of the four layouts the value "NA"
     * suppresses it.
     */
    private String adText = BuyAppOptions.buyMessage;
    private Font labelFont, statusFont, adTextFont;
    /**
     * Absolute time in milliseconds after which an exit-mode canvas without an ad leaves the app.
     */
    private long exitDeadlineMillis = 0;
    /**
     * Raw phase configuration and its comma-split parts, parsed again on every onWaitTick call.
     */
    private static String waitConfig;
    private static String[] waitConfigParts;
    /**
     * onWaitTick multiplies these limits by 6 to get the level-tick boundaries of each phase.
     */
    private static int firstPhaseLimit; // level tick limit for phase 1
    private static int secondPhaseLimit; // level tick limit for phase 2
    private static int thirdPhaseLimit; // level tick limit for phase 3
    /**
     * Public and static so other screens can read the wait value of the current phase.
     */
    public static int firstPhaseCount; //wait time for phase1
    public static int secondPhaseCount;//wait time for phase2
    public static int thirdPhaseCount; //wait time for phase3
    /**
     * Last touch point; pointerReleased sets it to -100 so no hit box in paint matches after
     * release.
     */
    private int touchX;
    private int touchY;
    /**
     * Set on press and cleared on release so that a release confirms the selection only once.
     */
    private boolean pointerDown = false;
    /**
     * onWaitTick sets one flag and clears the other two while levelCounter is inside a phase;
     * after the last phase the flags keep their last values.
     */
    public static boolean promptPhase1 = false; // Boolean to represent prompt in phase 1
    public static boolean promptPhase2 = false; // Boolean to represent prompt in phase 2
    public static boolean promptPhase3 = false; // Boolean to represent prompt in phase 3

    /**
     * --------------------------------------------------------------------------
     * Constructor that creates fonts, commands, the HttpClient and the ad parser
     * and loads the images for the screen width
     * --------------------------------------------------------------------------
     * @param display
     * @param adController
     */
    public AdCanvas(Display display, MainMidlet adController)
    {
        // Define fonts
        labelFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL); //NOI18N
        // The status font is medium italic so the fetch message stands out from the small label
        // and ad text.
        statusFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_ITALIC, Font.SIZE_MEDIUM);
        adTextFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL); //NOI18N
        this.display = display;
        this.adController = adController;
        clickCommand = new Command("Click", Command.OK, 1); //NOI18N
        skipCommand = new Command("Skip", Command.BACK, 1); //NOI18N
        buyCommand = new Command("Buy", Command.OK, 1); //NOI18N
        continueCommand = new Command("Continue", Command.OK, 1); //NOI18N
        // One HTTP helper per canvas, used by both requestFullAd and the click report in
        // handleAdClick.
        httpClient = new UrlFetcher();
        // The parser gets the controller at construction; requestFullAd later fills it with each
        // response.
        adParser = new AdBanner(this.adController);
        // The width is read before full-screen mode is switched on, so it is the size at that
        // moment, while paint positions everything with fresh getWidth and getHeight calls.
        this.screenWidth = getWidth();
        int screenHeight = getHeight();
        this.setFullScreenMode(true);
        try
        {
            // Width bands: 300–360 loads the large set, 200–249 the small set, 550–640 the
            // extra-large set, and 361–400 the medium set, because the first branch already takes
            // 300–360. A 240-wide screen loads the small set; a width such as 480 loads nothing,
            // and paint then draws no ad layout.
            if (screenWidth >= 300 && screenWidth <= 360)
            {
                // load images for large devices
                bgImageLarge = Image.createImage("/newMigitalEngine/registration/bg.png");
                removeAdsPressedImageLarge = Image.createImage("/newMigitalEngine/registration/remove-ads_s.png");
                removeAdsImageLarge = Image.createImage("/newMigitalEngine/registration/remove-ads.png");
                skipPressedImageLarge = Image.createImage("/newMigitalEngine/registration/skip_s.png");
                skipImageLarge = Image.createImage("/newMigitalEngine/registration/skip.png");
                whiteStripImageLarge = Image.createImage("/newMigitalEngine/registration/white-strip.png");
                bgDarkImageLarge = Image.createImage("/newMigitalEngine/registration/bgDark.png");
            }
            else if (screenWidth >= 200 && screenWidth < 250)
            {
                // load images for smallDevices
                bgImageSmall = Image.createImage("/newMigitalEngine/registration/bg240x400.png");
                removeAdsPressedImageSmall = Image.createImage("/newMigitalEngine/registration/remove-ads_s240x400.png");
                removeAdsImageSmall = Image.createImage("/newMigitalEngine/registration/remove-ads240x400.png");
                skipPressedImageSmall = Image.createImage("/newMigitalEngine/registration/skip-button_s240x400.png");
                skipImageSmall = Image.createImage("/newMigitalEngine/registration/skip-button240x400.png");
                whiteBgImageSmall = Image.createImage("/newMigitalEngine/registration/whiteBg240x400.png");
                bgDarkImageSmall = Image.createImage("/newMigitalEngine/registration/bgDark240x400.png");
            }
            else if (screenWidth >= 550 && screenWidth <= 640)
            {
                // The numbered printouts between loads show how far the extra-large set got if one
                // createImage call throws.
                System.out.println("--------------333333333333-----------1--------");
                bgImageXLarge = Image.createImage("/newMigitalEngine/registration/bg640.png");
                System.out.println("--------------333333333333---------- 2---------");
                removeAdsPressedImageXLarge = Image.createImage("/newMigitalEngine/registration/remove-ads_s640.png");
                System.out.println("--------------333333333333------------3-------");
                removeAdsImageXLarge = Image.createImage("/newMigitalEngine/registration/remove-ads640.png");
                System.out.println("--------------333333333333-----------4--------");
                skipPressedImageXLarge = Image.createImage("/newMigitalEngine/registration/skip_s640.png");
                System.out.println("--------------333333333333-----------5 --------");
                skipImageXLarge = Image.createImage("/newMigitalEngine/registration/skip640.png");
                System.out.println("--------------333333333333------------6-------");
                whiteStripImageXLarge = Image.createImage("/newMigitalEngine/registration/white-strip640.png");
                System.out.println("--------------333333333333------------7-------");
                bgDarkImageXLarge = Image.createImage("/newMigitalEngine/registration/bgDark640.png");
                System.out.println("--------------333333333333-----------8--------");
            }
            else if (screenWidth >= 300 && screenWidth <= 400)
            {
                // load images for MediumDevices
                bgImageMedium = Image.createImage("/newMigitalEngine/registration/bg400.png");
                // Reached only for widths 361 to 400, since 300–360 matched the first branch.
                removeAdsPressedImageMedium = Image.createImage("/newMigitalEngine/registration/remove-ads_s400.png");
                removeAdsImageMedium = Image.createImage("/newMigitalEngine/registration/remove-ads400.png");
                skipPressedImageMedium = Image.createImage("/newMigitalEngine/registration/skip_s400.png");
                skipImageMedium = Image.createImage("/newMigitalEngine/registration/skip400.png");
                whiteStripImageMedium = Image.createImage("/newMigitalEngine/registration/whitestrip400.png");
                bgDarkImageMedium = Image.createImage("/newMigitalEngine/registration/bgDark400.png");
            }
        }
        catch (Exception e)
        {
            // A failed load stops the rest of that band, leaving those image fields null for
            // paint.
            System.out.println("-------------Problem in show Image loading---------");
        }
    }

    /**
     * ---------------------------------------------------------------------------
     * Method to create instance of Timer Start process for display Adv
     * or Advtising or Thread values
     * ---------------------------------------------------------------------------
     * @param nextDisplayable
     */
    private void showAd(Displayable nextDisplayable)
    {
        // Each show restarts the dot animation, records where to return and resets the load flag
        // before deciding what to display.
        dotIndex = 0;
        returnDisplayable = nextDisplayable;
        statusText = "Fetching data";
        adLoaded = false;

        if (adImage == null)
        {
            // In exit mode the canvas fetches while showing the status text, for at most 7
            // seconds; for example, a call at 1,000 ms sets the deadline at 8,000 ms, after which
            // paint exits if no image arrived.
            if (exitMode == true)
            {
                exitDeadlineMillis = 7000 + System.currentTimeMillis();
                display.setCurrent(this);
                fetching = true;
                fetchAdInBackground();
                startAnimationTimer();

                this.repaint();
            }
            else
            {
                // Outside exit mode, no ready ad means the caller's screen is shown at once.
                display.setCurrent(nextDisplayable);
            }
        }
        else
        {
            // A ready ad counts against the show budget and restarts fullScreenCount, so advanceAd
            // counts toward the next ad from zero.
            adRequestCount++;
            fullScreenCount = 0;
            display.setCurrent(this);

            startAnimationTimer();
            try
            {
                // The server's times and counter values replace the show budget and the limit,
                // unless either is "NA" or times is empty. A non-numeric value throws and is only
                // printed; if times parses but counter does not, only maxAdRequests changes.
                if (adParser.times != null)
                {
                    if (adParser.counter.equalsIgnoreCase("NA") || adParser.times.equalsIgnoreCase("NA")
                            || adParser.times.equalsIgnoreCase("") || adParser.times == null)
                    {
                        return;
                    }

                    maxAdRequests = Integer.parseInt(adParser.times);
                    fullScreenLimit = Integer.parseInt(adParser.counter);
                }
            }
            catch (Exception e)
            {
                System.out.println("inside the catch method ===   " + e);
            }
        }
    }

    /**
     * ----------------------------------------------------------------------------
     * Main method to display Ad according to the Exit Mode
     * and getval to DisplayAdv when exitmode is true
     * ----------------------------------------------------------------------------
     * @param nextDisplayable
     * @param exit
     */
    public final void show(Displayable nextDisplayable, boolean exit)
    {

        // The exit flag must be stored before showAd runs, because showAd and closeAd both read
        // it.
        exitMode = exit;
        showAd(nextDisplayable);

    }

    /**
     * ----------------------------------------------------------------------------
     * Method to Calculate Wait count jo Phase Wise lagi Hai
     * and Display review Form,Buy Form or MoreApps Form
     * ----------------------------------------------------------------------------
     * @param nextDisplayable
     */
    public final void onWaitTick(Displayable nextDisplayable)
    {
        // The configuration is expected as three comma-separated "limit:count" pairs; for example
        // "2:5,3:10,4:15" gives limits 2, 3, 4 and wait counts 5, 10, 15. With a null value the
        // static limits keep their previous values, which start at 0.
        waitConfig = BuyAppOptions.licenseKey;

        System.out.println(":::::::::::::::::WAIT TIMER::::::::::::" + waitConfig);

        if (waitConfig != null)
        {
            waitConfigParts = MainMidlet.splitString(waitConfig, ",");
            // parsing the wait configuration sent by the server

            for (int i = 0; i < 3; i++)
            {
                // Each part is split at ":" into the phase's level limit and its wait count; a
                // non-numeric piece throws out of this method.
                if (waitConfigParts[i] != null)
                {
                    if (i == 0)
                    {
                        String[] levels = MainMidlet.splitString(waitConfigParts[i], ":");
                        firstPhaseLimit = Integer.parseInt(levels[0]);//levels count for first phase
                        firstPhaseCount = Integer.parseInt(levels[1]);//wait count for first phase
                    }
                    else if (i == 1)
                    {
                        String[] levels = MainMidlet.splitString(waitConfigParts[i], ":");
                        secondPhaseLimit = Integer.parseInt(levels[0]);
                        secondPhaseCount = Integer.parseInt(levels[1]);
                    }
                    else if (i == 2)
                    {
                        String[] levels = MainMidlet.splitString(waitConfigParts[i], ":");
                        thirdPhaseLimit = Integer.parseInt(levels[0]);

                        thirdPhaseCount = Integer.parseInt(levels[1]);
                    }
                }
            }
        }
        // Phase 1 covers ticks 1 to firstPhaseLimit × 6; with limit 2 that is ticks 1 to 12, and
        // ticks 6 and 12 show the trial form while the others go through advanceAd.
        if (levelCounter <= firstPhaseLimit * 6)
        {
            System.out.println(display + "----@@@@@@@@@@@@-------waitCount1-----111-----" + AdCanvas.firstPhaseCount);
            AdCanvas.promptPhase1 = true;
            promptPhase2 = false;
            promptPhase3 = false;
            ReviewForm.waitOver = false;
            System.out.println("--------------PROMPT---------1111111-------CURRENT----------" + promptPhase1);

            // Only every sixth tick inside a phase shows the trial form; it replaces the ad logic
            // for that tick.
            if (levelCounter % 6 == 0)
            {
                adController.promptForms.showTrialForm(nextDisplayable);
            }
            else
            {
                advanceAd(nextDisplayable);
            }

        }
        else if (levelCounter <= secondPhaseLimit * 6 + secondPhaseLimit
                && levelCounter >= firstPhaseLimit * 6)
        {
            // Phase 2 runs up to secondPhaseLimit × 7; with limits 2 and 3, ticks 13 to 21 land
            // here, since 12 matched phase 1, and tick 18 shows the trial form.
            System.out.println("---#########--------waitCount2------222----" + secondPhaseCount);
            promptPhase2 = true;
            promptPhase1 = false;
            promptPhase3 = false;
            ReviewForm.waitOver = false;
            if (levelCounter % 6 == 0)
            {
                adController.promptForms.showTrialForm(nextDisplayable);
            }
            else
            {
                advanceAd(nextDisplayable);
            }

        }
        else if (levelCounter <= thirdPhaseLimit * 6 + thirdPhaseLimit + secondPhaseLimit + firstPhaseLimit
                && levelCounter >= secondPhaseLimit * 6)
        {
            // Phase 3 runs up to thirdPhaseLimit × 7 plus the other two limits; with limits 2, 3,
            // 4 that is up to 33, so ticks 22 to 33 land here and ticks 24 and 30 show the trial
            // form.
            System.out.println("---$$$$$$$$$$--------waitCount3------3333----" + thirdPhaseCount);
            promptPhase3 = true;
            promptPhase2 = false;
            promptPhase1 = false;
            ReviewForm.waitOver = false;
            if (levelCounter % 6 == 0)
            {
                adController.promptForms.showTrialForm(nextDisplayable);
            }
            else
            {
                advanceAd(nextDisplayable);
            }

        }
        else
        {
            // Past every phase, or with all limits at 0, only advanceAd runs and the trial form is
            // no longer shown.
            advanceAd(nextDisplayable);
        }
        System.out.println("------------------levelCount-----------// " + levelCounter);
        // The counter advances after the decision, so the first call sees 1 and the first trial
        // form comes on the sixth call.
        levelCounter++;
    }

    /**
     * ----------------------------------------------------------------------------
     * Method to Display RegisterForm|ReviewForm|MoreApplicationForm Per Count
     * @param nextDisplayable
     */
    public final void advanceAd(Displayable nextDisplayable)
    {
        //  launch advertisements using threads
        if ((!fetching) && (adImage == null) && (fullScreenCount == 0) && (adRequestCount <= maxAdRequests))
        {
            // A fetch starts only when none is pending, no image is held, the counter is at zero
            // and the budget is not exceeded (with a budget of 3, counts 0 to 3 pass). fetching is
            // set before the thread starts so the next call cannot start a second one.
            fetching = true;
            fetchAdInBackground();
            System.out.println("Start fetching Adv ===::::::");

        }
        if ((fullScreenCount >= fullScreenLimit) && (adImage != null))
        {
            // With an ad ready the counter is held at the limit, so the equality check below keeps
            // offering the ad until it is shown.
            fullScreenCount = fullScreenLimit;
        }
        else if (fullScreenCount >= 3 * fullScreenLimit / 2 && adImage == null)
        {
            // With no image after 1.5 × the limit calls the cycle restarts; with limit 5, integer
            // division gives 7, so the seventh count resets to 0 and the next call may fetch
            // again.
            fullScreenCount = 0;
            fetching = false;
            adImage = null;
        }
        else
        {
            // For example, with limit 5 and an ad that arrives in time, the calls raise the count
            // 1 to 5, and the fifth call shows the ad.
            fullScreenCount++;
        }
        // Counts every call, whether or not an ad or prompt is shown.
        promptCount++;

        System.out.println("adv Image :: == " + adImage + " Exit === " + exitMode);
        System.out.println(" Count " + adRequestCount
                + "  No of times adv ==  " + maxAdRequests
                + " Counter ==  " + fullScreenLimit
                + " FullScreenCount == " + fullScreenCount
                + "  PromtCount == " + promptCount
                + "  ReviewCount == " + reviewThreshold
                + "  BuyCount == " + buyThreshold
                + "  MoreCount == " + moreThreshold);
        // To display Prompt which one come First
        if ((promptCount == reviewThreshold) && (reviewPromptsLeft > 0))
        {
            // At most one prompt is shown per call, review first, and any prompt takes the place
            // of the ad this time; a review threshold of 4 fires at prompt counts 4, 9 and 14,
            // then stops after three showings.
            adController.promptForms.showReviewForm(nextDisplayable);
            reviewThreshold = reviewThreshold + 5;
            reviewPromptsLeft--;
        }
        else if ((promptCount == buyThreshold) && (buyPromptsLeft > 0))
        {
            adController.promptForms.showBuyForm(nextDisplayable);
            buyThreshold = buyThreshold + 5;
            buyPromptsLeft--;

        }
        else if ((promptCount == moreThreshold) && (morePromptsLeft > 0))
        {
            adController.promptForms.showMoreAppsForm(nextDisplayable);
            moreThreshold = moreThreshold + 5;
            morePromptsLeft--;

        }
        // Display Black Screen in beetween
        else if ((fullScreenCount == fullScreenLimit) && (adRequestCount <= maxAdRequests))
        {
            // showAd either shows the ready ad and resets the count, or, with no image and outside
            // exit mode, simply shows the next screen.
            this.showAd(nextDisplayable);
        }
        else
        {
            // Nothing due on this call, so the game moves on to its next screen.
            display.setCurrent(nextDisplayable);
        }
    }

    /**
     * ---------------------------------------------------------------------------
     * Method to create the Timer if needed, cancel the previous refresh task
     * and schedule a new one every 100 ms
     * ---------------------------------------------------------------------------
     */
    private void startAnimationTimer()
    {
        // One Timer is kept and reused; cancelling the old task before scheduling a new one keeps
        // a single task repainting at the set rate.
        if (timer == null)
        {
            timer = new Timer();
        }
        if (refreshTask != null)
        {
            refreshTask.cancel();
        }
        refreshTask = new AdCanvasTimerTask(this);
        // The task runs immediately and then every 100 ms until closeAd cancels it.
        timer.scheduleAtFixedRate(refreshTask, 0, 100);
        System.gc();
    }

    /**
     * --------------------------------------------------------------------------
     * Paints the loading text and, once loaded, the Ad image with its
     * remove-ads and skip buttons according to the screen width
     * --------------------------------------------------------------------------
     * @param g
     */
    public final void paint(Graphics g)
    {
        // The full-screen canvas is cleared to black on every paint before the label and status
        // are drawn.
        g.setColor(0x000000);
        g.fillRect(0, 0, getWidth(), getHeight());
        g.setFont(labelFont);
        g.setColor(0xffffff);
        g.drawString("[Advt.]", getWidth() / 2, 10, Graphics.TOP | Graphics.HCENTER); //NOI18N
        g.setFont(statusFont);
        // The dots start where the centred status text ends: the centre x plus half the text
        // width.
        if (fetching)
        {
            g.drawString(statusText, getWidth() / 2, getHeight() / 2, Graphics.TOP | Graphics.HCENTER);
            g.drawString(dotsText, getWidth() / 2 + statusFont.stringWidth(statusText) / 2, getHeight() / 2, Graphics.TOP | Graphics.LEFT);
        }
        // The ad layout is drawn only once an image exists, using the same width band that chose
        // the images in the constructor.
        if (adImage != null)
        {
            // Large band, 300 to 360 wide: background, darker panel and white strip, then the
            // remove-ads and skip buttons, the overlay and the ad.
            if (screenWidth >= 300 && screenWidth <= 360)
            {
                g.drawImage(bgImageLarge, getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
                g.drawImage(bgDarkImageLarge, getWidth() / 24 + 2, getHeight() / 20, Graphics.LEFT | Graphics.TOP);
                g.drawImage(whiteStripImageLarge, getWidth() / 18, getHeight() / 16 + 10, Graphics.TOP | Graphics.LEFT);
                // to Show multiline and text fixed in application form

                if (touchX > getWidth() / 18
                        && touchX < getWidth() / 18 + removeAdsPressedImageLarge.getWidth()
                        && touchY > getHeight() / 11
                        && touchY < getHeight() / 11 + skipPressedImageLarge.getHeight())
                {
                    // A touch inside the remove-ads box draws the pressed image and selects button
                    // 0, which pointerReleased then confirms; the box height comes from the skip
                    // image.
                    selectedButton = 0;
                    g.drawImage(removeAdsPressedImageLarge, getWidth() / 18 + 5, getHeight() / 11, Graphics.LEFT | Graphics.TOP);
                    g.setFont(adTextFont);
                    g.setColor(0x000000);
                    if (!adText.equals("NA"))
                    {
                        for (int i = 0; i < adText.length(); i++)
                        {
                            // The ad text is split into two lines: the first holds at most the
                            // first 34 characters, the second starts at index 35 and is drawn 25
                            // pixels lower. Text of 35 characters or fewer gets only the first
                            // line, because the index never reaches 35.
                            if (i < 35)
                            {
                                g.drawString(adText.substring(0, Math.min(34, adText.length())), getWidth() / 18 + 10, getHeight() / 11 + removeAdsPressedImageLarge.getHeight(), Graphics.TOP | Graphics.LEFT);
                            }
                            else
                            {
                                g.drawString(adText.substring(35, adText.length() - 1), getWidth() / 18 + 10, getHeight() / 11 + removeAdsPressedImageLarge.getHeight() + 25, Graphics.TOP | Graphics.LEFT);
                            }
                        }
                    }
                }
                else
                {
                    g.setColor(0x000000);
                    g.setFont(adTextFont);
                    g.drawImage(removeAdsImageLarge, getWidth() / 18 + 5, getHeight() / 11, Graphics.LEFT | Graphics.TOP);
                    if (!adText.equals("NA"))
                    {
                        for (int i = 0; i < adText.length(); i++)
                        {
                            // The unpressed state uses the same split as the pressed one but trims
                            // both lines.
                            if (i < 35)
                            {

                                g.drawString(adText.substring(0, Math.min(34, adText.length())).trim(), getWidth() / 18 + 10, getHeight() / 11 + removeAdsPressedImageLarge.getHeight(), Graphics.TOP | Graphics.LEFT);
                            }
                            else
                            {

                                g.drawString(adText.substring(35, adText.length()).trim(), getWidth() / 18 + 10, getHeight() / 11 + removeAdsPressedImageLarge.getHeight() + 25, Graphics.TOP | Graphics.LEFT);
                            }
                        }
                    }
                }

                // The skip hit box starts at half the screen width and extends the skip image
                // width plus 80 pixels to the right.
                if (touchX > getWidth() / 2
                        && touchX < getWidth() / 2 + skipPressedImageLarge.getWidth() + 80
                        && touchY > getHeight() / 11
                        && touchY < getHeight() / 11 + skipPressedImageLarge.getHeight())
                {
                    selectedButton = 1;
                    // The skip button's x is the strip width plus 20 minus the button width, which
                    // puts its right edge 20 pixels past the strip width.
                    g.drawImage(skipPressedImageLarge, whiteStripImageLarge.getWidth() + 20 - skipPressedImageLarge.getWidth(), getHeight() / 11, Graphics.LEFT | Graphics.TOP);
                    g.setColor(0x000000);
                }
                else
                {
                    g.drawImage(skipImageLarge, whiteStripImageLarge.getWidth() + 20 - skipPressedImageLarge.getWidth(), getHeight() / 11, Graphics.LEFT | Graphics.TOP);
                }

                if (overlayImage != null)
                {
                    g.drawImage(overlayImage, getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
                }
                // The ad is scaled to the strip width with its height kept, and the scaled copy
                // replaces the field, so later paints scale an image that already has that width.
                adImage = MainMidlet.resizeImage(adImage, whiteStripImageLarge.getWidth(), adImage.getHeight());
                g.setColor(0x000000);

                g.drawImage(adImage, getWidth() / 2 + 5, getHeight() / 2 + getHeight() / 16, Graphics.HCENTER | Graphics.VCENTER);

            }
            else if (screenWidth >= 200 && screenWidth < 250)
            {

                // Small band, 200 to 249 wide: the same layout built from the 240x400 images.
                g.drawImage(bgImageSmall, getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
                g.drawImage(bgDarkImageSmall, getWidth() / 24 + 2, getHeight() / 20, Graphics.LEFT | Graphics.TOP);
                g.drawImage(whiteBgImageSmall, getWidth() / 18, getHeight() / 16 + 10, Graphics.TOP | Graphics.LEFT);

                // Unlike the other bands, the pressed look here also follows selectedButton, so
                // key focus on button 0 shows it pressed even with no touch.
                if (selectedButton != 0
                        && (touchX <= getWidth() / 18
                        || touchX >= getWidth() / 18 + removeAdsPressedImageSmall.getWidth()
                        || touchY <= getHeight() / 11
                        || touchY >= getHeight() / 11 + skipPressedImageSmall.getHeight()))
                {
                    g.setColor(0x000000);
                    g.setFont(adTextFont);
                    g.drawImage(removeAdsImageSmall, getWidth() / 18 + 5, getHeight() / 11, Graphics.LEFT | Graphics.TOP);
                    if (!adText.equals("NA"))
                    {
                        for (int i = 0; i < adText.length(); i++)
                        {
                            if (i < 35)
                            {
                                g.drawString(adText.substring(0, Math.min(34, adText.length())).trim(),
                                        getWidth() / 18 + 5,
                                        getHeight() / 11 + removeAdsPressedImageSmall.getHeight(),
                                        Graphics.TOP | Graphics.LEFT);
                            }
                            else
                            {
                                g.drawString(adText.substring(35, adText.length()).trim(), getWidth() / 18 + 5, getHeight() / 11 + removeAdsPressedImageSmall.getHeight() + 25, Graphics.TOP | Graphics.LEFT);
                            }
                        }
                    }
                }
                else
                {
                    selectedButton = 0;
                    g.drawImage(removeAdsPressedImageSmall, getWidth() / 18 + 5, getHeight() / 11, Graphics.LEFT | Graphics.TOP);
                    g.setFont(adTextFont);
                    g.setColor(0x000000);
                    if (!adText.equals("NA"))
                    {
                        for (int i = 0; i < adText.length(); i++)
                        {
                            if (i < 35)
                            {
                                g.drawString(adText.substring(0, Math.min(34, adText.length())), getWidth() / 18 + 5, getHeight() / 11 + removeAdsPressedImageSmall.getHeight(), Graphics.TOP | Graphics.LEFT);
                            }
                            else
                            {
                                g.drawString(adText.substring(35, adText.length() - 1), getWidth() / 18 + 5, getHeight() / 11 + removeAdsPressedImageSmall.getHeight() + 25, Graphics.TOP | Graphics.LEFT);
                            }
                        }
                    }
                }

                // The same rule applies to skip: selectedButton 1 or a touch in the box draws the
                // pressed image.
                if (selectedButton != 1
                        && (touchX <= getWidth() / 2
                        || touchX >= getWidth() / 2 + skipPressedImageSmall.getWidth() + 80
                        || touchY <= getHeight() / 11
                        || touchY >= getHeight() / 11 + skipPressedImageSmall.getHeight()))
                {
                    g.drawImage(skipImageSmall, whiteBgImageSmall.getWidth() + 20 - skipPressedImageSmall.getWidth(), getHeight() / 11, Graphics.LEFT | Graphics.TOP);
                }
                else
                {
                    selectedButton = 1;

                    g.drawImage(skipPressedImageSmall, whiteBgImageSmall.getWidth() + 20 - skipPressedImageSmall.getWidth(), getHeight() / 11, Graphics.LEFT | Graphics.TOP);
                    g.setColor(0x000000);
                }
                if (overlayImage != null)
                {
                    g.drawImage(overlayImage, getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
                }
                // The ad is scaled to the white background's width with its height kept.
                adImage = MainMidlet.resizeImage(adImage, whiteBgImageSmall.getWidth(), adImage.getHeight());
                g.setColor(0x000000);
                if (selectedButton == 2
                        || (touchX > getWidth() / 2
                        && touchX < getWidth() / 2 + adImage.getWidth()
                        && touchY > getHeight() / 2
                        && touchY < getHeight() / 2 + adImage.getHeight()))
                {
                    g.drawImage(adImage, getWidth() / 2 + 5, getHeight() / 2 + getHeight() / 16, Graphics.HCENTER | Graphics.VCENTER);
                }
                else
                {
                    g.drawImage(adImage, getWidth() / 2 + 5, getHeight() / 2 + getHeight() / 16, Graphics.HCENTER | Graphics.VCENTER);
                }

            }
            else if (screenWidth >= 550 && screenWidth <= 640)
            {
                // Extra-large band, 550 to 640 wide: the ad text is drawn as a single trimmed line
                // without the split used in the other bands.
                g.drawImage(bgImageXLarge, getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);

                g.drawImage(bgDarkImageXLarge, getWidth() / 24 + 2, getHeight() / 20, Graphics.LEFT | Graphics.TOP);
                g.drawImage(whiteStripImageXLarge, getWidth() / 18, getHeight() / 16 + 10, Graphics.TOP | Graphics.LEFT);
                if (touchX > getWidth() / 18
                        && touchX < getWidth() / 18 + removeAdsPressedImageXLarge.getWidth()
                        && touchY > getHeight() / 11
                        && touchY < getHeight() / 11 + skipPressedImageXLarge.getHeight())
                {
                    selectedButton = 0;
                    g.drawImage(removeAdsPressedImageXLarge, getWidth() / 18 + 5, getHeight() / 11, Graphics.LEFT | Graphics.TOP);
                    g.setFont(adTextFont);
                    g.setColor(0x000000);
                    g.drawString(adText.trim(), getWidth() / 18 + 10, getHeight() / 11 + removeAdsPressedImageXLarge.getHeight() + 10, Graphics.TOP | Graphics.LEFT);
                }
                else
                {
                    g.setColor(0x000000);
                    g.setFont(adTextFont);
                    g.drawImage(removeAdsImageXLarge, getWidth() / 18 + 5, getHeight() / 11, Graphics.LEFT | Graphics.TOP);

                    g.drawString(adText.trim(), getWidth() / 18 + 10, getHeight() / 11 + removeAdsPressedImageXLarge.getHeight() + 10, Graphics.TOP | Graphics.LEFT);
                }

                // Here the skip hit box is centred on the strip's right edge, reaching one button
                // width to each side.
                if (touchX > whiteStripImageXLarge.getWidth() - skipPressedImageXLarge.getWidth()
                        && touchX < whiteStripImageXLarge.getWidth() + skipPressedImageXLarge.getWidth()
                        && touchY > getHeight() / 11
                        && touchY < getHeight() / 11 + skipPressedImageXLarge.getHeight())
                {
                    selectedButton = 1;
                    g.drawImage(skipPressedImageXLarge, whiteStripImageXLarge.getWidth() + 20 - skipPressedImageXLarge.getWidth(), getHeight() / 11, Graphics.LEFT | Graphics.TOP);
                    g.setColor(0x000000);
                }
                else
                {
                    g.drawImage(skipImageXLarge, whiteStripImageXLarge.getWidth() + 20 - skipPressedImageXLarge.getWidth(), getHeight() / 11, Graphics.LEFT | Graphics.TOP);
                }

                if (overlayImage != null)
                {
                    g.drawImage(overlayImage, getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
                }
                // The ad is scaled to the strip width and its height capped at 200; a 150-high ad
                // keeps 150 and a 260-high ad becomes 200.
                if (adImage.getHeight() > 200)
                {
                    adImage = MainMidlet.resizeImage(adImage, whiteStripImageXLarge.getWidth(), 200);
                }
                else
                {
                    adImage = MainMidlet.resizeImage(adImage, whiteStripImageXLarge.getWidth(), adImage.getHeight());
                }
                g.setColor(0x000000);
                g.drawImage(adImage, getWidth() / 2 + 5, getHeight() / 2 + whiteStripImageXLarge.getHeight() / 4 + 10, Graphics.HCENTER | Graphics.VCENTER);

            }
            else if (screenWidth >= 300 && screenWidth <= 400)
            {

                g.drawImage(bgImageMedium, getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);

                g.drawImage(bgDarkImageMedium, getWidth() / 24 + 2, getHeight() / 20, Graphics.LEFT | Graphics.TOP);
                // Medium band, 361 to 400 wide: the white strip sits at height / 16, without the
                // 10-pixel offset used in the other bands.
                g.drawImage(whiteStripImageMedium, getWidth() / 18, getHeight() / 16, Graphics.TOP | Graphics.LEFT);

                if (touchX > getWidth() / 18
                        && touchX < getWidth() / 18 + removeAdsPressedImageMedium.getWidth()
                        && touchY > getHeight() / 11
                        && touchY < getHeight() / 11 + skipPressedImageMedium.getHeight())
                {
                    selectedButton = 0;
                    g.drawImage(removeAdsPressedImageMedium, getWidth() / 18 + 5, getHeight() / 11, Graphics.LEFT | Graphics.TOP);
                    g.setFont(adTextFont);
                    g.setColor(0x000000);
                    if (!adText.equals("NA"))
                    {
                        for (int i = 0; i < adText.length(); i++)
                        {
                            if (i < 35)
                            {
                                g.drawString(adText.substring(0, Math.min(34, adText.length())), getWidth() / 18 - 5, getHeight() / 11 + removeAdsPressedImageMedium.getHeight(), Graphics.TOP | Graphics.LEFT);
                            }
                            else
                            {
                                g.drawString(adText.substring(35, adText.length() - 1), getWidth() / 18 - 5, getHeight() / 11 + removeAdsPressedImageMedium.getHeight() + 25, Graphics.TOP | Graphics.LEFT);
                            }
                        }
                    }
                }
                else
                {
                    g.setColor(0x000000);
                    g.setFont(adTextFont);
                    g.drawImage(removeAdsImageMedium, getWidth() / 18 + 5, getHeight() / 11, Graphics.LEFT | Graphics.TOP);

                    if (!adText.equals("NA"))
                    {
                        for (int i = 0; i < adText.length(); i++)
                        {
                            if (i < 35)
                            {

                                g.drawString(adText.substring(0, Math.min(34, adText.length())).trim(), getWidth() / 18 + 10, getHeight() / 11 + removeAdsPressedImageMedium.getHeight(), Graphics.TOP | Graphics.LEFT);
                            }
                            else
                            {

                                g.drawString(adText.substring(35, adText.length()).trim(), getWidth() / 18 + 10, getHeight() / 11 + removeAdsPressedImageMedium.getHeight() + 25, Graphics.TOP | Graphics.LEFT);
                            }
                        }
                    }
                }

                // The skip hit box is centred on the strip's right edge, as in the extra-large
                // band.
                if (touchX > whiteStripImageMedium.getWidth() - skipPressedImageMedium.getWidth()
                        && touchX < whiteStripImageMedium.getWidth() + skipPressedImageMedium.getWidth()
                        && touchY > getHeight() / 11
                        && touchY < getHeight() / 11 + skipPressedImageMedium.getHeight())
                {
                    selectedButton = 1;
                    g.drawImage(skipPressedImageMedium, whiteStripImageMedium.getWidth() + 20 - skipPressedImageMedium.getWidth(), getHeight() / 11, Graphics.LEFT | Graphics.TOP);
                    g.setColor(0x000000);
                }
                else
                {

                    g.drawImage(skipImageMedium, whiteStripImageMedium.getWidth() + 20 - skipPressedImageMedium.getWidth(), getHeight() / 11, Graphics.LEFT | Graphics.TOP);
                }

                if (overlayImage != null)
                {
                    g.drawImage(overlayImage, getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
                }
                // Ads taller than 100 become 125 high at the strip width; for example, 180 high
                // becomes 125 and 90 high stays 90.
                if (adImage.getHeight() > 100)
                {
                    adImage = MainMidlet.resizeImage(adImage, whiteStripImageMedium.getWidth(), 125);
                }
                else
                {
                    adImage = MainMidlet.resizeImage(adImage, whiteStripImageMedium.getWidth(), adImage.getHeight());
                }

                g.setColor(0x000000);

                g.drawImage(adImage, getWidth() / 2 + 2, getHeight() / 2 + getHeight() / 16 + whiteStripImageMedium.getHeight() / 4, Graphics.HCENTER | Graphics.VCENTER);

            }
        }

        // in exit mode leave the app once the deadline passes without an ad
        if (exitMode == true && exitDeadlineMillis < System.currentTimeMillis())
        {
            // This check runs only when paint runs, so the exit happens on the first repaint after
            // the deadline, and only when still no image has arrived.
            if (adImage == null)
            {
                adController.exitApp();
            }
        }
    }

    /**
     * ---------------------------------------------------------------------------------
     * Method to start a New Thread that fetches the full screen advertisement
     * ---------------------------------------------------------------------------------
     */
    private void fetchAdInBackground()
    {
        // go for getting adv using thread
        Thread t = new Thread(new AdCanvasStartRunnable(this));

        // The method returns immediately; the results reach this canvas's fields from the new
        // thread.
        t.start();
    }

    /**
     * -------------------------------------------------------------------------------
     * Handles the Click and Skip commands; Click starts a New Thread for the
     * ad click and both close the ad
     * -------------------------------------------------------------------------------
     * @param title
     * @param name
     */
    public final void commandAction(Command title, Displayable name)
    {

        System.out.println("Command Action called....");
        if (title == clickCommand && !fetching)
        {
            // The click is handled on its own thread because opening a URL and reporting it can
            // block. closeAd clears the image but not clickUrl or clickTarget, so that thread
            // still finds them.
            Thread t1 = new Thread(new AdCanvasSecondRunnable(this));
            t1.start();
            closeAd();   //Method to End Advtising
        }
        else if (title == skipCommand && !fetching)
        {
            // Skip does the same close without opening the ad; both are ignored while a fetch is
            // pending.
            closeAd();
        }
        else if (title == buyCommand)
        {
        }
        else if (title == continueCommand)
        {
        }
    }

    protected final void keyPressed(int keyCode)
    {
        if (keyCode == -1 || keyCode == -4)
        {
            // Codes -1 and -4 move the selection back, wrapping 0 (or -1) to 2; codes -2 and -3
            // below move it forward, wrapping 2 to 0, so from -1 a forward key selects 0.
            selectedButton--;
            if (selectedButton < 0)
            {
                selectedButton = 2;
            }
        }
        else if (keyCode == -2 || keyCode == -3)
        {
            // Forward keys wrap from 2 back to 0.
            System.out.println("-------------KeyPressed-------" + selectedButton);
            selectedButton++;
            if (selectedButton > 2)
            {
                selectedButton = 0;
            }
        }

        if (keyCode == -5)
        {
            System.out.println("-------------KeyPressed---OK----" + selectedButton);

            // Code -5 confirms whatever is selected, including -1, which handleOkKey just resets.
            handleOkKey(selectedButton);
        }

    }

    private void handleOkKey(int index)
    {
        System.out.println("Hello inside handle ok   selected index:---    " + index);
        if (index == 0)
        {
            // Remove-ads starts the main UI through AppController, then closeAd runs and sets the
            // current displayable itself or exits.
            AppController.startMainUi();
            closeAd();
        }
        else if (index == 1)
        {
            closeAd();
        }
        else if (index == 2)
        {
            closeAd();
        }
        else
        {
            // Any value other than 0 to 2 clears the selection without closing.
            selectedButton = -1;
        }
    }

    public final void pointerPressed(int x, int y)
    {
        // The press is only recorded and repainted; paint turns the point into a selected button,
        // and pointerReleased confirms it.
        touchX = x;
        touchY = y;
        pointerDown = true;
        this.repaint();
        if (adImage != null)
        {
            // A press from the left edge to the ad's width, in the lower three quarters of the
            // screen, counts as an ad click: the click thread starts and the ad closes at once.
            // closeAd sets selectedButton to -1, so the following release does not act again.
            if (x > 0 && x < adImage.getWidth() && y > getHeight() / 4 && y < getHeight())
            {
                try
                {
                    Thread t = new Thread(new AdCanvasThirdRunnable(this));
                    t.start();
                }
                catch (Exception ex)
                {
                }
                System.out.println("-------------------ABC------1111-----");
                closeAd();
                System.out.println("-------------------ABC------2222-----");
            }
        }
    }

    public final void pointerReleased(int x, int y)
    {
        // -100 lies outside every hit box, so the next paint draws all buttons unpressed.
        touchX = -100;
        touchY = -100;
        if (pointerDown)
        {
            // Only a release that follows a press on this canvas confirms the selection that paint
            // made during the press.
            handleOkKey(selectedButton);
        }
        pointerDown = false;

        System.out.println("---------Hello Indide-Released------------");
        this.repaint();

    }

    /**
     * Method to Release Resources
     * And remove Some Attribute like URL, ClickCommand and SkipCommand
     * Canceling TimerTask
     */
    private void closeAd()
    {
        // In exit mode, closing the ad also closes the app; otherwise the saved screen comes back.
        if (exitMode)
        {
            adController.exitApp();
        }
        else
        {
            display.setCurrent(returnDisplayable);

        }
        // Release resources and reset all variables
        adImage = null;
        // The image and overlay are dropped so the next advanceAd sees no ready ad and may fetch
        // again.
        overlayImage = null;
        // The commands are removed so they exist only while a fetched ad is on screen;
        // requestFullAd adds them back.
        this.removeCommand(clickCommand);
        this.removeCommand(skipCommand);
        adLoaded = false;
        fetching = false;
        selectedButton = -1;
        AdCanvas gts = this;
        // Cancelling the task stops the periodic repaint; the Timer is kept for
        // startAnimationTimer to reuse.
        if (gts.refreshTask != null)
        {
            gts.refreshTask.cancel();
        }
        gts.refreshTask = null;
        gts.overlayImage = null;
        gts.overlayImage = null;
    }

    /**
     * Method to make dot increments such that every timing in
     * code dot length is increases
     * @param t
     */
    static void animateDots(AdCanvas t)
    {
        // The text cycles through one to five dots. Index 4 resets to 0 and is then incremented,
        // so after the first round the cycle runs from two dots: ".", "..", "...", "....",
        // ".....", "..", and so on.
        if (t.dotIndex == 0)
        {
            t.dotsText = ".";//NOI18N
        }
        else if (t.dotIndex == 1)
        {
            t.dotsText = ".."; //NOI18N
        }
        else if (t.dotIndex == 2)
        {
            t.dotsText = "..."; //NOI18N
        }
        else if (t.dotIndex == 3)
        {
            t.dotsText = "...."; //NOI18N
        }
        else if (t.dotIndex == 4)
        {
            t.dotsText = "....."; //NOI18N
            t.dotIndex = 0;
        }
        t.dotIndex++;
        // Each step repaints so the status line shows the new dots.
        t.repaint();
    }

    /**
     * --------------------------------------------------------------------------
     * Method to Create Url for Get full Advtise and load the response
     * --------------------------------------------------------------------------
     * @param t
     */
    static void requestFullAd(AdCanvas t)
    {
        try
        {
            // The request carries the device and product identifiers from MainMidlet, the screen
            // size, the session, the device IMEI and the controller's b parameter, and always asks
            // for 2 ads.
            String strAdUrl = "http://adserver.example/V4/Java/FullAd/AdsFullReq.php?" + "Duc="//NOI18N
                    + MainMidlet.duc.trim() + "&PID=" //NOI18N
                    + MainMidlet.productId.trim() + "&W=" + MainMidlet.deviceWidth + "&H=" + MainMidlet.deviceHeight + "&TotAds=2&AdsId=" //NOI18N
                    + MainMidlet.adsId
                    + "&SessionId=" //NOI18N
                    + MainMidlet.sessionId + "&IMEI=" //NOI18N
                    + DeviceInfo.imei + "&b=" //NOI18N
                    + t.adController.bParam + "&version=" //NOI18N
                    + MainMidlet.version + "&buildno="
                    + MainMidlet.buildNo + "&extra="
                    + MainMidlet.extra;

            System.out.println("Before URL: " + strAdUrl);
            // The fetch blocks, so this method is meant to run on the background fetch thread.
            String fbHtmlResp = t.httpClient.fetchUrl(strAdUrl);
            // Every '&' in the response becomes '@' before parsing.
            String adResponse = MainMidlet.replaceChar(fbHtmlResp, '&', '@');
            System.out.println("FS ADV Request: " + adResponse);
            // Only a trimmed response that starts with "<Ads>" and is not "Nodata" is parsed;
            // anything else closes the ad screen and returns without a repaint.
            if ((!adResponse.trim().equals("Nodata"))
                    && (adResponse.trim().startsWith("<Ads>")))
            {
                t.adParser.load(adResponse);
            }
            else
            {
                t.closeAd();
                return;
            }

            // The parser may yield no image; the counter is then reset so advanceAd's fetch
            // condition can hold again.
            t.adImage = t.adParser.image;
            if (t.adImage == null)
            {
                t.fullScreenCount = 0;
            }

            System.out.println("Hello indide getadv =====   " + t.adImage);
            t.overlayImage = t.adParser.beaconImage;
            t.clickUrl = t.adParser.link;
            t.clickTarget = t.adParser.adId;
            // fetching is cleared only after the image and click data are set, so paint switches
            // to the ad layout with everything in place.
            t.fetching = false;
            // The commands and this canvas as their listener are set only after a successful
            // fetch.
            t.addCommand(t.clickCommand);
            t.addCommand(t.skipCommand);
            t.setCommandListener(t);
        }
        catch (Exception e)
        {
            // Any exception while building the URL, fetching or parsing closes the ad screen, as
            // in the rejected-response case.
            System.out.println("ShowProgressCanvas.getAdv() =====   " + e);
            t.closeAd();
        }
        // Repaints after a successful load or an exception, so the status text gives way to the ad
        // or the cleared screen.
        t.repaint();
    }
    /**
     * Settings for the end-ad manager, built in handleAdClick on the first successful platform
     * request.
     */
    static Hashtable configHashTable;
    static MIDlet vservMidlet;
    /**
     * Static and set before the manager is created, so the end ad is started at most once per run;
     * nothing here resets it.
     */
    static boolean isEndInstanceRunning;

    /**	
     * -------------------------------------------------------------------------------
     * Opens the ad's click URL; on success shows the end ad once,
     * otherwise reports the click to the server
     * -------------------------------------------------------------------------------
     * @param t
     */
    static void handleAdClick(AdCanvas t)
    {
        // Nothing happens unless AppController.checkUpdates() returns true.
        if (AppController.checkUpdates())
        {
            try
            {
                // An empty link means there is nothing to open or report.
                if (t.clickUrl.length() > 0)
                {
                    // In MIDP, platformRequest returns true when the MIDlet must exit before the
                    // request can be handled; only then is the end ad shown.
                    boolean ret = AppController.midlet.platformRequest(t.clickUrl);
                    if (ret)
                    {
                        vservMidlet = AppController.midlet;
                        if (isEndInstanceRunning) {
                            return;
                        }
                        isEndInstanceRunning = true;
                        // A fresh table of settings is passed to the manager, which then shows its
                        // ad at the end.
                        configHashTable = new Hashtable();
                        configHashTable.put("staticAdOnlyOnFailure", "false");
                        configHashTable.put("zoneId", "YOUR_ZONE_ID");
                        configHashTable.put("viewMandatory", "true");
                        configHashTable.put("staticAdResource", "Your_Resource_Name.Extention");
                        configHashTable.put("supportedScreens", "352x288|300x250|216x162|168x126|120x90");
                        configHashTable.put("staticAdPosition", "0");
                        configHashTable.put("staticAdTemplate", "staticAd_end.txt");
                        configHashTable.put("showAds", "true");

                        new VservManager(vservMidlet, configHashTable).showAtEnd();
                        return;
                    }
                    else
                    {

                        // When the request does not need an exit, the click is reported to the
                        // server unless the ad id matches this marker.
                        if (!(t.clickTarget.trim().equalsIgnoreCase("9999migital")))
                        {
                            String lclURL = t.clickUrl;
                            String strPid = MainMidlet.productId.trim(); //Propert ID
                            String strDuc = MainMidlet.duc.trim(); //DUC
                            String strVersion = MainMidlet.version;   //version

                            try
                            {
                                String fbHtmlResp = "";

                                lclURL = lclURL.trim();

                                String ttlUrl = "";
                                // The target link is URL-encoded so its own query characters stay
                                // inside the Target parameter.
                                ttlUrl = "http://adserver.example/Java/FullAd/AdsFullClick.aspx?"
                                        + "offset=" + strPid + "&DUC=" + strDuc
                                        + "&Target=" + MainMidlet.urlEncode(lclURL) + "&version=" + strVersion;
                                fbHtmlResp = t.httpClient.fetchUrl(ttlUrl);
                                System.out.println("Update Full AD Response" + ttlUrl + "-->" + fbHtmlResp);
                            }
                            catch (Exception e)
                            {
                                // A failed report is only printed; the click itself has already
                                // been handled.
                                System.out.println("In updateAdsClick: " + e);
                            }
                        }
                    }
                }
            }
            catch (ConnectionNotFoundException ce)
            {
                // ConnectionNotFoundException comes from platformRequest when the URL cannot be
                // handled.
                t.adController.showAlert("::Error::", "Please check connection permission settings.");
            }
            catch (SecurityException e)
            {
                // A SecurityException comes from refused permission; it and any other exception
                // show the same alert as the connection case.
                t.adController.showAlert("::Error::", "Please check connection permission settings.");
            }
            catch (Exception ae)
            {
                t.adController.showAlert("::Error::", "Please check connection permission settings.");
            }
        }
    }
}
