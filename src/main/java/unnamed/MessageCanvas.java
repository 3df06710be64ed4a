/*
 * Full-screen black message screen that shows three white text lines and, depending on
 * MainMidlet's static flags, a two-label soft-key bar. paint and keyPressed test the same flags in
 * the same order (finalScreen, downloadAvailable, then moreDetailsAvailable), so each drawn label
 * pair corresponds to one branch of key handling. Releases on the bottom band are turned into the
 * left or right key codes.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

final class MessageCanvas extends Canvas {
    private MainMidlet owner;
    public static int screenWidth;
    public static int screenHeight;
    private Font font;
    private String topLabel;
    private String bottomLabel;
    private String middleLabel;

    protected MessageCanvas(MainMidlet owner) {
        this.font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        this.topLabel = "";
        this.bottomLabel = "";
        this.middleLabel = "";
        this.owner = owner;
        this.setFullScreenMode(true);
        // Measured after setFullScreenMode(true), since full-screen mode can change the drawable
        // area.
        screenWidth = this.getWidth();
        screenHeight = this.getHeight();
    }

    /**
     * Lines are centred horizontally, with their tops one font height above, at, and one below the
     * vertical midpoint; for example, height 320 and a 20-pixel font give y values 140, 160 and
     * 180. When no flag is set, no soft-key bar is drawn.
     */
    protected final void paint(Graphics graphics) {
        graphics.setFont(this.font);
        graphics.setColor(0);
        graphics.fillRect(0, 0, this.getWidth(), this.getHeight());
        graphics.setColor(255, 255, 255);
        graphics.drawString(this.topLabel, this.getWidth() / 2, this.getHeight() / 2 - this.font.getHeight(), Graphics.TOP | Graphics.HCENTER);
        graphics.drawString(this.middleLabel, this.getWidth() / 2, this.getHeight() / 2, Graphics.TOP | Graphics.HCENTER);
        graphics.drawString(this.bottomLabel, this.getWidth() / 2, this.getHeight() / 2 + this.font.getHeight(), Graphics.TOP | Graphics.HCENTER);
        if (MainMidlet.finalScreen) {
            if (MainMidlet.downloadAvailable) {
                this.drawSoftKeys(graphics, "Download", "Back");
            } else if (MainMidlet.moreDetailsAvailable) {
                this.drawSoftKeys(graphics, " More Details", "Back");
            }
        } else if (MainMidlet.downloadAvailable) {
            // The right label depends on enabled and forceUpdateMaxVersion, the same test the -7
            // branch of keyPressed uses.
            if (MainMidlet.enabled && AppDataStore.forceUpdateMaxVersion != 2) {
                this.drawSoftKeys(graphics, "Download", "Exit");
            } else {
                this.drawSoftKeys(graphics, "Download", "Continue");
            }
        } else if (MainMidlet.moreDetailsAvailable) {
            if (MainMidlet.continueAllowed) {
                this.drawSoftKeys(graphics, " More Details", "Continue");
            } else {
                this.drawSoftKeys(graphics, " More Details", "Exit");
            }
        }

    }

    protected final void setLabels(String top, String middle, String bottom) {
        this.topLabel = top;
        this.bottomLabel = bottom;
        this.middleLabel = middle;
    }

    /**
     * Draws a white bar one font height tall along the bottom edge with black labels, and draws
     * nothing when both labels are empty. Screens wider than 320 pixels centre each label in its
     * half; narrower ones pin the labels to the left and right edges.
     */
    private void drawSoftKeys(Graphics graphics, String leftLabel, String rightLabel) {
        if (leftLabel.length() > 0 || rightLabel.length() > 0) {
            graphics.setColor(255, 255, 255);
            graphics.fillRect(0, this.getHeight() - this.font.getHeight(), this.getWidth(), this.font.getHeight());
            graphics.setColor(0);
            graphics.setFont(this.font);
            if (this.getWidth() > 320) {
                // Example: width 640 and a 100-pixel label give x = 160 - 50 = 110; a right label
                // of the same width starts at 320 + 160 - 50 = 430. A left label wider than half
                // the screen is clamped to x = 0.
                int x = this.getWidth() / 4 - this.font.stringWidth(leftLabel) / 2;
                if (x < 0) {
                    x = 0;
                }

                if (leftLabel.length() > 0) {
                    graphics.drawString(leftLabel, x, this.getHeight(), Graphics.BOTTOM | Graphics.LEFT);
                }

                x = this.getWidth() / 2 + this.getWidth() / 4 - this.font.stringWidth(rightLabel) / 2;
                if (rightLabel.length() > 0) {
                    graphics.drawString(rightLabel, x, this.getHeight(), Graphics.BOTTOM | Graphics.LEFT);
                }
            } else {
                if (leftLabel.length() > 0) {
                    graphics.drawString(leftLabel, 2, this.getHeight(), Graphics.BOTTOM | Graphics.LEFT);
                }

                if (rightLabel.length() > 0) {
                    graphics.drawString(rightLabel, this.getWidth(), this.getHeight(), Graphics.BOTTOM | Graphics.RIGHT);
                }
            }

            graphics.setFont(this.font);
        }

    }

    protected final void pointerReleased(int x, int y) {
        // The touch band is two font heights tall, twice the drawn bar. A release in its left half
        // acts as key -6 and one in its right half as -7; x = 0 or exactly the midpoint matches
        // neither.
        if (x > 0 && x < this.getWidth() / 2 && y > this.getHeight() - (this.font.getHeight() << 1)
                && y < this.getHeight()) {
            this.keyPressed(-6);
        } else if (x > this.getWidth() / 2 && x < this.getWidth() && y > this.getHeight() - (this.font
                .getHeight() << 1) && y < this.getHeight()) {
            this.keyPressed(-7);
        }

    }

    protected final void keyPressed(int keyCode) {
        switch (keyCode) {
            // The right key goes back on the final screen and otherwise follows the same flag
            // order as paint; with no flag set it does nothing.
            case -7:
                if (MainMidlet.finalScreen) {
                    this.owner.goBack();
                    return;
                }

                if (MainMidlet.downloadAvailable) {
                    if (MainMidlet.enabled && AppDataStore.forceUpdateMaxVersion != 2) {
                        MainMidlet.download();
                        return;
                    }

                    this.owner.nextScreen();
                    return;
                }

                if (MainMidlet.moreDetailsAvailable) {
                    if (MainMidlet.continueAllowed) {
                        this.owner.nextScreen();
                        return;
                    }

                    MainMidlet.download();
                }
                break;
            case -6:
            case -5:
                // Key -6 (the left key) and key -5 both write a fixed record through
                // writeForceUpdateDB before opening a page, and write it even when neither page
                // flag is set.
                AppDataStore.writeForceUpdateDB(false, "null", 15, 0, 1L);
                if (MainMidlet.downloadAvailable) {
                    this.owner.openLink(this.owner.downloadPage);
                } else if (MainMidlet.moreDetailsAvailable) {
                    this.owner.openLink(this.owner.detailsPage);
                    return;
                }
        }

    }
}
