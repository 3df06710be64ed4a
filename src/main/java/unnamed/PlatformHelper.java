package unnamed;

/**
 * helper class to check if a nokia ui class is available
 */
public final class PlatformHelper {
    private static Boolean nokiaUi = null;

    private static Boolean noPointerEvents = null;

    /**
     * Detection runs once on the first call and is then cached. With both com.nokia.mid.ui classes
     * present the title is lower-cased, so "Settings" becomes "settings". A null title throws.
     */
    public static String normalizeForDevice(String title){
        if(nokiaUi == null) {
            PointerEventCanvas canvas;
            nokiaUi = new Boolean ( hasIconCommandClass() && hasCategoryBarClass() );
            // A throwaway canvas is made only to ask whether the device reports pointer events;
            // the answer is stored negated.
            canvas = new PointerEventCanvas();
            noPointerEvents = canvas.hasPointerEvents() ? Boolean.FALSE
            : Boolean.TRUE;
        }
        if(nokiaUi) {
            return title.toLowerCase();
        } else {
            return title;
        }
    }

    /* checks if the class IconCommand is available in this VM */
    private static boolean hasIconCommandClass() {
        try	{
            // forName only checks that the class loads; nothing is instantiated.
            Class.forName("com.nokia.mid.ui.IconCommand");
            return true;
        } catch(ClassNotFoundException e) {
            return false;
        }
    }

    /* checks if the class CategoryBar is available in this VM */
    private static boolean hasCategoryBarClass() {
        try {
            Class.forName("com.nokia.mid.ui.CategoryBar");
            return true;
        } catch(ClassNotFoundException e) {
            return false;
        }
    }
}
