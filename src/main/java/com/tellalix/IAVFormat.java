package com.tellalix;

/**
 * The IAVFormat enumeration describes the formatting of a card's issuer
 * authentication verification value.
 */
/* #begin-api-doc #protected=IAVFormat#parse(String) */
public enum IAVFormat
{
	/**
     * The IAV is in ASCII-HEX format
     */
	AsciiHex("AsciiHex"),
	
	/**
     * The IAV is in Base64 format
     */
	Base64("Base64");
	
	/*
     * Private fields.
     */
	private final String m_code;
	
	/**
	 * Convert a string to an IAVFormat.
	 * 
	 * @param value The string to parse
	 * 
	 * @return The IAVFormat value
	 * 
	 * @throws IllegalArgumentException If the string cannot be parsed
	 */
	protected static IAVFormat parse(String value)
	{
		// Only "AsciiHex" or "Base64" in any case succeed. There is no Empty constant, so "-1"
		// throws.
		IAVFormat result = null;
		for (IAVFormat item : IAVFormat.values())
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
	IAVFormat(String code)
	{
		m_code = code;
	}
	
	/**
	 * Get the IAVFormat as a string.
	 * 
	 * @return The string
	 */
	@Override
	public String toString()
	{
		// Returns the text that parse accepts, so the value survives a round trip.
		return m_code;
	}
}
