/*
 * Feeds fixed response XML to Response.parseResponseXML and checks what the getters return. One
 * document fills every section at once: transaction details with geolocation, the result with
 * errors, card details with ICC tags, address, zip and CSC checks, and ICC public keys. The other
 * tests check the order and codes of errors, text in a declared ISO-8859-1 encoding, and that text
 * which is not XML is refused with a fixed message.
 */
package com.tellalix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.List;

import org.junit.Test;

public class ResponseTest
{
	/**
	 * Parses into a new Response; any parse failure surfaces as CardEaseXMLResponseException.
	 */
	private static Response parse(String xml) throws CardEaseXMLResponseException
	{
		Response response = new Response();
		response.parseResponseXML(xml);
		return response;
	}

	@Test
	public void everyFieldIsReadFromTheResponse() throws Exception
	{
		Response response = parse("<?xml version=\"1.0\" encoding=\"utf-8\"?><Response>"
				+ "<TransactionDetails><Reference>Order &lt;42&gt;</Reference><CardEaseReference>6B1A2C3D-0000-4000-8000-00000000002A</CardEaseReference>"
				+ "<LocalDateTime format=\"yyyyMMddHHmmss\">20261218130500</LocalDateTime><UTC format=\"yyyyMMddHHmmss\">20261218130500</UTC>"
				+ "<ExtendedPropertyList><ExtendedProperty id=\"risk\">low</ExtendedProperty></ExtendedPropertyList>"
				+ "<GeoIP IsBlackListed=\"true\" IsKnownProxy=\"false\"><City>Leeds</City><Continent alpha2=\"EU\">Europe</Continent>"
				+ "<Country alpha2=\"GB\" code=\"826\">United Kingdom</Country><Region code=\"H3\">Leeds</Region><ZipCode>LS1</ZipCode></GeoIP></TransactionDetails>"
				+ "<Result duplicate=\"true\"><LocalResult>2</LocalResult><AuthorisationEntity>CardIssuer</AuthorisationEntity>"
				+ "<AmountOnlineApproved>500</AmountOnlineApproved><AuthCode>A1B2C3</AuthCode><ReferralTelephoneNumber>0800 000</ReferralTelephoneNumber>"
				+ "<Errors><Error code=\"1001\">Card expired</Error><Error code=\"2200\">Transaction not found</Error></Errors></Result>"
				+ "<CardDetails><CardReference>ref</CardReference><CardHash>hash</CardHash><PAN>411111******1111</PAN>"
				+ "<ExpiryDate format=\"yyMM\">2812</ExpiryDate><StartDate format=\"yyMM\">2401</StartDate><IssueNumber>1</IssueNumber>"
				+ "<CardScheme><Description>Visa</Description></CardScheme>"
				+ "<ICC type=\"EMV\"><ICCTag tagid=\"0x91\">0A0B</ICCTag><ICCTag tagid=\"0x8A\" type=\"String\">00</ICCTag></ICC></CardDetails>"
				+ "<AdditionalVerification><Address raw=\"2\">Matched</Address><Zip raw=\"4\">NotMatched</Zip><CSC raw=\"1\">NotChecked</CSC></AdditionalVerification>"
				+ "<ICCPublicKeys type=\"EMV\" content=\"full\" clearexisting=\"true\" replaceexisting=\"false\">"
				+ "<CertificationAuthority description=\"Scheme CA\" rid=\"A000000003\"><PublicKey index=\"07\" hash=\"AB\" hashalgorithm=\"SHA1\">"
				+ "<Algorithm>RSA</Algorithm><Modulus>C0FFEE</Modulus><Exponent>03</Exponent>"
				+ "<ValidFrom format=\"yyMMdd\">200101</ValidFrom><ValidTo format=\"yyMMdd\">301231</ValidTo></PublicKey></CertificationAuthority>"
				+ "</ICCPublicKeys></Response>");

		// The escaped angle brackets in Reference must come back as plain characters.
		assertEquals("Order <42>", response.getUserReference());
		assertEquals("6B1A2C3D-0000-4000-8000-00000000002A", response.getCardEaseReference());
		// The date and time text is returned unchanged; its format comes separately from the
		// format attribute.
		assertEquals("20261218130500", response.getLocalDateTime());
		assertEquals("yyyyMMddHHmmss", response.getUTCFormat());
		// An extended property prints as its id and value joined by a colon.
		assertEquals("risk:low", response.getExtendedProperties().get(0).toString());
		// The GeoIP attributes "true" and "false" become booleans.
		assertTrue(response.getOriginatingIPAddressIsBlackListed());
		assertFalse(response.getOriginatingIPAddressIsKnownProxy());
		// Continent, country and region codes come from attributes, not from the element text.
		assertEquals("EU", response.getOriginatingIPAddressContinentAlpha2());
		assertEquals("826", response.getOriginatingIPAddressCountryCode());
		assertEquals("H3", response.getOriginatingIPAddressRegionCode());
		assertEquals("LS1", response.getOriginatingIPAddressZipCode());

		// The duplicate attribute on Result is read as a boolean.
		assertTrue(response.getDuplicate());
		// LocalResult 2 must map to VoiceReferralRequired, and the CardIssuer text to its enum
		// constant.
		assertEquals(ResultCode.VoiceReferralRequired, response.getResultCode());
		assertEquals(AuthorisationEntity.CardIssuer, response.getAuthorisationEntity());
		assertEquals("500", response.getAmountOnlineApproved());
		assertEquals("A1B2C3", response.getAuthCode());
		// The ReferralTelephoneNumber element is read through getVoiceReferralTelephoneNumber.
		assertEquals("0800 000", response.getVoiceReferralTelephoneNumber());

		assertEquals("411111******1111", response.getPAN());
		assertEquals("2812", response.getExpiryDate());
		assertEquals("yyMM", response.getStartDateFormat());
		assertEquals("1", response.getIssueNumber());
		// The scheme name comes from the Description child of CardScheme.
		assertEquals("Visa", response.getCardScheme());
		assertEquals("EMV", response.getICCType());
		// Tags print as tagid:type:value in document order; the first tag has no type attribute
		// and is listed as AsciiHex.
		assertEquals("[0x91:AsciiHex:0A0B, 0x8A:String:00]", response.getICCTags().toString());

		// Each verification element gives an enum from its text and response data from its raw
		// attribute; for example, Address raw="2" yields "2".
		assertEquals(VerificationResult.Matched, response.getAddressResult());
		assertEquals("2", response.getAddressResponseData());
		assertEquals(VerificationResult.NotMatched, response.getZipCodeResult());
		assertEquals(VerificationResult.NotChecked, response.getCSCResult());

		assertEquals("full", response.getICCPublicKeyContent());
		// The clearexisting and replaceexisting attributes become booleans.
		assertTrue(response.getICCPublicKeyClearExisting());
		assertFalse(response.getICCPublicKeyReplaceExisting());
		// Elements of the certification authority list are cast to CertificationAuthority before
		// use.
		CertificationAuthority authority = (CertificationAuthority) response.getICCCertificationAuthorities().get(0);
		assertEquals("A000000003", authority.getRID());
		PublicKey key = authority.getPublicKeys().get(0);
		assertEquals("07", key.getIndex());
		assertEquals("SHA1", key.getHashAlgorithm());
		assertEquals("C0FFEE", key.getModulus());
		assertEquals("301231", key.getValidToDate());
		// The ValidFrom format attribute is kept apart from its value.
		assertEquals("yyMMdd", key.getValidFromDateFormat());
	}

	@Test
	public void errorsAreListedInOrderWithTheirCodes() throws Exception
	{
		// Errors come back in document order as a list whose elements are cast to Error.
		List errors = parse("<Response><Result><LocalResult>1</LocalResult><Errors>"
				+ "<Error code=\"8001\">Invalid XML</Error><Error code=\"1204\">PAN fails Luhn check</Error></Errors></Result></Response>").getErrors();

		assertEquals(2, errors.size());
		// Code 8001 maps to InvalidXMLRequest and 1204 to PANFailsLuhnCheck; getCode().getCode()
		// gives the number back.
		assertEquals(ErrorCode.InvalidXMLRequest, ((Error) errors.get(0)).getCode());
		assertEquals("Invalid XML", ((Error) errors.get(0)).getMessage());
		assertEquals(ErrorCode.PANFailsLuhnCheck, ((Error) errors.get(1)).getCode());
		assertEquals(1204, ((Error) errors.get(1)).getCode().getCode());
	}

	@Test
	public void textIsReadInTheEncodingTheDeclarationNames() throws Exception
	{
		// The declaration names ISO-8859-1 while the input is a Java string; the é must come back
		// unchanged, so parsing has to agree with the declared encoding.
		Response response = parse("<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?><Response>"
				+ "<TransactionDetails><Reference>Caf\u00e9 5</Reference></TransactionDetails></Response>");

		assertEquals("Caf\u00e9 5", response.getUserReference());
	}

	@Test
	public void textThatIsNotXmlIsRefused()
	{
		try
		{
			// A bare HTTP status line is not XML; the parse error surfaces with the fixed message
			// below.
			parse("HTTP/1.1 502 Bad Gateway");
			fail();
		}
		catch (CardEaseXMLResponseException e)
		{
			assertEquals("Unable to parse XML", e.getMessage());
		}
	}
}
