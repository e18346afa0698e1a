package com.tellalix;

/**
 * The RequestType enumeration describes the type of request to be sent
 * to a MerchantWARE Payments API server.
 */
/* #begin-api-doc #protected=RequestType#parse(String) */
public enum RequestType
{
	/**
     * The request should perform an Auth request
     */
	Auth("Auth"),

	/**
     * The request should perform a Conf request
     */
	Conf("Conf"),

	/**
     * The request should perform a IccManagement request
     */
	ICCManagement("ICCManagement"),

	/**
     * The request should perform an Offline request
     */
	Offline("Offline"),

	/**
     * The request should perform a PreAuthorisation request
     */
	PreAuth("PreAuth"),

	/**
     * The request should perform a Query request
     */
	Query("Query"),

	/**
     * The request should perform a Recurring request
     */
	Recurring("Recurring"),

	/**
     * The request should perform a Refund request
     */
	Refund("Refund"),

	/**
     * The request should perform a Test request
     */
	Test("Test"),

	/**
     * The request should perform an Update request
     */
	Update("Update"),

	/**
     * The request should perform a VoiceReferralNotification request
     */
	VoiceReferralNotification("VoiceReferralNotification"),

	/**
     * The request should perform a Void request
     */
	Void("Void");
	
	/*
     * Private fields.
     */
	private final String m_code;
	
	/**
	 * Convert a string to a RequestType.
	 * 
	 * @param value The string to parse
	 * 
	 * @return The RequestType value
	 * 
	 * @throws IllegalArgumentException If the string cannot be parsed
	 */
	protected static RequestType parse(String value)
	{
		// Matching ignores case, so "iccmanagement" gives ICCManagement. There is no Empty
		// constant, so any unknown request type throws.
		RequestType result = null;
		for (RequestType item : RequestType.values())
		{
			if (value.equalsIgnoreCase(item.m_code))
			{
				result = item;
				break;
			}
		}
		
		if (result == null)
			throw new IllegalArgumentException("Unknown code: " + value);
		
		return result;
	}
	
	/*
     * Private constructor.
     */
	RequestType(String code)
	{
		m_code = code;
	}
	
	/**
	 * Get the RequestType as a string.
	 * 
	 * @return The string
	 */
	@Override
	public String toString()
	{
		// Returns the code text, which here equals the constant name.
		return m_code;
	}
}
