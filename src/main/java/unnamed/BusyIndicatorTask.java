package unnamed;

import java.util.TimerTask;

/**
 * A task for the animated busy indicator
 *
 */
final class BusyIndicatorTask extends TimerTask 
{
     private BusyIndicatorCanvas canvas = null;
     
     BusyIndicatorTask(BusyIndicatorCanvas canvas)
     {
          this.canvas = canvas;
     }//constructor

     /**
      * Runs on the Timer's own thread, once per delay period, until the canvas cancels the timer.
      */
     public final void run()
     {
          canvas.advance();
     }//run
     
}//class
