/*
 * Keeps a back stack of displayables for a MIDlet. pushView records the screen being left and
 * shows the new one; an alert is never stored and is shown over the screen it interrupts. popView
 * shows the most recently stored screen, or the MIDlet's main screen when none is left.
 */
package unnamed;

import app.StartMidlet;

import java.util.Stack;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

public final class ViewNavigator {
	private StartMidlet midlet;
	private Stack history;
	private Displayable currentView;

	public ViewNavigator(StartMidlet midlet) {
		this.midlet = midlet;
		history = new Stack();
	}

	public final void pushView(Displayable d) {
		Display display = Display.getDisplay(midlet);
		Displayable currentDisplayable = display.getCurrent();
		// When one alert replaces another, the new alert returns to the top of the stack, which is
		// null when the stack is empty.
		if (currentDisplayable instanceof Alert && d instanceof Alert) {
			Displayable top = null;
			if (!history.isEmpty())
				top = (Displayable) history.peek();
			display.setCurrent((Alert) d, top);
		} else if (currentDisplayable != null) {
			if (!(currentDisplayable instanceof Alert))
				history.push(currentDisplayable);
			if (d instanceof Alert)
				display.setCurrent((Alert) d, currentDisplayable);
			else
				display.setCurrent(d);
		} else {
			// With nothing on display, the last pushed view is stored instead; this can be null,
			// which popView treats as an empty stack.
			history.push(this.currentView);
			if (d instanceof Alert)
				display.setCurrent((Alert) d, this.currentView);
			else
				display.setCurrent(d);
		}
		currentView = d;
	}

	public final void popView() {
		Displayable d = null;
		if (!history.isEmpty())
			d = (Displayable) history.pop();
		if (d != null) {
			Display.getDisplay(midlet).setCurrent(d);
		} else {
			midlet.display.setCurrent(midlet.mainScreen);
			System.out.println("UINavigationStack.popView()>>>>>>>>>>>>>");
		}
	}
}
