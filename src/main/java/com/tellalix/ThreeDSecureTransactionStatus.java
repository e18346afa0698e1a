package com.tellalix;

/**
 * The ThreeDSecureTransactionStatus enumeration describes the 3D Secure status
 * of a transaction
 */
/* #begin-api-doc #protected=ThreeDSecureTranasctionStatus#parse(String) */
public enum ThreeDSecureTransactionStatus
{
	/**
     * Default - no value specified
     */
	Empty("-1"),

	/**
     * The transaction was attempted but was not completed
     */
	Attempted("Attempted"),

	/**
     * The 3D Secure authentication failed
     */
	Failed("Failed"),

	/**
     * No 3D Secure information is available for this transaction
     */
	None("None"),

	/**
     * The transaction was successful
     */
	Successful("Successful"),

	/**
     * The status is unknown
     */
	Unknown("Unknown");
	
	/*
     * Private fields.
     */
	private final String m_code;
	
	/**
	 * Convert a string to a ThreeDSecureTransactionStatus.
	 * 
	 * @param value The string to parse
	 * 
	 * @return The ThreeDSecureTransactionStatus value
	 * 
	 * @throws IllegalArgumentException If the string cannot be parsed
	 */
	protected static ThreeDSecureTransactionStatus parse(String value)
	{
		// Matching ignores case. Empty ("-1"), None and Unknown are three separate results, and
		// Attempted is not Failed. Any other text throws, and a null value throws
		// NullPointerException.
		ThreeDSecureTransactionStatus result = null;
		for (ThreeDSecureTransactionStatus item : ThreeDSecureTransactionStatus.values())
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
	ThreeDSecureTransactionStatus(String code)
	{
		m_code = code;
	}
	
	/**
	 * Get the ThreeDSecureTransactionStatus as a string.
	 * 
	 * @return The string
	 */
	@Override
	public String toString()
	{
		// Returns the code text, so Empty prints as "-1" and not as "Empty".
		return m_code;
	}
}
