/*
 * Checks how a Request is written as XML by Client.getRequestAsString and which requests
 * Request.validate refuses, each refusal asserting its exact message. authRequest builds an Auth
 * by manual card details that validate accepts. Each refusal case starts from a fresh copy and
 * changes one or two fields, so every message can be tied to that change. The XML tests parse the
 * output with the JDK's DOM parser and read values back by XPath, which checks both the element
 * layout and that escaping round-trips to the original text. getRequestAsString validates first,
 * so an invalid or missing request throws before anything is written.
 */
package com.tellalix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPathFactory;

import org.junit.Test;
import org.w3c.dom.Document;

public class RequestTest
{
	/** A request that validate() accepts: an Auth by manual card details */
	static Request authRequest()
	{
		// Sets only what an Auth needs: terminal ID and key, software name and version, a manual
		// PAN, an expiry in yyMM, an amount in minor units, a currency and a CSC.
		Request request = new Request();
		request.setRequestType(RequestType.Auth);
		request.setTerminalID("99999999");
		request.setTransactionKey("SECRETKEY");
		request.setSoftwareName("Till");
		request.setSoftwareVersion("2.0");
		request.setPAN("4111111111111111");
		request.setExpiryDate("2812");
		request.setAmount("1000");
		request.setCurrencyCode("826");
		request.setCSC("123");
		return request;
	}

	private static Document parse(String xml) throws Exception
	{
		// Encodes as UTF-8 bytes; for the US-ASCII output these bytes are identical, since every
		// character there is below 0x80.
		return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
	}

	private static String xpath(Document document, String expression) throws Exception
	{
		// evaluate returns the string value of the first match, meaning element text or attribute
		// value, and an empty string when nothing matches.
		return XPathFactory.newInstance().newXPath().evaluate(expression, document);
	}

	@Test
	public void composedRequestIsWrittenAsXml() throws Exception
	{
		Request request = authRequest();
		// Holds characters that must be escaped in content; the XPath read-back must equal the raw
		// string, so escaping is checked by round trip rather than by its exact form.
		request.setUserReference("Order <42> & \"more\"");
		request.setCardHolderName(new Name("Mr", "John", "J", "O'Brien & Sons"));
		request.setCardHolderAddress(new Address("John", "1 High Street", "Leeds", "Yorks", "LS1 1AA", "GB"));
		request.addCardHolderEmailAddress(new EmailAddress("john@example.com", EmailAddressType.Work));
		request.addCardHolderPhoneNumber(new PhoneNumber("0113 000000", PhoneNumberType.Mobile));
		request.addProduct(new Product("10.00", AmountUnit.Major, "Books", "B1", "826", "A <b>bold</b> book", "Book", "1", ProductRisk.Low, "Goods"));
		request.addExtendedProperty(new ExtendedProperty("note", "tab\there \"quoted\""));
		request.setThreeDSecureCardHolderEnrolled(ThreeDSecureCardHolderEnrolled.Yes);
		request.setThreeDSecureTransactionStatus(ThreeDSecureTransactionStatus.Successful);
		request.setThreeDSecureECI("05");
		request.setThreeDSecureIAV("AAAB");
		request.setThreeDSecureIAVAlgorithm("2");
		Client client = new Client();
		client.setRequest(request);

		String xml = client.getRequestAsString();

		// The declaration must name the client's current encoding with standalone yes and be
		// followed directly by the Request root.
		assertTrue(xml, xml.startsWith("<?xml version=\"1.0\" encoding=\"" + client.getXMLEncoding() + "\" standalone=\"yes\"?><Request type=\"CardEaseXML\""));
		// No space or line break may appear between tags, since the writer produces compact XML.
		assertTrue(xml, !xml.contains("> <") && !xml.contains(">\n"));
		Document document = parse(xml);
		assertEquals("Auth", xpath(document, "/Request/TransactionDetails/MessageType"));
		assertEquals("Order <42> & \"more\"", xpath(document, "/Request/TransactionDetails/Reference"));
		// Markup inside a description must come back as text, not as child elements.
		assertEquals("A <b>bold</b> book", xpath(document, "/Request/TransactionDetails/ProductList/Product[@id='1']/Description"));
		// The product amount unit is written in lower case, "major", while the recurring regular
		// amount unit is written "Major".
		assertEquals("major", xpath(document, "/Request/TransactionDetails/ProductList/Product/Amount/@unit"));
		// Tab and quotes survive in element text; the writer escapes quotes, line feeds and tabs
		// only inside attribute values.
		assertEquals("tab\there \"quoted\"", xpath(document, "/Request/TransactionDetails/ExtendedPropertyList/ExtendedProperty[@id='note']"));
		assertEquals("1000", xpath(document, "/Request/TransactionDetails/Amount"));
		assertEquals("99999999", xpath(document, "/Request/TerminalDetails/TerminalID"));
		assertEquals("2.0", xpath(document, "/Request/TerminalDetails/Software/@version"));
		assertEquals("4111111111111111", xpath(document, "/Request/CardDetails/Manual/PAN"));
		// The expiry carries its format as an attribute, matching the four digits "2812" set in
		// authRequest.
		assertEquals("yyMM", xpath(document, "/Request/CardDetails/Manual/ExpiryDate/@format"));
		assertEquals("123", xpath(document, "/Request/CardDetails/AdditionalVerification/CSC"));
		// The apostrophe and ampersand in the last name must come back unchanged.
		assertEquals("O'Brien & Sons", xpath(document, "/Request/CardDetails/Contact/Name/LastName"));
		assertEquals("Mobile", xpath(document, "/Request/CardDetails/Contact/PhoneNumberList/PhoneNumber/@type"));
		// The address is picked by its format attribute, standard.
		assertEquals("Leeds", xpath(document, "/Request/CardDetails/Address[@format='standard']/City"));
		assertEquals("05", xpath(document, "/Request/CardDetails/ThreeDSecure/ECI"));
		assertEquals("2", xpath(document, "/Request/CardDetails/ThreeDSecure/IAV/@algorithm"));
	}

	@Test
	public void recurringSetupIsWrittenAsXml() throws Exception
	{
		Request request = authRequest();
		request.setRequestType(RequestType.Recurring);
		request.setSubType("Setup");
		// The amount is cleared and getRequestAsString still must not throw, so validate accepts a
		// Recurring Setup without it.
		request.setAmount(null);
		request.setUserReference("Subscription 7");
		request.setRecurringRegularAmount("5.00");
		request.setRecurringRegularAmountUnit(AmountUnit.Major);
		request.setRecurringRegularFrequency(Frequency.Monthly);
		request.setRecurringRegularMaximumPayments(12);
		request.setRecurringRegularStartDate("20270101");
		request.setRecurringRegularStartDateFormat("yyyyMMdd");
		Client client = new Client();
		client.setRequest(request);

		Document document = parse(client.getRequestAsString());

		assertEquals("Setup", xpath(document, "/Request/TransactionDetails/MessageType/@subtype"));
		assertEquals("Major", xpath(document, "/Request/TransactionDetails/Recurring/Regular/Amount/@unit"));
		assertEquals("Monthly", xpath(document, "/Request/TransactionDetails/Recurring/Regular/Frequency"));
		// Down is expected although the test sets no rounding, so the writer supplies it.
		assertEquals("Down", xpath(document, "/Request/TransactionDetails/Recurring/Regular/Frequency/@rounding"));
		assertEquals("12", xpath(document, "/Request/TransactionDetails/Recurring/Regular/MaximumPayments"));
		assertEquals("20270101", xpath(document, "/Request/TransactionDetails/Recurring/Regular/StartDate"));
	}

	@Test
	public void asciiEncodingWritesOtherCharactersAsReferences() throws Exception
	{
		Request request = authRequest();
		// An accented letter plus a character outside the BMP, stored as a surrogate pair; the
		// writer walks code points, so the pair becomes one character reference, not two.
		request.setUserReference("Café \uD83D\uDCB3");
		Client client = new Client();
		client.setXMLEncoding(XMLEncoding.US_ASCII);
		client.setRequest(request);

		String xml = client.getRequestAsString();

		assertTrue(xml, xml.startsWith("<?xml version=\"1.0\" encoding=\"US-ASCII\""));
		// Every character of the output must be ASCII, so both non-ASCII characters are written as
		// references.
		assertTrue(xml, xml.chars().allMatch(ch -> ch < 0x80));
		// Parsing resolves the references back to the original text.
		assertEquals("Café \uD83D\uDCB3", xpath(parse(xml), "/Request/TransactionDetails/Reference"));
	}

	/**
	 * Requires validate to throw CardEaseXMLRequestException with exactly this message; any other
	 * exception type propagates and fails the test.
	 */
	private static void assertRefused(Request request, String message)
	{
		try
		{
			request.validate();
			fail("Accepted a request that should fail with: " + message);
		}
		catch (CardEaseXMLRequestException e)
		{
			assertEquals(message, e.getMessage());
		}
	}

	@Test
	public void validateRefusesBadRequests()
	{
		Request request = authRequest();
		request.setTerminalID(null);
		assertRefused(request, "TerminalID must be specified for Auth requests");

		request = authRequest();
		// The ID is present but holds a letter, so the format check fails rather than the presence
		// check.
		request.setTerminalID("9999999X");
		assertRefused(request, "TerminalID has an invalid format");

		request = authRequest();
		// Differs from the accepted PAN only in its last digit.
		request.setPAN("4111111111111112");
		assertRefused(request, "PAN has an invalid format");

		request = authRequest();
		// A track 2 together with the PAN gives two card detail sources at once.
		request.setTrack2("4111111111111111=2812");
		assertRefused(request, "Ambiguous CardDetails.  Multiple settings supplied");

		request = authRequest();
		// With no card details, the message names the three accepted sources.
		request.setPAN(null);
		assertRefused(request, "CardDetails must be specified for Auth requests (icc, track2 or pan)");

		request = authRequest();
		// "12/28" does not fit the yyMM format, which expects four digits such as "2812".
		request.setExpiryDate("12/28");
		assertRefused(request, "ExpiryDate does not conform to ExpiryDateFormat");

		request = authRequest();
		// A comma is not accepted in the amount.
		request.setAmount("10,00");
		assertRefused(request, "Amount has an invalid format");

		request = authRequest();
		request.setCSC("12a");
		assertRefused(request, "CSC has an invalid format");

		request = authRequest();
		// An added email address is checked for form, although authRequest sets none.
		request.addCardHolderEmailAddress(new EmailAddress("not an address", EmailAddressType.Home));
		assertRefused(request, "CardHolderEmailAddress has invalid format");

		request = authRequest();
		// An enrolled card with a failed 3-D Secure status is refused for an Auth.
		request.setThreeDSecureCardHolderEnrolled(ThreeDSecureCardHolderEnrolled.Yes);
		request.setThreeDSecureTransactionStatus(ThreeDSecureTransactionStatus.Failed);
		assertRefused(request, "Unable to authorise failed 3-D Secure authentication");

		request = authRequest();
		// An ECI without enrolment and status is refused.
		request.setThreeDSecureECI("05");
		assertRefused(request, "3DSecure data missing 3DSecureCardHolderEnrolled and 3DSecureTransactionStatus");

		request = authRequest();
		// Recurring fields are refused on an Auth.
		request.setRecurringRegularFrequency(Frequency.Monthly);
		assertRefused(request, "Recurring properties cannot be specified for Auth requests");
	}

	@Test
	public void validateRulesForFollowUpRequests() throws Exception
	{
		// The Void checks run in order, reason first, then the presence of the reference, then its
		// format; each fix is kept so that the next message comes to the surface.
		Request request = authRequest();
		request.setRequestType(RequestType.Void);
		request.setPAN(null);
		// A reference in the 36-character hyphenated form, so only the missing VoidReason is left
		// to fail.
		request.setCardEaseReference("00000000-0000-0000-0000-000000000000");
		assertRefused(request, "VoidReason must be specified for Void requests");

		request.setVoidReason(VoidReason.PrintFailure);
		request.setCardEaseReference(null);
		assertRefused(request, "CardEaseReference must be specified for Void requests");

		request.setCardEaseReference("too short");
		assertRefused(request, "CardEaseReference has an invalid format");

		// A Refund that carries card details validates without a reference; once the PAN is
		// removed a reference is required, unless the subtype is Cash.
		Request refund = authRequest();
		refund.setRequestType(RequestType.Refund);
		refund.validate();
		refund.setPAN(null);
		assertRefused(refund, "CardEaseReference must be specified for Refund requests");
		refund.setSubType("Cash");
		refund.validate();

		// A FraudState query needs a reference even though authRequest's card details are present.
		Request query = authRequest();
		query.setRequestType(RequestType.Query);
		query.setSubType("FraudState");
		assertRefused(query, "CardEaseReference must be specified for FraudState requests");
	}

	@Test
	public void clientRefusesInvalidRequestBeforeWriting()
	{
		// Without a software name, getRequestAsString throws validate's message, so nothing is
		// written.
		Request request = authRequest();
		request.setSoftwareName(null);
		Client client = new Client();
		client.setRequest(request);
		try
		{
			client.getRequestAsString();
			fail();
		}
		catch (CardEaseXMLRequestException e)
		{
			assertEquals("SoftwareName must be specified for Auth requests", e.getMessage());
		}
		// A null request fails with its own message instead of a null pointer error.
		client.setRequest(null);
		try
		{
			client.getRequestAsString();
			fail();
		}
		catch (CardEaseXMLRequestException e)
		{
			assertEquals("No request to process", e.getMessage());
		}
	}
}
