/*
 * Runs the Client over HTTPS against a payment gateway that is launched as a separate Java process
 * for the whole class. startGateway picks a free local port and waits for the process to print a
 * line containing "listening". It then points the JVM trust store at the key store beside the
 * gateway source, so that TLS to localhost succeeds. A second free port, with nothing listening,
 * gives a URL whose connection is refused. The tests use it to check moving on to the next server,
 * reporting when every server fails, URL and timeout checks, and sending ready-made XML.
 */
package com.tellalix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.ServerSocket;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Sends requests to the payment gateway stand-in from stubs/gateway */
public class ClientTest
{
	private static Process s_gateway;
	private static String s_gatewayURL;
	private static String s_closedURL;

	/**
	 * Binding to port 0 lets the OS choose a free port; try-with-resources closes the socket so
	 * the number can be handed to a listener.
	 */
	private static int freePort() throws Exception
	{
		try (ServerSocket socket = new ServerSocket(0))
		{
			return socket.getLocalPort();
		}
	}

	@BeforeClass
	public static void startGateway() throws Exception
	{
		int port = freePort();
		// Runs the gateway's single source file with the same JVM's java binary and passes the
		// port; stderr is merged into stdout so a startup error becomes the first line read.
		s_gateway = new ProcessBuilder(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
				"stubs/gateway/PaymentGateway.java", Integer.toString(port)).redirectErrorStream(true).start();
		// Blocks until the first output line; null means the process ended before printing
		// anything.
		String line = new BufferedReader(new InputStreamReader(s_gateway.getInputStream())).readLine();
		assertTrue("Gateway stand-in did not start: " + line, line != null && line.contains("listening"));
		s_gatewayURL = "https://localhost:" + port + "/";
		s_closedURL = "https://localhost:" + freePort() + "/";
		// Set before any TLS connection is opened, since the default trust manager reads these
		// properties when it is first built.
		System.setProperty("javax.net.ssl.trustStore", "stubs/gateway/localhost.p12");
		System.setProperty("javax.net.ssl.trustStorePassword", "stand-in");
	}

	@AfterClass
	public static void stopGateway()
	{
		s_gateway.destroy();
	}

	@Test
	public void sendsToTheNextServerAndFollowsUpWithTheReturnedReference() throws Exception
	{
		Request auth = RequestTest.authRequest();
		auth.setUserReference("Order 42");
		Client client = new Client();
		// The refused URL comes first, so the approval proves the client moved on to the second
		// server; both forms of addServerURL are used.
		client.addServerURL(s_closedURL, 30000);
		client.addServerURL(new ServerURL(s_gatewayURL, 45000));

		Response response = client.processRequest(auth);

		assertEquals(ResultCode.Approved, response.getResultCode());
		assertEquals("Order 42", response.getUserReference());
		// 36 is the length of the hyphenated reference form also used as a valid reference in
		// RequestTest.
		assertEquals(36, response.getCardEaseReference().length());
		assertNotNull(response.getAuthCode());
		assertEquals("************1111", response.getPAN());
		assertEquals("Visa", response.getCardScheme());
		assertEquals(VerificationResult.Matched, response.getCSCResult());
		// getResponse keeps the response of the latest processRequest call.
		assertEquals(response, client.getResponse());

		Request voidRequest = RequestTest.authRequest();
		voidRequest.setRequestType(RequestType.Void);
		voidRequest.setVoidReason(VoidReason.PrintFailure);
		// As in RequestTest, the Void carries no card number, only the reference the Auth
		// returned.
		voidRequest.setPAN(null);
		voidRequest.setCardEaseReference(response.getCardEaseReference());
		assertEquals(ResultCode.Approved, client.processRequest(voidRequest).getResultCode());
	}

	@Test
	public void failsWithTheLastErrorWhenNoServerAnswers() throws Exception
	{
		Client client = new Client();
		client.addServerURL(s_closedURL, 30000);
		// Both URLs fail; the exception must carry the error from the last URL tried, and
		// getResponse stays null because no response was read.
		client.addServerURL("http://localhost:1/", 30000);
		try
		{
			client.processRequest(RequestTest.authRequest());
			fail();
		}
		catch (Exception e)
		{
			assertTrue(e.toString(), e instanceof CardEaseXMLCommunicationException);
			assertEquals("Specified URL is not a HTTP/HTTPS URL", e.getMessage());
			assertEquals(null, client.getResponse());
		}

		try
		{
			// A client with no URLs fails before any connection attempt.
			new Client().processRequest(RequestTest.authRequest());
			fail();
		}
		catch (Exception e)
		{
			assertEquals("No servers to contact", e.getMessage());
		}
	}

	@Test
	public void serverURLRefusesShortTimeoutsAndMalformedURLs()
	{
		try
		{
			// 29999 is refused while 30000 is accepted elsewhere in this class, so the timeout is
			// in milliseconds with a minimum of 30000.
			new ServerURL(s_gatewayURL, 29999);
			fail();
		}
		catch (CardEaseXMLCommunicationException e)
		{
			assertEquals("Timeout cannot be less than 30 seconds", e.getMessage());
		}
		try
		{
			// A URL without a scheme is refused as soon as it is added, before any request is
			// sent.
			new Client().addServerURL("localhost:8443", 30000);
			fail();
		}
		catch (CardEaseXMLCommunicationException e)
		{
			assertEquals("Specified URL is malformed", e.getMessage());
		}
	}

	@Test
	public void sendsReadyMadeXmlWithoutValidation() throws Exception
	{
		Client client = new Client();
		client.addServerURL(s_gatewayURL, 30000);

		// The string is sent as it stands; the gateway answers a Test message with TestOK and
		// echoes the Reference back as the user reference.
		Response response = client.processRequest("<?xml version=\"1.0\" encoding=\"utf-8\"?><Request type=\"CardEaseXML\" version=\"1.3.0\">"
				+ "<TransactionDetails><MessageType>Test</MessageType><Reference>ready-made</Reference></TransactionDetails></Request>");

		assertEquals(ResultCode.TestOK, response.getResultCode());
		assertEquals("ready-made", response.getUserReference());
	}
}
