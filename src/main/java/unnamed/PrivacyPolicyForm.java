/*
 * Shows a fixed privacy policy text on a form titled "Privacy Policy" and returns to a
 * caller-chosen screen when the user leaves it. show records the screen to return to and makes the
 * form current through the owner. Either softkey then restores that screen, or falls back to
 * owner.goBack() if no screen was given. The text is one appended string whose paragraphs are
 * separated by blank lines, so changing the wording means editing that single literal.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

/**
 * Acts as its own CommandListener, so commandAction receives the commands added in the
 * constructor.
 */
public final class PrivacyPolicyForm extends Form implements CommandListener
{
    /**
     * The midlet whose setCurrent and goBack carry out every screen change made from this form.
     */
    private MainMidlet owner;
    
    /**
     * Compared by reference in commandAction, so they must be the same instances that were added
     * to the form.
     */
    private Command
    okCommand,
    backCommand;
    
    // The displayable to return
    private Displayable returnTo;
    //  Constructor
    PrivacyPolicyForm(MainMidlet owner)
    {
        // Sets the form title. The policy body is then added as a single appended string item.
        super( "Privacy Policy" );
        //Store the owner
        this.owner = owner;
        //Populate the form
        this.append(
	 "Brightfield Softworks Pvt. Ltd. is committed to protecting your "
	 + "privacy in adherence with applicable data and privacy laws. "
	 + "This privacy policy explains how we process your personal data "
	 + "and information." +

	 "\n\nOur services may contain links to other companies’ websites and "
	 + "services that have privacy policies of their own. We recommend "
	 + "that you read their privacy policies also. Brightfield is not "
	 + "responsible for the privacy practices or contents of such third "
	 + "party services." +

	 "\n\nAll Content used by Brightfield in our apps is original and copyright "
	 + "material." +

	 "\n\nBy using this application and by submitting personal data to Brightfield, "
	 + "you agree to the processing of your personal data as explained "
	 + "in this policy. If you do not agree with this policy, please do "
	 + "not use this application or provide Brightfield with your personal "
	 + "information." +

	 "\n\nWhat Data Do We Collect?" +

	 "\n\nWe collect your personal data typically when you use our "
	 + "application or register with us." +

	 "\n\nInformation You Provide With Us:" +

	 "\n\nWe may ask you to provide us with information such as your "
	 + "name, email address, postal address, city, user names and "
	 + "password, your consents, your preferences and feedback. We "
	 + "store all such data with us." +

	 "\n\nLocation Data:" +

	 "\n\nOur location based services and features may use satellite and  "
	 + "WiFi. Assisted positioning methods of the device, for example "
	 + "Assisted GPS, provide you with faster and more accurate "
	 + "location data. Use of assisted positioning methods may "
	 + "involve exchanging your location data, wireless network "
	 + "identifiers along with your unique device or network service "
	 + "provider identifiers with a location server. Depending on your "
	 + "positioning settings and your use of location services of other "
	 + "service providers your device may connect to other service "
	 + "providers’ servers, which are not controlled or operated by us. "
	 + "We recommend you to check the privacy policies of such service "
	 + "providers to understand how they process your location data. "
	 + "You can change the positioning settings of your device by "
	 + "enabling or disabling GPS from your device settings.The app uses location "
         + "services which may incur data charges as per your network service "
         + "provider." +

	 "\n\nWhy Do We Process Personal Data?" +

	 "\n\nBrightfield collects and maintains your identification "
	 + "information for the purpose of providing you with better "
	 + "service, and in particular for the following reasons." +

	 "\n\nProviding products and services:" +

	 "\n\nWe may use your personal data to provide you with our services, "
	 + "to ensure the functionality and security of our services, to "
	 + "identify you as well as to prevent and investigate fraud and "
	 + "other misuses." +

	 "\n\nDeveloping products and services:" +

	 "\n\nWe may use your personal data to develop our services. However, "
	 + "for the most part we only use aggregate and statistical "
	 + "information for such purposes." +

	 "\n\nCommunicating with you:" +

	 "\n\nWe may use your personal data to communicate with you, for "
	 + "example to send you critical alerts and other such notices "
	 + "relating to our products and/or services and to contact you for "
	 + "consumer care related purposes. We may periodically send "
	 + "promotional Emails about new products, special offers or other "
	 + "information which we think you may find interesting using the "
	 + "Email address which you have provided." +

	 "\n\nMarketing and making recommendations:" +

	 "\n\nWe may use your personal data to personalize our offering and to "
	 + "provide you with more relevant services. We may use your "
	 + "personal data for direct marketing or research purposes, for "
	 + "example, to conduct market research and we may, in accordance "
	 + "with applicable law, contact you to inform you of new products, "
	 + "services or promotions we may offer." +

	 "\n\nDo We Share Personal Data?" +

	 "\n\nBrightfield Softworks Pvt Ltd does not sell, rent, distribute or "
	 + "lease your personal information to third parties unless we have "
	 + "your permission or are required by law to do so. In order to "
	 + "prevent unauthorized disclosure, we have put in place suitable "
	 + "physical, electronic and managerial procedures to safeguard the "
	 + "information we collect." +

	 "\n\nWhat Steps Are Taken To Safeguard Personal Data?" +

	 "\n\nPrivacy and security are key considerations in the creation and "
	 + "delivery of our services. We have assigned specific "
	 + "responsibilities to address privacy and security related "
	 + "matters. We enforce our internal policies and guidelines "
	 + "through an appropriate selection of activities, including "
	 + "proactive and reactive risk management, security engineering, "
	 + "training and assessments. We take appropriate steps to address "
	 + "online security, physical security, risk of data loss and other "
	 + "such risks taking into consideration the risk represented by the "
	 + "processing and the nature of the data being protected. Also, we "
	 + "limit access to our data bases containing personal data to "
	 + "authorized persons having a justified need to access such"
	 + " information." +

	 "\n\nChanges to This Privacy Policy:" +

	 "\n\nBrightfield may make changes to this Policy with or without notice. "
	 + "We recommend that you re-visit this Policy from time to time to "
	 + "learn of any such changes." );
            
        //Prepare the softkey commands
        okCommand = new Command("ok", Command.OK, 0);
        // The BACK type lets the device map this command to its standard back key. Priority 1
        // ranks it after ok, which has priority 0, when the device orders commands.
        backCommand = new Command("Back", Command.BACK, 1);
        
        //Add the commands
        this.addCommand( okCommand );
        // Both commands are added, so either softkey leaves the form.
        this.addCommand( backCommand );
        
        //Add this as the command listener
        this.setCommandListener( this );
    }//constructor

    // Show this page
    public final void show(Displayable dr)
    {
        // Set the returnable
        this.returnTo = dr;
        
        
        // Set this as the current screen
        owner.setCurrent( this );
    }//show
    
    
    // The main command listener
    public final void commandAction(Command c, Displayable dr)
    {
    	// ok and Back run the same navigation, and neither records anything about the user's
    	// choice.
    	if (c == okCommand)
        {
        	// returnTo stays null if the form is made current without show. In that case the
        	// owner's default back navigation is used instead.
        	if (returnTo != null)
            {
            	// Show the return screen
            	owner.setCurrent( returnTo );
			}
            else
            {
            	// Return to the default screen
            	owner.goBack();
			}
       	}
    	
     	else if (c == backCommand)
    	{
    		// This repeats the ok branch. Editing one branch without the other makes the two keys
    		// behave differently.
    		if (returnTo != null)
            {
            	// Show the return screen
            	owner.setCurrent( returnTo );
			}
            else
            {
            	// Return to the default screen
            	owner.goBack();
			}
     	}
    }//commandAction
    
}//class
