package com.tellalix;

/**
 * The ExtendedProperty class describe an optional extended property.
 *
 * An extended property is assigned a friendly name and a value.
 */
/* #begin-api-doc */
public class ExtendedProperty
{
	/*
	 * Extended property's name
	 */
	private String m_name;
	
	/*
	 * Extended property's value
	 */
	private String m_value;

	/**
     * Constructor.
     *
     * @param name The name for this extended property.
     * @param value The value to assign to this extended property.
     */
	public ExtendedProperty(String name, String value)
	{
		// Both values are stored as given. Null is accepted, which is why the getters may return
		// null.
		m_name = name;
		m_value = value;
	}
	
	/**
	 * Get the name of this extended property.
	 * 
	 * @return The name of this extended property or null
	 */
	public String getName()
	{
		return m_name;
	}
	
	/**
	 * Get the value of this extended property.
	 * 
	 * @return The value of this extended property or null
	 */
	public String getValue()
	{
		return m_value;
	}
	
	/**
	 * Set the name of this extended property.
	 * 
	 * @param value The name for this extended property
	 */
	public void setName(String value)
	{
		m_name = value;
	}
	
	/**
	 * Set the value of this extended property.
	 * 
	 * @param value The value for this extended property
	 */
	public void setValue(String value)
	{
		m_value = value;
	}
	
	/**
	 * Get this extended property as a string.
	 * 
	 * @return A string representation of this extended property
	 */
	@Override
	public String toString()
	{
		// Joins name and value with a colon. For example, name "ref" and value "42" give "ref:42",
		// and null fields print as "null".
		return m_name + ":" + m_value;
	}
}
