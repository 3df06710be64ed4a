/*
 * Holds fixed label arrays used to build the application's menus and its account and sign-in
 * prompts. The four menu arrays share the same core entries and differ only in whether they
 * include "Free Apps" and "Sound Credits". Because of this, the same entry can sit at a different
 * index in each array.
 */
package unnamed;

/**
 * Provides global defintions of menu and labels used in the application
 */
final class MenuLabels
{
    /**
     * Largest variant, with both optional entries. "Upgrade App" is at index 3 here but at index 2
     * in menuBasic.
     */
    public static final String[] fullMenu =
     {"About Company", "About Product", "Free Apps", "Upgrade App", "Update App", "Share", "Feedback", "Privacy Policy", "Sound Credits"};
    
    public static final String[] menuWithFreeApps =
     {"About Company", "About Product", "Free Apps", "Upgrade App", "Update App", "Share", "Feedback", "Privacy Policy"};

    public static final String[] menuWithSoundCredits =
     {"About Company", "About Product", "Upgrade App", "Update App", "Share", "Feedback", "Privacy Policy", "Sound Credits"};
    
    public static final String[] menuBasic =
     {"About Company", "About Product", "Upgrade App", "Update App", "Share", "Feedback", "Privacy Policy"};

     public static final String[] createAccountLabel =
     {"Create An Account for free"};
     
     /**
      * The blank entries pad the prompt to three items, the same count as the option arrays.
      */
     public static final String[] signUpPromptLabels = {"New to Brightfield? Sign up!", " ", " "} ;

     
     public static final String[] createAccountOptions =
     {"Create An Account for free", "Login with Facebook","Remind later"};
     
     public static final String[] signInPromptOptions = {"New to Brightfield? Sign up!","or Sign-in using Facebook account", " "} ;

}
