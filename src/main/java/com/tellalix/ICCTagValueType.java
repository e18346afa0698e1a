package com.tellalix;

/**
 * The ICCTagValueType enumeration describes the value type of a Smart Card response tag
 */
/* #begin-api-doc #protected=ICCTagValueType#parse(String) */
public enum ICCTagValueType
{
	/**
     * The tag is in ASCII-HEX format
     */
	AsciiHex("AsciiHex"),

	/**
     * The tag is of type <code>java.lang.String</code>
     */
	String("String");
	
	/*
     * Private fields.
     */
	private final String m_code;
	
	/**
	 * Convert a string to an ICCTagValueType.
	 * 
	 * @param value The string to parse
	 * 
	 * @return The ICCTagValueType value
	 * 
	 * @throws IllegalArgumentException If the string cannot be parsed
	 */
	protected static ICCTagValueType parse(String value)
	{
		// Only "AsciiHex" or "String" in any case succeed. There is no Empty constant.
		ICCTagValueType result = null;
		for (ICCTagValueType item : ICCTagValueType.values())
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
	ICCTagValueType(String code)
	{
		// The constant is named String, but the field and parameter types still mean
		// java.lang.String. Java looks up type names apart from field names.
		m_code = code;
	}
	
	/**
	 * Get the ICCTagValueType as a string.
	 * 
	 * @return The string
	 */
	@Override
	public String toString()
	{
		return m_code;
	}
}
