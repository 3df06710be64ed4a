/*
 * Builds three promotional forms (review, buy, more apps) and a trial-delay form on one reused
 * Form, and handles their commands. The three promotional forms share one layout: a logo, a
 * server-supplied message split on "!" and rejoined through the about screen, and three hyperlink
 * items whose OK default command opens a URL from BuyAppOptions through platformRequest. The trial
 * form starts a one-second Timer through startCountdown, and updateCountdown relabels the wait
 * item and makes the form current. Continue returns to the saved returnScreen only once the static
 * waitOver is true. Each show method replaces the shared form, items and commands, so only the
 * last shown form's commands are recognised.
 */
package unnamed;

import java.util.Timer;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemCommandListener;
import javax.microedition.lcdui.StringItem;
import javax.microedition.midlet.MIDlet;

public final class ReviewForm  implements CommandListener,ItemCommandListener{
   
    private Form reviewForm; 
    private MainMidlet midlet;
    private Command backCommand;
    private Command okCommand;
    private Command buyCommand;
    private Command continueCommand;
    private StringItem reviewItem;
    private StringItem buyItem;
    private StringItem moreAppsItem;
    private String message = "No Data";
    private Timer timer;
    private Displayable returnScreen;
    private int waitSeconds;
    private StringItem waitItem;
    /**
     * Set to true by updateCountdown when the countdown reaches zero; the Continue command does
     * nothing until then.
     */
    public static boolean waitOver = false;
 

    /**
     * When adStartDay is not "NA", three AdCanvas thresholds are parsed from BuyAppOptions
     * strings; Integer.parseInt throws NumberFormatException if any of them is not a number.
     */
    public ReviewForm(MainMidlet midlet) {
        this.midlet = midlet;
       
        if(!AdConfig.adStartDay.equals("NA")){
        AdCanvas.reviewThreshold = Integer.parseInt(BuyAppOptions.appMode);
        AdCanvas.buyThreshold    = Integer.parseInt(BuyAppOptions.appCode);
        AdCanvas.moreThreshold   = Integer.parseInt(BuyAppOptions.adsType);
        }
    }

    /**
     * Remembers where Back should return, then rebuilds the form from scratch with the Post Review
     * link first.
     */
    final void showReviewForm(Displayable returnScreen) {
      this.returnScreen = returnScreen;
      reviewForm = new Form("WRITE YOUR REVIEW");
      reviewForm.append(AboutScreen.aboutLogo); 
      reviewItem = new StringItem ("","\nPost Review\n",Item.HYPERLINK);
      buyItem = new StringItem ("","\nBuy App\n",Item.HYPERLINK);
      moreAppsItem = new StringItem ("","\nMore Apps\n",Item.HYPERLINK);

        backCommand = new Command("back", Command.BACK,  0);
        okCommand = new Command("ok", Command.OK,  1);
      
       message = BuyAppOptions.deviceId;
       // "No Data" marks a missing server message and is compared without regard to case; the
       // built-in prompt is used instead.
       if(message.equalsIgnoreCase("No Data")){
       message = "Do you like" + MainMidlet.appName + "Please tell us with your feedback.";
        }    
    
       // Each "!" marks a line break; joinLines puts the pieces back together for display.
       String[] lines = MainMidlet.splitString(message, "!");
       message = this.midlet.aboutScreen.joinLines(lines);
                
       reviewForm.append("\n"+message);

        //Review        
        reviewForm.append(reviewItem);
        reviewForm.append(buyItem);
        reviewForm.append(moreAppsItem);
        
      //Commands for each item
       reviewForm.addCommand(backCommand);
       // Each hyperlink gets okCommand as its default, so selecting it calls
       // commandAction(Command, Item) with that item.
       reviewItem.setDefaultCommand(okCommand);
       reviewItem.setItemCommandListener(this);
       buyItem.setDefaultCommand(okCommand);
       buyItem.setItemCommandListener(this);
       moreAppsItem.setDefaultCommand(okCommand);
       moreAppsItem.setItemCommandListener(this);
      
       reviewForm.setCommandListener(this);
        AppController.midlet.display.setCurrent(reviewForm);
          }

    /**
     * Same structure as the review form, but with the buy message and the Buy Now link listed
     * first.
     */
    final void showBuyForm(Displayable returnScreen) {
      this.returnScreen = returnScreen;

        reviewForm = new Form("Buy App");
        reviewForm.append(AboutScreen.aboutLogo); 

      buyItem     = new StringItem ("","\nBuy Now\n",Item.HYPERLINK);
      reviewItem  = new StringItem ("","\nWrite a Review\n",Item.HYPERLINK);
      moreAppsItem = new StringItem ("","\nMore Apps\n",Item.HYPERLINK);
    
        backCommand = new Command("back", Command.BACK,  0);
        okCommand = new Command("ok", Command.OK,  1);

      message = BuyAppOptions.buyMessage;
    
        if(message.equalsIgnoreCase("No Data")){
        message = "Buy the full version to experience complete features of this app.";
        }
        

       String[] lines = MainMidlet.splitString(message, "!");
       message = this.midlet.aboutScreen.joinLines(lines);
                
       reviewForm.append("\n"+message);

        //Buy                
        reviewForm.append(buyItem);
        reviewForm.append(reviewItem);
        reviewForm.append(moreAppsItem);
      
      //Commands for each item
       reviewForm.addCommand(backCommand);
       reviewItem.setDefaultCommand(okCommand);
       reviewItem.setItemCommandListener(this);
       buyItem.setDefaultCommand(okCommand);
       buyItem.setItemCommandListener(this);
       moreAppsItem.setDefaultCommand(okCommand);
       moreAppsItem.setItemCommandListener(this);
      
       reviewForm.setCommandListener(this);
        AppController.midlet.display.setCurrent(reviewForm);
       
      }

   /**
    * Same structure again, using the more-apps message with the Get Now link first.
    */
   final void showMoreAppsForm(Displayable returnScreen) {
        this.returnScreen = returnScreen;

        reviewForm = new Form("More Apps");
        reviewForm.append(AboutScreen.aboutLogo); 
        
      moreAppsItem  = new StringItem ("","\nGet Now\n",Item.HYPERLINK);
      reviewItem  = new StringItem ("","\nWrite a Review\n",Item.HYPERLINK);
      buyItem = new StringItem ("","\nBuy App\n",Item.HYPERLINK);
      //Commands for the form
    
        backCommand = new Command("back", Command.BACK,  0);
        okCommand = new Command("ok", Command.OK,  1);
       
        message = BuyAppOptions.serverHost;
     
       if(message.equalsIgnoreCase("No Data")){
       message = "Explore our other exciting apps and games on Nokia Ovi Store!";
        }
        
        String[] lines = MainMidlet.splitString(message, "!");
        message = this.midlet.aboutScreen.joinLines(lines);
                
	reviewForm.append("\n"+message);
        
        //More Apps        
        reviewForm.append(moreAppsItem);
        reviewForm.append(reviewItem);
        reviewForm.append(buyItem);
       
      //Commands for each item

       reviewForm.addCommand(backCommand);
        
       reviewItem.setDefaultCommand(okCommand);
       reviewItem.setItemCommandListener(this);
       buyItem.setDefaultCommand(okCommand);
       buyItem.setItemCommandListener(this);
       moreAppsItem.setDefaultCommand(okCommand);
       moreAppsItem.setItemCommandListener(this);
      
       reviewForm.setCommandListener(this);
       AppController.midlet.display.setCurrent(reviewForm);
      }
     
     /**
      * Builds the trial-delay form but does not make it current; updateCountdown does that.
      */
     public final void showTrialForm(Displayable returnScreen) {

        this.returnScreen = returnScreen;
	     
	     reviewForm = new Form(MainMidlet.appName);
		
	reviewForm.append(AboutScreen.aboutLogo); 
        final String text = " \n\nYou are using "+MainMidlet.appName +" Trial Version. This Delay prompt is in the Trial Version. To Remove this use the Buy Function.\n\n";
  	reviewForm.append(text);

        // Phases are consumed in order: only the first flag still set is cleared and its count
        // used. If none is set, no wait item is added, no countdown starts, and waitSeconds keeps
        // its earlier value.
        if(AdCanvas.promptPhase1){
        AdCanvas.promptPhase1 = false;
	waitSeconds = AdCanvas.firstPhaseCount;
        waitItem = new StringItem(" "," ", Item.BUTTON);
	reviewForm.append(waitItem);
	startCountdown();
        }else if(AdCanvas.promptPhase2){
        AdCanvas.promptPhase2 = false;
	waitSeconds = AdCanvas.secondPhaseCount;
        waitItem = new StringItem(" "," ", Item.BUTTON);
	reviewForm.append(waitItem);
	startCountdown();
        }else if(AdCanvas.promptPhase3){
        AdCanvas.promptPhase3 = false;
	waitSeconds = AdCanvas.thirdPhaseCount;
        waitItem = new StringItem(" "," ", Item.BUTTON);
	reviewForm.append(waitItem);
	startCountdown();
        }

        System.out.println("ReviewForm.displayWaitPrompt() wait time"+ waitSeconds);
             
        // In this form reviewItem is the Buy link and buyItem the Continue link, bound to
        // buyCommand and continueCommand rather than okCommand.
        reviewItem = new StringItem ("","\n\nBuy\n",Item.HYPERLINK);                
        buyItem = new StringItem ("","\nContinue\n",Item.HYPERLINK);

	reviewItem.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
	buyItem.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_MEDIUM));

        reviewForm.append(reviewItem);
        reviewForm.append(buyItem);
        
       //Commands for the form
       
        buyCommand = new Command("Buy", Command.OK, 0);
        continueCommand = new Command("Continue", Command.OK, 1);
	
        backCommand = new Command("Back", Command.BACK,  2);
	
       reviewForm.addCommand(buyCommand);
       reviewForm.addCommand(continueCommand);
       reviewForm.setCommandListener(this);

       reviewItem.setDefaultCommand(buyCommand);
       reviewItem.setItemCommandListener(this);
       
       buyItem.setDefaultCommand(continueCommand);
       buyItem.setItemCommandListener(this);
    
      }
    
     /**
      * Handles item selections and, through the form listener, form commands; okCommand picks a
      * URL by which item was chosen.
      */
     public final void commandAction(Command c, Item item){
    
     if(c==okCommand) {
            try {
               if(item.equals(buyItem)){
              ((MIDlet)AppController.midlet).platformRequest(BuyAppOptions.serverSecret);
		}else if(item.equals(reviewItem)){
                ((MIDlet)(AppController.midlet)).platformRequest(BuyAppOptions.deviceExtra);
                }else if(item.equals(moreAppsItem)){
                ((MIDlet)(AppController.midlet)).platformRequest(BuyAppOptions.serverPort);
                }
            } catch (ConnectionNotFoundException ex) {
                 ex.printStackTrace();
            }
            
     }
						
    // Buy opens the purchase URL; any failure of platformRequest is ignored.
    if(c==buyCommand) {
	   try {
              ((MIDlet)AppController.midlet).platformRequest(BuyAppOptions.serverSecret);
            } catch (Exception ce) {
            }	
	}else if(c==continueCommand) {
            // Continue is ignored until the countdown has finished.
            if(waitOver == true){
	     midlet.showScreen(returnScreen);
            }	
	}
      
    }
    /**
     * Creates at most one Timer, with the first run after 100 ms and repeats every 1000 ms; a
     * running countdown is not restarted.
     */
    private void startCountdown() {
       if (timer == null) {
            timer = new Timer();
            timer.schedule(new PollTask(this), 100, 1000);
        }
    }

    /**
     * Shows the remaining seconds before decrementing. For example, starting at 3, the labels read
     * 3, 2, 1, 0; at 0 waitOver is set and the timer stopped, and the count ends at -1.
     */
    public final void updateCountdown() {
		
        
        final String text = "Wait to Continue : " + waitSeconds + " sec";
	
	try{
        waitItem.setLabel(text);
        if (waitSeconds <= 0) {
         waitOver = true;
        stop();
		}
		    	waitSeconds--;
		}
	catch(Exception e){
	 // If waitItem was never created, setLabel fails, the count is not decremented, and the form
	 // is still shown below.
	 System.out.println("Hello inside catch   "+ e);
	}
       	// Runs on every update, so the wait form stays current while the countdown lasts.
       	midlet.showScreen(reviewForm);
    }

    private void stop() {

	  // Clearing the field lets a later startCountdown create a new Timer.
	  if (timer != null) {
            timer.cancel();
            timer = null;
	    
	    
        }
      
    }

  /** This method is used to implement the command action for the commands used in the screen
  */

    public final void commandAction(Command c, Displayable d) {
    
    // Any other form command goes to the item handler with a null item; the Buy and Continue
    // branches do not use the item.
    if (c == backCommand) {
      AppController.midlet.display.setCurrent(returnScreen);
      }else{
      commandAction(c, (Item) null);
      }
   
     }
}
