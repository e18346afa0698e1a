package com.tellalix;

/**
 * The VerificationResult enumeration describes the result of a verification check.
 */
/* #begin-api-doc #protected=VerificationResult#parse(String) */
public enum VerificationResult
{
	/**
     * Default - no value specified
     */
	Empty("-1"),

	/**
     * The values matched those held by the cardholder's bank
     */
	Matched("Matched"),

	/**
     * This item was not checked
     */
	NotChecked("NotChecked"),

	/**
     * The values did not match any information held by the cardholder's bank
     */
	NotMatched("NotMatched"),

	/**
     * The values were not supplied
     */
	NotSupplied("NotSupplied"),

	/**
     * The values partially matched
     */
	PartialMatch("PartialMatch");
	
	/*
     * Private fields.
     */
	private final String m_code;
	
	/**
	 * Convert a string to a VerificationResult.
	 * 
	 * @param value The string to parse
	 * 
	 * @return The VerificationResult value
	 * 
	 * @throws IllegalArgumentException If the string cannot be parsed
	 */
	protected static VerificationResult parse(String value)
	{
		// Matching ignores case. NotSupplied, NotChecked and Empty ("-1") are separate results and
		// are never folded together. Unknown text throws.
		VerificationResult result = null;
		for (VerificationResult item : VerificationResult.values())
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
	VerificationResult(String code)
	{
		m_code = code;
	}
	
	/**
	 * Get the VerificationResult as a string.
	 * 
	 * @return The string
	 */
	@Override
	public String toString()
	{
		// Returns the code text, so Empty prints as "-1".
		return m_code;
	}
}
