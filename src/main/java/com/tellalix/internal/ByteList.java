package com.tellalix.internal;

import java.io.ByteArrayOutputStream;

/**
 * A growable list of bytes, used to collect a server response.
 */
public class ByteList
{
	/** The bytes added so far */
	private ByteArrayOutputStream m_bytes = new ByteArrayOutputStream();

	/**
	 * Adds bytes to the end of the list.
	 * 
	 * @param bytes The array holding the bytes to add
	 * @param offset The index of the first byte to add
	 * @param count The number of bytes to add
	 */
	public void add(byte[] bytes, int offset, int count)
	{
		m_bytes.write(bytes, offset, count);
	}

	/**
	 * Gets the bytes added so far.
	 * 
	 * @return A new array holding the bytes in the order they were added
	 */
	public byte[] toArray()
	{
		return m_bytes.toByteArray();
	}
}
