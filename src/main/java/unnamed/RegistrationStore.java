/*
 * Keeps a registration key in a file named "appsreg.xml" inside a directory found through JSR-75
 * file connection system properties. read and writeKey each clear rootDir and call findStorageRoot
 * first, so the directory is looked up again on every call. read returns the file's text, or null
 * when the file is absent or any step fails. writeKey replaces the file's contents and returns the
 * path it used, or null if no directory was found.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.Connection;
import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;

/**
 * Manages the registration key on the device
 *
 */
final class RegistrationStore
{
    /**
     * Filled by findStorageRoot from a system property and prefixed to the file name.
     */
    private String rootDir=null;
    /**
     * Text of the last successful read. It stays set after read returns.
     */
    private String storedKey="";
    
    public RegistrationStore( MainMidlet ml )
    {
        
    }//constructor
    
    /**
     * Reads the application's registration key from the device 
     */
    public final String read()
    {
        FileConnection fconn = null;
        InputStream is=null;
        // Cleared so that a directory from an earlier call is not reused when the lookup fails.
        rootDir=null;
        try
        {
            if(findStorageRoot())
            {
               String newopt= rootDir+"appsreg.xml";
                if(newopt!=null)
                {
                // Opened READ_WRITE even for reading. exists() is checked before any stream is
                // opened.
                fconn = (FileConnection) Connector.open(newopt, Connector.READ_WRITE);
               
                if (!fconn.exists())
                {
                   
                  return null;
                    
                }
                
                boolean str1 = fconn.exists();

                if (!str1)
                {
                  return null;
                    
                }
                is = fconn.openInputStream();
                // read up to 1024 bytes of the file content
                byte[] jsondata = new byte[1024];
                // A single read call keeps at most 1024 bytes. On an empty file read returns -1,
                // the String constructor then throws, and the catch returns null.
                int inlen = is.read(jsondata, 0, jsondata.length);
                // Bytes are decoded with the platform default encoding, the same encoding getBytes
                // uses in writeBytes.
                storedKey = new String(jsondata, 0, inlen);
                is.close();
                fconn.close();

                return storedKey;
            }
              else
            {
                  return null;
                    
                }
               
            }
            else
            {
                return null;
                
            }
        }
        catch(SecurityException e)
        {
            // A permission refusal, like every other failure, gives null, which is the same result
            // as a missing file.
            return null;
        }
        catch(Exception e)
        {
            return null;            
        }
        
    }//readKey
    
    
    /**
     * Saves the appllication's registration key in the device 
     */
    public final String writeKey( String key )
   {
	// Write the file
       FileConnection fconn = null;
       String lastdata=null;

        try
        {rootDir=null;
            lastdata=rootDir;
            if(findStorageRoot())
            {
                String newopt= rootDir+"appsreg.xml";
                lastdata=newopt;
                fconn = (FileConnection) Connector.open(newopt, Connector.READ_WRITE);
           if(fconn.exists())
           {

                // Deleting and recreating the file empties it before writing, so a shorter new key
                // leaves no trailing bytes from the old one.
                fconn.delete();  //delete file
                fconn.create();
                // writeBytes closes fconn itself once the bytes are written.
                writeBytes(fconn,key);  //write File
            }
            else
           {
                 if (!fconn.exists())
                {
                        fconn.create();
                        writeBytes(fconn,key);  //write File
                }
              }
            
            }//inner

        }//outer
        catch (Exception ex2)
        {
          // Failures are only printed. The caller still gets the path, so a non-null result does
          // not show that the write succeeded.
          System.out.println("Exception in writeKey "+ex2);//debug        
        }
        return lastdata;
        
    }//writeKey
    
     /**
      * Encodes the text with the platform default charset, writes it, then closes both the stream
      * and the connection. I/O and security errors are printed rather than thrown.
      */
     private static void writeBytes(FileConnection fconn, String textstring)
     {
         try
         {
           byte[] text = textstring.getBytes();
           OutputStream os = fconn.openOutputStream();
	   os.write(text);

	   os.close();
	   fconn.close();
         }
         catch(IOException e)
         {
            System.out.println("IOException: " + e.getMessage());
         }

         catch (SecurityException e) {
            System.out.println("Security exception:" + e.getMessage());
        }

      }
     
     
      /**
 * Finds a storage root directory for the registration file.
 * Returns true if a storage root is found.
 */
    private boolean findStorageRoot()
    {
        try
        {
            // The photos directory property is used first. When it reads "Error", the videos
            // property is used instead. A null property makes equals throw, and the catch turns
            // that into false.
            rootDir = System.getProperty("fileconn.dir.photos");
                if (!rootDir.equals("Error") && rootDir != null)
                {
                    if (!rootDir.equals("Error") && rootDir != null)
                    {
                        if (!rootDir.equals("Error") && rootDir != null)
                        {
                            if (!rootDir.equals("Error") && rootDir != null)
                            {
                                if (!rootDir.equals("Error") && rootDir != null)
                                {
                                    if (rootDir.equals("Error") || rootDir == null)
                                    {
                                        rootDir = System.getProperty("fileconn.dir.private");
                                    }
                                }
                                else
                                {
                                    rootDir = System.getProperty("fileconn.dir.recordings");
                                }
                            }
                            else
                            {
                                rootDir = System.getProperty("fileconn.dir.music");
                            }
                        }
                        else
                        {
                            rootDir = System.getProperty("fileconn.dir.tones");
                        }
                    }
                    else
                    {
                        rootDir = System.getProperty("fileconn.dir.graphics");
                    }
                }
                else
                {
                    rootDir = System.getProperty("fileconn.dir.videos");
                } //end of else
                // Any non-null rootDir makes this condition true. A null one throws at equals and
                // returns false through the catch.
                if (!rootDir.equals("Error") || rootDir != null)
                {
                    return true;
                }
               
                return false;
            }
        catch(Exception e)
        {
            return false;
        }
    }//findStorageRoot

}//class
