package unnamed;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

/**
 * A canvas for the animated busy indicator
 * 
 */
public final class BusyIndicatorCanvas extends Canvas
{

     /**
      * Milliseconds between animation steps, used both as the first delay and as the timer period.
      */
     private long delay = 250;
     private int barWidth;
     private int barHeight = 0;
     private int barGap = 0;
     private int barCount = 0;
     private int barStep = 0;
     private int activeBar = 0;
     private Timer timer = null;
     
     public BusyIndicatorCanvas(FeedbackForm owner)
     {
          // Leaves a 20 pixel margin on each side, matching the translate(20, 20) in paint.
          this.barWidth = this.getWidth() - 40;
          this.barHeight = 40;
          this.barCount = 10;
          this.barGap = 5;
          // Bar width chosen so barCount bars and their gaps fit in barWidth. On a 240 pixel wide
          // screen barWidth is 200 and barStep is (200 - 5) / 10 - 5 = 14, so a bar starts every
          // 19 pixels.
          this.barStep = (this.barWidth - this.barGap) / this.barCount - this.barGap;
     }//constructor
     
     public final void paint(Graphics g)
     {
          g.setColor(0x00ffffff);
          g.fillRect(0, 0, this.getWidth(), this.getHeight());
          // Shift the origin into the margin. It is shifted back before paint returns so later
          // drawing with this Graphics starts at the corner.
          g.translate(20, 20);
          g.setColor(0);
          
          // Only the first activeBar bars are drawn, so at 0 the indicator is empty.
          for(int i=0; i<this.activeBar; i++)
          {
               g.fillRect(i * (this.barStep + this.barGap), 0, this.barStep, this.barHeight);
          }//for
          
          g.translate(-20, -20);
     }//paint
     
     
     /**
      * Called when the Canvas becomes visible and begins serving as a user interaction surface
      */
     protected final void showNotify()
     {
          //start the timer task
          timer = new Timer();
          // A new Timer is made each time the canvas is shown, because a cancelled Timer cannot
          // schedule again.
          timer.schedule(new BusyIndicatorTask(this), delay, delay);
     }//showNotify
     
     
     /**
      * Called when the Canvas is no longer visiblea and not serving  as user interaction surface
      */
     protected final void hideNotify()
     {
          stop();
     }//hideNotify
     
     
     /**
      * Stops the animation from advancing.
      */
     public final void stop()
     {
          // timer is null until the canvas has been shown once.
          if(timer != null)
          {
               timer.cancel();
          }//if
     }//stop
     
     
     /**
      * Call by the timer task
      */
     final void advance()
     {
          // Cycles 0, 1, ..., barCount, 0. With 10 bars the full row shows for one step before
          // clearing.
          this.activeBar = (this.activeBar + 1) % (this.barCount + 1);
          // repaint only queues a paint request, so this can be called from the timer thread.
          this.repaint();
     }//advance
     
}//class
