/*
 * Keeps a set of on-screen buttons, each with a label, three images and a centre point, and
 * reports which label is under the current touch. Buttons are appended with addButton, and flush
 * then copies them into arrays. paintButtons and handlePress read only those arrays, so flush must
 * run before either. handlePress stores the touch point, and paintButtons hit-tests that stored
 * point on every repaint, setting selectedLabel as it draws. handleDrag and handleRelease put the
 * label back to "N/A", which pressedLabel returns.
 */
package app;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * This class capture touches and stores the touched element
 *
 */
public final class ButtonPanel {

	private StartMidlet owner;

	/**
	 * Parallel lists: index i in all six describes one button, and addButton appends to every one
	 * so their sizes stay equal.
	 */
	private Vector labelList, selectedImages, normalImages, backgroundImages, xValues, yValues;
	private String[] labelArray;
	private Image[] selectedImageArray, normalImageArray, backgroundImageArray;
	private int[] xArray, yArray;

	private int touchX, touchY;
	/**
	 * "N/A" means no button is currently under the touch point.
	 */
	private String selectedLabel = "N/A";

	/**
	 * Create an instance of the screen data
	 */
	public ButtonPanel(StartMidlet owner) {
		this.owner = owner;

		labelList = new Vector();
		selectedImages = new Vector();
		normalImages = new Vector();
		backgroundImages = new Vector();
		xValues = new Vector();
		yValues = new Vector();
	}

	/**
	 * Add a button to display
	 */
	public final void addButton(String label, Image selectedImage, Image normalImage, Image backgroundImage, int xPos, int yPos) {

		labelList.addElement(label);
		selectedImages.addElement(selectedImage);
		normalImages.addElement(normalImage);
		backgroundImages.addElement(backgroundImage);
		// Positions are stored as strings because Vector holds objects; flush parses them back, so
		// 120 becomes "120" and then 120 again.
		xValues.addElement("" + xPos);
		yValues.addElement("" + yPos);
	}

	/**
	 * Clear all button data, before setting up the menu again
	 */
	public final void reset() {

		// Only the lists are cleared; the arrays from the last flush stay in use until flush
		// rebuilds them.
		labelList.removeAllElements();
		selectedImages.removeAllElements();
		normalImages.removeAllElements();
		backgroundImages.removeAllElements();
		xValues.removeAllElements();
		yValues.removeAllElements();

	}

	/**
	 * Build placement arrays
	 */
	public final void flush() {
		// When every list is empty the condition is false and the previous arrays are kept. The
		// copy loop is bounded by labelList, so the lists must have equal lengths.
		if ((labelList.size() != 0 && selectedImages.size() != 0 && normalImages.size() != 0) || xValues.size() != 0 && yValues.size() != 0) {

			labelArray = new String[labelList.size()];
			selectedImageArray = new Image[selectedImages.size()];
			normalImageArray = new Image[normalImages.size()];
			backgroundImageArray = new Image[backgroundImages.size()];
			xArray = new int[xValues.size()];
			yArray = new int[yValues.size()];

			for (int i = 0; i < labelList.size(); i++) {

				labelArray[i] = (String) labelList.elementAt(i);
				selectedImageArray[i] = (Image) selectedImages.elementAt(i);
				normalImageArray[i] = (Image) normalImages.elementAt(i);
				backgroundImageArray[i] = (Image) backgroundImages.elementAt(i);
				xArray[i] = Integer.parseInt(xValues.elementAt(i).toString());
				yArray[i] = Integer.parseInt(yValues.elementAt(i).toString());

			}
			

		}
	}

	/**
	 * Draw the buttons
	 */
	public final void paintButtons(Graphics g) {

		for (int i = 0; i < labelArray.length; i++) {
			// A hit means strictly inside a box the size of the selected image, centred on the
			// button; with x = 100 and width 60, touchX must be 71 to 129. The background goes
			// first so it lies behind the button, centred horizontally on the screen at the
			// button's row.
			if (touchX > xArray[i] - (selectedImageArray[i].getWidth() / 2) && touchX < xArray[i] + (selectedImageArray[i].getWidth() / 2)
					&& touchY > yArray[i] - (selectedImageArray[i].getHeight() / 2) && touchY < yArray[i] + (selectedImageArray[i].getHeight() / 2)) 
				{
				
				selectedLabel = labelArray[i];
				if (backgroundImageArray[i] != null) {
					g.drawImage(backgroundImageArray[i], owner.gameCanvas.screenWidth / 2, yArray[i], Graphics.HCENTER | Graphics.VCENTER);
				}

				g.drawImage(selectedImageArray[i], xArray[i], yArray[i], Graphics.HCENTER | Graphics.VCENTER);

			} else {
				g.drawImage(normalImageArray[i], xArray[i], yArray[i], Graphics.HCENTER | Graphics.VCENTER);

			}
		}
	}

	public final void handlePress(int x, int y) {

		touchX = x;
		touchY = y;

		// Each matching button overwrites selectedLabel, so where boxes overlap the last-added
		// button wins.
		for (int i = 0; i < labelArray.length; i++) {
			if (touchX > xArray[i] - (selectedImageArray[i].getWidth() / 2) && touchX < xArray[i] + (selectedImageArray[i].getWidth() / 2)
					&& touchY > yArray[i] - (selectedImageArray[i].getHeight() / 2) && touchY < yArray[i] + (selectedImageArray[i].getHeight() / 2)) {
				selectedLabel = labelArray[i];
			}
		}

	}

	public final void handleDrag() {

		selectedLabel = "N/A";

	}

	public final void handleRelease() {

		// Moves the stored point to negative coordinates so later repaints draw buttons in their
		// normal images unless a box reaches past the edge.
		touchX = -10;
		touchY = -10;
		selectedLabel = "N/A";

	}

	public final String pressedLabel() {

		return selectedLabel;

	}

}
