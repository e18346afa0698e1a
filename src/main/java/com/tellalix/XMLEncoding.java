package com.tellalix;

/**
 * The XMLEncoding enumeration describes the character encoding of XML
 * messages.
 */
public enum XMLEncoding
{
	/**
	 * The data to be passed will be in US Ascii format
	 */
	US_ASCII("US-ASCII"),

	/**
	 * The data to be passed will be in UTF-16 format
	 */
	UTF_16("UTF-16"),

	/**
	 * The data to be passed will be in UTF-8 format
	 */
	UTF_8("UTF-8");
	
	/*
     * Private fields.
     */
	private final String m_code;
	
	/**
	 * Convert a string to an XMLEncoding.
	 * 
	 * @param value The string to parse
	 * 
	 * @return The XMLEncoding value
	 * 
	 * @throws IllegalArgumentException If the string cannot be parsed
	 */
	protected static XMLEncoding parse(String value)
	{
		// Matches charset names with hyphens, so "utf-8" gives UTF_8, but the constant name
		// "UTF_8" throws.
		XMLEncoding result = null;
		for (XMLEncoding item : XMLEncoding.values())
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
	XMLEncoding(String code)
	{
		m_code = code;
	}
	
	/**
	 * Get the XMLEncoding as a string.
	 * 
	 * @return The string
	 */
	@Override
	public String toString()
	{
		// Returns the hyphenated charset name, such as "UTF-8", not the constant name.
		return m_code;
	}
}
