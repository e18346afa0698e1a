package com.tellalix;

import java.util.ArrayList;
import java.util.List;

/**
 * A postal address wrapper. Supports multiple recipient names or address lines.
 */
public class Address
{
	/** The address city */
	private String m_city = null;
	/** The address country */
	private String m_country = null;
	/**
	 * The List of address lines
	 * 
	 * @see String
	 */
	private List<String> m_lines = new ArrayList<String>();
	/**
	 * The List of recipients
	 * 
	 * @see String
	 */
	private List<String> m_recipient = new ArrayList<String>();
	/** The address state */
	private String m_state = null;
	/** The address ZIP/postal code */
    private String m_zipCode = null;
    
    /** Default constructor */
	protected Address()
    {

    }

	/**
	 * Constructor initialising the address with the supplied field values.
	 * 
	 * @param recipient
	 *            the recipient/company name
	 * @param line
	 *            address line
	 * @param city
	 *            the city name or URN
	 * @param state
	 *            the city state name or code
	 * @param zipCode
	 *            the postal/ZIP code
	 * @param country
	 *            the country name, code or URN
	 */
	public Address(String recipient, String line, String city, String state,
			String zipCode, String country)
	{
		if (recipient != null)
		{
			this.m_recipient = new ArrayList<String>();
			this.m_recipient.add(recipient);
		}
		if (line != null)
		{
			this.m_lines = new ArrayList<String>();
			this.m_lines.add(line);
		}
		this.m_city = city;
		this.m_state = state;
		this.m_zipCode = zipCode;
		this.m_country = country;
	}

	/**
	 * Constructor initialising the address with the supplied field values.
	 * 
	 * @param recipient
	 *            a List of recipient/company names
	 * @param lines
	 *            a List of address line values
	 * @param city
	 *            the city name or URN
	 * @param state
	 *            the city state name or code
	 * @param zipCode
	 *            the postal/ZIP code
	 * @param country
	 *            the country name, code or URN
	 *            
	 * @see String
	 */
	public Address(List<String> recipient, List<String> lines, String city,
			String state, String zipCode, String country)
	{
		this.m_recipient = recipient;
		this.m_lines = lines;
		this.m_city = city;
		this.m_state = state;
		this.m_zipCode = zipCode;
		this.m_country = country;
	}

	/**
	 * Getter for city field.
	 * 
	 * @return The city value or null if not specified
	 */
	public String getCity()
	{
		return m_city;
	}

	/**
	 * Getter for country field.
	 * 
	 * @return The country value or null if not specified
	 */
	public String getCountry()
	{
		return m_country;
	}

	/**
	 * Getter for lines field.
	 * 
	 * @return The List of address lines
	 * 
	 * @see String
	 */
	public List<String> getLines()
	{
		return m_lines;
	}

	/**
	 * Getter for recipient field.
	 * 
	 * @return The List of recipient names
	 * 
	 * @see String
	 */
	public List<String> getRecipient()
	{
		return m_recipient;
	}

	/**
	 * Getter for state field
	 * 
	 * @return The state value or null if not specified
	 */
	public String getState()
	{
		return m_state;
	}

	/**
	 * Getter for postal/ZIP code field.
	 * 
	 * @return The ZIP code value or null if not specified
	 */
	public String getZipCode()
	{
		return m_zipCode;
	}

	/**
	 * Indicates whether all fields of the address are empty.
	 * 
	 * @return Whether the address is empty
	 */
	protected boolean isEmpty()
	{
		return (this.m_city == null && this.m_country == null
				&& (this.m_lines == null || this.m_lines.size() == 0)
				&& (this.m_recipient == null || this.m_recipient.size() == 0)
				&& this.m_state == null && this.m_zipCode == null);
	}

	/**
	 * Setter for city field
	 * 
	 * @param city
	 *            The city name or URN
	 */
	public void setCity(String city)
	{
		this.m_city = city;
	}

	/**
	 * Setter for country field
	 * 
	 * @param country
	 *            The country name, code or URN
	 */
	public void setCountry(String country)
	{
		this.m_country = country;
	}

	/**
	 * Setter for lines field.
	 * 
	 * @param line
	 *            An address line value
	 */
	public void setLines(String line)
	{
		this.m_lines = new ArrayList<String>();
		this.m_lines.add(line);
	}

	/**
	 * Setter for lines field
	 * 
	 * @param lines
	 *            The new List of address lines
	 * 
	 * @see String
	 */
	public void setLines(List<String> lines)
	{
		this.m_lines = lines;
	}

	/**
	 * Setter for recipient field
	 * 
	 * @param recipient
	 *            The new recipient value
	 */
	public void setRecipient(String recipient)
	{
		this.m_recipient = new ArrayList<String>();
		this.m_recipient.add(recipient);
	}

	/**
	 * Setter for recipient field
	 * 
	 * @param recipient
	 *            The new recipient value
	 * 
	 * @see String
	 */
	public void setRecipient(List<String> recipient)
	{
		this.m_recipient = recipient;
	}

	/**
	 * Setter for state field.
	 * 
	 * @param state
	 *            The state name or code
	 */
	public void setState(String state)
	{
		this.m_state = state;
	}

	/**
	 * Setter for zipCode field.
	 * 
	 * @param zipCode
	 *            The postal/ZIP code
	 */
	public void setZipCode(String zipCode)
	{
		this.m_zipCode = zipCode;
	}

	@Override
	public String toString()
	{
		StringBuilder builder = new StringBuilder();
		if (m_recipient != null)
		{
			for (String recipient : m_recipient)
			{
				builder.append(recipient);
				builder.append(":");
			}
		}
		if (m_lines != null)
		{
			for (String line : m_lines)
			{
				builder.append(line);
				builder.append(":");
			}
		}
		builder.append(m_city);
		builder.append(":");
		builder.append(m_state);
		builder.append(":");
		builder.append(m_zipCode);
		builder.append(":");
		builder.append(m_country);
		return builder.toString();
	}
}
