/*
 * Builds the product and company information screens and a separate share screen for a Java ME
 * app, and turns the commands on them into actions. The constructor loads the images and prepares
 * the two information texts once. showAboutPage then builds a fresh form with one of those texts,
 * a website hyperlink and three social image buttons, while showShareScreen builds a form of three
 * sharing links. This object is the command listener for both: the item version opens the website
 * through the owner or a fixed address through the platform, and the screen version sends back
 * commands to the owner's goBack.
 */
package unnamed;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemCommandListener;
import javax.microedition.lcdui.StringItem;

final class AboutScreen implements CommandListener , ItemCommandListener {
    private MainMidlet owner;
    /**
     * Static, so every instance shares it and each constructor run replaces it; only the company
     * page appends it above the text.
     */
    public static Image aboutLogo=null;
    /** web site link*/
    protected String website = "http://www.vendor.example";
    /**
     * Shown as the website item's text, while website is the address actually opened when that
     * item's Open command fires.
     */
    private String defaultWebsite = "http://www.vendor.example";//text shown in the website item
    private Image facebookImage,twitterImage,googlePlusImage;
    private StringItem websiteItem;

    private String productInfo = "";
    private String companyInfo = "";
    private Form aboutForm;
    private Form shareForm;

    private Command backCommand;
    private Command openCommand;

    public AboutScreen(MainMidlet midlet) {
        try
        {
            // Any failure in the four image loads jumps straight to the outer catch and skips the
            // text setup, so productInfo and companyInfo stay empty and each page shows only a
            // blank line before the website item.
            owner = midlet;
            aboutLogo = Image.createImage("/newMigitalEngine/migitallogo.png");
            facebookImage = Image.createImage("/newMigitalEngine/fb.png");
          
          
            googlePlusImage = Image.createImage("/newMigitalEngine/google-plus.png");
            twitterImage = Image.createImage("/newMigitalEngine/twitter.png");

            if(aboutLogo == null)
            {
                aboutLogo = Image.createImage(109,38);
            }

            try
            {
                //product Information
                productInfo = MainMidlet.midletName+" ~ Licensed Version "+MainMidlet.midletVersion+" ~ Example Vendor Ltd. ~ "
                		+" ~ copyright(c)2006-2013 ~ All Rights Reserved ~ ";
                // The pieces MainMidlet.splitString returns for the "~" separator are rejoined
                // with a newline after each, so each piece shows on its own line in the form.
                productInfo = joinLines ( MainMidlet.splitString(productInfo, "~") );

                // Company Information
                companyInfo = "Example Vendor Ltd. ! Email: info@vendor.example ! Sales: sales@vendor.example !  Support: support@vendor.example !" +
                		"  ! Phone: +00-000-0000000 ! Fax: +00-000-0000001 !  copyright(c)2006-2013 ! All Rights Reserved ! ";
                // Same treatment with "!" as the separator; a failure here is swallowed, keeping
                // whatever text was already assigned.
                companyInfo = joinLines ( MainMidlet.splitString(companyInfo, "!") );
            }
            catch (Exception ex)
            {
            }
        }
        catch(Exception e)
        {
            System.out.println("Inside the about catch ====   "+e);
        }
    }

    /** Share Option*/
    public final void showShareScreen()
    {
        // A new form and new item commands are made on every call; commandAction later recognises
        // these commands by their labels.
        shareForm=new Form("Share");
        Item imgItemfb=new ImageItem("Facebook",facebookImage, ImageItem.LAYOUT_CENTER,null,Item.HYPERLINK);
        imgItemfb.setDefaultCommand(new Command("FacebookShare",Command.ITEM, 1));
        imgItemfb.setItemCommandListener(this);
        Item imgItemTwitter=new ImageItem("Twitter",twitterImage,  ImageItem.LAYOUT_CENTER,null,Item.HYPERLINK);
        imgItemTwitter.setDefaultCommand(new Command("TwitterShare",Command.ITEM, 1));
        imgItemTwitter.setItemCommandListener(this);
        Item imgItemgoglePls=new ImageItem("Google+",googlePlusImage,  ImageItem.LAYOUT_CENTER,null,Item.HYPERLINK);
        imgItemgoglePls.setDefaultCommand(new Command("Google+Share",Command.ITEM, 1));
        imgItemgoglePls.setItemCommandListener(this);
        // Its label BackToList is what the screen-level commandAction checks before returning
        // through the owner.
        shareForm.addCommand(new Command("BackToList",Command.BACK, 1));
        shareForm.append(imgItemfb);
        shareForm.append(imgItemTwitter);
        shareForm.append(imgItemgoglePls);
        shareForm.setCommandListener(this);
        MainMidlet.setCurrent(shareForm);
    }

    /** Get complete data from string array and returns one string after concatinating all with enter*/
    static String joinLines(String[] strs){
        // Appends a newline after every element, the last one included: {"a","b"} gives "a\nb\n",
        // and an empty array gives an empty string.
        String data = "";
        for(int i=0; i<strs.length; i++){
            data += strs[i] + "\n";
        }
        return data;
    }

    private void showAlert(String text) {
        try
        {

            // No title and no image; the FOREVER timeout plus the explicit dismiss command keep
            // the alert up until the user closes it.
            Alert errorAlert = new Alert("", text, null, AlertType.INFO);
            errorAlert.setTimeout(Alert.FOREVER);
            errorAlert.addCommand(Alert.DISMISS_COMMAND);
            MainMidlet.setCurrent(errorAlert);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    public final void commandAction(Command c, Item item) {
        // openCommand is set only as the website item's default command, so this branch runs for
        // that item, and the label check confirms it.
        if (c == openCommand) {
            if(item.getLabel().equals("Website :")) {
                String link = website;
                try {
                    // Only addresses starting with "http:" are passed on, and any other value of
                    // website is ignored without feedback; an exception from openLink is shown as
                    // a connection alert.
                    if(link.startsWith("http:")) {
                        owner.openLink(link);
                    }
                } catch (SecurityException s) {
                    showAlert("Unable to establish Connection !");
                } catch(Exception ex) {
                    showAlert("Unable to establish Connection !");
                }
            }
        }
        // The Open case does not return, so that command also falls through these label checks,
        // none of which is "Open". Each remaining branch handles a default command created in
        // buildAboutForm (plain names) or showShareScreen (names ending in Share) and opens one
        // fixed address.
        if(c.getLabel()=="Facebook"){

            openUrl("https://www.facebook.com/examplevendor");
            return;
        }
        if(c.getLabel()=="Twitter"){

            openUrl("https://twitter.com/examplevendor");
            return;
        }
        if(c.getLabel()=="Google+"){
            openUrl("https://plus.google.com/u/0/000000000000000000000");
            return;
        }
        /** Facebook share*/
        if(c.getLabel()=="FacebookShare"){
            openUrl("http://www.facebook.com/sharer/sharer.php?u=http://www.vendor.example&t=Title");
            return;
        }
        // Opens the same address as the plain Twitter branch above.
        if(c.getLabel()=="TwitterShare"){

            openUrl("https://twitter.com/examplevendor");
            return;
        }
        /** Google+ share*/
        if(c.getLabel()=="Google+Share"){

            openUrl("https://plus.google.com/share?url=http://www.vendor.example");
        }

    }
    /**
     * Hands the address to the device platform; if the platform has no handler it throws
     * ConnectionNotFoundException, which is logged and shown as an alert.
     */
    private void openUrl(String str)
    {
        try {
            AppController.midlet.platformRequest(str);
		} catch (ConnectionNotFoundException e) {
			e.printStackTrace();
			showAlert("Unable to establish Connection !");
		}
    }


    /**
     * Handles commands on the about and share forms. The two checks are independent, but
     * backCommand's label is Back, so a single command never triggers both.
     */
    public final void commandAction(Command c, Displayable disp) {
        System.out.println("command :--- "+c);
        if (c == backCommand) {
            try {
                owner.goBack();
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        } else if (c == openCommand) {
        }
        if(c.getLabel().equals("BackToList")){
            owner.goBack();
        }

    }
    /**
     * Build About Form
     * @param title : string to uniquely identify what to show in form.
     * @param input : the text in form.
     */
    private void buildAboutForm(String title, String input) {
        // Every call replaces aboutForm, websiteItem and both commands, so the comparisons in both
        // commandAction methods match only the commands of the most recently built form.
        aboutForm = new Form(title);
        websiteItem = new StringItem("Website :",defaultWebsite,Item.HYPERLINK);
        backCommand = new Command("Back", Command.BACK, 0);
        openCommand = new Command("Open", Command.ITEM, 1);
        aboutForm.addCommand(backCommand);
        // The logo is chosen by the exact title string passed from showAboutPage, so only the
        // company page shows it.
        if(title.equals("About Company")) {
            aboutForm.append(aboutLogo);
        }
        /**
         * facebook,twitter,google plus add
         */
        Item imgItemfb=new ImageItem("Facebook",facebookImage, ImageItem.LAYOUT_DEFAULT,null,Item.BUTTON);
        // These default command labels are the plain names that the item commandAction branches
        // check.
        imgItemfb.setDefaultCommand(new Command("Facebook",Command.ITEM, 1));
        imgItemfb.setItemCommandListener(this);
        Item imgItemTwitter=new ImageItem("Twitter",twitterImage, ImageItem.LAYOUT_DEFAULT,null,Item.BUTTON);
        imgItemTwitter.setDefaultCommand(new Command("Twitter",Command.ITEM, 1));
        imgItemTwitter.setItemCommandListener(this);
        Item imgItemgoglePls=new ImageItem("Google+",googlePlusImage, ImageItem.LAYOUT_DEFAULT,null,Item.BUTTON);
        imgItemgoglePls.setDefaultCommand(new Command("Google+",Command.ITEM, 1));
        imgItemgoglePls.setItemCommandListener(this);
        // Item order is fixed: the info text, the website link, a prompt line, then the three
        // image buttons.
        aboutForm.append("\n"+input);
        aboutForm.append(websiteItem);
        aboutForm.append("\nIf you like this app,show us love\n");
        aboutForm.append(imgItemfb);
        aboutForm.append(imgItemTwitter);
        aboutForm.append(imgItemgoglePls);
        // Pressing the website link fires openCommand, which the item commandAction turns into
        // owner.openLink.
        websiteItem.setDefaultCommand(openCommand);
        websiteItem.setItemCommandListener(this);
        aboutForm.setCommandListener(this);
        MainMidlet.setCurrent(aboutForm);
    }

    /** Shows the product page (0) or the company page (1).*/
    protected final void showAboutPage(int pageIndex)
    {
        // Any index other than 0 or 1 builds nothing and leaves the current screen in place.
        if (pageIndex == 0) { // product page
            buildAboutForm("About Product", productInfo);
        } else if(pageIndex == 1) { // company page
            buildAboutForm("About Company", companyInfo);
        }
    }
}
