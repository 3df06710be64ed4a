package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.Connection;
import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

/**
 * UrlFetcher is responsible for fetching update data from a server URL, following up to three redirects
 */
final class UrlFetcher
{

    //**************************************** FETCH FROM USING URL
    
    /**
     * Main update function. It in turn calls the readBody function which fetches the actual update data.
     */
    protected final synchronized String fetchUrl( String url )
    {
        HttpConnection httpConnection = null;
        try
        {
            // A failure to open the first connection returns "Nodata" before any response is
            // examined.
            httpConnection = (HttpConnection) Connector.open(url);
        }
        catch (Exception ex10)
        {
            System.out.println( "---Exception in getDataFromUrl1-------first time-----"); //debug
            return "Nodata";
        }
        try
        {

            // Only the first response is checked for 200. Later hops read the body for any status
            // other than 302, and the third hop reads it without checking the status at all.
            if (httpConnection.getResponseCode() == 302)
            {
                // A missing Location header makes trim throw, and the outer catch turns that into
                // "Nodata".
                String acturalURL = httpConnection.getHeaderField("Location");
                System.out.println("Actual URL >>>>>>:>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>> " + acturalURL.trim());// debug

                // decodeUrl returns "" for a value it does not recognise, and that value then
                // fails the prefix test below.
                String decodedacturalURL = decodeUrl(acturalURL);

                // Only plain http targets are followed. Anything else closes the connection and
                // returns "Nodata".
                if (decodedacturalURL.startsWith("http://"))
                {
                    try
                    {
                        if (httpConnection != null)
                        {
                            // The previous connection is closed before the next one is opened, so
                            // only one connection is held at a time.
                            httpConnection.close();
                            httpConnection = null;
                        }

                        httpConnection = (HttpConnection) Connector.open(decodedacturalURL);
                        // Second hop: a further 302 leads to a third URL. Any other status skips
                        // to the readBody call after this try block.
                        if (httpConnection.getResponseCode() == 302)
                        {
                            String firstupdateUrl = httpConnection.getHeaderField("Location");
                            System.out.println("Actual URL 1: " + firstupdateUrl.trim());// debug

                            String decodefirstupdateUrl = decodeUrl(firstupdateUrl);

                            if (decodefirstupdateUrl.startsWith("http://"))
                            {
                                try
                                {
                                    if (httpConnection != null)
                                    {
                                        httpConnection.close();
                                        httpConnection = null;
                                    }

                                    httpConnection = (HttpConnection) Connector.open(decodefirstupdateUrl);
                                    // Third hop: a non-302 status falls through to the readBody
                                    // call that produces updata3.
                                    if (httpConnection.getResponseCode() == 302)
                                    {
                                        String secondupdateUrl = httpConnection.getHeaderField("Location");
                                        System.out.println("Actual URL 2: " + secondupdateUrl.trim());// debug

                                        String decodeseconUpdateUrl = decodeUrl(secondupdateUrl);
                                        //  Third step start frm here//

                                        if (decodeseconUpdateUrl.startsWith("http://"))
                                        {
                                            try
                                            {
                                                if (httpConnection != null)
                                                {
                                                    httpConnection.close();
                                                    httpConnection = null;
                                                }

                                                // Final hop. No response code is checked, and
                                                // readBody reads whatever the server sends.
                                                httpConnection = (HttpConnection) Connector.open(decodeseconUpdateUrl);
                                            }
                                            catch (Exception ex2)
                                            {
                                                if (httpConnection != null)
                                                {
                                                    httpConnection.close();
                                                    httpConnection = null;
                                                }
                                                return "Nodata";
                                            }
                                            // After readBody returns, this method's variable still
                                            // refers to the connection, so close is called on it
                                            // again below.
                                            String updata22 = readBody(httpConnection);
                                            if (httpConnection != null)
                                            {
                                                httpConnection.close();
                                                httpConnection = null;
                                            }
                                            return updata22;

                                        }
                                        else
                                        {
                                            System.out.println("**********Please correct the URL*************");
                                            if (httpConnection != null)
                                            {
                                                httpConnection.close();
                                                httpConnection = null;
                                            }

                                            System.out.println("---Exception in getDataFromUrl1-----22222-------");// debug
                                            return "Nodata";
                                        }

                                    }

                                }
                                catch (Exception ex3)
                                {
                                    if (httpConnection != null)
                                    {
                                        httpConnection.close();
                                        httpConnection = null;
                                    }
                                    System.out.println("---Exception in getDataFromUrl1---3333---------");// debug
                                    return "Nodata";
                                }
                                // Reached when the third response is not a 302. The body is read
                                // whatever its status.
                                String updata3 = readBody(httpConnection);
                                if (httpConnection != null)
                                {
                                    httpConnection.close();
                                    httpConnection = null;
                                }
                                return updata3;

                            }
                            else
                            {
                                System.out.println("**********Please correct the URL*************");
                                if (httpConnection != null)
                                {
                                    httpConnection.close();
                                    httpConnection = null;
                                }
                                return "Nodata";
                            }

                        }

                    }
                    catch (Exception ex2)
                    {
                        if (httpConnection != null)
                        {
                            httpConnection.close();
                            httpConnection = null;
                        }
                        return "Nodata";
                    }
                    // Reached when the second response is not a 302. The body is read whatever its
                    // status.
                    String updata2 = readBody(httpConnection);
                    if (httpConnection != null)
                    {
                        httpConnection.close();
                        httpConnection = null;
                    }
                    return updata2;

                }
                else
                {
                    System.out.println("**********Please correct the URL*************");
                    if (httpConnection != null)
                    {
                        httpConnection.close();
                        httpConnection = null;
                    }
                    return "Nodata";
                }

            }
            else if (httpConnection.getResponseCode() == 200)
            {
                // Direct 200 response: the body is read with no redirect followed.
                String updata = readBody(httpConnection);
                if (httpConnection != null)
                {
                    httpConnection.close();
                    httpConnection = null;
                }
                return updata;

            }
            else
            {
                // Any other first status, such as 404 or 301, ends with "Nodata". Only 302 is
                // treated as a redirect.
                httpConnection.close();
                return "Nodata";
            }

        }
        catch (Exception ex2)
        {
            System.out.println("---Exception in getDataFromUrl1-----last-------");// debug
            try
            {
                // Errors during cleanup are printed, and the result is still "Nodata".
                if (httpConnection != null)
                {
                    httpConnection.close();
                }
            }
            catch (IOException ex)
            {
                ex.printStackTrace();
            }
            return "Nodata";
        }

    }

    // //*********************************GET UPDATE DATA FROM ACTUALL URL
    private String readBody( HttpConnection httpConnection )
    {
        // Reads the whole response body into a StringBuffer, one byte per char, then closes the
        // stream and the connection. On any failure it returns "Nodata".
        try
        {
            InputStream is = null;

            System.out.println("New Update URL: " + httpConnection.getURL());//   debug

            StringBuffer sb = new StringBuffer();

            long len = 0;
            int ch = 0,k=0;

            try
            {
                is = httpConnection.openInputStream();
            }
            catch (IOException ex4)
            {
                if (httpConnection != null)
                {
                    httpConnection.close();
                    httpConnection = null;
                }
                return "Nodata";
            }

            try
            {
                // With a known length it makes exactly that many read calls and drops any -1
                // results, so a body shorter than announced just yields fewer characters. A length
                // of -1, meaning unknown, reads until end of stream instead.
                len = httpConnection.getLength();
                if (len != -1)
                {
                    for (int i = 0; i < len; i++)
                    {
                        if ((ch = is.read()) != -1)
                        {
                            // Each byte becomes one char in the 0-255 range, so multi-byte UTF-8
                            // sequences are not combined into single characters.
                            sb.append((char) ch);
                        }
                    }
                }
                else
                {

                    while ((ch = is.read()) != -1)
                    {
                        k = is.available();
                        
                        sb.append((char) ch);
                    }
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
                // A read error closes the stream here, and the caller's own close call afterwards
                // handles the connection.
                is.close();
                return "Nodata";
            }
            if (is != null)
            {
                is.close();
            }
            if (httpConnection != null)
            {
                httpConnection.close();
                // Setting this to null clears only this method's parameter, not the caller's
                // variable.
                httpConnection = null;
            }
            System.out.println("");

            return sb.toString();

        }
        catch (ConnectionNotFoundException e)
        {
            {
                e.printStackTrace();
            }
        }
        catch (SecurityException e)
        {
            {
                e.printStackTrace();
            }

        }
        catch (IOException e)
        {
            {
                e.printStackTrace();
            }

        }
        catch (Exception e)
        {
            {
                e.printStackTrace();
            }

        }
        // Reached only after one of the catch blocks above has printed its exception.
        return "Nodata";
    } // readBody

    // //*************************************DECODE URL
    private static synchronized String decodeUrl( String s )
    {
        // Starts empty, so an unrecognised input or an exception yields "" rather than null.
        String str = "";
        System.out.println(" value of String s ====555555555===========  " + s);
        try
        {
            if (s.startsWith("http://") || s.startsWith("http://", 2) || s.startsWith("9999Vserv"))
            {
                str = s;
                System.out.println("------------Without Decode-----FFFFFFFFFFF----" + str); //debug
            }
            else if (s.startsWith("http%") || s.startsWith("http%", 2))
            {
                int i;
                ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream(s.length());
                for (int j = 0; j < s.length(); j++)
                {
                    if ((i = s.charAt(j)) == '+')
                    {
                        bytearrayoutputstream.write(32);
                    }
                    else if (i == '%')
                    {
                        // A '%' too close to the end makes charAt throw. The catch then leaves str
                        // as "", so the caller drops the redirect.
                        i = Character.digit(s.charAt(++j), 16);
                        i = (i << 4) + Character.digit(s.charAt(++j), 16);
                        bytearrayoutputstream.write((char) i);
                    }
                    else
                    {
                        bytearrayoutputstream.write(i);
                    }
                }
                // The collected bytes are turned back into text with the platform default
                // encoding.
                str = bytearrayoutputstream.toString();
                System.out.println("-----------Decode-----FFFFFFFFFFFFFFFFF----" + str);//debug
            }
        }
        catch (Exception ex)
        {
            System.out.println("System    ==============================   " + ex); //debug
        }
        return str;
    }
}
