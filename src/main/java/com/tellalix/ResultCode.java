package com.tellalix;

/**
 * The ResultCode enumeration describes the result of a transaction request.
 * 
 * Result codes map to the following status values: 0 Approved 1 Declined 2 Voice
 * Referral Required 10 Partially Approved 99 Test OK
 */
/* #begin-api-doc #protected=ResultCode#parse(String) */
public enum ResultCode
{
	/**
     * Default - no error
     */
	Empty("-1"),

	/**
     * The transaction was approved.
     */
	Approved("0"),

	/**
     * The transaction was declined.
     */
	Declined("1"),

	/**
     * Voice referral required
     */
	VoiceReferralRequired("2"),

	/**
     * Transaction is not fully approved
     */
	PartialApproval("10"),

	/**
     * A test request has succeeded.
     */
	TestOK("99");
	
	/*
     * Private fields.
     */
	private final String m_code;
	
	/**
	 * Convert a string to a ResultCode.
	 * 
	 * @param value The string to parse
	 * 
	 * @return The ResultCode value
	 * 
	 * @throws IllegalArgumentException If the string cannot be parsed
	 */
	protected static ResultCode parse(String value)
	{
		// Codes are not contiguous: they are 0, 1, 2, 10 and 99, plus -1 for Empty. The text must
		// match exactly apart from case, so "010" throws rather than giving PartialApproval.
		ResultCode result = null;
		for (ResultCode item : ResultCode.values())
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
	ResultCode(String code)
	{
		m_code = code;
	}
	
	/**
	 * Get the ResultCode as a string.
	 * 
	 * @return The string
	 */
	@Override
	public String toString()
	{
		// Returns the numeric code text, so Approved prints as "0" and Empty as "-1".
		return m_code;
	}
}
