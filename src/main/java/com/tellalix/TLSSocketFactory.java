package com.tellalix;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * An SSLSocketFactory whose sockets have TLS 1.2 and newer enabled, which older Android
 * versions support but do not enable by default. It uses the platform's default key and
 * trust managers.
 */
public class TLSSocketFactory extends SSLSocketFactory
{
	/** The factory of the "TLS" context that creates the sockets */
	private SSLSocketFactory m_factory;

	/**
	 * Constructor
	 * 
	 * @throws GeneralSecurityException
	 *             thrown if no "TLS" context is available or it cannot be initialised
	 */
	public TLSSocketFactory() throws GeneralSecurityException
	{
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(null, null, null);
		m_factory = context.getSocketFactory();
	}

	@Override
	public String[] getDefaultCipherSuites()
	{
		return m_factory.getDefaultCipherSuites();
	}

	@Override
	public String[] getSupportedCipherSuites()
	{
		return m_factory.getSupportedCipherSuites();
	}

	@Override
	public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException
	{
		return enableTLS(m_factory.createSocket(socket, host, port, autoClose));
	}

	@Override
	public Socket createSocket(String host, int port) throws IOException
	{
		return enableTLS(m_factory.createSocket(host, port));
	}

	@Override
	public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException
	{
		return enableTLS(m_factory.createSocket(host, port, localHost, localPort));
	}

	@Override
	public Socket createSocket(InetAddress host, int port) throws IOException
	{
		return enableTLS(m_factory.createSocket(host, port));
	}

	@Override
	public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException
	{
		return enableTLS(m_factory.createSocket(address, port, localAddress, localPort));
	}

	/**
	 * Enables every supported protocol from TLS 1.2 on, and only those.
	 * 
	 * @param socket The socket created by the TLS context
	 * 
	 * @return The same socket
	 */
	private Socket enableTLS(Socket socket)
	{
		if (socket instanceof SSLSocket)
		{
			SSLSocket sslSocket = (SSLSocket) socket;
			List<String> protocols = new ArrayList<String>();
			for (String protocol : sslSocket.getSupportedProtocols())
			{
				if (protocol.startsWith("TLSv") && protocol.compareTo("TLSv1.2") >= 0)
				{
					protocols.add(protocol);
				}
			}
			sslSocket.setEnabledProtocols(protocols.toArray(new String[protocols.size()]));
		}
		return socket;
	}
}
