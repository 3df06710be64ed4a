/*
 * Draws a full-screen exit confirmation with Ok, Cancel and, when AppController.hasFreeApps() is
 * true, a third button labelled by AppController.getFreeAppsLabel(). initButtonLabels must run
 * before the canvas is painted or gets input, since paint and the input handlers index
 * buttonLabels. paint writes the button geometry into fields that the pointer handlers test
 * against, so touches follow the last painted layout. Keys and taps move the static selectedIndex.
 * Activating a button checks the upgrade state and exits, returns to the game or opens the free
 * apps screen.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

final class ExitPromptCanvas extends Canvas {
	private MainMidlet midlet;
	private int panelHeight;
	private Font titleFont;
	private Font buttonFont;
	private Font boldFont;
	private String questionLine1;
	private String questionLine2;
	/**
	 * Static, so it is shared by all instances and kept between showings of the prompt. Cancel
	 * sets it back to 0.
	 */
	protected static int selectedIndex = 0;
	/**
	 * Written by paint and read by the pointer handlers. During paint buttonY is also a running y
	 * cursor, and it ends at the top of the button row.
	 */
	private int buttonHeight;
	private int buttonWidth;
	private int buttonStartX;
	private int buttonY;
	/**
	 * Null until initButtonLabels runs.
	 */
	private String[] buttonLabels;

	public ExitPromptCanvas(MainMidlet midlet) {
		this.panelHeight = 0;
		this.titleFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,
				Font.SIZE_MEDIUM);
		this.buttonFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,
				Font.SIZE_SMALL);
		this.boldFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD,
				Font.SIZE_SMALL);
		this.questionLine1 = "Do you really ";
		this.questionLine2 = "want to exit?";
		this.midlet = midlet;
		this.setFullScreenMode(true);
		try {
			// Screens taller than 360 pixels get a 160-pixel panel; others get 110.
			if (this.getHeight() > 360) {
				this.panelHeight = 160;
			} else {
				this.panelHeight = 110;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		this.questionLine1 = "Do you really ";
		this.questionLine2 = "want to exit?";
	}

	/**
	 * paint calls hasFreeApps again and sizes its width table from the result. That result must
	 * not change between this call and painting, or the label count and the table length differ.
	 */
	public final void initButtonLabels() {
		System.out.println("In set Command");
		if (AppController.hasFreeApps()) {
			this.buttonLabels = new String[3];
			this.buttonLabels[0] = "Ok";
			this.buttonLabels[1] = "Cancel";
			this.buttonLabels[2] = AppController.getFreeAppsLabel();
			return;
		} else {
			this.buttonLabels = new String[2];
			this.buttonLabels[0] = "Ok";
			this.buttonLabels[1] = "Cancel";
			return;
		}
	}

	public final void paint(Graphics graphics) {
		graphics.setColor(0);
		graphics.fillRect(0, 0, this.getWidth(), this.getHeight());
		// Under 160 pixels wide each button is as wide as its own label, and the buttons sit side
		// by side.
		if (this.getWidth() < 160) {
			// Centres the panel vertically: a height of 200 with a 110 panel puts its top at 100 -
			// 55 = 45.
			this.buttonY = this.getHeight() / 2 - this.panelHeight / 2;
			graphics.setColor(7631216);
			graphics.fillRoundRect(0, this.buttonY, this.getWidth(), this.panelHeight, 20, 20);
			graphics.setColor(0);
			graphics.setFont(this.boldFont);
			this.buttonY += 2;
			graphics.drawString(MainMidlet.titleText, this.getWidth() / 2, this.buttonY, Graphics.TOP | Graphics.HCENTER);
			graphics.setColor(255, 255, 255);
			graphics.drawLine(0, this.buttonY + this.boldFont.getHeight() + 1, this.getWidth(), this.buttonY
					+ this.boldFont.getHeight() + 1);
			graphics.setColor(0);
			this.buttonY += this.boldFont.getHeight() + 2;
			this.buttonY += this.boldFont.getHeight() / 2;
			graphics.setFont(this.boldFont);
			graphics.drawString(this.questionLine1, this.getWidth() / 2, this.buttonY, Graphics.TOP | Graphics.HCENTER);
			this.buttonY += this.boldFont.getHeight();
			graphics.drawString(this.questionLine2, this.getWidth() / 2, this.buttonY, Graphics.TOP | Graphics.HCENTER);
			this.buttonY += this.buttonFont.getHeight() / 2;
			graphics.setColor(255, 255, 255);
			graphics.drawLine(0, this.buttonY + this.buttonFont.getHeight() + 1, this.getWidth(), this.buttonY
					+ this.buttonFont.getHeight() + 1);
			// Puts the button row two button-font lines above the panel bottom: 100 + 55 - 24 =
			// 131 for a 12-pixel font.
			this.buttonY = this.getHeight() / 2 + this.panelHeight / 2 - (this.buttonFont.getHeight() << 1);
			this.buttonHeight = this.buttonFont.getHeight() + 4;
			// Holds each label's bold width plus 6. Button i starts at buttonStartX plus the
			// widths before it plus 2 * i, which leaves 2-pixel gaps. With widths 20 and 40, the
			// third button starts at buttonStartX + 60 + 4.
			final int stringWidth[];
			if (AppController.hasFreeApps()) {
				stringWidth = new int[3];
				stringWidth[0] = this.boldFont.stringWidth(this.buttonLabels[0]) + 6;
				stringWidth[1] = this.boldFont.stringWidth(this.buttonLabels[1]) + 6;
				stringWidth[2] = this.boldFont.stringWidth(this.buttonLabels[2]) + 6;
				this.buttonStartX = 2;
			} else {
				stringWidth = new int[2];
				stringWidth[0] = this.boldFont.stringWidth(this.buttonLabels[0]) + 6;
				stringWidth[1] = this.boldFont.stringWidth(this.buttonLabels[1]) + 6;
				// Two buttons start a tenth of the screen width in; three start 2 pixels in so
				// they fit.
				this.buttonStartX = this.getWidth() / 10;
			}
			for (int i = 0; i < this.buttonLabels.length; i++) {
				if (ExitPromptCanvas.selectedIndex == i) {
					graphics.setFont(this.buttonFont);
					graphics.setColor(255, 255, 255);
					this.buttonWidth = this.buttonFont.stringWidth(this.buttonLabels[i]) + 6;
					int offset = 0;
					for (int j = 0; j < i; j++) {
						offset += stringWidth[j];
					}
					graphics.fillRoundRect(this.buttonStartX + offset + (i << 1), this.buttonY - 2, this.buttonWidth,
							this.buttonHeight, 5, 5);
					graphics.setColor(0);
					// Half the button width minus half the label width centres the label in its
					// box.
					final int textInset = this.buttonWidth / 2
							- this.buttonFont.stringWidth(this.buttonLabels[i]) / 2;
					graphics.drawString(this.buttonLabels[i], textInset + this.buttonStartX + offset + (i << 1), this.buttonY, Graphics.TOP | Graphics.LEFT);
				} else {
					graphics.setFont(this.buttonFont);
					graphics.setColor(3355443);
					this.buttonWidth = this.boldFont.stringWidth(this.buttonLabels[i]) + 6;
					int offset = 0;
					for (int k = 0; k < i; k++) {
						offset += stringWidth[k];
					}
					graphics.fillRoundRect(this.buttonStartX + offset + (i << 1), this.buttonY - 2, this.buttonWidth,
							this.buttonHeight, 5, 5);
					graphics.setColor(255, 255, 255);
					final int textInset = this.buttonWidth / 2
							- this.buttonFont.stringWidth(this.buttonLabels[i]) / 2;
					graphics.drawString(this.buttonLabels[i], textInset + this.buttonStartX + offset + (i << 1), this.buttonY, Graphics.TOP | Graphics.LEFT);
				}
			}
			return;
		}
		// Wide layout: all buttons share one width, and the panel title uses the medium font.
		this.buttonY = this.getHeight() / 2 - this.panelHeight / 2;
		graphics.setColor(7631216);
		graphics.fillRoundRect(0, this.buttonY, this.getWidth(), this.panelHeight, 20, 20);
		graphics.setColor(0);
		graphics.setFont(this.titleFont);
		this.buttonY += 2;
		graphics.drawString(MainMidlet.titleText, this.getWidth() / 2, this.buttonY, Graphics.TOP | Graphics.HCENTER);
		graphics.setColor(255, 255, 255);
		graphics.drawLine(0, this.buttonY + this.titleFont.getHeight() + 1, this.getWidth(), this.buttonY
				+ this.titleFont.getHeight() + 1);
		graphics.setColor(0);
		this.buttonY += this.titleFont.getHeight() + 2;
		this.buttonY += this.boldFont.getHeight() / 2;
		graphics.setFont(this.boldFont);
		// Wider than 220 pixels, the question fits on one line; otherwise it takes two.
		if (this.getWidth() > 220) {
			graphics.drawString(this.questionLine1 + this.questionLine2, this.getWidth() / 2, this.buttonY,
					Graphics.TOP | Graphics.HCENTER);
		} else {
			graphics.drawString(this.questionLine1, this.getWidth() / 2, this.buttonY, Graphics.TOP | Graphics.HCENTER);
			this.buttonY += this.boldFont.getHeight();
			graphics.drawString(this.questionLine2, this.getWidth() / 2, this.buttonY, Graphics.TOP | Graphics.HCENTER);
		}
		this.buttonY += this.buttonFont.getHeight() / 2;
		graphics.setColor(255, 255, 255);
		graphics.drawLine(0, this.buttonY + this.buttonFont.getHeight() + 1, this.getWidth(), this.buttonY
				+ this.buttonFont.getHeight() + 1);
		// Puts the row one and a half button-font lines above the panel bottom.
		this.buttonY = this.getHeight() / 2 + this.panelHeight / 2 - (this.buttonFont.getHeight() + this.buttonFont
				.getHeight() / 2);
		this.buttonHeight = this.buttonFont.getHeight() + 4;
		// The shared width is the last label's width plus 4. The row starts width/22 in below 220
		// pixels, otherwise width/15, for example 16 at 240.
		if (this.getWidth() < 220) {
			this.buttonWidth = this.buttonFont.stringWidth(this.buttonLabels[this.buttonLabels.length - 1]) + 4;
			this.buttonStartX = this.getWidth() / 22;
		} else {
			this.buttonWidth = this.buttonFont.stringWidth(this.buttonLabels[this.buttonLabels.length - 1]) + 4;
			this.buttonStartX = this.getWidth() / 15;
		}
		if (!AppController.hasFreeApps()) {
			// With only two buttons, the row moves right by half the width "Free Apps" takes in
			// buttonFont.
			this.buttonStartX += this.buttonFont.stringWidth("Free Apps") / 2;
		}
		// Sets a floor of a quarter of the screen width, so at 240 each button is at least 60
		// wide.
		if (this.buttonWidth < this.getWidth() / 4) {
			this.buttonWidth = this.getWidth() / 4;
		}
		// Button l starts at buttonStartX + buttonWidth * l + 2 * l; with start 16 and width 60
		// that gives 16, 78 and 140.
		for (int l = 0; l < this.buttonLabels.length; l++) {
			if (ExitPromptCanvas.selectedIndex == l) {
				graphics.setFont(this.boldFont);
				graphics.setColor(255, 255, 255);
				graphics.fillRoundRect(this.buttonStartX + this.buttonWidth * l + (l << 1), this.buttonY - 2,
						this.buttonWidth, this.buttonHeight, 5, 5);
				graphics.setColor(0);
				final int textInset = this.buttonWidth / 2
						- this.boldFont.stringWidth(this.buttonLabels[l]) / 2;
				graphics.drawString(this.buttonLabels[l], textInset + this.buttonStartX + this.buttonWidth * l + (l << 1),
						this.buttonY, Graphics.TOP | Graphics.LEFT);
			} else {
				graphics.setFont(this.buttonFont);
				graphics.setColor(3355443);
				graphics.fillRoundRect(this.buttonStartX + this.buttonWidth * l + (l << 1), this.buttonY - 2,
						this.buttonWidth, this.buttonHeight, 5, 5);
				graphics.setColor(255, 255, 255);
				final int textInset = this.buttonWidth / 2
						- this.buttonFont.stringWidth(this.buttonLabels[l]) / 2;
				graphics.drawString(this.buttonLabels[l], textInset + this.buttonStartX + this.buttonWidth * l + (l << 1),
						this.buttonY, Graphics.TOP | Graphics.LEFT);
			}
		}
	}

	/**
	 * Index 0 confirms exit, 1 cancels and 2 opens the free apps screen; other values do nothing.
	 */
	private void onButtonAction(final int selectedIndex) {
		if (selectedIndex == 0) {
			try {
				this.midlet.appDataStore.readUpgradeDB();
				// At upgrade levels 0 and 2 the upgrade offer is tried first, and the app exits
				// only when showUpgradeOffer returns false. Other levels exit at once.
				if (AppDataStore.upgradeLevel == 0 || AppDataStore.upgradeLevel == 2) {
					if (!AppController.showUpgradeOffer()) {
						this.exitApp();
					}
				} else {
					this.exitApp();
				}
			} catch (Exception e) {
				e.printStackTrace();
				this.exitApp();
			}
			return;
		}
		if (selectedIndex == 1) {
			try {
				// Resets the selection so the next prompt opens on Ok.
				ExitPromptCanvas.selectedIndex = 0;
				this.midlet.returnToGame();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return;
		}
		if (selectedIndex == 2) {
			try {
				AppController.showFreeApps();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return;
		}
	}

	/**
	 * When AppController.checkUpdates() is true, the animated displayable call runs instead of
	 * MainMidlet.exitApp().
	 */
	private void exitApp() {
		if (AppController.checkUpdates()) {
			AppController.showDisplayableAnimated(null, true);
			return;
		} else {
			MainMidlet.exitApp();
			return;
		}
	}

	/**
	 * Acts only in the wide layout, using the same x formula as paint's wide branch. On screens
	 * under 160 pixels wide a release just repaints.
	 */
	protected final void pointerReleased(final int x, final int y) {
		if (this.getWidth() >= 160) {
			for (int i = 0; i < this.buttonLabels.length; i++) {
				if (x >= this.buttonStartX + this.buttonWidth * i + (i << 1)
						&& x < this.buttonStartX + this.buttonWidth * i + (i << 1) + this.buttonWidth
						&& y >= this.buttonY && y < this.buttonY + this.buttonHeight) {
					ExitPromptCanvas.selectedIndex = i;
					this.onButtonAction(i);
				}
			}
		}
		this.repaint();
	}

	/**
	 * Only moves the highlight; activation happens on release or by key. left advances by each
	 * width plus 2, which matches paint's 2-pixel gaps in both layouts.
	 */
	protected final void pointerPressed(final int x, final int y) {
		int left = this.buttonStartX;
		for (int i = 0; i < this.buttonLabels.length; i++) {
			final int width = this.getWidth() < 160 ? this.boldFont.stringWidth(this.buttonLabels[i]) + 6 : this.buttonWidth;
			if (x >= left && x < left + width
					&& y >= this.buttonY && y < this.buttonY + this.buttonHeight) {
				ExitPromptCanvas.selectedIndex = i;
			}
			left += width + 2;
		}
		this.repaint();
	}

	/**
	 * Codes -6, -5 and the 5 key activate the selected button. -4, -2, 6 and 8 move forward; -3,
	 * -1, 2 and 4 move back.
	 */
	protected final void keyPressed(final int keyCode) {
		switch (keyCode) {
		default: {
			break;
		}
		case -6:
		case -5:
		case Canvas.KEY_NUM5: {
			this.onButtonAction(ExitPromptCanvas.selectedIndex);
			break;
		}
		case -4:
		case -2:
		case Canvas.KEY_NUM6:
		case Canvas.KEY_NUM8: {
			// Wraps past the last button to the first: with three labels, index 2 steps to 3,
			// which exceeds 2, so it becomes 0.
			if (++ExitPromptCanvas.selectedIndex > this.buttonLabels.length - 1) {
				ExitPromptCanvas.selectedIndex = 0;
				break;
			}
			break;
		}
		case -3:
		case -1:
		case Canvas.KEY_NUM2:
		case Canvas.KEY_NUM4: {
			// Wraps below the first button to the last, so index 0 steps to buttonLabels.length -
			// 1.
			if (--ExitPromptCanvas.selectedIndex < 0) {
				ExitPromptCanvas.selectedIndex = this.buttonLabels.length - 1;
				break;
			}
			break;
		}
		}
		// Repaints after every key, including keys that changed nothing.
		this.repaint();
	}
}
