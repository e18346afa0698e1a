package com.tellalix.internal;

import com.tellalix.XMLEncoding;

import java.io.IOException;
import java.io.Writer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Writes compact XML, with no whitespace between elements, to a Writer.
 * Text and attribute values are escaped, and characters that the encoding
 * cannot hold are written as character references.
 */
public class XMLWriter
{
	/** The writer the XML is written to */
	private Writer m_writer;
	/** The encoding named in the XML declaration */
	private XMLEncoding m_encoding;
	/** Tells whether a character can be written as it is */
	private CharsetEncoder m_encoder;
	/** The names of the elements that are open, innermost first */
	private Deque<String> m_openElements = new ArrayDeque<String>();
	/** Whether the start tag of the innermost element is still open for attributes */
	private boolean m_inStartTag = false;

	/**
	 * Constructor
	 * 
	 * @param writer The writer to write the XML to
	 * @param encoding The encoding the writer uses
	 */
	public XMLWriter(Writer writer, XMLEncoding encoding)
	{
		m_writer = writer;
		m_encoding = encoding;
		m_encoder = Charset.forName(encoding.toString()).newEncoder();
	}

	/**
	 * Writes the XML declaration.
	 * 
	 * @param standalone Whether the declaration says standalone="yes"
	 */
	public void writeStartDocument(boolean standalone) throws IOException
	{
		m_writer.write("<?xml version=\"1.0\" encoding=\"" + m_encoding + "\"" + (standalone ? " standalone=\"yes\"" : "") + "?>");
	}

	/**
	 * Starts an element, which takes attributes until content is written.
	 * 
	 * @param name The name of the element
	 */
	public void writeStartElement(String name) throws IOException
	{
		closeStartTag();
		m_writer.write("<" + name);
		m_openElements.push(name);
		m_inStartTag = true;
	}

	/**
	 * Writes an attribute of the element just started.
	 * 
	 * @param name The name of the attribute
	 * @param value The value of the attribute
	 */
	public void writeAttributeString(String name, String value) throws IOException
	{
		m_writer.write(" " + name + "=\"" + escape(value, true) + "\"");
	}

	/**
	 * Writes text content.
	 * 
	 * @param text The text to write
	 */
	public void writeString(String text) throws IOException
	{
		closeStartTag();
		m_writer.write(escape(text, false));
	}

	/**
	 * Writes an element that holds only text.
	 * 
	 * @param name The name of the element
	 * @param text The text of the element
	 */
	public void writeElementString(String name, String text) throws IOException
	{
		writeStartElement(name);
		writeString(text);
		writeEndElement();
	}

	/**
	 * Ends the innermost open element.
	 */
	public void writeEndElement() throws IOException
	{
		String name = m_openElements.pop();
		if (m_inStartTag)
		{
			m_writer.write("/>");
			m_inStartTag = false;
		}
		else
		{
			m_writer.write("</" + name + ">");
		}
	}

	/**
	 * Ends every element that is still open.
	 */
	public void writeEndDocument() throws IOException
	{
		while (!m_openElements.isEmpty())
		{
			writeEndElement();
		}
	}

	/**
	 * Flushes and closes the underlying writer.
	 */
	public void close() throws IOException
	{
		m_writer.flush();
		m_writer.close();
	}

	/** Ends the start tag of the innermost element, if it is open */
	private void closeStartTag() throws IOException
	{
		if (m_inStartTag)
		{
			m_writer.write(">");
			m_inStartTag = false;
		}
	}

	/**
	 * Escapes text for element content or an attribute value.
	 * 
	 * @param value The text, where null stands for no text
	 * @param attribute Whether the text is an attribute value, where quotes and
	 *        line breaks and tabs are escaped too
	 * 
	 * @return The escaped text
	 */
	private String escape(String value, boolean attribute)
	{
		if (value == null)
		{
			return "";
		}
		StringBuilder sb = new StringBuilder();
		for (int i = 0, ch; i < value.length(); i += Character.charCount(ch))
		{
			ch = value.codePointAt(i);
			if (ch == '&')
			{
				sb.append("&amp;");
			}
			else if (ch == '<')
			{
				sb.append("&lt;");
			}
			else if (ch == '>')
			{
				sb.append("&gt;");
			}
			else if (ch == '\r' || (attribute && (ch == '"' || ch == '\n' || ch == '\t')) || !m_encoder.canEncode(new String(Character.toChars(ch))))
			{
				sb.append("&#").append(ch).append(';');
			}
			else
			{
				sb.appendCodePoint(ch);
			}
		}
		return sb.toString();
	}
}
