package com.tellalix;

/**
 * The XIDFormat enumeration describes the format of an XID.
 */
/* #begin-api-doc #protected=XIDFormat#parse(String) */
public enum XIDFormat
{
	/**
     * The XID is in ASCII format
     */
	Ascii("Ascii"),

	/**
     * The XID is in ASCII-HEX format
     */
	AsciiHex("AsciiHex"),
	
	/**
     * The XID is in Base64 format
     */
	Base64("Base64");
	
	/*
     * Private fields.
     */
	private final String m_code;
	
	/**
	 * Convert a string to an XIDFormat.
	 * 
	 * @param value The string to parse
	 * 
	 * @return The XIDFormat value
	 * 
	 * @throws IllegalArgumentException If the string cannot be parsed
	 */
	protected static XIDFormat parse(String value)
	{
		// The whole string must match, so "ascii" gives only Ascii and never AsciiHex. Unknown
		// text throws.
		XIDFormat result = null;
		for (XIDFormat item : XIDFormat.values())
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
	XIDFormat(String code)
	{
		m_code = code;
	}
	
	/**
	 * Get the XIDFormat as a string.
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
