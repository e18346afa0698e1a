package com.tellalix;

/**
 * The PhoneNumberType enumeration describes a phone number type
 */
public enum PhoneNumberType
{
	/**
     * The phone number was home
     */
	Home("Home"),

	/**
     * The phone number was mobile
     */
	Mobile("Mobile"),
	
	/**
     * The phone number was of another type
     */
	Other("Other"),
	
	/**
     * The phone number was work
     */
	Work("Work"),
	
	/**
     * The phone number type is unknown
     */
	Unknown("Unknown");

	/*
     * Private fields.
     */
	private final String m_code;
	
	/**
	 * Convert a string to a PhoneNumberType.
	 * 
	 * @param value The string to parse
	 * 
	 * @return The PhoneNumberType value
	 * 
	 * @throws IllegalArgumentException If the string cannot be parsed
	 */
	protected static PhoneNumberType parse(String value)
	{
		// Matching ignores case, so "mobile" gives Mobile. Unknown is a real parsed value, and
		// "-1" throws.
		PhoneNumberType result = null;
		for (PhoneNumberType item : PhoneNumberType.values())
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
	PhoneNumberType(String code)
	{
		m_code = code;
	}
	
	/**
	 * Get the PhoneNumberType as a string.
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
