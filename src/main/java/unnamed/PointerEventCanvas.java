package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * simple canvas that is used to check whether the device reports pointer events
 */
final class PointerEventCanvas extends Canvas {
    /**
     * Nothing is drawn, because the canvas is only asked about pointer support.
     */
    protected final void paint(Graphics g) {
    }
}
