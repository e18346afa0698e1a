package com.tellalix;

/**
 * The ThreeDSecureCardHolderEnrolled enumeration describes the 3D Secure status of
 * a card holder's enrolment
 */
public enum ThreeDSecureCardHolderEnrolled
{
	/**
	 * Default - no value specified
	 */
	Empty("-1"),

	/**
	 * The card holder is not enrolled
	 */
	No("No"),

	/**
	 * No enrolment status is available
	 */
	None("None"),

	/**
	 * The enrolment status of this card holder is unknown
	 */
	Unknown("Unknown"),

	/**
	 * The card holder is enrolled
	 */
	Yes("Yes");
	
	/*
     * Private fields.
     */
	private final String m_code;

	/**
	 * Convert a string to a ThreeDSecureCardHolderEnrolled.
	 * 
	 * @param value The string to parse
	 * 
	 * @return The ThreeDSecureCardHolderEnrolled value
	 * 
	 * @throws IllegalArgumentException If the string cannot be parsed
	 */
	protected static ThreeDSecureCardHolderEnrolled parse(String value)
	{
		// Matching ignores case. Empty ("-1"), None and Unknown are three separate results, so
		// "None" does not give Empty.
		ThreeDSecureCardHolderEnrolled result = null;
		for (ThreeDSecureCardHolderEnrolled item : ThreeDSecureCardHolderEnrolled.values())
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
	ThreeDSecureCardHolderEnrolled(String code)
	{
		m_code = code;
	}

	/**
	 * Get the ThreeDSecureCardHolderEnrolled as a string.
	 * 
	 * @return The string
	 */
	@Override
	public String toString()
	{
		// Empty prints as "-1". The others print their own names.
		return m_code;
	}
}
