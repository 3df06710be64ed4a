/*
 * Works out a device identifier and a user agent when constructed and keeps them in static fields
 * that other classes read. The identifier comes first from a NameStore named "imAddImei", then
 * from the owner's imeiSource, and otherwise from the clock. Any newly obtained value is written
 * back to the store, so later runs reuse it. The user agent is rebuilt from MIDP system
 * properties, and the first piece of its split becomes phoneModel. replaceUrlBase is a separate
 * static helper that swaps everything before a URL's third slash.
 */
package unnamed;

import java.util.Date;

/**
 * DeviceInfo class caters handling of all device specific elements like device properties, its identifiers Imei no, useragent etc.
 */
final class DeviceInfo
{
      /**
       * Default identifier, kept until the constructor replaces it. Because it is static, every
       * instance and caller sees the same single value.
       */
      protected static String imei = "350000000000000";

      /**
       * Trimmed copy of imei. It is taken after loading but before an "Error" value is turned into
       * "0", so it keeps the loaded text.
       */
      protected static String trimmedImei = "";
      /**
       * Persistent store for the identifier. Reading it before any other source keeps the
       * identifier stable across runs, instead of changing with each new clock-based value.
       */
      private NameStore imeiStore;

      /**
       * Fallback user agent. It is put back only when building the user agent from system
       * properties throws.
       */
      protected static String userAgent = "NokiaE66/1.0 (100.21.108) SymbianOS/9.2 Series60/3.1; Profile/MIDP-2.0 Configuration/CLDC-1.1";
      /**
       * Set by the constructor from the first element of the split user agent.
       */
      static String phoneModel = "";


      /**
       * The order of sources decides the identifier: a stored value wins over the API value, which
       * wins over the clock. A stored value is never overwritten here, so once saved it persists.
       */
      protected DeviceInfo( MainMidlet ml )
      {
            try
            {
                  imeiStore = new NameStore("imAddImei");
                  // IMEI reported by the device API
                  String im = null;
                  // This inner catch only prints. A failing store or source leaves imei at its
                  // default, or at whatever was assigned before the failure, and the code below
                  // still runs.
                  try
                  {
                        //try the hard way (using stored values )
                        // load value from store
                        if(imeiStore.hasRecords())
                        {
                              // A store holding any record is treated as the answer, and the
                              // device API is not consulted.
                              imei = imeiStore.loadName();
                              imei = imei.trim();
                        }
                        //try the easy way ( via APIs )
                        else if ( ml.imeiSource != null )
                        {
                              im = ml.imeiSource.read();
                              if ( im != null )
                              {
                                    // The API value is stored after trimming but without
                                    // normalizeImei, so its length is whatever the device returns.
                                    im = im.trim();
                                    //try to store the needed imi
                                    DeviceInfo.imei = im;
                                    imeiStore.saveName(imei);
                              }
                              else
                              {
                                    //try using time based number
                                    imei = DeviceInfo.generateTimeBasedImi();
                                    // Example: a clock value of "1234567890123" has 13 digits.
                                    // normalizeImei then appends the characters at indexes 1 and
                                    // 3, "2" and "4", which gives the 15 characters
                                    // "123456789012324".
                                    imei = DeviceInfo.normalizeImei(false, imei);
                                    imei = imei.trim();
                                    imeiStore.saveName(imei);
                              }
                        }//if APIs
                        else
                        {
                              // Same clock-based path as above, used when the owner has no
                              // imeiSource at all.
                              imei = DeviceInfo.generateTimeBasedImi();
                              imei = DeviceInfo.normalizeImei(false, imei);
                              imei = imei.trim();
                              imeiStore.saveName(imei);
                        }
                  }//try
                  catch ( Exception e )
                  {
                          e.printStackTrace();	//debug
                  }//catch
                  
                  trimmedImei = imei.trim();
                  // A literal "Error" result is mapped to "0" only after trimmedImei has been set.
                  if(imei.equals("Error"))
                  {
                        imei="0";
                  }

      }//try
      catch(Exception ex)
      {
            ex.printStackTrace(); //debug
      }
      // try to set an empty useragent
      String[] arr=new String[5];
      try
      { 
            // Joins three MIDP properties with ";Profile/" and " Configuration/", so the text
            // before the first ';' is the microedition.platform value.
            userAgent = System.getProperty("microedition.platform")+";Profile/"+System.getProperty("microedition.profiles")+" Configuration/"+System.getProperty("microedition.configuration");
            if(userAgent !=null)
            {
                  arr=MainMidlet.splitString( userAgent,";");
            }                    

      }
      catch ( Exception exp )
      {
            userAgent = "NokiaE66/1.0 (100.21.108) SymbianOS/9.2 Series60/3.1; Profile/MIDP-2.0 Configuration/CLDC-1.1";
      }
      // arr keeps its five null slots unless the split ran, so phoneModel becomes null when
      // building or splitting the user agent threw.
      phoneModel=arr[0];
      
      System.out.println("-------------Phone Model-----------"+arr[0]);//debug
      
      System.out.println("USER AGENT: "+userAgent);//debug
}
      
      /**
       * Lengthens an identifier shorter than 15 characters with copies of its own characters. With
       * len characters it scans the first 2*(15-len) indexes, capped at len, and appends each
       * character at an odd index. It then appends zero characters while the result is still below
       * 15. Input of 15 characters or more gets a zero or negative scan length and is returned
       * unchanged.
       */
      private static String normalizeImei( boolean isApiImi, String imi )
      {
            String ret = new String( imi );

                  int len = ret.length();
                  char[] arr = ret.toCharArray();
                  int to = 15 - len;
                  int bitLen = to << 1;
                  boolean even;
                  for ( int i = 0; i < bitLen; i++ )
                  {
                        if ( i > arr.length - 1 )
                        {
                              break;
                        }
                        if ( i % 2 == 0 )
                        {
                              even = true;
                        }
                        else
                        {
                              even = false;
                        }
                        if ( !even )
                        {
                              ret += arr[ i ];
                              even = !even;
                        }
                  }

                  if ( ret.length() < 15 )
                  {
                        for ( int k = 0; k < ( 15 - ret.length() ); k++ )
                        {
                              ret += "0";
                        }
                  }

            return ret;
      }//normalizeImi


      /**
       * Returns the current time in milliseconds since the epoch as decimal text, which the
       * constructor then passes through normalizeImei.
       */
      private static String generateTimeBasedImi()
      {
            java.util.Date d = new java.util.Date();
            String s = d.getTime() + "";

            return s;
      }//generateTimeBasedImi

      protected static String replaceUrlBase( String originalUrl, String newBase )
      {
            char[] arrUrl = originalUrl.toCharArray();
            String targetUrl = "";
            int count = 0;
            int posOfInterest = 0;
            for ( int i = 0; i < arrUrl.length; i++ )
            {
                  if ( arrUrl[ i ] == '/' )
                  {
                        count = count + 1;
                  }
                  targetUrl += arrUrl[ i ];
                  if ( count >= 3 )
                  {
                        // The third slash marks the cut. The slash itself is kept in the
                        // substring, so newBase should not end with '/'.
                        posOfInterest = i;
                        break;
                  }
            }//for

            String address = originalUrl.substring( posOfInterest, originalUrl.length() );
            targetUrl = "";
            targetUrl = newBase + address;
            return targetUrl;
      }//replaceUrlBase

}//class DeviceInfo
