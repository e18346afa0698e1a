package com.tellalix;

import java.io.Serializable;

/**
 * The ICCTag class represents an IC card's Smart Card (referred to in this
 * SDK as the Integrated Circuit Card (iCC)) response to an APDU command.
 * 
 * @see		ICCTagValueType
 */
public class ICCTag implements Serializable
{
	/**
	 * Constructor specifying tag ID and value, with a default tag value type of
	 * <code>ICCTagValueType.AsciiHex</code>
	 * 
	 * @param id
	 * @param value
	 */
	public ICCTag (String id, String value) {
		// Defaults the value type to AsciiHex.
		this (id, ICCTagValueType.AsciiHex, value);
	}
	
	/**
	 * Every field is set here, so a null type replaces the AsciiHex field default.
	 */
	public ICCTag (String id, ICCTagValueType type, String value) {
		this.m_id = id;
		this.m_type = type;
		this.m_value = value;
	}

	public String getID () {
		return this.m_id;
	}
	
	public void setID (String id) {
		this.m_id = id;
	}

	public ICCTagValueType getType () {
		return this.m_type;
	}
	
	public void setType (ICCTagValueType type) {
		this.m_type = type;
	}

	public String getValue () {
		return this.m_value;
	}
	
	public void setValue (String value) {
		this.m_value = value;
	}

	@Override 
	public String toString ()
	{
		// Gives id, type and value joined by colons, such as "id:AsciiHex:value".
		StringBuilder sb = new StringBuilder ()
			.append (this.m_id)
			.append (":")
			.append (this.m_type)
			.append (":")
			.append (this.m_value)
			;
		
		return sb.toString ();
	}

	private String m_id = null;
	private String m_value;
	private ICCTagValueType m_type = ICCTagValueType.AsciiHex;
}
