package com.tellalix;

/**
 * The VoidReason enumeration describes the reason for voiding a transaction.
 */
/* #begin-api-doc #protected=VoidReason#parse(String) */
public enum VoidReason
{
	/**
     * Default - no value specified
     */
	Empty("-1"),

	/**
     * A communication failure occurred
     */
	CommunicationFailure("05"),

	/**
     * A print failure occurred
     */
	PrintFailure("02"),

	/**
     * A reset or power failure occurred
     */
	ResetOrPowerFailure("04"),

	/**
     * A transaction failure occurred
     */
	TransactionFailure("01"),

	/**
     * A vend failure occurred
     */
	VendFailure("03");
	
	/*
     * Private fields.
     */
	private final String m_code;
	
	/**
	 * Convert a string to a VoidReason.
	 * 
	 * @param value The string to parse
	 * 
	 * @return The VoidReason value
	 * 
	 * @throws IllegalArgumentException If the string cannot be parsed
	 */
	protected static VoidReason parse(String value)
	{
		// Codes are two-digit and zero-padded, and the match is on the whole string. So "05" gives
		// CommunicationFailure, but "5" throws. The declared order does not follow the code order.
		VoidReason result = null;
		for (VoidReason item : VoidReason.values())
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
	VoidReason(String code)
	{
		m_code = code;
	}
	
	/**
	 * Get the VoidReason as a string.
	 * 
	 * @return The string
	 */
	@Override
	public String toString()
	{
		// Returns the zero-padded code, such as "03" for VendFailure.
		return m_code;
	}
}
