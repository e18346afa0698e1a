package com.tellalix;

/**
 * The ErrorCode enumeration describes an error encountered when an request
 * was sent to a MerchantWARE Payments API server and returned to your code.
 */
/* #begin-api-doc #protected=ErrorCode#parse(String) */
public enum ErrorCode
{
	/**
     * Default - no error
     */
	Empty("-1"),

	/**
     * The amount passed in as an attribute of the API object is invalid.
     */
	AmountInvalid("1241"),

	/**
     * The amount is missing from a request.
     */
	AmountMissing("1240"),

	/**
     * The amount exceeds the maximum transaction value permitted by the merchant's acquirer.
     */
	AmountTooLarge("1243"),

	/**
     * The amount is below the threshold of transactions acceptable to the merchant's acquirer.
     */
	AmountTooSmall("1242"),

	/**
     * The card number or track two data used to identify the cardholder is on the banned list.
     */
	CardBanned("1005"),

	/**
     * Some card details were not found.
     */
	CardDetailsNotFound("2111"),

	/**
     * Some card details were unavailable for this request.
     */
	CardDetailsUnavailable("2110"),

	/**
     * The card reference is invalid.
     */
	CardEaseReferenceInvalid("2101"),

	/**
     * The card reference is missing.
     */
	CardEaseReferenceMissing("2100"),

	/**
     * The card hash is invalid.
     */
	CardHashInvalid("1236"),

	/**
     * The card reference is invalid.
     */
	CardReferenceInvalid("1235"),

	/**
     * The card's payment scheme is not supported by the merchant's acquirer.
     */
	CardSchemeNotSupported("1003"),

	/**
     * The card can not be used for more than a pre-defined number of transactions.
     */
	CardUsageExceeded("1004"),

	/**
     * The card has expired.
     */
	ExpiredCard("1001"),

	/**
     * The card's expiry attribute is invalid.
     */
	ExpiryDateInvalid("1211"),

	/**
     * The card's expiry attribute is missing.
     */
	ExpiryDateMissing("1210"),

	/**
     * The MerchantWARE Payments API server understood the request, but a value
     * passed in was not valid.
     * 
     * See the error message returned by the API for more information about the invalid value.
     */
	InvalidData("8004"),

	/**
     * The MerchantWARE Payments API server understood the request but the message type was invalid.
     */
	InvalidMessageType("8002"),

	/**
     * MerchantWARE Payments API could not parse the XML for a request.
     * 
     * See the error message returned by the API for more information.
     */
	InvalidXMLRequest("8001"),

	/**
     * The card's issue number attribute is invalid.
     */
	IssueNoInvalid("1231"),

	/**
     * The card's issue number attribute is missing.
     */
	IssueNoMissing("1230"),

	/**
     * The messageType attribute was missing from the request. 
     */
	MessageTypeMissing("1250"),

	/**
     * The messageType attribute was invalid.
     */
	MessageTypeInvalid("1251"),

	/**
     * The card is not enabled for the type of transaction you were attempting.
     */
	NotAllowed("1006"),

	/**
     * The card's PAN failed a Luhn Check.
     * 
     * All valid card numbers pass a Luhn Check, so this suggests that the card number has
     * been incorrectly entered or has been damaged or corrupted in some way.
     */
	PANFailsLuhnCheck("1204"),

	/**
     * The card's PAN attribute is invalid.
     */
	PANInvalid("1201"),

	/**
     * The card's PAN attribute is missing.
     */
	PANMissing("1200"),

	/**
     * The card's PAN attribute is too long.
     */
	PANTooLong("1202"),

	/**
     * The card's PAN attribute is too short.
     */
	PANTooShort("1203"),

	/**
     * The card has not become valid at the time the request was received by the MerchantWARE
     * Payments API server.
     */
	PreValidCard("1002"),

	/**
     * The card's start date attribute is invalid.
     */
	StartDateInvalid("1221"),

	/**
     * The card's start date attribute is missing.
     */
	StartDateMissing("1220"),

	/**
     * The server is temporarily unavailable.
     */
	TemporarilyUnavailable("7000"),

	/**
     * Terminal not enabled.
     */
	TerminalIDDisabled("2004"),

	/**
     * Terminal ID invalid.
     */
	TerminalIDInvalid("2003"),

	/**
     * The terminal ID is missing.
     */
	TerminalIDMissing("2001"),

	/**
     * The terminal ID is unknown.
     */
	TerminalIDUnknown("2002"),

	/**
     * The terminal-level usage count has been exceeded.
     */
	TerminalUsageExceeded("2005"),

	/**
     * The transaction has already been refunded.
     */
	TransactionAlreadyRefunded("2203"),

	/**
     * The transaction has already been settled.
     */
	TransactionAlreadySettled("2201"),

	/**
     * The transaction has already been voided.
     */
	TransactionAlreadyVoided("2202"),

	/**
     * The transaction key is incorrect.
     */
	TransactionKeyIncorrect("2023"),

	/**
     * The transaction key is invalid.
     */
	TransactionKeyInvalid("2022"),

	/**
     * The transaction key is missing.
     */
	TransactionKeyMissing("2021"),

	/**
     * There is no transaction with this transaction ID.
     */
	TransactionNotFound("2200"),

	/**
     * The original transaction was declined.
     */
	TransactionOriginallyDeclined("2204"),

	/**
     * The data could not be decrypted, so the request could not be processed.
     */
	XMLDecryptionError("8005"),

	/**
     * A required XML element was missing from the request.
     */
	XMLElementMissing("8003");
	
	/*
     * Private fields.
     */
	private final String m_code;
	
	/**
	 * Convert a string to an ErrorCode.
	 * 
	 * @param value The string to parse
	 * 
	 * @return The ErrorCode
	 * 
	 * @throws IllegalArgumentException If the string cannot be parsed
	 */
	protected static ErrorCode parse(String value)
	{
		// Matching ignores case and stops at the first hit, so "-1" gives Empty and "8004" gives
		// InvalidData. Leading zeros or spaces are not stripped, so "08004" throws. A null value
		// throws NullPointerException from equalsIgnoreCase, not IllegalArgumentException.
		ErrorCode result = null;
		for (ErrorCode item : ErrorCode.values())
		{
			if (value.equalsIgnoreCase(item.m_code))
			{
				result = item;
				break;
			}
		}
		
		// Every unmatched string ends here, so callers always get a constant or an exception and
		// never null.
		if (result == null)
			throw new IllegalArgumentException("Unknown code: " + value);
		
		return result;
	}
	
	/*
     * Private constructor.
     */
	ErrorCode(String code)
	{
		// Codes are kept as strings so parse can compare them as text against server values. Every
		// code in this enum is a plain integer string, which getCode depends on.
		m_code = code;
	}
	
	/**
	 * Get the integer value of the ErrorCode.
	 * 
	 * @return The integer value
	 */
	public int getCode()
	{
		// This never throws for the constants shown, since each code is numeric text. Empty
		// returns -1 and InvalidData returns 8004. A new constant with a non-numeric code would
		// make this throw NumberFormatException.
		return Integer.parseInt(m_code);
	}
	
	/**
	 * Get the ErrorCode as a string.
	 * 
	 * @return The string
	 */
	@Override
	public String toString()
	{
		// Returns the numeric code, not the constant name, so InvalidData prints as "8004".
		return m_code;
	}
}
