package com.tellalix;

import java.util.ArrayList;
import java.util.List;

/** Wrapper to hold certification authority information */
public class CertificationAuthority
{
	/** Field's description */
	private String m_description = null;
	/** List of public keys */
	private List<PublicKey> m_publicKeys = new ArrayList<PublicKey>();
	/** Field's RID */
	private String m_rid;

	/** Constructor */
	protected CertificationAuthority(String description,String rid)
	{
		this.m_description = description;
		this.m_rid = rid;
	}

	/**
	 * Adds a new public key to the PublicKeys list
	 * 
	 * @param publicKey The PublicKey instance to add
	 */
	protected void addPublicKey(PublicKey publicKey)
	{
		if (m_publicKeys == null)
		{
			m_publicKeys = new ArrayList<PublicKey>();
		}
		m_publicKeys.add(publicKey);
	}

	/**
	 * Gets the field's description
	 * 
	 * @return The description string
	 */
	public String getDescription()
	{
		return m_description;
	}

	/**
	 * Gets the list of public keys
	 * 
	 * @return The list of public keys
	 */
	public List<PublicKey> getPublicKeys()
	{
		return m_publicKeys;
	}

	/**
	 * Gets the field's RID
	 * 
	 * @return The RID string
	 */
	public String getRID()
	{
		return m_rid;
	}

	/**
	 * Sets the public keys
	 * 
	 * @param publicKeys The list of public keys
	 */
	protected void setPublicKeys(List<PublicKey> publicKeys)
	{
		this.m_publicKeys = publicKeys;
	}

	@Override
	public String toString()
	{
		String eol = System.getProperty("line.separator");
		return "CERTIFICATION_AUTHORITY: " + eol + " Description: "
				+ m_description + eol + " RID: " + m_rid + eol + " PublicKeys: "
				+ m_publicKeys + eol;
	}
}
