package com.tellalix;

import com.tellalix.internal.ByteList;
import com.tellalix.internal.XMLWriter;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

/**
 * CardEaseXML client implementation.
 */
public class Client
{
	/** The name of the library. */
	private static String SDK_NAME = "CardEaseXMLClient-Android";

    /** The version of the library. */
	private static String SDK_VERSION = "1.4.0.0";

     /** Gets the name of the library. */
	public static String getCardEaseXMLSDKName()
	{
		return Client.SDK_NAME;
	}

	/** Gets the version of the library. */
	public static String getCardEaseXMLSDKVersion()
	{
		return Client.SDK_VERSION;
	}

	/**
	 * A list of the URLs that the client attempts to send the request to,
	 * listed in order of preference
	 */
	private List<ServerURL> m_serverURLs = new ArrayList<ServerURL>();
	/** The request to send to the server */
	private Request m_request = new Request();
    /** The response returned from the called server */
	private Response m_response = null;
	/** The encoding to use with the XML messages */
	private XMLEncoding m_xmlEncoding = XMLEncoding.UTF_8;

	/**
	 * Adds another server URL to connect to.
	 * 
	 * @param serverURL The new server URL 
	 * 
	 * @see ServerURL
	 */
	public void addServerURL(ServerURL serverURL)
	{
		if (m_serverURLs == null)
		{
			m_serverURLs = new ArrayList<ServerURL>();
		}
		m_serverURLs.add(serverURL);
	}

	/**
	 * Adds another server URL to connect to.
	 * 
	 * @param serverURL The new server URL 
	 * 
	 * @param timeout The timeout value (in milliseconds) for the newly added server URL
	 * 
	 * @throws CardEaseXMLCommunicationException
	 *             thrown if the server address is not a valid URL
	 */
	public void addServerURL(String serverURL, int timeout)
			throws CardEaseXMLCommunicationException
	{
		if (m_serverURLs == null)
		{
			m_serverURLs = new ArrayList<ServerURL>();
		}
		m_serverURLs.add(new ServerURL(serverURL, timeout));
	}

	/**
	 * Adds another server URL to connect to.
	 * 
	 * @param serverURL The new server URL 
	 * 
	 * @param timeout The timeout value (in milliseconds) for the newly added server URL
	 * 
	 * @throws CardEaseXMLCommunicationException
	 *             thrown if the server address is null
	 */
	public void addServerURL(URL serverURL, int timeout)
			throws CardEaseXMLCommunicationException
	{
		if (m_serverURLs == null)
		{
			m_serverURLs = new ArrayList<ServerURL>();
		}
		m_serverURLs.add(new ServerURL(serverURL, timeout));
	}

	/**
	 * Returns the list of servers that we are trying connecting to
	 * 
	 * @return The List of server URLs the client will contact
	 * 
	 * @see ServerURL
	 */
	public List<ServerURL> getServerURLs()
	{
		return m_serverURLs;
	}

	/**
	 * Returns the request that we are sending to the server
	 * 
	 * @return The request sent by the client
	 * 
	 * @see Request
	 */
	public Request getRequest()
	{
		return m_request;
	}

	/**
	 * Returns the last received server response. Note: this will be null if the
	 * request has failed to process or if processRequest has not been called.
	 * 
	 * @return The response received by the client, if no response was received,
	 *         the value is null.
	 */
	public Response getResponse()
	{
		return m_response;
	}

	/**
	 * Returns the XML encoding type used to construct the request data
	 * 
	 * @return The XML encoding type
	 * 
	 * @see XMLEncoding
	 */
	public XMLEncoding getXMLEncoding()
	{
		return m_xmlEncoding;
	}

	/**
	 * Process (send) the set request.
	 * 
	 * @return The server response, if an error occurred, or no response was
	 *         received, the value is null
	 */
	public Response processRequest()
	{
		try
		{
		//Set the response in case an error occurs
		m_response = null;
		//Check for a valid request
		if (m_request == null)
        {
			throw new CardEaseXMLRequestException("No request to process");
        }
		//validate the request
		m_request.validate();
		//Check for a list of servers
		if (m_serverURLs == null || m_serverURLs.size() == 0)
        {
			throw new CardEaseXMLCommunicationException("No servers to contact");
        }

		CardEaseXMLCommunicationException communicationError = null;

        //Iterate through the server URLs in priority order
		for (ServerURL serverURL : m_serverURLs)
        {
			//Validate the URL
			if (serverURL == null)
            {
				continue;
            }

			//Create a connection to the server
			try
			{                             
                HttpsURLConnection.setDefaultSSLSocketFactory(new TLSSocketFactory());
			}
			catch (Exception ex)
			{
				communicationError = new CardEaseXMLCommunicationException(
						"Error setting SSL Sockets", ex);
				continue;
			}
			    
			HttpsURLConnection connection = null; 
			try
			{
				URLConnection urlConnection = null;
				try
				{
					urlConnection = serverURL.getURL().openConnection();
					if (!(urlConnection instanceof HttpsURLConnection))
					{
						throw new CardEaseXMLCommunicationException(
								"Specified URL is not a HTTP/HTTPS URL");
					}
					connection = (HttpsURLConnection) urlConnection;
				}
				catch (MalformedURLException e)
				{
					throw new CardEaseXMLCommunicationException(
							"Specified URL is malformed", e);
				}
				catch (IOException e)
				{
					throw new CardEaseXMLCommunicationException(
							"Specified URL cannot be opened", e);
				}

				//Set the connect and read timeouts
				try
				{
					connection.setConnectTimeout(10000);
					connection.setReadTimeout(serverURL.getTimeout());
					// Notify the connection that data will be send
					connection.setDoOutput(true);
					// convert data to a chunked stream
					connection.setChunkedStreamingMode(0);
					//Set HTTP "Connection: close" header
					connection.setRequestProperty("connection", "close");
                     // Set the method of the HTTP connection
                    connection.setRequestMethod("POST");

                    // Set the content type of the HTTP connection
                    if (m_xmlEncoding == XMLEncoding.UTF_8)
                    {
                        connection.setRequestProperty("CONTENT-TYPE", "text/xml; charset=utf-8");
                    }
                    else if (m_xmlEncoding == XMLEncoding.UTF_16)
                    {
                        connection.setRequestProperty("CONTENT-TYPE", "text/xml; charset=utf-16");
                    }
                    else if (m_xmlEncoding == XMLEncoding.US_ASCII)
                    {
                        connection.setRequestProperty("CONTENT-TYPE", "text/xml; charset=us-ascii");
                    }
				}
				catch (ProtocolException e)
				{
					throw new CardEaseXMLCommunicationException(
							"Unable to specify communication protocol", e);
				}

				//Send the request to the server
				try
				{
					String encoding = "UTF-8";
	                if (m_xmlEncoding == XMLEncoding.UTF_8)
	                {
	                	encoding = "UTF-8";
	                }
	                else if (m_xmlEncoding == XMLEncoding.UTF_16)
	                {
	                	encoding = "UTF-16";
	                }
	                else if (m_xmlEncoding == XMLEncoding.US_ASCII)
	                {
	                	encoding = "US-ASCII";
	                }
	
					Writer outputStreamWriter = new OutputStreamWriter(connection.getOutputStream(), encoding);
					XMLWriter xmlWriter = new XMLWriter(outputStreamWriter, m_xmlEncoding);
					m_request.generateRequestXml(xmlWriter);
				}
				catch (IOException e)
				{
					throw new CardEaseXMLCommunicationException(
							"Unable to send request", e);
				}
				
				try
				{
					int responseCode = connection.getResponseCode();
					if (responseCode != HttpURLConnection.HTTP_OK)
					{
						throw new CardEaseXMLCommunicationException(
								"Unexpected HTTP response: " + responseCode);
					}
				}
				catch (IOException e)
				{
					throw new CardEaseXMLCommunicationException(
							"Unable to retrieve HTTP response code", e);
				}

				//Read the server response
				String responseXML = null;
				try
				{
					final int bufferSize = 1024;
					byte[] buffer = new byte[bufferSize];
					ByteList byteList = new ByteList();

					InputStream inputStream = connection.getInputStream();

					while (true)
					{
						int amount = inputStream.read(buffer, 0, bufferSize);

						if (amount <= 0)
						{
							break;
						}

						byteList.add(buffer, 0, amount);
					}
					inputStream.close();
					responseXML = new String(byteList.toArray());
					connection.disconnect();
				}
				catch (IOException e)
				{
					throw new CardEaseXMLCommunicationException(
							"Unable to read HTTP response", e);
				}

				if (responseXML.length() == 0)
				{
					throw new CardEaseXMLCommunicationException(
							"Unable to retrieve server response");
				}

				//If the response is valid, return it to the user
				try
				{
					m_response = new Response();
					m_response.parseResponseXML(responseXML);
				}
				catch (CardEaseXMLResponseException e)
				{
					//Set the response to null
					m_response = null;
					//Rethrow the exception
					throw e;
				}
				return m_response;
			}
			catch (CardEaseXMLCommunicationException exception)
			{
				//Keep the most recent communication exception
				communicationError = exception;
			}
			             
        }//end forloop

        //If we reach here, there was a problem contacting the server
        if (communicationError != null)
		{
            throw communicationError;
	    }
		//The response may be null here
		return m_response;
		}
		catch (Throwable thrown)
		{
			throw rethrow(thrown);
		}
	}

    /**
     * Process (send) the given request.
     * 
     * @param request The request to send to the server.
     * 
     * @return The server response, if an error occurred, or no response was
     *         received, the value is null.
     */
    public Response processRequest(Request request)
    {
        this.m_request = request;
        return processRequest();
    }

	/**
     * Process (send) the given request.
	 * 
     * @param requestXml The request to send as an XML string.
	 * 
	 * @return The server response, if an error occurred, or no response was
	 *         received, the value is null.
	 */
    public Response processRequest(String requestXml)
    {
        try
        {
        //Set the response in case an error occurs
        m_response = null;
        //Check for a valid request
        if (requestXml == null)
        {
        	throw new CardEaseXMLRequestException("No request to process");
        }
        //Check for a list of servers
        if (m_serverURLs == null || m_serverURLs.size() == 0)
        {
        	throw new CardEaseXMLCommunicationException("No servers to contact");
        }

        CardEaseXMLCommunicationException communicationError = null;

        //Iterate through the server URLs in priority order
        for (ServerURL serverURL : m_serverURLs)
        {
            //Validate the URL
            if (serverURL == null)
            {
                continue;
            }

            //Create a connection to the server
            HttpURLConnection connection = null; 
            try
            {
                URLConnection urlConnection = null;
                try
                {
                    urlConnection = serverURL.getURL().openConnection();
                    if (!(urlConnection instanceof HttpURLConnection))
                    {
                        throw new CardEaseXMLCommunicationException(
                                "Specified URL is not a HTTP/HTTPS URL");
                    }
                    connection = (HttpURLConnection) urlConnection;
                }
                catch (MalformedURLException e)
                {
                    throw new CardEaseXMLCommunicationException(
                            "Specified URL is malformed", e);
                }
                catch (IOException e)
                {
                    throw new CardEaseXMLCommunicationException(
                            "Specified URL cannot be opened", e);
                }

                //Set the connect and read timeouts
                try
                {
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(serverURL.getTimeout());
                    // Notify the connection that data will be send
                    connection.setDoOutput(true);
                    // convert data to a chunked stream
                    connection.setChunkedStreamingMode(0);
                    //Set HTTP "Connection: close" header
                    connection.setRequestProperty("connection", "close");
                     // Set the method of the HTTP connection
                    connection.setRequestMethod("POST");

                    // Set the content type of the HTTP connection
                    if (m_xmlEncoding == XMLEncoding.UTF_8)
                    {
                        connection.setRequestProperty("CONTENT-TYPE", "text/xml; charset=utf-8");
                    }
                    else if (m_xmlEncoding == XMLEncoding.UTF_16)
                    {
                        connection.setRequestProperty("CONTENT-TYPE", "text/xml; charset=utf-16");
                    }
                    else if (m_xmlEncoding == XMLEncoding.US_ASCII)
                    {
                        connection.setRequestProperty("CONTENT-TYPE", "text/xml; charset=us-ascii");
                    }
                }
                catch (ProtocolException e)
                {
                    throw new CardEaseXMLCommunicationException(
                            "Unable to specify communication protocol", e);
                }

                //Send the request to the server
                try
                {
                    String encoding = "UTF-8";
                    if (m_xmlEncoding == XMLEncoding.UTF_8)
                    {
                        encoding = "UTF-8";
                    }
                    else if (m_xmlEncoding == XMLEncoding.UTF_16)
                    {
                        encoding = "UTF-16";
                    }
                    else if (m_xmlEncoding == XMLEncoding.US_ASCII)
                    {
                        encoding = "US-ASCII";
                    }

                    OutputStream output = connection.getOutputStream();
                    output.write(requestXml.getBytes(encoding));
                }
                catch (IOException e)
                {
                    throw new CardEaseXMLCommunicationException(
                            "Unable to send request", e);
                }
                
                try
                {
                    int responseCode = connection.getResponseCode();
                    if (responseCode != HttpURLConnection.HTTP_OK)
                    {
                        throw new CardEaseXMLCommunicationException(
                                "Unexpected HTTP response: " + responseCode);
                    }
                }
                catch (IOException e)
                {
                	throw new CardEaseXMLCommunicationException(
                            "Unable to retrieve HTTP response code", e);
                }

                //Read the server response
                String responseXML = null;
                try
                {
                    final int bufferSize = 1024;
                    byte[] buffer = new byte[bufferSize];
                    ByteList byteList = new ByteList();

                    InputStream inputStream = connection.getInputStream();

                    while (true)
                    {
                        int amount = inputStream.read(buffer, 0, bufferSize);

                        if (amount <= 0)
                        {
                            break;
                        }

                        byteList.add(buffer, 0, amount);
                    }
                    inputStream.close();
                    responseXML = new String(byteList.toArray());
                    connection.disconnect();
                }
                catch (IOException e)
                {
                    throw new CardEaseXMLCommunicationException(
                            "Unable to read HTTP response", e);
                }

                if (responseXML.length() == 0)
                {
                    throw new CardEaseXMLCommunicationException(
                            "Unable to retrieve server response");
                }

                //If the response is valid, return it to the user
                try
                {
                    m_response = new Response();
                    m_response.parseResponseXML(responseXML);
                }
                catch (CardEaseXMLResponseException e)
                {
                    //Set the response to null
                    m_response = null;
                    //Rethrow the exception
                    throw e;
                }
                return m_response;
            }
            catch (CardEaseXMLCommunicationException exception)
            {
                //Keep the most recent communication exception
                communicationError = exception;
            }
                         
        }//end forloop

        //If we reach here, there was a problem contacting the server
        if (communicationError != null)
        {
            throw communicationError;
        }
        //The response may be null here
        return m_response;
        }
        catch (Throwable thrown)
        {
            throw rethrow(thrown);
        }
    }



	/**
	 * Sets the list of server URLs
	 * 
	 * @param serverURLs The new list of server URLs, may be empty but should not
	 *        be null
	 * 
	 * @see ServerURL
	 */
	public void setServerURLs(List<ServerURL> serverURLs)
	{
		m_serverURLs = serverURLs;
	}

	/**
	 * Sets the request
	 * 
	 * @param request The new request, may be null
	 * 
	 * @see Request
	 */
	public void setRequest(Request request)
	{
		this.m_request = request;
	}

    /**
     * Gets the request.
     * @return The request XML as a string.
     * @throws CardEaseXMLRequestException
     */
    public String getRequestAsString()
        throws CardEaseXMLRequestException
    {
        //Check for a valid request
        if(m_request == null)
        {
            throw new CardEaseXMLRequestException("No request to process");
        }

        //validate the request
        m_request.validate();

        StringWriter writer = new StringWriter();
        XMLWriter xmlWriter = new XMLWriter(writer,m_xmlEncoding);
        m_request.generateRequestXml(xmlWriter);
        return writer.toString();
    }

	/**
	 * Sets the XML encoding used to construct the messages
	 * 
	 * @param xmlEncoding The new XML encoding type
	 * 
	 * @see XMLEncoding
	 */
	public void setXMLEncoding(XMLEncoding xmlEncoding)
	{
		m_xmlEncoding = xmlEncoding;
	}

	/** Rethrows any throwable, including checked exceptions, without declaring it */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
	{
		throw (T) thrown;
	}
}
