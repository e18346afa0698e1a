package com.tellalix;

/**
 * The VoiceReferralResult enumeration describes the result of a call to
 * a host to ask for a voice referral.
 */
/* #begin-api-doc #protected=VoiceReferralResult#parse(String) */
public enum VoiceReferralResult
{
	/**
     * Default - no value specified
     */
	Empty("-1"),

	/**
     * Represents an approval result.
     */
	Approved("0"),

	/**
     * Represents a decline result.
     */
	Declined("1"),

	/**
     * Represents an offline approval result.
     */
	ApprovedOffline("2"),

	/**
     * Represents an offline decline result.
     */
	DeclinedOffline("3"),

	/**
     * Represents a cancelled result.
     */
	Cancelled("4");
	
	/*
     * Private fields.
     */
	private final String m_code;
	
	/**
	 * Convert a string to a VoiceReferralResult.
	 * 
	 * @param value The string to parse
	 * 
	 * @return The VoiceReferralResult value
	 * 
	 * @throws IllegalArgumentException If the string cannot be parsed
	 */
	protected static VoiceReferralResult parse(String value)
	{
		// Codes run from 0 to 4 and overlap ResultCode's numbers with other meanings. Here "2"
		// gives ApprovedOffline, while ResultCode.parse("2") gives VoiceReferralRequired.
		VoiceReferralResult result = null;
		for (VoiceReferralResult item : VoiceReferralResult.values())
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
	VoiceReferralResult(String code)
	{
		m_code = code;
	}
	
	/**
	 * Get the VoiceReferralResult as a string.
	 * 
	 * @return The string
	 */
	@Override
	public String toString()
	{
		// Returns the numeric code text, so Cancelled prints as "4".
		return m_code;
	}
}
