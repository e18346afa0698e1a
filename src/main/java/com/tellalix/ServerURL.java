package com.tellalix;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * The ServerURL class holds a server URL and the timeout, in milliseconds,
 * to use with it. The timeout cannot be less than 30 seconds.
 */
public class ServerURL 
{
	/**
	 * Constructor
	 * 
	 * @param url
	 * @param timeout
	 * @throws CardEaseXMLCommunicationException
	 */
	public ServerURL (String url, int timeout) throws CardEaseXMLCommunicationException {
		// Timeouts are in milliseconds, and 30000 is the lowest allowed. The timeout is checked
		// before the URL, so a bad timeout is reported even when the URL is also malformed.
		if (timeout < 30000)
			throw new CardEaseXMLCommunicationException ("Timeout cannot be less than 30 seconds");
		try {
			this.m_url = new URL (url);
		} catch (MalformedURLException e) {
			// Wraps the parse failure so that both constructors throw only
			// CardEaseXMLCommunicationException.
			throw new CardEaseXMLCommunicationException ("Specified URL is malformed", e);
		}
		this.m_timeout = timeout;
	}
	
	/**
	 * Constructor
	 * 
	 * @param url
	 * @param timeout
	 * @throws CardEaseXMLCommunicationException
	 */
	public ServerURL (URL url, int timeout) throws CardEaseXMLCommunicationException {
		if (timeout < 30000)
			throw new CardEaseXMLCommunicationException ("Timeout cannot be less than 30 seconds");
		// A null URL is stored without a check, because only the timeout is validated.
		this.m_url = url;
		this.m_timeout = timeout;		
	}

	public int getTimeout () {
		return this.m_timeout;
	}
	
	public URL getURL () {
		return this.m_url;
	}
	
	public void setTimeout (int timeout) throws CardEaseXMLCommunicationException {
		// On rejection the previous timeout is kept.
		if (timeout < 30000)
			throw new CardEaseXMLCommunicationException ("Timeout cannot be less than 30 seconds");
		this.m_timeout = timeout;
	}
	
	public void setURL (String url) throws MalformedURLException {
		// Unlike the constructor, this throws MalformedURLException unwrapped. On failure the
		// current URL is left unchanged.
		this.m_url = new URL (url);
	}
	
	public void setURL (URL url) {
		this.m_url = url;
	}
	
	@Override
	public String toString ()
	{
		// Prints the URL, a space, then the timeout in milliseconds.
		StringBuilder result = new StringBuilder ()
			.append (m_url)
			.append (" ")
			.append (this.m_timeout)
			;
		
		return result.toString ();
	}

	/**
	 * Both constructors assign the timeout, so this 45000 never survives construction.
	 */
	private int m_timeout = 45000;
	private URL m_url = null;
}
