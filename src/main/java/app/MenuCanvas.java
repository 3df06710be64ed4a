/*
 * Runs a touch canvas with three screens: a play screen of five column keys and six slot keys, a
 * settings panel, and a full-screen "tap to continue" page shown after an ad. layoutScreen must
 * run first, because it sizes the ad bands, places the keys and builds the buttons (through
 * showScreen) that paint and the pointer handlers rely on. In game mode each round is a random
 * sequence of five distinct key numbers; pointerPressed matches taps against it, and paint blinks
 * the sequence and, once an overlay is dismissed, starts the next round. The fields overlay,
 * frameToggle and frameCounter are shared by the handlers, the timer tick and paint, while
 * showNotify and hideNotify start and stop the timer and the sounds.
 */
package app;

import java.util.Random;
import java.util.Timer;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.AppController;

/**
 * Holds all menu and game state in fields rather than in separate screen objects, so every screen
 * switch goes through showScreen and every visual change goes through repaint.
 */
public final class MenuCanvas extends Canvas
{
    private Random       random;
    private Timer        timer;

    private StartMidlet  midlet;
    /**
     * currentScreen is later compared with these entries using == and !=, so it must always be
     * assigned from this array and never from an equal string built elsewhere.
     */
    protected String[]   screenNames = { "play_Screen", "setting_Screen", "fullAd_Screen" };
    protected String     currentScreen;

    /**
     * "Null" is a sentinel meaning no overlay. The field is compared by reference against the
     * literals "Null", "Level Complete" and "Level Failed", so it must only ever hold those
     * literals.
     */
    protected String     overlay = "Null";
    /**
     * Counts down by one after every fifth completed round and is clamped at 4. Starting from 10,
     * it reaches 4 after 30 completions and stays there.
     */
    protected int        levelDifficulty = 10;
    /**
     * Set to 0 when a round ends, which keeps the result icon on screen. Tapping the play screen
     * sets it to -1, and the next paint then performs the transition to a new round.
     */
    protected int        overlayFrames = -1;
    /**
     * Advances once per two advanceFrame calls. The sequence is drawn only while it is below
     * maxFrames, so with maxFrames 1 it is visible only while the counter is -1 or 0.
     */
    protected int        frameCounter = -1;
    protected int        maxFrames = 1;
    /**
     * Reset to 0 on every return to the play screen.
     */
    protected int        idleTicks = 0;
    protected boolean    showTapToContinue = true;
    protected boolean    tickRunning = false;
    /**
     * Alternates on each advanceFrame call and gates the sequence display in paint. It is set
     * false while a result overlay is up and true again when the play screen is re-entered.
     */
    private boolean      frameToggle = true;
    /**
     * True means keys just play their own note. False means the game mode, where taps are checked
     * against randomDigits.
     */
    protected boolean    freePlay = true;
    /**
     * Note index of the last correct-sequence sound, or -1. It is used to stop that sample when a
     * completed round is cleared.
     */
    private int          lastSound = -1;
    private Vector       items;
    private int          levelCounter = 0;
    private int          tickCounter = 0;
    /**
     * The current sequence: five values from 1 to 11. Values 1 to 6 stand for slots 0 to 5 and
     * values 7 to 11 for columns 0 to 4, so value 8 means column 1.
     */
    private int[]        randomDigits;
    /**
     * Horizontal centres of the column keys, set in layoutScreen and used both for drawing and for
     * hit-testing taps.
     */
    private int[]        columnCenters;
    private int[]        slotCenters;
    /**
     * Per-key highlight flags. In game mode they also stop the same key from being counted twice
     * in one round, until resetRound or a release on an overlay clears them.
     */
    private boolean[]    columnSelected;
    private boolean[]    slotSelected;
    /**
     * Position in randomDigits of the last counted tap. It is -1 at round start, and a value of 4
     * means all five were matched.
     */
    private int          selectionIndex = -1;
    private int          columnCount = 5;
    private int          slotCount = 6;
    private boolean      soundMuted = false;
    /**
     * Screen index that layoutScreen reopens. Leaving for About, Free Apps, Exit or Remove Ads
     * sets it to 1, so the app comes back to the settings panel.
     */
    private int          returnScreen = 0;
    protected int        screenWidth = 0;
    private int          screenHeight = 0;
    private int          slotStartX = 0;
    private Image        slotOn;
    private Image        slotOff;
    private int          columnY = 0;
    private int          columnHalfWidth = 0;
    private int          columnsBottom = 0;
    private Font         font;
    private Image        columnOn;
    private Image        columnOff;
    private int          slotWidth = 0;
    /**
     * Static visibility flag set by showNotify and hideNotify, and passed to
     * AppController.setRefreshing on timer ticks.
     */
    private static boolean hidden = false;
    /**
     * Heights of the bottom and top ad bands, each capped at one twelfth of the screen height in
     * layoutScreen. Both are 0 when checkUpdates is false.
     */
    private int          bottomAdHeight = 0;
    private int          topAdHeight = 0;
    /**
     * Set when an ad displayable has been requested. The next showNotify sees it and switches to
     * the tap-to-continue screen. Tapping an ad band or opening Setting clears it.
     */
    private boolean      adPending = false;
    private boolean      freeAppsShown = false;
    private boolean      removeAdsShown = false;

    /**
     * Base gap in pixels used in the panel layout and in the sequence row. Every label and image
     * offset is a multiple or half of it.
     */
    private int          spacing = 15;

    /**
     * String form of randomDigits, compared in resetRound against the strings of the entries in
     * items.
     */
    private String       randomSignature;
    private String[]     itemStrings;
    /**
     * Per-button images and positions filled by showScreen and handed to buttonPanel.addButton.
     * Only the first labelCount entries are used.
     */
    private Image[]      activeImages;
    private Image[]      normalImages;
    private Image[]      overlayImages;
    private String[]     labels;
    private int[]        labelX;
    private int[]        labelY;
    private int          labelCount;

    public MenuCanvas( StartMidlet midlet )
    {
        this.midlet = midlet;
        this.setFullScreenMode( true );
        // Screen size is taken once from the SplashCanvas statics. paint compares the live canvas
        // size against these values to detect a rotated display.
        this.screenWidth = SplashCanvas.screenWidth;
        this.screenHeight = SplashCanvas.screenHeight;
        this.font = midlet.mainScreen.largeFont;
        // Key arrays are sized by columnCount and slotCount, so changing either count here resizes
        // every per-key array.
        this.columnCenters = new int[ this.columnCount ];
        this.slotCenters = new int[ this.slotCount ];
        this.columnSelected = new boolean[ this.columnCount ];
        this.slotSelected = new boolean[ this.slotCount ];
        this.random = new Random();
        this.items = new Vector();
        this.randomDigits = new int[ this.columnCount ];
        // A capacity of ten covers the largest button set, which is seven on the settings screen
        // when both Free Apps and Remove Ads are shown.
        this.labels = new String[ 10 ];
        this.labelX = new int[ 10 ];
        this.labelY = new int[ 10 ];
        this.activeImages = new Image[ 10 ];
        this.normalImages = new Image[ 10 ];
        this.overlayImages = new Image[ 10 ];
    }

    public final void layoutScreen()
    {
        // Each ad band is capped at one twelfth of the screen height. With a height of 960 the cap
        // is 80, so a 100 px banner gets 80 and a 50 px banner keeps 50.
        if( AppController.checkUpdates() )
        {
            if( AppController.getBannerHeight() > this.screenHeight / 12 )
            {
                this.topAdHeight = this.screenHeight / 12;
            }
            else
            {
                this.topAdHeight = AppController.getBannerHeight();
            }

            if( AppController.getLargeBannerHeight() > this.screenHeight / 12 )
            {
                this.bottomAdHeight = this.screenHeight / 12;
            }
            else
            {
                this.bottomAdHeight = AppController.getLargeBannerHeight();
            }
        }
        else
        {
            // With checkUpdates false both bands are 0, so paint reserves no ad space and the
            // ad-tap rectangles in pointerPressed can never be hit.
            this.topAdHeight = 0;
            this.bottomAdHeight = 0;
        }

        // Remove Ads is offered only when checkUpdates and isRegistered are both true. Free Apps
        // follows hasFreeApps in either branch.
        if( AppController.checkUpdates() )
        {
            if( AppController.isRegistered() )
            {
                this.removeAdsShown = true;
            }
            else
            {
                this.removeAdsShown = false;
            }

            if( AppController.hasFreeApps() )
            {
                this.freeAppsShown = true;
            }
            else
            {
                this.freeAppsShown = false;
            }
        }
        else
        {
            if( AppController.hasFreeApps() )
            {
                this.freeAppsShown = true;
            }
            else
            {
                this.freeAppsShown = false;
            }

            this.removeAdsShown = false;
        }

        // The column strip is as tall as the selected column image. Taps with y below this value
        // are tested against columns first.
        this.columnsBottom = this.midlet.images.blackKeySelected.getHeight();
        this.columnHalfWidth = this.midlet.images.blackKeySelected.getWidth() / 2;
        this.slotWidth = this.midlet.images.whiteKeySelected.getWidth();
        this.slotOn = this.midlet.images.whiteKeySelected;
        this.slotOff = this.midlet.images.whiteKey;
        this.columnOn = this.midlet.images.blackKeySelected;
        this.columnOff = this.midlet.images.blackKey;
        this.columnY = this.columnOn.getHeight() / 2;
        // Column centres are fixed pixel x positions and do not depend on the screen width.
        this.columnCenters[ 0 ] = 45;
        this.columnCenters[ 1 ] = 230;
        this.columnCenters[ 2 ] = 320;
        this.columnCenters[ 3 ] = 410;
        this.columnCenters[ 4 ] = 590;
        this.slotStartX = 48;

        for( int i = 0; i < this.slotCount; ++i )
        {
            // Slots sit edge to edge from slotStartX. With 90 px slot images, slot 0 is centred at
            // 48 + 0 + 45 = 93 and slot 5 at 48 + 450 + 45 = 543.
            this.slotCenters[ i ] = this.slotStartX + i * this.slotOn.getWidth() + this.slotOn.getWidth() / 2;
        }

        // Order matters here. A fresh round and rebuilt buttons must exist before the game canvas
        // is made current and painted.
        this.resetRound();
        this.showScreen( this.returnScreen );
        this.midlet.display.setCurrent( this.midlet.gameCanvas );
    }

    private void showScreen( int index )
    {
        // Clears the old buttons before any are added, so switching screens never leaves stale
        // buttons behind.
        this.midlet.buttonPanel.reset();
        this.currentScreen = this.screenNames[ index ];
        // The button count depends on the screen and, for settings, on the optional entries: 7
        // with both Free Apps and Remove Ads, 6 with Free Apps only, and 5 otherwise. Index 2 sets
        // neither the count nor the arrays, so the loop below re-adds whatever the previous call
        // left there.
        if( this.currentScreen.equals( this.screenNames[ 0 ] ) )
        {
            this.labelCount = 2;
        }
        else if( this.currentScreen.equals( this.screenNames[ 1 ] ) )
        {
            if( this.freeAppsShown && this.removeAdsShown )
            {
                this.labelCount = 7;
            }
            else if( this.freeAppsShown && !this.removeAdsShown )
            {
                this.labelCount = 6;
            }
            else
            {
                this.labelCount = 5;
            }
        }

        if( this.currentScreen == this.screenNames[ 0 ] )
        {
            this.activeImages[ 0 ] = this.midlet.images.settingOn;
            this.normalImages[ 0 ] = this.midlet.images.settingIcon;
            // The two Music images swap roles with the mode: in free play the normal image is
            // musicOn, and in game mode it is musicOff.
            if( this.freePlay )
            {
                this.normalImages[ 1 ] = this.midlet.images.musicOn;
                this.activeImages[ 1 ] = this.midlet.images.musicOff;
            }
            else
            {
                this.activeImages[ 1 ] = this.midlet.images.musicOn;
                this.normalImages[ 1 ] = this.midlet.images.musicOff;
            }

            this.overlayImages[ 0 ] = null;
            this.overlayImages[ 1 ] = null;
            this.labels[ 0 ] = "Setting";
            this.labels[ 1 ] = "Music";
            // Setting is placed in the bottom-left corner and Music in the bottom-right corner,
            // both vertically centred on the bottom edge minus half the button height. Both x
            // values use the Setting image width.
            this.labelX[ 0 ] = this.activeImages[ 0 ].getWidth() / 2;
            this.labelX[ 1 ] = this.screenWidth - this.activeImages[ 0 ].getWidth() / 2;
            this.labelY[ 0 ] = this.labelY[ 1 ] = this.screenHeight - this.activeImages[ 0 ].getHeight() / 2;
        }
        else if( this.currentScreen == this.screenNames[ 1 ] )
        {
            if( this.freeAppsShown && this.removeAdsShown )
            {
                this.activeImages[ 0 ] = this.midlet.images.mainMenuOn;
                this.normalImages[ 0 ] = this.midlet.images.mainMenuOff;
                if( this.freePlay )
                {
                    this.normalImages[ 1 ] = this.midlet.images.musicOn;
                    this.activeImages[ 1 ] = this.midlet.images.musicOff;
                }
                else
                {
                    this.activeImages[ 1 ] = this.midlet.images.musicOn;
                    this.normalImages[ 1 ] = this.midlet.images.musicOff;
                }

                // The Sound icon shows soundOn while muted and soundOff otherwise. Its active and
                // normal images are the same, so it does not change look when pressed.
                if( this.soundMuted )
                {
                    this.activeImages[ 2 ] = this.normalImages[ 2 ] = this.midlet.images.soundOn;
                }
                else
                {
                    this.activeImages[ 2 ] = this.normalImages[ 2 ] = this.midlet.images.soundOff;
                }

                this.activeImages[ 3 ] = this.normalImages[ 3 ] = this.midlet.images.aboutImage;
                this.activeImages[ 4 ] = this.normalImages[ 4 ] = this.midlet.images.exitImage;
                this.activeImages[ 5 ] = this.normalImages[ 5 ] = this.midlet.images.freeAppsImage;
                this.activeImages[ 6 ] = this.normalImages[ 6 ] = this.midlet.images.removeAdsIcon;
                // The two corner buttons get no overlay image, while every panel entry carries
                // selectOptionsIcon.
                this.overlayImages[ 0 ] = null;
                this.overlayImages[ 1 ] = null;
                this.overlayImages[ 2 ] = this.midlet.images.selectOptionsIcon;
                this.overlayImages[ 3 ] = this.midlet.images.selectOptionsIcon;
                this.overlayImages[ 4 ] = this.midlet.images.selectOptionsIcon;
                this.overlayImages[ 5 ] = this.midlet.images.selectOptionsIcon;
                this.overlayImages[ 6 ] = this.midlet.images.selectOptionsIcon;
                this.labels[ 0 ] = "Main Menu";
                this.labels[ 1 ] = "Music";
                this.labels[ 2 ] = "Sound";
                this.labels[ 3 ] = "About";
                this.labels[ 4 ] = "Exit";
                this.labels[ 5 ] = "Free Apps";
                this.labels[ 6 ] = "Remove Ads";
                this.labelX[ 0 ] = this.activeImages[ 0 ].getWidth() / 2;
                this.labelX[ 1 ] = this.screenWidth - this.activeImages[ 0 ].getWidth() / 2;
                // All panel entries share one left-aligned x: the panel's left edge plus two
                // spacings plus half the icon width. With screen 640, panel 400, spacing 15 and
                // icon 60, that is 320 - 200 + 30 + 30 = 180.
                this.labelX[ 2 ] = this.screenWidth / 2 - this.midlet.images.panelImage.getWidth() / 2 + 2 * this.spacing + this.activeImages[ 2 ].getWidth() / 2;
                this.labelX[ 3 ] = this.screenWidth / 2 - this.midlet.images.panelImage.getWidth() / 2 + ( this.spacing << 1 ) + this.activeImages[ 3 ].getWidth() / 2;
                this.labelX[ 4 ] = this.screenWidth / 2 - this.midlet.images.panelImage.getWidth() / 2 + ( this.spacing << 1 ) + this.activeImages[ 4 ].getWidth() / 2;
                this.labelX[ 5 ] = this.screenWidth / 2 - this.midlet.images.panelImage.getWidth() / 2 + ( this.spacing << 1 ) + this.activeImages[ 5 ].getWidth() / 2;
                this.labelX[ 6 ] = this.screenWidth / 2 - this.midlet.images.panelImage.getWidth() / 2 + ( this.spacing << 1 ) + this.activeImages[ 6 ].getWidth() / 2;
                this.labelY[ 0 ] = this.labelY[ 1 ] = this.screenHeight - this.activeImages[ 0 ].getHeight() / 2;
                // The first row (About) sits below the title and subtitle: panel top + 4 spacings
                // + half the title height + half the subtitle height + half the About height.
                this.labelY[ 3 ] = this.screenHeight / 2 - this.midlet.images.panelImage.getHeight() / 2 + ( 3 * this.spacing + this.spacing + this.midlet.images.titleImage.getHeight() / 2 + this.midlet.images.subtitleImage.getHeight() / 2 + this.activeImages[ 3 ].getHeight() / 2 );
                // Each further row is one spacing plus two half-heights below the previous centre.
                // With 50 px icons and spacing 15, each step is 65 px. The rows run About, Sound,
                // Remove Ads, Free Apps, Exit.
                this.labelY[ 2 ] = this.labelY[ 3 ] + ( this.spacing + this.activeImages[ 3 ].getHeight() / 2 + this.activeImages[ 2 ].getHeight() / 2 );
                this.labelY[ 6 ] = this.labelY[ 2 ] + ( this.spacing + this.activeImages[ 2 ].getHeight() / 2 + this.activeImages[ 6 ].getHeight() / 2 );
                this.labelY[ 5 ] = this.labelY[ 6 ] + ( this.spacing + this.activeImages[ 6 ].getHeight() / 2 + this.activeImages[ 5 ].getHeight() / 2 );
                this.labelY[ 4 ] = this.labelY[ 5 ] + ( this.spacing + this.activeImages[ 5 ].getHeight() / 2 + this.activeImages[ 4 ].getHeight() / 2 );
            }
            else if( this.freeAppsShown && !this.removeAdsShown )
            {
                // Same as the full layout without Remove Ads, so Free Apps follows Sound directly
                // and Exit follows Free Apps.
                this.activeImages[ 0 ] = this.midlet.images.mainMenuOn;
                this.normalImages[ 0 ] = this.midlet.images.mainMenuOff;
                if( this.freePlay )
                {
                    this.normalImages[ 1 ] = this.midlet.images.musicOn;
                    this.activeImages[ 1 ] = this.midlet.images.musicOff;
                }
                else
                {
                    this.activeImages[ 1 ] = this.midlet.images.musicOn;
                    this.normalImages[ 1 ] = this.midlet.images.musicOff;
                }

                if( this.soundMuted )
                {
                    this.activeImages[ 2 ] = this.normalImages[ 2 ] = this.midlet.images.soundOn;
                }
                else
                {
                    this.activeImages[ 2 ] = this.normalImages[ 2 ] = this.midlet.images.soundOff;
                }

                this.activeImages[ 3 ] = this.normalImages[ 3 ] = this.midlet.images.aboutImage;
                this.activeImages[ 4 ] = this.normalImages[ 4 ] = this.midlet.images.exitImage;
                this.activeImages[ 5 ] = this.normalImages[ 5 ] = this.midlet.images.freeAppsImage;
                this.overlayImages[ 0 ] = null;
                this.overlayImages[ 1 ] = null;
                this.overlayImages[ 2 ] = this.midlet.images.selectOptionsIcon;
                this.overlayImages[ 3 ] = this.midlet.images.selectOptionsIcon;
                this.overlayImages[ 4 ] = this.midlet.images.selectOptionsIcon;
                this.overlayImages[ 5 ] = this.midlet.images.selectOptionsIcon;
                this.labels[ 0 ] = "Main Menu";
                this.labels[ 1 ] = "Music";
                this.labels[ 2 ] = "Sound";
                this.labels[ 3 ] = "About";
                this.labels[ 4 ] = "Exit";
                this.labels[ 5 ] = "Free Apps";
                this.labelX[ 0 ] = this.activeImages[ 0 ].getWidth() / 2;
                this.labelX[ 1 ] = this.screenWidth - this.activeImages[ 0 ].getWidth() / 2;
                this.labelX[ 2 ] = this.screenWidth / 2 - this.midlet.images.panelImage.getWidth() / 2 + 2 * this.spacing + this.activeImages[ 2 ].getWidth() / 2;
                this.labelX[ 3 ] = this.screenWidth / 2 - this.midlet.images.panelImage.getWidth() / 2 + ( this.spacing << 1 ) + this.activeImages[ 3 ].getWidth() / 2;
                this.labelX[ 4 ] = this.screenWidth / 2 - this.midlet.images.panelImage.getWidth() / 2 + ( this.spacing << 1 ) + this.activeImages[ 4 ].getWidth() / 2;
                this.labelX[ 5 ] = this.screenWidth / 2 - this.midlet.images.panelImage.getWidth() / 2 + ( this.spacing << 1 ) + this.activeImages[ 5 ].getWidth() / 2;
                this.labelY[ 0 ] = this.labelY[ 1 ] = this.screenHeight - this.activeImages[ 0 ].getHeight() / 2;
                this.labelY[ 3 ] = this.screenHeight / 2 - this.midlet.images.panelImage.getHeight() / 2 + ( 3 * this.spacing + this.spacing + this.midlet.images.titleImage.getHeight() / 2 + this.midlet.images.subtitleImage.getHeight() / 2 + this.activeImages[ 3 ].getHeight() / 2 );
                this.labelY[ 2 ] = this.labelY[ 3 ] + ( this.spacing + this.activeImages[ 3 ].getHeight() / 2 + this.activeImages[ 2 ].getHeight() / 2 );
                // Free Apps takes the row after Sound, and Exit follows it.
                this.labelY[ 5 ] = this.labelY[ 2 ] + ( this.spacing + this.activeImages[ 2 ].getHeight() / 2 + this.activeImages[ 5 ].getHeight() / 2 );
                this.labelY[ 4 ] = this.labelY[ 5 ] + ( this.spacing + this.activeImages[ 5 ].getHeight() / 2 + this.activeImages[ 4 ].getHeight() / 2 );
            }
            else
            {
                // Only the five base entries are used, with Exit placed directly after Sound.
                this.activeImages[ 0 ] = this.midlet.images.mainMenuOn;
                this.normalImages[ 0 ] = this.midlet.images.mainMenuOff;
                if( this.freePlay )
                {
                    this.normalImages[ 1 ] = this.midlet.images.musicOn;
                    this.activeImages[ 1 ] = this.midlet.images.musicOff;
                }
                else
                {
                    this.activeImages[ 1 ] = this.midlet.images.musicOn;
                    this.normalImages[ 1 ] = this.midlet.images.musicOff;
                }

                if( this.soundMuted )
                {
                    this.activeImages[ 2 ] = this.normalImages[ 2 ] = this.midlet.images.soundOn;
                }
                else
                {
                    this.activeImages[ 2 ] = this.normalImages[ 2 ] = this.midlet.images.soundOff;
                }

                this.activeImages[ 3 ] = this.normalImages[ 3 ] = this.midlet.images.aboutImage;
                this.activeImages[ 4 ] = this.normalImages[ 4 ] = this.midlet.images.exitImage;
                this.overlayImages[ 0 ] = null;
                this.overlayImages[ 1 ] = null;
                this.overlayImages[ 2 ] = this.midlet.images.selectOptionsIcon;
                this.overlayImages[ 3 ] = this.midlet.images.selectOptionsIcon;
                this.overlayImages[ 4 ] = this.midlet.images.selectOptionsIcon;
                this.labels[ 0 ] = "Main Menu";
                this.labels[ 1 ] = "Music";
                this.labels[ 2 ] = "Sound";
                this.labels[ 3 ] = "About";
                this.labels[ 4 ] = "Exit";
                this.labelX[ 0 ] = this.activeImages[ 0 ].getWidth() / 2;
                this.labelX[ 1 ] = this.screenWidth - this.activeImages[ 0 ].getWidth() / 2;
                this.labelX[ 2 ] = this.screenWidth / 2 - this.midlet.images.panelImage.getWidth() / 2 + 2 * this.spacing + this.activeImages[ 2 ].getWidth() / 2;
                this.labelX[ 3 ] = this.screenWidth / 2 - this.midlet.images.panelImage.getWidth() / 2 + ( this.spacing << 1 ) + this.activeImages[ 3 ].getWidth() / 2;
                this.labelX[ 4 ] = this.screenWidth / 2 - this.midlet.images.panelImage.getWidth() / 2 + ( this.spacing << 1 ) + this.activeImages[ 4 ].getWidth() / 2;
                this.labelY[ 0 ] = this.labelY[ 1 ] = this.screenHeight - this.activeImages[ 0 ].getHeight() / 2;
                this.labelY[ 3 ] = this.screenHeight / 2 - this.midlet.images.panelImage.getHeight() / 2 + ( 3 * this.spacing + this.spacing + this.midlet.images.titleImage.getHeight() / 2 + this.midlet.images.subtitleImage.getHeight() / 2 + this.activeImages[ 3 ].getHeight() / 2 );
                this.labelY[ 2 ] = this.labelY[ 3 ] + ( this.spacing + this.activeImages[ 3 ].getHeight() / 2 + this.activeImages[ 2 ].getHeight() / 2 );
                // Exit follows Sound because neither optional row is present.
                this.labelY[ 4 ] = this.labelY[ 2 ] + ( this.spacing + this.activeImages[ 2 ].getHeight() / 2 + this.activeImages[ 4 ].getHeight() / 2 );
            }
        }

        // Buttons are registered in index order with their position and images. The label strings
        // are the same literals that pointerReleased later compares by reference.
        for( int button = 0; button < this.labelCount; ++button )
        {
            this.midlet.buttonPanel.addButton( this.labels[ button ], this.activeImages[ button ], this.normalImages[ button ], this.overlayImages[ button ], this.labelX[ button ], this.labelY[ button ] );
        }

        // flush runs once, after all buttons are added.
        this.midlet.buttonPanel.flush();
    }

    /**
     * A repaint is enough, because paint re-checks the canvas size on every call and switches
     * between the game screens and the rotate message.
     */
    protected final void sizeChanged( int width, int height )
    {
        this.repaint();
    }

    private void resetRound()
    {
        // Zeroing first matters because fillRandom checks each new value only against earlier
        // entries of the same array.
        for( int i = 0; i < this.randomDigits.length; ++i )
        {
            this.randomDigits[ i ] = 0;
        }

        this.fillRandom( this.randomDigits );
        this.randomSignature = new StringBuffer().append( this.randomDigits ).toString();
        // Walks the stored items in order and stops at the first whose string is a different
        // reference from the signature. Otherwise it draws a new sequence and goes on to the next
        // item.
        if( this.items.size() > 0 )
        {
            this.itemStrings = new String[ this.items.size() ];

            for( int i = 0; i < this.items.size(); ++i )
            {
                this.itemStrings[ i ] = this.items.elementAt( i ).toString();
                if( this.itemStrings[ i ] != this.randomSignature )
                {
                    break;
                }

                for( int j = 0; j < this.randomDigits.length; ++j )
                {
                    this.randomDigits[ j ] = 0;
                }

                this.fillRandom( this.randomDigits );
                this.randomSignature = new StringBuffer().append( this.randomDigits ).toString();
            }
        }

        // Restarts the blink cycle, the match position and all key highlights, so the new sequence
        // is shown from the start.
        this.frameCounter = -1;
        this.selectionIndex = -1;
        this.columnSelected[ 4 ] = this.columnSelected[ 3 ] = this.columnSelected[ 2 ] = this.columnSelected[ 1 ] = this.columnSelected[ 0 ] = false;
        this.slotSelected[ 5 ] = this.slotSelected[ 4 ] = this.slotSelected[ 3 ] = this.slotSelected[ 2 ] = this.slotSelected[ 1 ] = this.slotSelected[ 0 ] = false;
    }

    // Fills the first columnCount entries with distinct values from 1 to columnCount + slotCount.
    private void fillRandom( int[] digits )
    {
        // On a clash the entry is redrawn and j is set to -1, so after ++j the scan restarts at 0
        // and the new value is checked against every earlier entry. Eleven possible values for
        // five entries means a free value always exists.
        for( int i = 0; i < this.columnCount; ++i )
        {
            digits[ i ] = this.random.nextInt( this.columnCount + this.slotCount ) + 1;

            for( int j = 0; j < i; ++j )
            {
                if( digits[ i ] == digits[ j ] )
                {
                    digits[ i ] = this.random.nextInt( this.columnCount + this.slotCount ) + 1;
                    j = -1;
                }
            }
        }
    }

    public final void advanceFrame()
    {
        // frameCounter advances only on every second call. Starting from -1 with the toggle true,
        // call 2 makes it 0 and call 4 makes it 1, at which point the sequence stops being drawn.
        if( this.frameToggle )
        {
            this.frameToggle = false;
        }
        else
        {
            ++this.frameCounter;
            this.frameToggle = true;
        }
    }

    protected final void paint( Graphics graphics )
    {
        // The rotate message appears only when both dimensions differ from the stored ones, for
        // example a 640x960 layout shown on a 960x640 canvas.
        if( this.getWidth() != this.screenWidth && this.getHeight() != this.screenHeight )
        {
            graphics.setColor( 16777215 );
            graphics.setFont( this.font );
            graphics.setColor( 0 );
            graphics.fillRect( 0, 0, this.getWidth(), this.getHeight() );
            graphics.setColor( 255, 255, 255 );
            graphics.drawString( "This application does not", this.getWidth() / 2, this.getHeight() / 2 - this.font.getHeight(), Graphics.HCENTER | Graphics.BASELINE );
            graphics.drawString( " support Landscape mode.", this.getWidth() / 2, this.getHeight() / 2, Graphics.HCENTER | Graphics.BASELINE );
            graphics.drawString( "Please shift your device", this.getWidth() / 2, this.getHeight() / 2 + this.font.getHeight(), Graphics.HCENTER | Graphics.BASELINE );
            graphics.drawString( " to Portrait mode.", this.getWidth() / 2, this.getHeight() / 2 + 2 * this.font.getHeight(), Graphics.HCENTER | Graphics.BASELINE );
        }
        else
        {
            graphics.setColor( 0 );
            graphics.fillRect( 0, 0, this.screenWidth, this.screenHeight );
            graphics.setFont( this.font );
            int index;
            // Draw order on the play screen: background, then slots, then columns, so columns
            // drawn at the top overlap the slots.
            if( this.currentScreen == this.screenNames[ 0 ] )
            {
                graphics.drawImage( this.midlet.images.backgroundImage, this.screenWidth / 2, this.screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER );

                for( index = 0; index < this.slotCount; ++index )
                {
                    if( this.slotSelected[ index ] )
                    {
                        graphics.drawImage( this.slotOn, this.slotCenters[ index ], this.screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER );
                    }
                    else
                    {
                        graphics.drawImage( this.slotOff, this.slotCenters[ index ], this.screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER );
                    }

                    // Slot numbers sit two spacings above the bottom buttons. On the settings
                    // screen the gap is one spacing.
                    graphics.drawImage( this.midlet.images.whiteNumbers[ index ], this.slotCenters[ index ], this.screenHeight - ( this.midlet.images.settingOn.getHeight() + 2 * this.spacing ), Graphics.HCENTER | Graphics.VCENTER );
                }

                for( index = 0; index < this.columnCount; ++index )
                {
                    if( this.columnSelected[ index ] )
                    {
                        graphics.drawImage( this.columnOn, this.columnCenters[ index ], this.columnY, Graphics.HCENTER | Graphics.VCENTER );
                    }
                    else
                    {
                        graphics.drawImage( this.columnOff, this.columnCenters[ index ], this.columnY, Graphics.HCENTER | Graphics.VCENTER );
                    }

                    graphics.drawImage( this.midlet.images.blackNumbers[ index ], this.columnCenters[ index ], this.columnY, Graphics.HCENTER | Graphics.VCENTER );
                }

                // In game mode a red strip just under the top ad band frames the sequence row.
                if( !this.freePlay )
                {
                    graphics.setColor( 255, 0, 0 );
                    graphics.fillRect( this.screenWidth / 2 - 100, this.topAdHeight, 200, this.topAdHeight + this.midlet.images.whiteNumbers[ 0 ].getHeight() - 5 );
                    graphics.setColor( 0 );
                    // The sequence is visible only while frameToggle is true and frameCounter is
                    // below maxFrames, which makes it flash during the blink cycle and then hide.
                    if( this.frameToggle && this.frameCounter < this.maxFrames )
                    {
                        index = 0;

                        // Shows the sequence to repeat, centred on the screen.
                        for( int offset = -2; offset < 3; ++offset )
                        {
                            // Values above slotCount map to column images: 7 maps to
                            // blackNumbers[0] and 11 to blackNumbers[4]. Values 1 to 6 map to
                            // whiteNumbers[0] to [5].
                            if( this.randomDigits[ index ] - 1 > this.slotCount - 1 )
                            {
                                // Offsets -2 to 2 place the five digits symmetrically about the
                                // centre, each one number width plus half a spacing apart.
                                graphics.drawImage( this.midlet.images.blackNumbers[ this.randomDigits[ index ] - this.slotCount - 1 ], this.screenWidth / 2 + offset * ( this.midlet.images.whiteNumbers[ 0 ].getWidth() + this.spacing / 2 ), this.topAdHeight + ( this.midlet.images.whiteNumbers[ 0 ].getHeight() / 2 + this.spacing / 2 ), Graphics.HCENTER | Graphics.VCENTER );
                            }
                            else
                            {
                                graphics.drawImage( this.midlet.images.whiteNumbers[ this.randomDigits[ index ] - 1 ], this.screenWidth / 2 + offset * ( this.midlet.images.whiteNumbers[ 0 ].getWidth() + this.spacing / 2 ), this.topAdHeight + ( this.midlet.images.whiteNumbers[ 0 ].getHeight() / 2 + this.spacing / 2 ), Graphics.HCENTER | Graphics.VCENTER );
                            }

                            ++index;
                        }
                    }
                }

                if( this.overlay != "Null" )
                {
                    if( this.overlay == "Level Complete" )
                    {
                        // While overlayFrames is 0 or more the result icon stays on screen. Once a
                        // tap sets it negative, this paint ends the round.
                        if( this.overlayFrames >= 0 )
                        {
                            graphics.drawImage( this.midlet.images.goodWorkIcon, this.screenWidth / 2, this.screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER );
                        }
                        else
                        {
                            // The success sample is stopped unless muted, and lastSound is cleared
                            // whether or not sound is on.
                            if( !this.soundMuted )
                            {
                                this.midlet.soundPlayer.stopSample( this.lastSound );
                            }

                            this.lastSound = -1;
                            ++this.levelCounter;
                            // Every fifth completed round lowers levelDifficulty by one, and the
                            // value never goes below 4.
                            if( this.levelCounter >= 5 )
                            {
                                this.levelCounter = 0;
                                --this.levelDifficulty;
                                if( this.levelDifficulty <= 4 )
                                {
                                    this.levelDifficulty = 4;
                                }
                            }

                            // A new round is started and the overlay cleared inside paint, so the
                            // next repaint after the dismissing tap begins the next sequence.
                            this.resetRound();
                            this.overlay = "Null";
                        }
                    }
                    else if( this.overlay == "Level Failed" )
                    {
                        if( this.overlayFrames >= 0 )
                        {
                            graphics.drawImage( this.midlet.images.wrongIcon, this.screenWidth / 2, this.screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER );
                        }
                        else
                        {
                            this.resetRound();
                            this.overlay = "Null";
                        }
                    }
                }
            }
            else if( this.currentScreen == this.screenNames[ 1 ] )
            {
                // The settings screen draws the keys in their idle images, then the frame, the
                // panel, and the title and subtitle stacked from the panel's top edge one spacing
                // apart.
                graphics.drawImage( this.midlet.images.backgroundImage, this.screenWidth / 2, this.screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER );

                for( index = 0; index < this.slotCount; ++index )
                {
                    graphics.drawImage( this.slotOff, this.slotCenters[ index ], this.screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER );
                    graphics.drawImage( this.midlet.images.whiteNumbers[ index ], this.slotCenters[ index ], this.screenHeight - this.spacing - this.midlet.images.settingOn.getHeight(), Graphics.HCENTER | Graphics.VCENTER );
                }

                for( index = 0; index < this.columnCount; ++index )
                {
                    graphics.drawImage( this.columnOff, this.columnCenters[ index ], this.columnY, Graphics.HCENTER | Graphics.VCENTER );
                    graphics.drawImage( this.midlet.images.blackNumbers[ index ], this.columnCenters[ index ], this.columnY, Graphics.HCENTER | Graphics.VCENTER );
                }

                graphics.drawImage( this.midlet.images.frameImage, this.screenWidth / 2, this.screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER );
                graphics.drawImage( this.midlet.images.panelImage, this.screenWidth / 2, this.screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER );
                graphics.drawImage( this.midlet.images.titleImage, this.screenWidth / 2, this.screenHeight / 2 - this.midlet.images.panelImage.getHeight() / 2 + this.spacing + this.midlet.images.titleImage.getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER );
                graphics.drawImage( this.midlet.images.subtitleImage, this.screenWidth / 2, this.screenHeight / 2 - this.midlet.images.panelImage.getHeight() / 2 + 2 * this.spacing + this.midlet.images.titleImage.getHeight() + this.midlet.images.subtitleImage.getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER );
            }
            else if( this.currentScreen == this.screenNames[ 2 ] )
            {
                graphics.setColor( 255, 255, 255 );
                graphics.drawImage( this.midlet.images.backgroundImage, this.screenWidth / 2, this.screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER );
                graphics.drawImage( this.midlet.images.frameImage, this.screenWidth / 2, this.screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER );
                if( this.showTapToContinue )
                {
                    graphics.drawImage( this.midlet.images.tapToContinue, this.screenWidth / 2, this.screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER );
                }
            }

            // Buttons are drawn on every screen except the tap-to-continue screen.
            if( this.currentScreen != this.screenNames[ 2 ] )
            {
                this.midlet.buttonPanel.paintButtons( graphics );
            }

            // Ads are drawn last, on top of everything else, with the bands sized to the heights
            // chosen in layoutScreen.
            if( AppController.checkUpdates() )
            {
                AppController.resizeLayout( this.screenWidth, this.screenHeight, 2, this.screenHeight );
                AppController.resizeBanner( AppController.getBannerWidth(), this.topAdHeight );
                AppController.paintMain( graphics );
                AppController.resizeLargeBanner( AppController.getLargeBannerWidth(), this.bottomAdHeight );
                AppController.paintOverlay( graphics );
            }

        }
    }

    public final void pointerPressed( int x, int y )
    {
        // The button panel sees a press only when a result overlay is not showing and the current
        // screen is not tap-to-continue.
        if( this.currentScreen != this.screenNames[ 2 ] && this.overlay == "Null" )
        {
            this.midlet.buttonPanel.handlePress( x, y );
        }

        if( this.currentScreen == this.screenNames[ 0 ] )
        {
            // A tap while a result overlay is up dismisses it. After a failed round, if
            // checkUpdates is true, an ad displayable is requested and adPending makes showNotify
            // open the tap-to-continue screen.
            if( this.overlay != "Null" )
            {
                this.overlayFrames = -1;
                this.frameToggle = true;
                if( AppController.checkUpdates() && this.overlay == "Level Failed" )
                {
                    this.adPending = true;
                    AppController.showDisplayable( this );
                }

                this.idleTicks = 0;
                this.frameCounter = -1;
                this.frameToggle = true;
            }

            int selected = -1;
            // Keys are hit-tested only when pressedLabel returns "N/A". Columns are tried first
            // inside the column strip; otherwise the slots are tried. The result is 0 to 5 for
            // slots and 6 to 10 for columns.
            if( this.midlet.buttonPanel.pressedLabel() == "N/A" )
            {
                int key;
                if( y < this.columnsBottom )
                {
                    for( key = 0; key < this.columnCount; ++key )
                    {
                        if( x > this.columnCenters[ key ] - this.columnHalfWidth && x < this.columnCenters[ key ] + this.columnHalfWidth )
                        {
                            System.out.println( "black" + ( key + 1 ) + " is selected" );
                            // Columns are encoded after the slots, so column 2 becomes 8. This
                            // matches the randomDigits numbering, where selected + 1 equals the
                            // digit.
                            selected = key + this.slotCount;
                            break;
                        }
                    }
                }

                if( selected == -1 )
                {
                    for( key = 0; key < this.slotCount; ++key )
                    {
                        if( x > this.slotCenters[ key ] - this.slotWidth / 2 && x < this.slotCenters[ key ] + this.slotWidth / 2 )
                        {
                            System.out.println( "white" + ( key + 1 ) + " is selected" );
                            selected = key;
                            break;
                        }
                    }
                }

                System.out.println( "i is :" + selected );
            }

            if( selected != -1 )
            {
                if( !this.freePlay )
                {
                    // A tap counts only with no overlay and on a key not yet highlighted in this
                    // round, so pressing the same key twice cannot advance the sequence.
                    if( this.overlay == "Null" && ( selected > this.slotCount - 1 && !this.columnSelected[ selected - this.slotCount ] || selected <= this.slotCount - 1 && !this.slotSelected[ selected ] ) )
                    {
                        ++this.selectionIndex;
                        if( !this.soundMuted )
                        {
                            // The note played is the expected digit's note, not the tapped key's
                            // note.
                            this.midlet.soundPlayer.playNote( this.randomDigits[ this.selectionIndex ] - 1, 1 );
                            this.lastSound = this.randomDigits[ this.selectionIndex ] - 1;
                        }

                        // A match at position 4 completes the round and starts the success sample.
                        // An earlier match only advances selectionIndex, and any mismatch raises
                        // Level Failed.
                        if( selected + 1 == this.randomDigits[ this.selectionIndex ] )
                        {
                            if( this.selectionIndex == 4 )
                            {
                                this.overlayFrames = 0;
                                this.frameToggle = false;
                                this.overlay = "Level Complete";
                                if( !this.soundMuted )
                                {
                                    System.out.println( "background Sound played in playcanvas :" + this.lastSound );
                                    this.midlet.soundPlayer.playSample( 1, this.lastSound );
                                }
                            }
                        }
                        else
                        {
                            this.frameToggle = false;
                            this.overlayFrames = 0;
                            this.overlay = "Level Failed";
                        }
                    }
                }
                else if( !this.soundMuted )
                {
                    // In free play the tapped key's own index is used as the note.
                    this.midlet.soundPlayer.playNote( selected, 1 );
                }

                // The highlight is set even in free play; pointerReleased clears it again in that
                // mode.
                if( selected > this.slotCount - 1 )
                {
                    this.columnSelected[ selected - this.slotCount ] = true;
                }
                else
                {
                    this.slotSelected[ selected ] = true;
                }
            }
        }
        else if( this.currentScreen == this.screenNames[ 2 ] )
        {
            this.showScreen( 0 );
            this.idleTicks = 0;
            this.frameCounter = -1;
            this.frameToggle = true;
        }

        if( AppController.checkUpdates() )
        {
            // Ad taps are matched in two bands between the Setting and Music button widths: the
            // bottom band is the last bottomAdHeight pixels, and the top band starts 2 px below
            // the top edge.
            if( x > this.midlet.images.settingOn.getWidth() && x < this.screenWidth - this.midlet.images.musicOn.getWidth() && y > this.screenHeight - this.bottomAdHeight && y < this.screenHeight )
            {
                System.out.println( "in bottom ads of menu canvas" );
                this.adPending = false;
                AppController.openFooterBanner();
            }

            if( x > this.midlet.images.settingOn.getWidth() && x < this.screenWidth - this.midlet.images.musicOn.getWidth() && y > 2 && y < 2 + this.topAdHeight )
            {
                System.out.println( "in top ads of menu canvas" );
                this.adPending = false;
                AppController.openHeaderBanner();
            }
        }

        this.repaint();
    }

    public final void pointerDragged( int x, int y )
    {
        // Drags only update the button panel; keys are not re-selected while dragging.
        this.midlet.buttonPanel.handleDrag();
        this.repaint();
    }

    public final void pointerReleased( int x, int y )
    {
        // Key highlights are released in free play or while an overlay is up. In game mode they
        // stay set until resetRound, which enforces the one-press-per-key rule.
        if( this.currentScreen == this.screenNames[ 0 ] && ( this.freePlay || this.overlay != "Null" ) )
        {
            this.columnSelected[ 4 ] = this.columnSelected[ 3 ] = this.columnSelected[ 2 ] = this.columnSelected[ 1 ] = this.columnSelected[ 0 ] = false;
            this.slotSelected[ 5 ] = this.slotSelected[ 4 ] = this.slotSelected[ 3 ] = this.slotSelected[ 2 ] = this.slotSelected[ 1 ] = this.slotSelected[ 0 ] = false;
        }

        String label;
        // Labels are compared by reference with the same literals showScreen registered.
        if( ( label = this.midlet.buttonPanel.pressedLabel() ) == "About" )
        {
            this.returnScreen = 1;
            this.midlet.showAbout();
        }
        else if( label == "Free Apps" )
        {
            this.returnScreen = 1;
            StartMidlet.showFreeApps();
        }
        else if( label == "Exit" )
        {
            this.returnScreen = 1;
            // The exit prompt goes through AppController when checkUpdates or isEnabled is true;
            // otherwise it is set directly on the display.
            if( AppController.checkUpdates() || AppController.isEnabled() )
            {
                AppController.showDisplayable( AppController.getExitPrompt() );
            }
            else
            {
                this.midlet.display.setCurrent( AppController.getExitPrompt() );
            }
        }
        else if( label == "Remove Ads" )
        {
            this.returnScreen = 1;
            StartMidlet.removeAds();
        }
        else
        {

            int i;
            if( label == "Sound" )
            {
                if( !this.soundMuted )
                {
                    this.soundMuted = true;

                    // Muting stops every sample and note index from 0 to 10 (columnCount +
                    // slotCount is 11), then rebuilds the settings screen so the Sound icon
                    // matches.
                    for( i = 0; i < this.columnCount + this.slotCount; ++i )
                    {
                        this.midlet.soundPlayer.stopSample( i );
                        this.midlet.soundPlayer.stopNote( i );
                    }
                }
                else
                {
                    this.soundMuted = false;
                }

                this.showScreen( 1 );
            }
            else if( label == "Main Menu" )
            {
                // Returning to play always starts a new sequence and restarts the blink cycle.
                this.resetRound();
                this.showScreen( 0 );
                this.idleTicks = 0;
                this.frameCounter = -1;
                this.frameToggle = true;
            }
            else if( label == "Setting" )
            {
                this.columnSelected[ 4 ] = this.columnSelected[ 3 ] = this.columnSelected[ 2 ] = this.columnSelected[ 1 ] = this.columnSelected[ 0 ] = false;
                this.slotSelected[ 5 ] = this.slotSelected[ 4 ] = this.slotSelected[ 3 ] = this.slotSelected[ 2 ] = this.slotSelected[ 1 ] = this.slotSelected[ 0 ] = false;
                this.showScreen( 1 );
                this.adPending = false;
            }
            else if( label == "Music" )
            {
                // Music toggles between free play and game mode and can be pressed from both
                // screens.
                if( this.freePlay )
                {
                    this.freePlay = false;
                }
                else
                {
                    this.freePlay = true;
                }

                if( this.currentScreen == this.screenNames[ 0 ] )
                {
                    // Switching to free play draws a new sequence. Switching to game mode keeps
                    // the current digits and only clears the highlights.
                    if( this.freePlay )
                    {
                        this.resetRound();
                    }
                    else
                    {
                        this.columnSelected[ 4 ] = this.columnSelected[ 3 ] = this.columnSelected[ 2 ] = this.columnSelected[ 1 ] = this.columnSelected[ 0 ] = false;
                        this.slotSelected[ 5 ] = this.slotSelected[ 4 ] = this.slotSelected[ 3 ] = this.slotSelected[ 2 ] = this.slotSelected[ 1 ] = this.slotSelected[ 0 ] = false;
                    }

                    // An ad may be requested here, and adPending routes the next showNotify to the
                    // tap-to-continue screen. showScreen(0) then rebuilds the buttons so the Music
                    // icon swaps.
                    if( AppController.checkUpdates() || AppController.isEnabled() )
                    {
                        AppController.showDisplayable( this );
                        this.adPending = true;
                    }

                    this.showScreen( 0 );
                    this.idleTicks = 0;
                    this.frameCounter = -1;
                    this.frameToggle = true;
                }
                else
                {
                    this.showScreen( 1 );
                }
            }
            else if( label == "Tap To Continue" )
            {
                this.showScreen( 0 );
                this.idleTicks = 0;
                this.frameCounter = -1;
                this.frameToggle = true;
            }
        }

        // handleRelease runs only after all label checks.
        this.midlet.buttonPanel.handleRelease();
        this.repaint();
    }

    public final void onTimerTick()
    {
        // Each tick adds one. With the 100 ms schedule from showNotify, a threshold of 30 is
        // reached after 30 ticks, about 3 seconds, after which the counter restarts.
        ++this.tickCounter;
        if( AppController.checkUpdates() && this.tickCounter >= AppController.getTimeoutSeconds() )
        {
            AppController.setRefreshing( hidden );
            this.tickCounter = 0;
        }

        this.repaint();
        // serviceRepaints makes paint run now, so overlay transitions and the blink cycle take
        // effect on every tick.
        this.serviceRepaints();
    }

    protected final void showNotify()
    {
        hidden = false;
        // A pending ad request is answered when the canvas becomes visible again, by showing the
        // tap-to-continue page.
        if( AppController.checkUpdates() && this.adPending )
        {
            this.showScreen( 2 );
            this.showTapToContinue = true;
            this.adPending = false;
        }

        // The null check makes sure at most one timer is created per visible period. The task
        // first runs after 100 ms and then every 100 ms.
        if( this.timer == null )
        {
            this.timer = new Timer();
            this.timer.schedule( new TickTask( this ), 100L, 100L );
        }

    }

    protected final void hideNotify()
    {
        // Ignores the call if the canvas is still reported as shown.
        if( this.isShown() )
        {
            return;
        }

        hidden = true;

        // Stops all eleven sample and note indices so no sound keeps playing while hidden.
        for( int i = 0; i < this.columnCount + this.slotCount; ++i )
        {
            this.midlet.soundPlayer.stopSample( i );
            this.midlet.soundPlayer.stopNote( i );
        }

        // The timer is cancelled and set to null only when isRegisteredInStore is false;
        // showNotify then creates a new one.
        if( !AppController.isRegisteredInStore() && this.timer != null )
        {
            this.timer.cancel();
            this.timer = null;
        }

    }
}
