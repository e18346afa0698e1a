/*
 * Collects the fields of one payment request, checks them in validate, and writes them as XML in
 * generateRequestXml through the XMLWriter it is given. Callers fill the object through the
 * setters and add methods, and nothing is checked until validate runs. validate calls the query,
 * ICC management and recurring checks first, then the general rules, and throws on the first
 * broken rule. generateRequestXml does not call validate; it writes a Request root holding
 * TransactionDetails, TerminalDetails and, for card-bearing request types, CardDetails, skips
 * optional elements whose source is null, empty or an Empty enum value, and closes the writer at
 * the end. toString prints most fields, card data included, one per line.
 */
package com.tellalix;

import com.tellalix.internal.XMLWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Request
{
	/**
	 * 3-D Secure fields. Empty is the unset state for the two enums. validate requires enrolment
	 * and transaction status together before ECI, IAV, algorithm or XID may be set, and the XML
	 * ThreeDSecure block is written only when either enum is not Empty.
	 */
	private ThreeDSecureCardHolderEnrolled m_3DSecureCardHolderEnrolled = ThreeDSecureCardHolderEnrolled.Empty;
	private String m_3DSecureECI = null;
	private String m_3DSecureIAV = null;
	private String m_3DSecureIAVAlgorithm = null;
	/**
	 * Written as the format attribute of the IAV element, so it matters only when an IAV value is
	 * set; validate does not check it.
	 */
	private IAVFormat m_3DSecureIAVFormat = IAVFormat.Base64;
	private ThreeDSecureTransactionStatus m_3DSecureTransactionStatus = ThreeDSecureTransactionStatus.Empty;
	private String m_3DSecureXID = null;
	/**
	 * Written as the format attribute of XID, and only when an XID is set.
	 */
	private XIDFormat m_3DSecureXIDFormat = XIDFormat.Ascii;
	/**
	 * Free-text address used for AdditionalVerification, separate from the structured Address
	 * objects below.
	 */
	private String m_address = null;
	/**
	 * Kept as a string so that isValidAmount can check its form. The default Minor unit produces a
	 * bare Amount element; only Major adds unit="major".
	 */
	private String m_amount = null;
	private AmountUnit m_amountUnit = AmountUnit.Minor;
	private String m_authCode = null;
	/**
	 * Adds autoconfirm="true" to MessageType when set; false writes no attribute at all.
	 */
	private boolean m_autoConfirm = false;
	private String m_batchReference = null;
	private String m_cardEaseReference = null;
	/**
	 * Becomes the version attribute on the root element; a null value drops the attribute.
	 */
	private String m_cardEaseXMLVersion = Request.XML_SCHEMA_VERSION;
	/**
	 * validate requires exactly 28 characters, and requires this field to be present exactly when
	 * the card reference is present. It is written inside the Manual card details.
	 */
	private String m_cardHash = null;
	/**
	 * The contact objects start non-null and empty so generateRequestXml can call isEmpty on them.
	 * A setter may replace any of them with null, which generation treats the same as empty.
	 */
	private Address m_cardHolderAddress = new Address();
	/**
	 * Raw lists. Their entries are cast to EmailAddress or PhoneNumber during XML output, and
	 * email entries are also cast during validation, so an entry of another type fails with
	 * ClassCastException at that point.
	 */
	private List m_cardHolderEmailAddresses = new ArrayList();
	private Name m_cardHolderName = new Name();
	private List m_cardHolderPhoneNumbers = new ArrayList();
	/**
	 * Stored card reference; validate requires exactly 36 characters and a matching card hash.
	 */
	private String m_cardReference = null;
	/**
	 * Adds contactless="true" to the ICC or CAT element; manual card details ignore it.
	 */
	private boolean m_contactless = false;
	/**
	 * Card security code, sent under AdditionalVerification; validate accepts three or four digits
	 * for any request type.
	 */
	private String m_csc = null;
	/**
	 * When set, must be three characters that are either all digits or all letters.
	 */
	private String m_currencyCode = null;
	private Address m_deliveryAddress = new Address();
	private List m_deliveryEmailAddresses = new ArrayList();
	private Name m_deliveryName = new Name();
	private List m_deliveryPhoneNumbers = new ArrayList();
	/**
	 * The expiry date is checked only for length against its format. With the default yyMM, the
	 * date must be exactly four characters.
	 */
	private String m_expiryDate = null;
	private String m_expiryDateFormat = "yyMM";
	/**
	 * Each entry becomes an ExtendedProperty element whose id attribute is the property name. Two
	 * entries with the same name therefore give two elements with the same id.
	 */
	private List m_extendedProperties = new ArrayList();
	/**
	 * Adds fallback="true" to the CAT element; it is read only when track 2 data is the chosen
	 * card source.
	 */
	private boolean m_iccFallback = false;
	/**
	 * ICC tags take priority over track and manual data in CardDetails. A null entry is skipped in
	 * the XML but rejected by validate for Auth, Offline and PreAuth.
	 */
	private List m_iccTags = new ArrayList();
	/**
	 * Written as the ICC element's type attribute. validate requires it to be non-empty whenever
	 * tags are present for Auth, Offline and PreAuth.
	 */
	private String m_iccType = "EMV";
	private Address m_invoiceAddress = new Address();
	private List m_invoiceEmailAddresses = new ArrayList();
	private Name m_invoiceName = new Name();
	private List m_invoicePhoneNumbers = new ArrayList();
	/**
	 * When set, must be one or two digits; validate checks it only on the plain PAN path.
	 */
	private String m_issueNumber = null;
	private String m_machineReference = null;
	/**
	 * Written as the type attribute of the Manual element; null drops the attribute.
	 */
	private String m_manualType = "cnp";
	private String m_offlineDateTime = null;
	/**
	 * The default pattern is 13 characters long, so with it an offline date-time must also be
	 * exactly 13 characters.
	 */
	private String m_offlineDateTimeFormat = "ddMMyy HHmmss";
	/**
	 * When set, validate requires four dot-separated decimal parts, each from 0 to 255.
	 */
	private String m_originatingIPAddress = null;
	private String m_pan = null;
	/**
	 * Each product is written with a one-based positional id, in insertion order.
	 */
	private List m_products = new ArrayList();
	/**
	 * Recurring schedule fields. Each date string has its own format string, and validate requires
	 * both halves of a pair together. Zero payments and Frequency.Empty mean unset, so the XML
	 * recurring block is triggered by any non-null string, a non-Empty frequency or a non-zero
	 * payment count.
	 */
	private String m_recurringActionDate = null;
	private String m_recurringActionDateFormat = null;
	private String m_recurringFinalAmount = null;
	/**
	 * Amount units default to Minor. Inside the recurring block they are always written as a unit
	 * attribute, unlike the top-level amount.
	 */
	private AmountUnit m_recurringFinalAmountUnit = AmountUnit.Minor;
	private String m_recurringFinalDate = null;
	private String m_recurringFinalDateFormat = null;
	private String m_recurringInitialAmount = null;
	private AmountUnit m_recurringInitialAmountUnit = AmountUnit.Minor;
	private String m_recurringInitialDate = null;
	private String m_recurringInitialDateFormat = null;
	private String m_recurringRegularAmount = null;
	private AmountUnit m_recurringRegularAmountUnit = AmountUnit.Minor;
	private String m_recurringRegularEndDate = null;
	private String m_recurringRegularEndDateFormat = null;
	private Frequency m_recurringRegularFrequency = Frequency.Empty;
	/**
	 * Rounding always has a value, so it does not by itself mark the schedule as set. It is
	 * written only beside a non-Empty frequency.
	 */
	private FrequencyRounding m_recurringRegularFrequencyRounding = FrequencyRounding.Down;
	/**
	 * Zero means no maximum. validate rejects negative values only for Setup requests, and rejects
	 * any non-zero value on a non-Recurring request as a recurring property.
	 */
	private int m_recurringRegularMaximumPayments = 0;
	private String m_recurringRegularStartDate = null;
	private String m_recurringRegularStartDateFormat = null;
	/**
	 * Selects which validation branches run and which XML elements appear; the default is Auth.
	 */
	private RequestType m_requestType = RequestType.Auth;
	private String m_softwareName = null;
	private String m_softwareVersion = null;
	private String m_startDate = null;
	private String m_startDateFormat = "yyMM";
	/**
	 * Written as MessageType's subtype attribute. Query, ICCManagement and Recurring requests each
	 * accept only a fixed set of values, and Cash or Cheque change the Auth and Refund checks. The
	 * deprecated ICC management function accessors read and write this same field.
	 */
	private String m_subType = null;
	private String m_terminalID = null;
	/**
	 * Track 1 and track 3 data are written only inside CAT, which appears only when track 2 is set
	 * and no ICC tags are present.
	 */
	private String m_track1 = null;
	private String m_track2 = null;
	private String m_track3 = null;
	/**
	 * Required and non-empty for every request; written under TerminalDetails.
	 */
	private String m_transactionKey = null;
	/**
	 * Written as Reference in TransactionDetails; required for recurring Setup.
	 */
	private String m_userReference = null;
	/**
	 * Must be non-Empty for VoiceReferralNotification, and an Approved result also needs an auth
	 * code.
	 */
	private VoiceReferralResult m_voiceReferralResult = VoiceReferralResult.Empty;
	/**
	 * Written whenever it is not Empty, whatever the request type; Void requests must set it.
	 */
	private VoidReason m_voidReason = VoidReason.Empty;
	private String m_zipCode = null;
	/**
	 * Default for the root element's version attribute.
	 */
	private static final String XML_SCHEMA_VERSION = "1.3.0";

	public Request()
	{
	}

	/**
	 * Appends without checking for null or duplicates. The list is recreated here because
	 * setCardHolderEmailAddresses may have stored null. A duplicate entry is written twice, with
	 * consecutive ids.
	 */
	public void addCardHolderEmailAddress(EmailAddress emailAddress)
	{
		if (m_cardHolderEmailAddresses == null)
		{
			m_cardHolderEmailAddresses = new ArrayList();
		}
		m_cardHolderEmailAddresses.add(emailAddress);
	}

	public void addCardHolderPhoneNumber(PhoneNumber phoneNumber)
	{
		if (m_cardHolderPhoneNumbers == null)
		{
			m_cardHolderPhoneNumbers = new ArrayList();
		}
		m_cardHolderPhoneNumbers.add(phoneNumber);
	}

	public void addDeliveryEmailAddress(EmailAddress emailAddress)
	{
		if (m_deliveryEmailAddresses == null)
		{
			m_deliveryEmailAddresses = new ArrayList();
		}
		m_deliveryEmailAddresses.add(emailAddress);
	}

	public void addDeliveryPhoneNumber(PhoneNumber phoneNumber)
	{
		if (m_deliveryPhoneNumbers == null)
		{
			m_deliveryPhoneNumbers = new ArrayList();
		}
		m_deliveryPhoneNumbers.add(phoneNumber);
	}

	public void addExtendedProperty(ExtendedProperty extendedProperty)
	{
		if (m_extendedProperties == null)
		{
			m_extendedProperties = new ArrayList();
		}
		m_extendedProperties.add(extendedProperty);
	}

	/**
	 * Uses the same lazy list creation as the other add methods. A null tag is accepted here and
	 * skipped when writing XML, but validate rejects it for Auth, Offline and PreAuth requests.
	 */
	public void addICCTag(ICCTag iccTag)
	{
		if (m_iccTags == null)
		{
			m_iccTags = new ArrayList();
		}
		m_iccTags.add(iccTag);
	}

	public void addInvoiceEmailAddress(EmailAddress emailAddress)
	{
		if (m_invoiceEmailAddresses == null)
		{
			m_invoiceEmailAddresses = new ArrayList();
		}
		m_invoiceEmailAddresses.add(emailAddress);
	}

	public void addInvoicePhoneNumber(PhoneNumber phoneNumber)
	{
		if (m_invoicePhoneNumbers == null)
		{
			m_invoicePhoneNumbers = new ArrayList();
		}
		m_invoicePhoneNumbers.add(phoneNumber);
	}

	/**
	 * Products keep insertion order, and that order fixes their one-based id in ProductList.
	 */
	public void addProduct(Product product)
	{
		if (m_products == null)
		{
			m_products = new ArrayList();
		}
		m_products.add(product);
	}

	/**
	 * Writes the Recurring element inside TransactionDetails. The outer test is the union of the
	 * ActionDate, Initial, Regular and Final tests below, so the element is never written without
	 * a child. Amount units and frequency rounding are left out of the test because they always
	 * have values. Example: a regular amount, a non-Empty frequency and 12 maximum payments give a
	 * single Regular child holding Amount, Frequency and MaximumPayments 12.
	 */
	private void generateRecurringXml(XMLWriter xmlWriter)
		throws IOException
	{
		if ((m_recurringActionDate != null) || (m_recurringActionDateFormat != null) || (m_recurringFinalAmount != null) || (m_recurringFinalDate != null) || (m_recurringFinalDateFormat != null) || (m_recurringInitialAmount != null) || (m_recurringInitialDate != null) || (m_recurringInitialDateFormat != null) || (m_recurringRegularAmount != null) || (m_recurringRegularEndDate != null) || (m_recurringRegularEndDateFormat != null) || (m_recurringRegularFrequency != Frequency.Empty) || (m_recurringRegularMaximumPayments != 0) || (m_recurringRegularStartDate != null) || (m_recurringRegularStartDateFormat != null))
		{
			xmlWriter.writeStartElement("Recurring");

			// Written when either half of the pair is set; validate for AdHoc, Cancel and Process
			// requests insists on both halves.
			if ((m_recurringActionDate != null) || (m_recurringActionDateFormat != null))
			{
				xmlWriter.writeStartElement("ActionDate");
				xmlWriter.writeAttributeString("format", m_recurringActionDateFormat);
				xmlWriter.writeString(m_recurringActionDate);
				xmlWriter.writeEndElement();
			}

			// Initial is opened when any of its three fields is set, but its Date child needs both
			// date and format. A date without a format therefore leaves only the Amount, or an
			// empty Initial element.
			if ((m_recurringInitialAmount != null) || (m_recurringInitialDate != null) || (m_recurringInitialDateFormat != null))
			{
				xmlWriter.writeStartElement("Initial");
				if (m_recurringInitialAmount != null)
				{
					xmlWriter.writeStartElement("Amount");
					// Unlike the top-level Amount, the unit attribute is always written here, from
					// the enum's string form.
					xmlWriter.writeAttributeString("unit", m_recurringInitialAmountUnit.toString());
					xmlWriter.writeString(m_recurringInitialAmount);
					xmlWriter.writeEndElement();
				}
				if ((m_recurringInitialDate != null) && (m_recurringInitialDateFormat != null))
				{
					xmlWriter.writeStartElement("Date");
					xmlWriter.writeAttributeString("format", m_recurringInitialDateFormat);
					xmlWriter.writeString(m_recurringInitialDate);
					xmlWriter.writeEndElement();
				}
				xmlWriter.writeEndElement();
			}

			if ((m_recurringRegularAmount != null) || (m_recurringRegularEndDate != null) || (m_recurringRegularEndDateFormat != null) || (m_recurringRegularFrequency != Frequency.Empty) || (m_recurringRegularMaximumPayments != 0) || (m_recurringRegularStartDate != null) || (m_recurringRegularStartDateFormat != null))
			{
				xmlWriter.writeStartElement("Regular");
				if (m_recurringRegularAmount != null)
				{
					xmlWriter.writeStartElement("Amount");
					xmlWriter.writeAttributeString("unit", m_recurringRegularAmountUnit.toString());
					xmlWriter.writeString(m_recurringRegularAmount);
					xmlWriter.writeEndElement();
				}
				if ((m_recurringRegularEndDate != null) && (m_recurringRegularEndDateFormat != null))
				{
					xmlWriter.writeStartElement("EndDate");
					xmlWriter.writeAttributeString("format", m_recurringRegularEndDateFormat);
					xmlWriter.writeString(m_recurringRegularEndDate);
					xmlWriter.writeEndElement();
				}
				// Frequency is sent only when set, with rounding as its attribute; MaximumPayments
				// is skipped at its unset value of 0.
				if (m_recurringRegularFrequency != Frequency.Empty)
				{
					xmlWriter.writeStartElement("Frequency");
					xmlWriter.writeAttributeString("rounding", m_recurringRegularFrequencyRounding.toString());
					xmlWriter.writeString(m_recurringRegularFrequency.toString());
					xmlWriter.writeEndElement();
				}
				if (m_recurringRegularMaximumPayments != 0)
				{
					xmlWriter.writeElementString("MaximumPayments", Integer.toString(m_recurringRegularMaximumPayments));
				}
				if ((m_recurringRegularStartDate != null) && (m_recurringRegularStartDateFormat != null))
				{
					xmlWriter.writeStartElement("StartDate");
					xmlWriter.writeAttributeString("format", m_recurringRegularStartDateFormat);
					xmlWriter.writeString(m_recurringRegularStartDate);
					xmlWriter.writeEndElement();
				}
				xmlWriter.writeEndElement();
			}

			// Final follows the same pattern as Initial: Amount when set, and Date only when both
			// date and format are present.
			if ((m_recurringFinalAmount != null) || (m_recurringFinalDate != null) || (m_recurringFinalDateFormat != null))
			{
				xmlWriter.writeStartElement("Final");
				if (m_recurringFinalAmount != null)
				{
					xmlWriter.writeStartElement("Amount");
					xmlWriter.writeAttributeString("unit", m_recurringFinalAmountUnit.toString());
					xmlWriter.writeString(m_recurringFinalAmount);
					xmlWriter.writeEndElement();
				}
				if ((m_recurringFinalDate != null) && (m_recurringFinalDateFormat != null))
				{
					xmlWriter.writeStartElement("Date");
					xmlWriter.writeAttributeString("format", m_recurringFinalDateFormat);
					xmlWriter.writeString(m_recurringFinalDate);
					xmlWriter.writeEndElement();
				}
				xmlWriter.writeEndElement();
			}
			xmlWriter.writeEndElement();
		}
	}

	/**
	 * Writes the whole request document in a fixed element order, then closes the writer. It does
	 * not call validate, so fields are written as they stand. Optional elements are skipped when
	 * their source is null or unset, while MessageType, TerminalDetails and Component are always
	 * written. Any IOException from the writer is wrapped in the request exception, with the
	 * original kept as the cause.
	 */
	protected void generateRequestXml(XMLWriter xmlWriter)
		throws CardEaseXMLRequestException
	{
		try
		{
			xmlWriter.writeStartDocument(true);
			// The root carries a fixed type attribute and the optional schema version.
			xmlWriter.writeStartElement("Request");
			xmlWriter.writeAttributeString("type", "CardEaseXML");
			if (m_cardEaseXMLVersion != null)
			{
				xmlWriter.writeAttributeString("version", m_cardEaseXMLVersion);
			}
			xmlWriter.writeStartElement("TransactionDetails");
			// The MessageType text is the request type's string form; autoconfirm and subtype are
			// attributes on it.
			xmlWriter.writeStartElement("MessageType");
			if (m_autoConfirm)
			{
				xmlWriter.writeAttributeString("autoconfirm", "true");
			}
			if (m_subType != null)
			{
				xmlWriter.writeAttributeString("subtype", m_subType);
			}
			xmlWriter.writeString(m_requestType.toString());
			xmlWriter.writeEndElement();
			// A null format drops the format attribute, but the date-time itself is still written.
			if (m_offlineDateTime != null)
			{
				xmlWriter.writeStartElement("OfflineDateTime");
				if (m_offlineDateTimeFormat != null)
				{
					xmlWriter.writeAttributeString("format", m_offlineDateTimeFormat);
				}
				xmlWriter.writeString(m_offlineDateTime);
				xmlWriter.writeEndElement();
			}
			// Recurring data goes after OfflineDateTime and before OriginatingIP.
			generateRecurringXml(xmlWriter);
			if (m_originatingIPAddress != null)
			{
				xmlWriter.writeElementString("OriginatingIP", m_originatingIPAddress);
			}
			if (m_userReference != null)
			{
				xmlWriter.writeElementString("Reference", m_userReference);
			}
			// Delivery is written when any of its four parts has content. An empty Address or Name
			// counts as absent through isEmpty, and a null list or object is treated like an empty
			// one.
			if (((m_deliveryAddress != null) && (!m_deliveryAddress.isEmpty())) || ((m_deliveryEmailAddresses != null) && (m_deliveryEmailAddresses.size() != 0)) || ((m_deliveryName != null) && (!m_deliveryName.isEmpty())) || ((m_deliveryPhoneNumbers != null) && (m_deliveryPhoneNumbers.size() != 0)))
			{
				xmlWriter.writeStartElement("Delivery");
				if ((m_deliveryAddress != null) && (!m_deliveryAddress.isEmpty()))
				{
					xmlWriter.writeStartElement("Address");
					xmlWriter.writeAttributeString("format", "standard");
					// One counter serves both loops and each loop resets it, so ids are one-based
					// per list. Two recipients and three lines give Recipient ids 1 and 2 and Line
					// ids 1, 2 and 3.
					int i;
					if (m_deliveryAddress.getRecipient() != null)
					{
						List recipients = m_deliveryAddress.getRecipient();
						for (i = 0; i < recipients.size(); i++)
						{
							xmlWriter.writeStartElement("Recipient");
							xmlWriter.writeAttributeString("id", Integer.toString(i + 1));
							// Entries are written through toString, so any object type in the list
							// is accepted here.
							xmlWriter.writeString(recipients.get(i).toString());
							xmlWriter.writeEndElement();
						}
					}
					if (m_deliveryAddress.getLines() != null)
					{
						List lines = m_deliveryAddress.getLines();
						for (i = 0; i < lines.size(); i++)
						{
							xmlWriter.writeStartElement("Line");
							xmlWriter.writeAttributeString("id", Integer.toString(i + 1));
							xmlWriter.writeString(lines.get(i).toString());
							xmlWriter.writeEndElement();
						}
					}
					if (m_deliveryAddress.getCity() != null)
					{
						xmlWriter.writeElementString("City", m_deliveryAddress.getCity());
					}
					if (m_deliveryAddress.getState() != null)
					{
						xmlWriter.writeElementString("State", m_deliveryAddress.getState());
					}
					if (m_deliveryAddress.getZipCode() != null)
					{
						xmlWriter.writeElementString("ZipCode", m_deliveryAddress.getZipCode());
					}
					if (m_deliveryAddress.getCountry() != null)
					{
						xmlWriter.writeElementString("Country", m_deliveryAddress.getCountry());
					}
					xmlWriter.writeEndElement();
				}
				// Contact is omitted when only the address has content, so Delivery may hold just
				// an Address.
				if (((m_deliveryEmailAddresses != null) && (m_deliveryEmailAddresses.size() != 0)) || ((m_deliveryName != null) && (!m_deliveryName.isEmpty())) || ((m_deliveryPhoneNumbers != null) && (m_deliveryPhoneNumbers.size() != 0)))
				{
					xmlWriter.writeStartElement("Contact");
					if ((m_deliveryEmailAddresses != null) && (m_deliveryEmailAddresses.size() != 0))
					{
						xmlWriter.writeStartElement("EmailAddressList");
						for (int i = 0; i < m_deliveryEmailAddresses.size(); i++)
						{
							// Each email gets its list position plus one as its id and its type's
							// string form as its type attribute.
							EmailAddress emailAddress = (EmailAddress) m_deliveryEmailAddresses.get(i);
							xmlWriter.writeStartElement("EmailAddress");
							xmlWriter.writeAttributeString("id", Integer.toString(i + 1));
							xmlWriter.writeAttributeString("type", emailAddress.getType().toString());
							xmlWriter.writeString(emailAddress.getAddress());
							xmlWriter.writeEndElement();
						}
						xmlWriter.writeEndElement();
					}
					// Name children are written only for the parts that are set, in the order
					// Title, FirstName, Initials, LastName.
					if ((m_deliveryName != null) && (!m_deliveryName.isEmpty()))
					{
						xmlWriter.writeStartElement("Name");
						if (m_deliveryName.getTitle() != null)
						{
							xmlWriter.writeElementString("Title", m_deliveryName.getTitle());
						}
						if (m_deliveryName.getFirstName() != null)
						{
							xmlWriter.writeElementString("FirstName", m_deliveryName.getFirstName());
						}
						if (m_deliveryName.getInitials() != null)
						{
							xmlWriter.writeElementString("Initials", m_deliveryName.getInitials());
						}
						if (m_deliveryName.getLastName() != null)
						{
							xmlWriter.writeElementString("LastName", m_deliveryName.getLastName());
						}
						xmlWriter.writeEndElement();
					}
					if ((m_deliveryPhoneNumbers != null) && (m_deliveryPhoneNumbers.size() != 0))
					{
						xmlWriter.writeStartElement("PhoneNumberList");
						for (int i = 0; i < m_deliveryPhoneNumbers.size(); i++)
						{
							PhoneNumber phoneNumber = (PhoneNumber) m_deliveryPhoneNumbers.get(i);
							xmlWriter.writeStartElement("PhoneNumber");
							xmlWriter.writeAttributeString("id", Integer.toString(i + 1));
							xmlWriter.writeAttributeString("type", phoneNumber.getType().toString());
							xmlWriter.writeString(phoneNumber.getNumber());
							xmlWriter.writeEndElement();
						}
						xmlWriter.writeEndElement();
					}
					xmlWriter.writeEndElement();
				}
				xmlWriter.writeEndElement();
			}
			// Iteration follows list order, and the id attribute carries the property name rather
			// than a position.
			if ((m_extendedProperties != null) && (m_extendedProperties.size() != 0))
			{
				xmlWriter.writeStartElement("ExtendedPropertyList");
				Iterator iterator = m_extendedProperties.iterator();
				while (iterator.hasNext())
				{
					ExtendedProperty extendedProperty = (ExtendedProperty) iterator.next();
					xmlWriter.writeStartElement("ExtendedProperty");
					xmlWriter.writeAttributeString("id", extendedProperty.getName());
					xmlWriter.writeString(extendedProperty.getValue());
					xmlWriter.writeEndElement();
				}
				xmlWriter.writeEndElement();
			}
			// Invoice repeats the Delivery layout exactly, reading the invoice address, name,
			// email and phone fields instead.
			if (((m_invoiceAddress != null) && (!m_invoiceAddress.isEmpty())) || ((m_invoiceEmailAddresses != null) && (m_invoiceEmailAddresses.size() != 0)) || ((m_invoiceName != null) && (!m_invoiceName.isEmpty())) || ((m_invoicePhoneNumbers != null) && (m_invoicePhoneNumbers.size() != 0)))
			{
				xmlWriter.writeStartElement("Invoice");
				if ((m_invoiceAddress != null) && (!m_invoiceAddress.isEmpty()))
				{
					xmlWriter.writeStartElement("Address");
					xmlWriter.writeAttributeString("format", "standard");
					int i;
					if (m_invoiceAddress.getRecipient() != null)
					{
						List recipients = m_invoiceAddress.getRecipient();
						for (i = 0; i < recipients.size(); i++)
						{
							xmlWriter.writeStartElement("Recipient");
							xmlWriter.writeAttributeString("id", Integer.toString(i + 1));
							xmlWriter.writeString(recipients.get(i).toString());
							xmlWriter.writeEndElement();
						}
					}
					if (m_invoiceAddress.getLines() != null)
					{
						List lines = m_invoiceAddress.getLines();
						for (i = 0; i < lines.size(); i++)
						{
							xmlWriter.writeStartElement("Line");
							xmlWriter.writeAttributeString("id", Integer.toString(i + 1));
							xmlWriter.writeString(lines.get(i).toString());
							xmlWriter.writeEndElement();
						}
					}
					if (m_invoiceAddress.getCity() != null)
					{
						xmlWriter.writeElementString("City", m_invoiceAddress.getCity());
					}
					if (m_invoiceAddress.getState() != null)
					{
						xmlWriter.writeElementString("State", m_invoiceAddress.getState());
					}
					if (m_invoiceAddress.getZipCode() != null)
					{
						xmlWriter.writeElementString("ZipCode", m_invoiceAddress.getZipCode());
					}
					if (m_invoiceAddress.getCountry() != null)
					{
						xmlWriter.writeElementString("Country", m_invoiceAddress.getCountry());
					}
					xmlWriter.writeEndElement();
				}
				if (((m_invoiceEmailAddresses != null) && (m_invoiceEmailAddresses.size() != 0)) || ((m_invoiceName != null) && (!m_invoiceName.isEmpty())) || ((m_invoicePhoneNumbers != null) && (m_invoicePhoneNumbers.size() != 0)))
				{
					xmlWriter.writeStartElement("Contact");
					if ((m_invoiceEmailAddresses != null) && (m_invoiceEmailAddresses.size() != 0))
					{
						xmlWriter.writeStartElement("EmailAddressList");
						for (int i = 0; i < m_invoiceEmailAddresses.size(); i++)
						{
							EmailAddress emailAddress = (EmailAddress) m_invoiceEmailAddresses.get(i);
							xmlWriter.writeStartElement("EmailAddress");
							xmlWriter.writeAttributeString("id", Integer.toString(i + 1));
							xmlWriter.writeAttributeString("type", emailAddress.getType().toString());
							xmlWriter.writeString(emailAddress.getAddress());
							xmlWriter.writeEndElement();
						}
						xmlWriter.writeEndElement();
					}
					if ((m_invoiceName != null) && (!m_invoiceName.isEmpty()))
					{
						xmlWriter.writeStartElement("Name");
						if (m_invoiceName.getTitle() != null)
						{
							xmlWriter.writeElementString("Title", m_invoiceName.getTitle());
						}
						if (m_invoiceName.getFirstName() != null)
						{
							xmlWriter.writeElementString("FirstName", m_invoiceName.getFirstName());
						}
						if (m_invoiceName.getInitials() != null)
						{
							xmlWriter.writeElementString("Initials", m_invoiceName.getInitials());
						}
						if (m_invoiceName.getLastName() != null)
						{
							xmlWriter.writeElementString("LastName", m_invoiceName.getLastName());
						}
						xmlWriter.writeEndElement();
					}
					if ((m_invoicePhoneNumbers != null) && (m_invoicePhoneNumbers.size() != 0))
					{
						xmlWriter.writeStartElement("PhoneNumberList");
						for (int i = 0; i < m_invoicePhoneNumbers.size(); i++)
						{
							PhoneNumber phoneNumber = (PhoneNumber) m_invoicePhoneNumbers.get(i);
							xmlWriter.writeStartElement("PhoneNumber");
							xmlWriter.writeAttributeString("id", Integer.toString(i + 1));
							xmlWriter.writeAttributeString("type", phoneNumber.getType().toString());
							xmlWriter.writeString(phoneNumber.getNumber());
							xmlWriter.writeEndElement();
						}
						xmlWriter.writeEndElement();
					}
					xmlWriter.writeEndElement();
				}
				xmlWriter.writeEndElement();
			}
			// Products are numbered by position from 1, and each child element is written only
			// when its getter returns non-null.
			if ((m_products != null) && (m_products.size() != 0))
			{
				xmlWriter.writeStartElement("ProductList");
				for (int i = 0; i < m_products.size(); i++)
				{
					xmlWriter.writeStartElement("Product");
					xmlWriter.writeAttributeString("id", Integer.toString(i + 1));
					Product product = (Product) m_products.get(i);
					if (product.getAmount() != null)
					{
						xmlWriter.writeStartElement("Amount");
						// Only Major adds a unit attribute; Minor or any other unit writes a bare
						// Amount.
						if (product.getAmountUnit() == AmountUnit.Major)
						{
							xmlWriter.writeAttributeString("unit", "major");
						}
						xmlWriter.writeString(product.getAmount());
						xmlWriter.writeEndElement();
					}
					if (product.getCategory() != null)
					{
						xmlWriter.writeElementString("Category", product.getCategory());
					}
					if (product.getCode() != null)
					{
						xmlWriter.writeElementString("Code", product.getCode());
					}
					if (product.getDescription() != null)
					{
						xmlWriter.writeElementString("Description", product.getDescription());
					}
					if (product.getCurrencyCode() != null)
					{
						xmlWriter.writeElementString("CurrencyCode", product.getCurrencyCode());
					}
					if (product.getName() != null)
					{
						xmlWriter.writeElementString("Name", product.getName());
					}
					if (product.getQuantity() != null)
					{
						xmlWriter.writeElementString("Quantity", product.getQuantity());
					}
					if (product.getRisk() != null)
					{
						xmlWriter.writeElementString("Risk", product.getRisk().toString());
					}
					if (product.getType() != null)
					{
						xmlWriter.writeElementString("Type", product.getType());
					}
					xmlWriter.writeEndElement();
				}
				xmlWriter.writeEndElement();
			}
			// The batch reference, the 36-character reference, the amount and the currency follow
			// the product list, in this order.
			if (m_batchReference != null)
			{
				xmlWriter.writeElementString("BatchReference", m_batchReference);
			}
			if (m_cardEaseReference != null)
			{
				xmlWriter.writeElementString("CardEaseReference", m_cardEaseReference);
			}
			// The amount string is written as given. "1050" with the default Minor unit becomes
			// <Amount>1050</Amount>, and "10.50" with Major becomes <Amount
			// unit="major">10.50</Amount>.
			if (m_amount != null)
			{
				xmlWriter.writeStartElement("Amount");
				if (m_amountUnit == AmountUnit.Major)
				{
					xmlWriter.writeAttributeString("unit", "major");
				}
				xmlWriter.writeString(m_amount.toString());
				xmlWriter.writeEndElement();
			}
			if (m_currencyCode != null)
			{
				xmlWriter.writeElementString("CurrencyCode", m_currencyCode);
			}
			// Written for this request type whatever its value, Empty included; validate is what
			// refuses Empty.
			if (m_requestType == RequestType.VoiceReferralNotification)
			{
				xmlWriter.writeElementString("VoiceReferralResult", m_voiceReferralResult.toString());
			}
			// AuthCode is sent only for voice referral notifications and offline requests. An auth
			// code set on any other type is left out of the XML.
			if ((m_requestType == RequestType.VoiceReferralNotification) || (m_requestType == RequestType.Offline))
			{
				if (m_authCode != null)
				{
					xmlWriter.writeElementString("AuthCode", m_authCode);
				}
			}
			// Unlike VoiceReferralResult, the void reason is not tied to the request type here.
			if (m_voidReason != VoidReason.Empty)
			{
				xmlWriter.writeElementString("VoidReason", m_voidReason.toString());
			}
			xmlWriter.writeEndElement();
			// TerminalDetails is always opened, even if its identifying fields are null.
			xmlWriter.writeStartElement("TerminalDetails");
			if (m_terminalID != null)
			{
				xmlWriter.writeElementString("TerminalID", m_terminalID);
			}
			if (m_transactionKey != null)
			{
				xmlWriter.writeElementString("TransactionKey", m_transactionKey);
			}
			if (m_machineReference != null)
			{
				xmlWriter.writeElementString("MachineReference", m_machineReference);
			}
			// Software appears only when a name is set; its version attribute is optional.
			if (m_softwareName != null)
			{
				xmlWriter.writeStartElement("Software");
				if (m_softwareVersion != null)
				{
					xmlWriter.writeAttributeString("version", m_softwareVersion);
				}
				xmlWriter.writeString(m_softwareName);
				xmlWriter.writeEndElement();
			}
			// Component identifies this library using Client's static name and version, and is
			// always written.
			xmlWriter.writeStartElement("Component");
			xmlWriter.writeAttributeString("version", Client.getCardEaseXMLSDKVersion());
			xmlWriter.writeString(Client.getCardEaseXMLSDKName());
			xmlWriter.writeEndElement();
			xmlWriter.writeEndElement();
			// CardDetails is written only for Auth, Conf, Offline, PreAuth, Recurring, Refund and
			// Void, and only when ICC tags, track 2, a PAN or a card reference is present.
			// Everything below sits inside it, including AdditionalVerification, the cardholder
			// address and contact, and 3-D Secure data, so those fields are dropped when no card
			// source is set.
			if (((m_requestType == RequestType.Auth) || (m_requestType == RequestType.Conf) || (m_requestType == RequestType.Offline) || (m_requestType == RequestType.PreAuth) || (m_requestType == RequestType.Recurring) || (m_requestType == RequestType.Refund) || (m_requestType == RequestType.Void)) && (((m_iccTags != null) && (m_iccTags.size() != 0)) || (m_track2 != null) || (m_pan != null) || (m_cardReference != null)))
			{
				xmlWriter.writeStartElement("CardDetails");
				// Card sources are exclusive here, in priority order ICC, then track 2, then
				// manual. A request holding both ICC tags and a PAN writes only the ICC element;
				// validate rejects such a mix only for Auth, Offline and PreAuth.
				if ((m_iccTags != null) && (m_iccTags.size() != 0))
				{
					xmlWriter.writeStartElement("ICC");
					if (m_contactless)
					{
						xmlWriter.writeAttributeString("contactless", "true");
					}
					xmlWriter.writeAttributeString("type", m_iccType);
					Iterator iterator = m_iccTags.iterator();
					while (iterator.hasNext())
					{
						ICCTag iccTag = (ICCTag) iterator.next();
						// Null tags are skipped so the remaining tags are still written.
						if (iccTag == null)
						{
							continue;
						}
						xmlWriter.writeStartElement("ICCTag");
						xmlWriter.writeAttributeString("tagid", iccTag.getID());
						// Only the String value type adds type="string"; other types write the
						// value with no type attribute.
						if (iccTag.getType() == ICCTagValueType.String)
						{
							xmlWriter.writeAttributeString("type", "string");
						}
						xmlWriter.writeString(iccTag.getValue());
						xmlWriter.writeEndElement();
					}
					xmlWriter.writeEndElement();
				}
				else
				{
					// Track data is used only when there are no ICC tags; tracks 1 and 3 are never
					// sent without track 2.
					if (m_track2 != null)
					{
						xmlWriter.writeStartElement("CAT");
						if (m_contactless)
						{
							xmlWriter.writeAttributeString("contactless", "true");
						}
						if (m_iccFallback)
						{
							xmlWriter.writeAttributeString("fallback", "true");
						}
						if (m_track1 != null)
						{
							xmlWriter.writeElementString("Track1", m_track1);
						}
						if (m_track2 != null)
						{
							xmlWriter.writeElementString("Track2", m_track2);
						}
						if (m_track3 != null)
						{
							xmlWriter.writeElementString("Track3", m_track3);
						}
						xmlWriter.writeEndElement();
					}
					else
					{
						// Manual details need a PAN or a card reference. Card hash, expiry, start
						// date and issue number are written only inside this element.
						if ((m_pan != null) || (m_cardReference != null))
						{
							xmlWriter.writeStartElement("Manual");
							if (m_manualType != null)
							{
								xmlWriter.writeAttributeString("type", m_manualType);
							}
							if (m_cardReference != null)
							{
								xmlWriter.writeElementString("CardReference", m_cardReference);
							}
							if (m_cardHash != null)
							{
								xmlWriter.writeElementString("CardHash", m_cardHash);
							}
							if (m_pan != null)
							{
								xmlWriter.writeElementString("PAN", m_pan);
							}
							if (m_expiryDate != null)
							{
								xmlWriter.writeStartElement("ExpiryDate");
								if (m_expiryDateFormat != null)
								{
									xmlWriter.writeAttributeString("format", m_expiryDateFormat);
								}
								xmlWriter.writeString(m_expiryDate);
								xmlWriter.writeEndElement();
							}
							if (m_startDate != null)
							{
								xmlWriter.writeStartElement("StartDate");
								if (m_startDateFormat != null)
								{
									xmlWriter.writeAttributeString("format", m_startDateFormat);
								}
								xmlWriter.writeString(m_startDate);
								xmlWriter.writeEndElement();
							}
							if (m_issueNumber != null)
							{
								xmlWriter.writeElementString("IssueNumber", m_issueNumber);
							}
							xmlWriter.writeEndElement();
						}
					}
				}
				// Additional verification data does not depend on which card source was chosen.
				if ((m_address != null) || (m_csc != null) || (m_zipCode != null))
				{
					xmlWriter.writeStartElement("AdditionalVerification");
					if (m_address != null)
					{
						xmlWriter.writeElementString("Address", m_address);
					}
					if (m_csc != null)
					{
						xmlWriter.writeElementString("CSC", m_csc);
					}
					if (m_zipCode != null)
					{
						xmlWriter.writeElementString("Zip", m_zipCode);
					}
					xmlWriter.writeEndElement();
				}
				// The cardholder address uses the same Recipient and Line numbering as Delivery
				// and Invoice.
				if ((m_cardHolderAddress != null) && (!m_cardHolderAddress.isEmpty()))
				{
					xmlWriter.writeStartElement("Address");
					xmlWriter.writeAttributeString("format", "standard");
					int i;
					if (m_cardHolderAddress.getRecipient() != null)
					{
						List recipients = m_cardHolderAddress.getRecipient();
						for (i = 0; i < recipients.size(); i++)
						{
							xmlWriter.writeStartElement("Recipient");
							xmlWriter.writeAttributeString("id", Integer.toString(i + 1));
							xmlWriter.writeString(recipients.get(i).toString());
							xmlWriter.writeEndElement();
						}
					}
					if (m_cardHolderAddress.getLines() != null)
					{
						List lines = m_cardHolderAddress.getLines();
						for (i = 0; i < lines.size(); i++)
						{
							xmlWriter.writeStartElement("Line");
							xmlWriter.writeAttributeString("id", Integer.toString(i + 1));
							xmlWriter.writeString(lines.get(i).toString());
							xmlWriter.writeEndElement();
						}
					}
					if (m_cardHolderAddress.getCity() != null)
					{
						xmlWriter.writeElementString("City", m_cardHolderAddress.getCity());
					}
					if (m_cardHolderAddress.getState() != null)
					{
						xmlWriter.writeElementString("State", m_cardHolderAddress.getState());
					}
					if (m_cardHolderAddress.getZipCode() != null)
					{
						xmlWriter.writeElementString("ZipCode", m_cardHolderAddress.getZipCode());
					}
					if (m_cardHolderAddress.getCountry() != null)
					{
						xmlWriter.writeElementString("Country", m_cardHolderAddress.getCountry());
					}
					xmlWriter.writeEndElement();
				}
				if (((m_cardHolderEmailAddresses != null) && (m_cardHolderEmailAddresses.size() != 0)) || ((m_cardHolderName != null) && (!m_cardHolderName.isEmpty())) || ((m_cardHolderPhoneNumbers != null) && (m_cardHolderPhoneNumbers.size() != 0)))
				{
					xmlWriter.writeStartElement("Contact");
					if ((m_cardHolderEmailAddresses != null) && (m_cardHolderEmailAddresses.size() != 0))
					{
						xmlWriter.writeStartElement("EmailAddressList");
						for (int i = 0; i < m_cardHolderEmailAddresses.size(); i++)
						{
							EmailAddress emailAddress = (EmailAddress) m_cardHolderEmailAddresses.get(i);
							xmlWriter.writeStartElement("EmailAddress");
							xmlWriter.writeAttributeString("id", Integer.toString(i + 1));
							xmlWriter.writeAttributeString("type", emailAddress.getType().toString());
							xmlWriter.writeString(emailAddress.getAddress());
							xmlWriter.writeEndElement();
						}
						xmlWriter.writeEndElement();
					}
					if ((m_cardHolderName != null) && (!m_cardHolderName.isEmpty()))
					{
						xmlWriter.writeStartElement("Name");
						if (m_cardHolderName.getTitle() != null)
						{
							xmlWriter.writeElementString("Title", m_cardHolderName.getTitle());
						}
						if (m_cardHolderName.getFirstName() != null)
						{
							xmlWriter.writeElementString("FirstName", m_cardHolderName.getFirstName());
						}
						if (m_cardHolderName.getInitials() != null)
						{
							xmlWriter.writeElementString("Initials", m_cardHolderName.getInitials());
						}
						if (m_cardHolderName.getLastName() != null)
						{
							xmlWriter.writeElementString("LastName", m_cardHolderName.getLastName());
						}
						xmlWriter.writeEndElement();
					}
					if ((m_cardHolderPhoneNumbers != null) && (m_cardHolderPhoneNumbers.size() != 0))
					{
						xmlWriter.writeStartElement("PhoneNumberList");
						for (int i = 0; i < m_cardHolderPhoneNumbers.size(); i++)
						{
							PhoneNumber phoneNumber = (PhoneNumber) m_cardHolderPhoneNumbers.get(i);
							xmlWriter.writeStartElement("PhoneNumber");
							xmlWriter.writeAttributeString("id", Integer.toString(i + 1));
							xmlWriter.writeAttributeString("type", phoneNumber.getType().toString());
							xmlWriter.writeString(phoneNumber.getNumber());
							xmlWriter.writeEndElement();
						}
						xmlWriter.writeEndElement();
					}
					xmlWriter.writeEndElement();
				}
				// ECI, IAV and XID are written only when enrolment or transaction status is set,
				// so on their own they never reach the XML.
				if ((m_3DSecureCardHolderEnrolled != ThreeDSecureCardHolderEnrolled.Empty) || (m_3DSecureTransactionStatus != ThreeDSecureTransactionStatus.Empty))
				{
					xmlWriter.writeStartElement("ThreeDSecure");
					if (m_3DSecureCardHolderEnrolled != ThreeDSecureCardHolderEnrolled.Empty)
					{
						xmlWriter.writeElementString("CardHolderEnrolled", m_3DSecureCardHolderEnrolled.toString());
					}
					if (m_3DSecureECI != null)
					{
						xmlWriter.writeElementString("ECI", m_3DSecureECI);
					}
					if (m_3DSecureIAV != null)
					{
						xmlWriter.writeStartElement("IAV");
						if (m_3DSecureIAVAlgorithm != null)
						{
							xmlWriter.writeAttributeString("algorithm", m_3DSecureIAVAlgorithm);
						}
						// The IAV format attribute is always written with the IAV; the algorithm
						// attribute only when it is set.
						xmlWriter.writeAttributeString("format", m_3DSecureIAVFormat.toString());
						xmlWriter.writeString(m_3DSecureIAV);
						xmlWriter.writeEndElement();
					}
					if (m_3DSecureTransactionStatus != ThreeDSecureTransactionStatus.Empty)
					{
						xmlWriter.writeElementString("TransactionStatus", m_3DSecureTransactionStatus.toString());
					}
					if (m_3DSecureXID != null)
					{
						xmlWriter.writeStartElement("XID");
						xmlWriter.writeAttributeString("format", m_3DSecureXIDFormat.toString());
						xmlWriter.writeString(m_3DSecureXID);
						xmlWriter.writeEndElement();
					}
					xmlWriter.writeEndElement();
				}
				xmlWriter.writeEndElement();
			}
			// Closes the root element and the document, then calls close on the writer, so the
			// writer passed in is finished when this method returns normally.
			xmlWriter.writeEndElement();
			xmlWriter.writeEndDocument();
			xmlWriter.close();
		}
		catch (IOException ioe)
		{
			// Only IOException is wrapped; runtime exceptions, such as a failed cast of a list
			// entry, pass through unchanged.
			throw new CardEaseXMLRequestException("Unable to generate XML for request", ioe);
		}
	}

	public ThreeDSecureCardHolderEnrolled getThreeDSecureCardHolderEnrolled()
	{
		return m_3DSecureCardHolderEnrolled;
	}

	public String getThreeDSecureECI()
	{
		return m_3DSecureECI;
	}

	public String getThreeDSecureIAV()
	{
		return m_3DSecureIAV;
	}

	public String getThreeDSecureIAVAlgorithm()
	{
		return m_3DSecureIAVAlgorithm;
	}

	public IAVFormat getThreeDSecureIAVFormat()
	{
		return m_3DSecureIAVFormat;
	}

	public ThreeDSecureTransactionStatus getThreeDSecureTransactionStatus()
	{
		return m_3DSecureTransactionStatus;
	}

	public String getThreeDSecureXID()
	{
		return m_3DSecureXID;
	}

	public XIDFormat getThreeDSecureXIDFormat()
	{
		return m_3DSecureXIDFormat;
	}

	public String getAddress()
	{
		return m_address;
	}

	public String getAmount()
	{
		return m_amount;
	}

	public AmountUnit getAmountUnit()
	{
		return m_amountUnit;
	}

	public String getAuthCode()
	{
		return m_authCode;
	}

	public boolean getAutoConfirm()
	{
		return m_autoConfirm;
	}

	public String getBatchReference()
	{
		return m_batchReference;
	}

	public String getCardEaseReference()
	{
		return m_cardEaseReference;
	}

	public String getCardEaseXMLVersion()
	{
		return m_cardEaseXMLVersion;
	}

	public String getCardHash()
	{
		return m_cardHash;
	}

	/**
	 * Returns the stored object itself, not a copy, so changes made through it reach later XML
	 * output.
	 */
	public Address getCardHolderAddress()
	{
		return m_cardHolderAddress;
	}

	/**
	 * Returns the stored list itself, not a copy, so changes made through it show up in later
	 * validation and XML.
	 */
	public List getCardHolderEmailAddresses()
	{
		return m_cardHolderEmailAddresses;
	}

	public Name getCardHolderName()
	{
		return m_cardHolderName;
	}

	public List getCardHolderPhoneNumbers()
	{
		return m_cardHolderPhoneNumbers;
	}

	public String getCardReference()
	{
		return m_cardReference;
	}

	public boolean getContactless()
	{
		return m_contactless;
	}

	public String getCSC()
	{
		return m_csc;
	}

	public String getCurrencyCode()
	{
		return m_currencyCode;
	}

	public Address getDeliveryAddress()
	{
		return m_deliveryAddress;
	}

	public List getDeliveryEmailAddresses()
	{
		return m_deliveryEmailAddresses;
	}

	public Name getDeliveryName()
	{
		return m_deliveryName;
	}

	public List getDeliveryPhoneNumbers()
	{
		return m_deliveryPhoneNumbers;
	}

	public String getExpiryDate()
	{
		return m_expiryDate;
	}

	public String getExpiryDateFormat()
	{
		return m_expiryDateFormat;
	}

	public List getExtendedProperties()
	{
		return m_extendedProperties;
	}

	public boolean getICCFallback()
	{
		return m_iccFallback;
	}

	/**
	 * Deprecated alias that reads the subtype field, the same value getSubType returns.
	 */
	@Deprecated
	public String getICCManagementFunction()
	{
		return m_subType;
	}

	public List getICCTags()
	{
		return m_iccTags;
	}

	public String getICCType()
	{
		return m_iccType;
	}

	public Address getInvoiceAddress()
	{
		return m_invoiceAddress;
	}

	public List getInvoiceEmailAddresses()
	{
		return m_invoiceEmailAddresses;
	}

	public Name getInvoiceName()
	{
		return m_invoiceName;
	}

	public List getInvoicePhoneNumbers()
	{
		return m_invoicePhoneNumbers;
	}

	public String getIssueNumber()
	{
		return m_issueNumber;
	}

	public String getMachineReference()
	{
		return m_machineReference;
	}

	public String getManualType()
	{
		return m_manualType;
	}

	public String getOfflineDateTime()
	{
		return m_offlineDateTime;
	}

	public String getOfflineDateTimeFormat()
	{
		return m_offlineDateTimeFormat;
	}

	public String getOriginatingIPAddress()
	{
		return m_originatingIPAddress;
	}

	public String getPAN()
	{
		return m_pan;
	}

	public List getProducts()
	{
		return m_products;
	}

	public String getRecurringActionDate()
	{
		return m_recurringActionDate;
	}

	public String getRecurringActionDateFormat()
	{
		return m_recurringActionDateFormat;
	}

	public String getRecurringFinalAmount()
	{
		return m_recurringFinalAmount;
	}

	public AmountUnit getRecurringFinalAmountUnit()
	{
		return m_recurringFinalAmountUnit;
	}

	public String getRecurringFinalDate()
	{
		return m_recurringFinalDate;
	}

	public String getRecurringFinalDateFormat()
	{
		return m_recurringFinalDateFormat;
	}

	public String getRecurringInitialAmount()
	{
		return m_recurringInitialAmount;
	}

	public AmountUnit getRecurringInitialAmountUnit()
	{
		return m_recurringInitialAmountUnit;
	}

	public String getRecurringInitialDate()
	{
		return m_recurringInitialDate;
	}

	public String getRecurringInitialDateFormat()
	{
		return m_recurringInitialDateFormat;
	}

	public String getRecurringRegularAmount()
	{
		return m_recurringRegularAmount;
	}

	public AmountUnit getRecurringRegularAmountUnit()
	{
		return m_recurringRegularAmountUnit;
	}

	public String getRecurringRegularEndDate()
	{
		return m_recurringRegularEndDate;
	}

	public String getRecurringRegularEndDateFormat()
	{
		return m_recurringRegularEndDateFormat;
	}

	public Frequency getRecurringRegularFrequency()
	{
		return m_recurringRegularFrequency;
	}

	public FrequencyRounding getRecurringRegularFrequencyRounding()
	{
		return m_recurringRegularFrequencyRounding;
	}

	/**
	 * Zero means unset.
	 */
	public int getRecurringRegularMaximumPayments()
	{
		return m_recurringRegularMaximumPayments;
	}

	public String getRecurringRegularStartDate()
	{
		return m_recurringRegularStartDate;
	}

	public String getRecurringRegularStartDateFormat()
	{
		return m_recurringRegularStartDateFormat;
	}

	public RequestType getRequestType()
	{
		return m_requestType;
	}

	public String getSoftwareName()
	{
		return m_softwareName;
	}

	public String getSoftwareVersion()
	{
		return m_softwareVersion;
	}

	public String getStartDate()
	{
		return m_startDate;
	}

	public String getStartDateFormat()
	{
		return m_startDateFormat;
	}

	public String getSubType()
	{
		return m_subType;
	}

	public String getTerminalID()
	{
		return m_terminalID;
	}

	public String getTrack1()
	{
		return m_track1;
	}

	public String getTrack2()
	{
		return m_track2;
	}

	public String getTrack3()
	{
		return m_track3;
	}

	public String getTransactionKey()
	{
		return m_transactionKey;
	}

	public String getUserReference()
	{
		return m_userReference;
	}

	public VoiceReferralResult getVoiceReferralResult()
	{
		return m_voiceReferralResult;
	}

	public VoidReason getVoidReason()
	{
		return m_voidReason;
	}

	public String getZipCode()
	{
		return m_zipCode;
	}

	/**
	 * Accepts null; validate treats null the same as Empty for this field and for the transaction
	 * status.
	 */
	public void setThreeDSecureCardHolderEnrolled(ThreeDSecureCardHolderEnrolled value)
	{
		m_3DSecureCardHolderEnrolled = value;
	}

	public void setThreeDSecureECI(String value)
	{
		m_3DSecureECI = value;
	}

	public void setThreeDSecureIAV(String value)
	{
		m_3DSecureIAV = value;
	}

	public void setThreeDSecureIAVAlgorithm(String value)
	{
		m_3DSecureIAVAlgorithm = value;
	}

	public void setThreeDSecureIAVFormat(IAVFormat value)
	{
		m_3DSecureIAVFormat = value;
	}

	public void setThreeDSecureTransactionStatus(ThreeDSecureTransactionStatus value)
	{
		m_3DSecureTransactionStatus = value;
	}

	public void setThreeDSecureXID(String value)
	{
		m_3DSecureXID = value;
	}

	public void setThreeDSecureXIDFormat(XIDFormat value)
	{
		m_3DSecureXIDFormat = value;
	}

	public void setAddress(String value)
	{
		m_address = value;
	}

	public void setAmount(String value)
	{
		m_amount = value;
	}

	public void setAmountUnit(AmountUnit value)
	{
		m_amountUnit = value;
	}

	public void setAuthCode(String value)
	{
		m_authCode = value;
	}

	public void setAutoConfirm(boolean value)
	{
		m_autoConfirm = value;
	}

	public void setBatchReference(String value)
	{
		m_batchReference = value;
	}

	public void setCardEaseReference(String value)
	{
		m_cardEaseReference = value;
	}

	public void setCardHash(String value)
	{
		m_cardHash = value;
	}

	/**
	 * Stores the object passed in. Null is allowed, and the XML output then skips the cardholder
	 * address.
	 */
	public void setCardHolderAddress(Address value)
	{
		m_cardHolderAddress = value;
	}

	/**
	 * Stores the caller's list, not a copy. Null is allowed, and addCardHolderEmailAddress later
	 * recreates a list.
	 */
	public void setCardHolderEmailAddresses(List value)
	{
		m_cardHolderEmailAddresses = value;
	}

	public void setCardHolderName(Name value)
	{
		m_cardHolderName = value;
	}

	public void setCardHolderPhoneNumbers(List value)
	{
		m_cardHolderPhoneNumbers = value;
	}

	public void setCardReference(String value)
	{
		m_cardReference = value;
	}

	public void setContactless(boolean value)
	{
		m_contactless = value;
	}

	public void setCSC(String value)
	{
		m_csc = value;
	}

	public void setCurrencyCode(String value)
	{
		m_currencyCode = value;
	}

	public void setDeliveryAddress(Address value)
	{
		m_deliveryAddress = value;
	}

	public void setDeliveryEmailAddresses(List value)
	{
		m_deliveryEmailAddresses = value;
	}

	public void setDeliveryName(Name value)
	{
		m_deliveryName = value;
	}

	public void setDeliveryPhoneNumbers(List value)
	{
		m_deliveryPhoneNumbers = value;
	}

	public void setExpiryDate(String value)
	{
		m_expiryDate = value;
	}

	public void setExpiryDateFormat(String value)
	{
		m_expiryDateFormat = value;
	}

	public void setExtendedProperties(List value)
	{
		m_extendedProperties = value;
	}

	public void setICCFallback(boolean value)
	{
		m_iccFallback = value;
	}

	/**
	 * Deprecated alias that writes the subtype field, overwriting any value set by setSubType.
	 */
	@Deprecated
	public void setICCManagementFunction(String value)
	{
		m_subType = value;
	}

	public void setICCTags(List value)
	{
		m_iccTags = value;
	}

	public void setICCType(String value)
	{
		m_iccType = value;
	}

	public void setInvoiceAddress(Address value)
	{
		m_invoiceAddress = value;
	}

	public void setInvoiceEmailAddresses(List value)
	{
		m_invoiceEmailAddresses = value;
	}

	public void setInvoiceName(Name value)
	{
		m_invoiceName = value;
	}

	public void setInvoicePhoneNumbers(List value)
	{
		m_invoicePhoneNumbers = value;
	}

	public void setIssueNumber(String value)
	{
		m_issueNumber = value;
	}

	public void setMachineReference(String value)
	{
		m_machineReference = value;
	}

	public void setManualType(String value)
	{
		m_manualType = value;
	}

	public void setOfflineDateTime(String value)
	{
		m_offlineDateTime = value;
	}

	public void setOfflineDateTimeFormat(String value)
	{
		m_offlineDateTimeFormat = value;
	}

	public void setOriginatingIPAddress(String value)
	{
		m_originatingIPAddress = value;
	}

	public void setPAN(String value)
	{
		m_pan = value;
	}

	public void setProducts(List value)
	{
		m_products = value;
	}

	public void setRecurringActionDate(String value)
	{
		m_recurringActionDate = value;
	}

	public void setRecurringActionDateFormat(String value)
	{
		m_recurringActionDateFormat = value;
	}

	public void setRecurringFinalAmount(String value)
	{
		m_recurringFinalAmount = value;
	}

	public void setRecurringFinalAmountUnit(AmountUnit value)
	{
		m_recurringFinalAmountUnit = value;
	}

	public void setRecurringFinalDate(String value)
	{
		m_recurringFinalDate = value;
	}

	public void setRecurringFinalDateFormat(String value)
	{
		m_recurringFinalDateFormat = value;
	}

	public void setRecurringInitialAmount(String value)
	{
		m_recurringInitialAmount = value;
	}

	public void setRecurringInitialAmountUnit(AmountUnit value)
	{
		m_recurringInitialAmountUnit = value;
	}

	public void setRecurringInitialDate(String value)
	{
		m_recurringInitialDate = value;
	}

	public void setRecurringInitialDateFormat(String value)
	{
		m_recurringInitialDateFormat = value;
	}

	public void setRecurringRegularAmount(String value)
	{
		m_recurringRegularAmount = value;
	}

	public void setRecurringRegularAmountUnit(AmountUnit value)
	{
		m_recurringRegularAmountUnit = value;
	}

	public void setRecurringRegularEndDate(String value)
	{
		m_recurringRegularEndDate = value;
	}

	public void setRecurringRegularEndDateFormat(String value)
	{
		m_recurringRegularEndDateFormat = value;
	}

	public void setRecurringRegularFrequency(Frequency value)
	{
		m_recurringRegularFrequency = value;
	}

	public void setRecurringRegularFrequencyRounding(FrequencyRounding value)
	{
		m_recurringRegularFrequencyRounding = value;
	}

	/**
	 * Zero clears the setting; validate rejects negative values for Setup requests.
	 */
	public void setRecurringRegularMaximumPayments(int value)
	{
		m_recurringRegularMaximumPayments = value;
	}

	public void setRecurringRegularStartDate(String value)
	{
		m_recurringRegularStartDate = value;
	}

	public void setRecurringRegularStartDateFormat(String value)
	{
		m_recurringRegularStartDateFormat = value;
	}

	/**
	 * Changing the type after setting fields can make previously accepted fields invalid; for
	 * example, non-Recurring types reject every recurring field.
	 */
	public void setRequestType(RequestType value)
	{
		m_requestType = value;
	}

	public void setSoftwareName(String value)
	{
		m_softwareName = value;
	}

	public void setSoftwareVersion(String value)
	{
		m_softwareVersion = value;
	}

	public void setStartDate(String value)
	{
		m_startDate = value;
	}

	public void setStartDateFormat(String value)
	{
		m_startDateFormat = value;
	}

	/**
	 * Also the field behind the deprecated ICC management function accessors.
	 */
	public void setSubType(String value)
	{
		m_subType = value;
	}

	public void setTerminalID(String value)
	{
		m_terminalID = value;
	}

	public void setTrack1(String value)
	{
		m_track1 = value;
	}

	public void setTrack2(String value)
	{
		m_track2 = value;
	}

	public void setTrack3(String value)
	{
		m_track3 = value;
	}

	public void setTransactionKey(String value)
	{
		m_transactionKey = value;
	}

	public void setUserReference(String value)
	{
		m_userReference = value;
	}

	public void setVoiceReferralResult(VoiceReferralResult value)
	{
		m_voiceReferralResult = value;
	}

	public void setVoidReason(VoidReason value)
	{
		m_voidReason = value;
	}

	public void setZipCode(String value)
	{
		m_zipCode = value;
	}

	/**
	 * Builds a multi-line dump headed REQUEST:, with one "label: value" line per field, using the
	 * platform line separator and ending with one. Null fields print as null, and lists and nested
	 * objects use their own toString. Card data such as the PAN, CSC, tracks and transaction key
	 * are printed unmasked. The schema version is not included.
	 */
	public String toString()
	{
		String eol = System.getProperty("line.separator");
		StringBuilder sb = new StringBuilder();
		sb.append("REQUEST:");
		sb.append(eol).append("Address").append(": ").append(m_address);
		sb.append(eol).append("Amount").append(": ").append(m_amount);
		sb.append(eol).append("AmountUnit").append(": ").append(m_amountUnit);
		sb.append(eol).append("AuthCode").append(": ").append(m_authCode);
		sb.append(eol).append("AutoConfirm").append(": ").append(m_autoConfirm);
		sb.append(eol).append("BatchReference").append(": ").append(m_batchReference);
		sb.append(eol).append("CardEaseReference").append(": ").append(m_cardEaseReference);
		sb.append(eol).append("CardHash").append(": ").append(m_cardHash);
		sb.append(eol).append("CardHolderAddress").append(": ").append(m_cardHolderAddress);
		sb.append(eol).append("CardHolderEmailAddress").append(": ").append(m_cardHolderEmailAddresses);
		sb.append(eol).append("CardHolderName").append(": ").append(m_cardHolderName);
		sb.append(eol).append("CardHolderPhoneNumbers").append(": ").append(m_cardHolderPhoneNumbers);
		sb.append(eol).append("CardReference").append(": ").append(m_cardReference);
		sb.append(eol).append("Contacless").append(": ").append(m_contactless);
		sb.append(eol).append("CSC").append(": ").append(m_csc);
		sb.append(eol).append("CurrencyCode").append(": ").append(m_currencyCode);
		sb.append(eol).append("DeliveryAddress").append(": ").append(m_deliveryAddress);
		sb.append(eol).append("DeliveryEmailAddress").append(": ").append(m_deliveryEmailAddresses);
		sb.append(eol).append("DeliveryName").append(": ").append(m_deliveryName);
		sb.append(eol).append("DeliveryPhoneNumbers").append(": ").append(m_deliveryPhoneNumbers);
		sb.append(eol).append("ExpiryDate").append(": ").append(m_expiryDate);
		sb.append(eol).append("ExpiryDateFormat").append(": ").append(m_expiryDateFormat);
		sb.append(eol).append("ExtendedProperties").append(": ").append(m_extendedProperties);
		sb.append(eol).append("ICCFallback").append(": ").append(m_iccFallback);
		sb.append(eol).append("ICCTags").append(": ").append(m_iccTags);
		sb.append(eol).append("ICCType").append(": ").append(m_iccType);
		sb.append(eol).append("InvoiceAddress").append(": ").append(m_invoiceAddress);
		sb.append(eol).append("InvoiceEmailAddress").append(": ").append(m_invoiceEmailAddresses);
		sb.append(eol).append("InvoiceName").append(": ").append(m_invoiceName);
		sb.append(eol).append("InvoicePhoneNumbers").append(": ").append(m_invoicePhoneNumbers);
		sb.append(eol).append("IssueNumber").append(": ").append(m_issueNumber);
		sb.append(eol).append("MachineReference").append(": ").append(m_machineReference);
		sb.append(eol).append("ManualType").append(": ").append(m_manualType);
		sb.append(eol).append("OfflineDateTime").append(": ").append(m_offlineDateTime);
		sb.append(eol).append("OfflineDateTimeFormat").append(": ").append(m_offlineDateTimeFormat);
		sb.append(eol).append("OriginatingIPAddress").append(": ").append(m_originatingIPAddress);
		sb.append(eol).append("PAN").append(": ").append(m_pan);
		sb.append(eol).append("Products").append(": ").append(m_products);
		sb.append(eol).append("RecurringActionDate").append(": ").append(m_recurringActionDate);
		sb.append(eol).append("RecurringActionDateFormat").append(": ").append(m_recurringActionDateFormat);
		sb.append(eol).append("RecurringFinalAmount").append(": ").append(m_recurringFinalAmount);
		sb.append(eol).append("RecurringFinalAmountUnit").append(": ").append(m_recurringFinalAmountUnit);
		sb.append(eol).append("RecurringFinalDate").append(": ").append(m_recurringFinalDate);
		sb.append(eol).append("RecurringFinalDateFormat").append(": ").append(m_recurringFinalDateFormat);
		sb.append(eol).append("RecurringInitialAmount").append(": ").append(m_recurringInitialAmount);
		sb.append(eol).append("RecurringInitialAmountUnit").append(": ").append(m_recurringInitialAmountUnit);
		sb.append(eol).append("RecurringInitialDate").append(": ").append(m_recurringInitialDate);
		sb.append(eol).append("RecurringInitialDateFormat").append(": ").append(m_recurringInitialDateFormat);
		sb.append(eol).append("RecurringRegularAmount").append(": ").append(m_recurringRegularAmount);
		sb.append(eol).append("RecurringRegularAmountUnit").append(": ").append(m_recurringRegularAmountUnit);
		sb.append(eol).append("RecurringRegularEndDate").append(": ").append(m_recurringRegularEndDate);
		sb.append(eol).append("RecurringRegularEndDateFormat").append(": ").append(m_recurringRegularEndDateFormat);
		sb.append(eol).append("RecurringRegularFrequency").append(": ").append(m_recurringRegularFrequency);
		sb.append(eol).append("RecurringRegularFrequencyRounding").append(": ").append(m_recurringRegularFrequencyRounding);
		sb.append(eol).append("RecurringRegularMaximumPayments").append(": ").append(m_recurringRegularMaximumPayments);
		sb.append(eol).append("RecurringRegularStartDate").append(": ").append(m_recurringRegularStartDate);
		sb.append(eol).append("RecurringRegularStartDateFormat").append(": ").append(m_recurringRegularStartDateFormat);
		sb.append(eol).append("RequestType").append(": ").append(m_requestType);
		sb.append(eol).append("SoftwareName").append(": ").append(m_softwareName);
		sb.append(eol).append("SoftwareVersion").append(": ").append(m_softwareVersion);
		sb.append(eol).append("StartDate").append(": ").append(m_startDate);
		sb.append(eol).append("StartDateFormat").append(": ").append(m_startDateFormat);
		sb.append(eol).append("SubType").append(": ").append(m_subType);
		sb.append(eol).append("TerminalID").append(": ").append(m_terminalID);
		sb.append(eol).append("ThreeDSecureCardHolderEnrolled").append(": ").append(m_3DSecureCardHolderEnrolled);
		sb.append(eol).append("ThreeDSecureECI").append(": ").append(m_3DSecureECI);
		sb.append(eol).append("ThreeDSecureIAV").append(": ").append(m_3DSecureIAV);
		sb.append(eol).append("ThreeDSecureIAVAlgorithm").append(": ").append(m_3DSecureIAVAlgorithm);
		sb.append(eol).append("ThreeDSecureIAVFormat").append(": ").append(m_3DSecureIAVFormat);
		sb.append(eol).append("ThreeDSecureTransactionStatus").append(": ").append(m_3DSecureTransactionStatus);
		sb.append(eol).append("ThreeDSecureXID").append(": ").append(m_3DSecureXID);
		sb.append(eol).append("ThreeDSecureXIDFormat").append(": ").append(m_3DSecureXIDFormat);
		sb.append(eol).append("Track1").append(": ").append(m_track1);
		sb.append(eol).append("Track2").append(": ").append(m_track2);
		sb.append(eol).append("Track3").append(": ").append(m_track3);
		sb.append(eol).append("TransactionKey").append(": ").append(m_transactionKey);
		sb.append(eol).append("UserReference").append(": ").append(m_userReference);
		sb.append(eol).append("VoiceReferralResult").append(": ").append(m_voiceReferralResult);
		sb.append(eol).append("VoidReason").append(": ").append(m_voidReason);
		sb.append(eol).append("ZipCode").append(": ").append(m_zipCode);
		sb.append(eol);
		return sb.toString();
	}

	/**
	 * Stops at the first broken rule, throwing an exception that names the field. The order
	 * therefore decides which message a request with several problems gets. The three
	 * type-specific checks run first, then 3-D Secure, terminal and format rules that apply to
	 * every type, then rules tied to the request type. Example: a Query request without a subtype
	 * fails on the subtype before its missing terminal ID is noticed.
	 */
	public void validate()
		throws CardEaseXMLRequestException
	{
		validateQuery();
		validateICCManagement();
		validateRecurring();
		// Null is tested alongside Empty because the setters accept null. If either 3-D Secure
		// status is set, both must be; enrolment Yes with status Failed is refused outright.
		if (((m_3DSecureCardHolderEnrolled != null) && (m_3DSecureCardHolderEnrolled != ThreeDSecureCardHolderEnrolled.Empty)) || ((m_3DSecureTransactionStatus != null) && (m_3DSecureTransactionStatus != ThreeDSecureTransactionStatus.Empty)))
		{
			if ((m_3DSecureCardHolderEnrolled != null) && (m_3DSecureCardHolderEnrolled != ThreeDSecureCardHolderEnrolled.Empty) && (m_3DSecureTransactionStatus != null) && (m_3DSecureTransactionStatus != ThreeDSecureTransactionStatus.Empty))
			{
				if ((m_3DSecureCardHolderEnrolled == ThreeDSecureCardHolderEnrolled.Yes) && (m_3DSecureTransactionStatus == ThreeDSecureTransactionStatus.Failed))
				{
					throw new CardEaseXMLRequestException("Unable to authorise failed 3-D Secure authentication");
				}
				// When given, the ECI must be one or two digits: "5" and "05" pass, while "005"
				// and "A5" fail.
				if (m_3DSecureECI != null)
				{
					if ((m_3DSecureECI.length() < 1) || (m_3DSecureECI.length() > 2))
					{
						throw new CardEaseXMLRequestException("ECI has an invalid length");
					}
					if (!isNumericString(m_3DSecureECI))
					{
						throw new CardEaseXMLRequestException("ECI has an invalid format");
					}
				}
				// The IAV and its algorithm must come as a pair, and the algorithm must be all
				// digits; the IAV value itself is not checked here.
				if ((m_3DSecureIAV != null) || (m_3DSecureIAVAlgorithm != null))
				{
					if ((m_3DSecureIAV != null) && (m_3DSecureIAVAlgorithm != null))
					{
						if (!isNumericString(m_3DSecureIAVAlgorithm))
						{
							throw new CardEaseXMLRequestException("IAVAlgorithm has an invalid format");
						}
					}
					else
					{
						throw new CardEaseXMLRequestException("3DSecureIAV must be set with 3DSecureIAVAlgorithm");
					}
				}
			}
			else
			{
				throw new CardEaseXMLRequestException("3DSecureCardHolderEnrolled must be set with 3DSecureTransactionStatus");
			}
		}
		else if ((m_3DSecureECI != null) || (m_3DSecureIAV != null) || (m_3DSecureIAVAlgorithm != null) || (m_3DSecureXID != null))
		{
			// With neither status set, any of ECI, IAV, algorithm or XID is an error.
			throw new CardEaseXMLRequestException("3DSecure data missing 3DSecureCardHolderEnrolled and 3DSecureTransactionStatus");
		}

		// Accepts only four dot-separated decimal parts, each from 0 to 255, with up to three
		// digits per part, so leading zeros pass. A part of 256, a missing part or any other
		// address form fails.
		if ((m_originatingIPAddress != null) && (!m_originatingIPAddress.matches("^(?:(?:25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)\\.){3}(?:25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)$")))
		{
			throw new CardEaseXMLRequestException("OriginatingIPAddress has an invalid format");
		}
		// Software name, software version, terminal ID and transaction key are required for every
		// request type, and their messages include the type.
		if (m_softwareName == null)
		{
			throw new CardEaseXMLRequestException("SoftwareName must be specified for " + m_requestType + " requests");
		}
		// The name must be 1 to 50 characters; the version below must be 1 to 20.
		if ((m_softwareName.length() == 0) || (m_softwareName.length() > 50))
		{
			throw new CardEaseXMLRequestException("SoftwareName has an invalid format");
		}
		if (m_softwareVersion == null)
		{
			throw new CardEaseXMLRequestException("SoftwareVersion must be specified for " + m_requestType + " requests");
		}
		if ((m_softwareVersion.length() == 0) || (m_softwareVersion.length() > 20))
		{
			throw new CardEaseXMLRequestException("SoftwareVersion has an invalid format");
		}
		if (m_terminalID == null)
		{
			throw new CardEaseXMLRequestException("TerminalID must be specified for " + m_requestType + " requests");
		}
		// The terminal ID must be exactly eight ASCII digits; length is tested first, then
		// content.
		if (m_terminalID.length() != 8)
		{
			throw new CardEaseXMLRequestException("TerminalID has an invalid format");
		}
		if (!isNumericString(m_terminalID))
		{
			throw new CardEaseXMLRequestException("TerminalID has an invalid format");
		}
		if (m_transactionKey == null)
		{
			throw new CardEaseXMLRequestException("TransactionKey must be specified for " + m_requestType + " requests");
		}
		if (m_transactionKey.length() == 0)
		{
			throw new CardEaseXMLRequestException("TransactionKey has an invalid format");
		}
		// Fixed lengths: 36 characters for the reference and the card reference, 28 for the card
		// hash. Their content is not examined.
		if ((m_cardEaseReference != null) && (m_cardEaseReference.length() != 36))
		{
			throw new CardEaseXMLRequestException("CardEaseReference has an invalid format");
		}
		if ((m_cardHash != null) && (m_cardHash.length() != 28))
		{
			throw new CardEaseXMLRequestException("CardHash has an invalid format");
		}
		if ((m_cardReference != null) && (m_cardReference.length() != 36))
		{
			throw new CardEaseXMLRequestException("CardReference has an invalid format");
		}
		// Card hash and card reference must be both set or both null, for every request type, not
		// only those that send card details.
		if (((m_cardHash != null) || (m_cardReference != null)) && ((m_cardHash == null) || (m_cardReference == null)))
		{
			throw new CardEaseXMLRequestException("CardHash and CardReference must be specified");
		}
		if (m_currencyCode != null)
		{
			if (m_currencyCode.length() != 3)
			{
				throw new CardEaseXMLRequestException("CurrencyCode has an invalid format");
			}
			// A three-character code passes when it is all digits or all letters; a mix of letters
			// and digits fails.
			if ((!isNumericString(m_currencyCode)) && (!isLetterString(m_currencyCode)))
			{
				throw new CardEaseXMLRequestException("CurrencyCode has an invalid format");
			}
		}
		// When an expiry date is set, its format must be 1 to 10 allowed characters and the date
		// must have the same length; the characters themselves are not checked. Example: MM/yy is
		// five characters, so a five-character date passes and a four-character one fails.
		if (m_expiryDate != null)
		{
			if (m_expiryDateFormat == null)
			{
				throw new CardEaseXMLRequestException("ExpiryDate and ExpiryDateFormat must be specified");
			}
			if ((m_expiryDateFormat.length() == 0) || (m_expiryDateFormat.length() > 10))
			{
				throw new CardEaseXMLRequestException("ExpiryDateFormat has an invalid format");
			}
			// Every character of the format must be allowed, so yyyy-MM-dd, at 10 characters,
			// passes, while any format containing T is refused.
			for (char ch : m_expiryDateFormat.toCharArray())
			{
				if (!isValidDateTimeFormatCharacter(ch))
				{
					throw new CardEaseXMLRequestException("ExpiryDateFormat has an invalid format");
				}
			}
			// Only the lengths are compared: against yyMM, any four-character value passes
			// whatever its characters are.
			if (m_expiryDate.length() != m_expiryDateFormat.length())
			{
				throw new CardEaseXMLRequestException("ExpiryDate does not conform to ExpiryDateFormat");
			}
		}
		// Same rule as for the expiry date, except the format may be up to 19 characters.
		if (m_offlineDateTime != null)
		{
			if (m_offlineDateTimeFormat == null)
			{
				throw new CardEaseXMLRequestException("OfflineDateTime and OfflineDateTimeFormat must be specified");
			}
			if ((m_offlineDateTimeFormat.length() == 0) || (m_offlineDateTimeFormat.length() > 19))
			{
				throw new CardEaseXMLRequestException("OfflineDateTimeFormat has an invalid format");
			}
			for (char ch : m_offlineDateTimeFormat.toCharArray())
			{
				if (!isValidDateTimeFormatCharacter(ch))
				{
					throw new CardEaseXMLRequestException("OfflineDateTimeFormat has an invalid format");
				}
			}
			if (m_offlineDateTime.length() != m_offlineDateTimeFormat.length())
			{
				throw new CardEaseXMLRequestException("OfflineDateTime does not conform to OfflineDateTimeFormat");
			}
		}
		// Same rule for the card start date, with formats of up to 10 characters.
		if (m_startDate != null)
		{
			if (m_startDateFormat == null)
			{
				throw new CardEaseXMLRequestException("StartDate and StartDateFormat must be specified");
			}
			if ((m_startDateFormat.length() == 0) || (m_startDateFormat.length() > 10))
			{
				throw new CardEaseXMLRequestException("StartDateFormat has an invalid format");
			}
			for (char ch : m_startDateFormat.toCharArray())
			{
				if (!isValidDateTimeFormatCharacter(ch))
				{
					throw new CardEaseXMLRequestException("StartDateFormat has an invalid format");
				}
			}
			if (m_startDate.length() != m_startDateFormat.length())
			{
				throw new CardEaseXMLRequestException("StartDate does not conform to StartDateFormat");
			}
		}
		// Each stored email must match isValidEmailAddress. Entries are cast from the raw list,
		// and phone numbers get no check.
		if (m_cardHolderEmailAddresses != null)
		{
			for (EmailAddress emailAddress : (List<EmailAddress>) m_cardHolderEmailAddresses)
			{
				if (!isValidEmailAddress(emailAddress.getAddress()))
				{
					throw new CardEaseXMLRequestException("CardHolderEmailAddress has invalid format");
				}
			}
		}
		if (m_deliveryEmailAddresses != null)
		{
			for (EmailAddress emailAddress : (List<EmailAddress>) m_deliveryEmailAddresses)
			{
				if (!isValidEmailAddress(emailAddress.getAddress()))
				{
					throw new CardEaseXMLRequestException("DeliveryEmailAddress has invalid format");
				}
			}
		}
		if (m_invoiceEmailAddresses != null)
		{
			for (EmailAddress emailAddress : (List<EmailAddress>) m_invoiceEmailAddresses)
			{
				if (!isValidEmailAddress(emailAddress.getAddress()))
				{
					throw new CardEaseXMLRequestException("InvoiceEmailAddress has invalid format");
				}
			}
		}
		// Product amounts must follow the same syntax as the main amount, and product currency
		// codes the same three-character rule.
		if (m_products != null)
		{
			for (Product product : (List<Product>) m_products)
			{
				if ((product.getAmount() != null) && (!isValidAmount(product.getAmount())))
				{
					throw new CardEaseXMLRequestException("ProductAmount has invalid format");
				}
				if (product.getCurrencyCode() != null)
				{
					if (product.getCurrencyCode().length() != 3)
					{
						throw new CardEaseXMLRequestException("ProductCurrencyCode has an invalid format");
					}
					if ((!isNumericString(product.getCurrencyCode())) && (!isLetterString(product.getCurrencyCode())))
					{
						throw new CardEaseXMLRequestException("ProductCurrencyCode has an invalid format");
					}
				}
			}
		}
		// A voice referral result is required, and an Approved result also requires an auth code.
		if (m_requestType == RequestType.VoiceReferralNotification)
		{
			if (m_voiceReferralResult == VoiceReferralResult.Empty)
			{
				throw new CardEaseXMLRequestException("VoiceReferralResult must be specified for " + m_requestType + " requests");
			}
			if ((m_voiceReferralResult == VoiceReferralResult.Approved) && (m_authCode == null))
			{
				throw new CardEaseXMLRequestException("AuthCode must be specified for " + m_requestType + " requests");
			}
		}
		if (m_requestType == RequestType.Void)
		{
			// Null is treated like Empty.
			if ((m_voidReason == null) || (m_voidReason == VoidReason.Empty))
			{
				throw new CardEaseXMLRequestException("VoidReason must be specified for " + m_requestType + " requests");
			}
		}
		if ((m_requestType == RequestType.ICCManagement) || (m_requestType == RequestType.Recurring))
		{
			if (m_subType == null)
			{
				throw new CardEaseXMLRequestException("SubType must be specified for " + m_requestType + " requests");
			}
		}
		// Auth and Offline need an amount, and any amount that is set, whatever the type, must
		// match isValidAmount.
		if ((m_requestType == RequestType.Auth) || (m_requestType == RequestType.Offline))
		{
			if (m_amount == null)
			{
				throw new CardEaseXMLRequestException("Amount must be specified for " + m_requestType + " requests");
			}
		}
		if (m_amount != null)
		{
			if (!isValidAmount(m_amount))
			{
				throw new CardEaseXMLRequestException("Amount has an invalid format");
			}
		}
		// Conf, Refund, VoiceReferralNotification and Void need the reference. Example: a Void
		// with no reference always fails, while a Refund with subtype Cash and nothing else
		// passes.
		if (((m_requestType == RequestType.Conf) || (m_requestType == RequestType.Refund) || (m_requestType == RequestType.VoiceReferralNotification) || (m_requestType == RequestType.Void)) && (m_cardEaseReference == null))
		{
			// A refund may instead carry card details or be a cash or cheque refund
			if ((m_requestType != RequestType.Refund) || (((m_iccTags == null) || (m_iccTags.size() == 0)) && (m_track2 == null) && (m_pan == null) && (m_cardReference == null) && (!"Cash".equals(m_subType)) && (!"Cheque".equals(m_subType))))
			{
				throw new CardEaseXMLRequestException("CardEaseReference must be specified for " + m_requestType + " requests");
			}
		}
		// Auth (other than Cash or Cheque), Offline and PreAuth need exactly one card source: ICC
		// tags, track 2, or a PAN or card reference with hash. Example: track 2 plus a PAN counts
		// as 2 and is rejected as ambiguous, while a PAN with a reference and hash counts as 1
		// because they share one slot.
		if (((m_requestType == RequestType.Auth) && (!"Cash".equals(m_subType)) && (!"Cheque".equals(m_subType))) || (m_requestType == RequestType.Offline) || (m_requestType == RequestType.PreAuth))
		{
			int cardDetailsCount = 0;
			if ((m_iccTags != null) && (m_iccTags.size() > 0))
			{
				cardDetailsCount++;
			}
			if (m_track2 != null)
			{
				cardDetailsCount++;
			}
			if ((m_pan != null) || ((m_cardReference != null) && (m_cardHash != null)))
			{
				cardDetailsCount++;
			}
			if (cardDetailsCount == 0)
			{
				throw new CardEaseXMLRequestException("CardDetails must be specified for " + m_requestType + " requests (icc, track2 or pan)");
			}
			if (cardDetailsCount > 1)
			{
				throw new CardEaseXMLRequestException("Ambiguous CardDetails.  Multiple settings supplied");
			}
			// The PAN format, Luhn, expiry and issue checks run only when neither the card
			// reference nor the hash is set, so a PAN sent with a reference and hash is not
			// examined further.
			if (m_pan != null)
			{
				if ((m_cardReference != null) || (m_cardHash == null))
				{
					if ((m_cardReference == null) || (m_cardHash != null))
					{
						if ((m_cardReference == null) && (m_cardHash == null))
						{
							if (m_pan == null)
							{
								throw new CardEaseXMLRequestException("PAN must be specified for manual card details");
							}
							// The PAN must be 12 to 19 characters and pass the Luhn check, which
							// also rejects any non-digit character.
							if ((m_pan.length() < 12) || (m_pan.length() > 19))
							{
								throw new CardEaseXMLRequestException("PAN has an invalid format");
							}
							if (!isValidLuhn(m_pan))
							{
								throw new CardEaseXMLRequestException("PAN has an invalid format");
							}
							// Manual card entry needs an expiry date and format; the earlier
							// length check already ties the two together.
							if (m_expiryDate == null)
							{
								throw new CardEaseXMLRequestException("ExpiryDate must be specified for manual card details");
							}
							if (m_expiryDateFormat == null)
							{
								throw new CardEaseXMLRequestException("ExpiryDateFormat must be specified for manual card details");
							}
							// When present, an issue number is one or two digits.
							if (m_issueNumber != null)
							{
								if ((m_issueNumber.length() < 1) || (m_issueNumber.length() > 2))
								{
									throw new CardEaseXMLRequestException("IssueNumber has an invalid format");
								}
								if (!isNumericString(m_issueNumber))
								{
									throw new CardEaseXMLRequestException("IssueNumber has an invalid format");
								}
							}
						}
					}
					else
					{
						throw new CardEaseXMLRequestException("Both CardReference and CardHash must be specified if used");
					}
				}
				else
				{
					throw new CardEaseXMLRequestException("Both CardReference and CardHash must be specified if used");
				}
			}
			// ICC tags need a non-empty ICC type. Every tag must be non-null, with a non-empty ID
			// and a non-null value; the value itself may be empty.
			if ((m_iccTags != null) && (m_iccTags.size() > 0))
			{
				if (m_iccType == null)
				{
					throw new CardEaseXMLRequestException("ICCType must be specified for ICCTag details");
				}
				if (m_iccType.length() == 0)
				{
					throw new CardEaseXMLRequestException("ICCType has an invalid format");
				}
				for (ICCTag iccTag : (List<ICCTag>) m_iccTags)
				{
					if (iccTag == null)
					{
						throw new CardEaseXMLRequestException("ICCTag must be specified for ICCTag details");
					}
					if (iccTag.getID() == null)
					{
						throw new CardEaseXMLRequestException("ICCTag ID must be specified for ICCTag details");
					}
					if (iccTag.getID().length() == 0)
					{
						throw new CardEaseXMLRequestException("ICCTag ID has an invalid format");
					}
					if (iccTag.getValue() == null)
					{
						throw new CardEaseXMLRequestException("ICCTag Value must be specified for ICCTag details");
					}
				}
			}
		}
		// The CSC is three or four digits, for any request type.
		if (m_csc != null)
		{
			if ((m_csc.length() < 3) || (m_csc.length() > 4))
			{
				throw new CardEaseXMLRequestException("CSC has an invalid format");
			}
			if (!isNumericString(m_csc))
			{
				throw new CardEaseXMLRequestException("CSC has an invalid format");
			}
		}
	}

	/**
	 * Runs only for Query requests. The subtype must be CardScheme, FraudState, SettlementState or
	 * SupportedCardScheme, and the two state queries also need the reference.
	 */
	private void validateQuery()
		throws CardEaseXMLRequestException
	{
		if (m_requestType != RequestType.Query)
		{
			return;
		}
		if (m_subType == null)
		{
			throw new CardEaseXMLRequestException("SubType must be specified for " + m_requestType + " requests");
		}
		if ((!m_subType.equals("CardScheme")) && (!m_subType.equals("FraudState")) && (!m_subType.equals("SettlementState")) && (!m_subType.equals("SupportedCardScheme")))
		{
			throw new CardEaseXMLRequestException("Invalid SubType for " + m_requestType + " request");
		}
		if (((m_subType.equals("FraudState")) || (m_subType.equals("SettlementState"))) && (m_cardEaseReference == null))
		{
			throw new CardEaseXMLRequestException("CardEaseReference must be specified for " + m_subType + " requests");
		}
	}

	/**
	 * Runs only for ICCManagement requests, where PublicKeyUpdate is the only accepted subtype.
	 */
	private void validateICCManagement()
		throws CardEaseXMLRequestException
	{
		if (m_requestType != RequestType.ICCManagement)
		{
			return;
		}
		if (m_subType == null)
		{
			throw new CardEaseXMLRequestException("SubType must be specified for " + m_requestType + " requests");
		}
		if (!m_subType.equals("PublicKeyUpdate"))
		{
			throw new CardEaseXMLRequestException("Invalid SubType for " + m_requestType + " request");
		}
	}

	/**
	 * For non-Recurring types, any set recurring field is an error. The test uses the same
	 * fifteen-field condition as generateRecurringXml, so a validated non-Recurring request never
	 * writes a Recurring element. Recurring requests need subtype AdHoc, Cancel, Setup or Process.
	 * Setup runs the Final, Initial, Regular and Setup checks in that order; the other three
	 * subtypes share the AdHoc-or-Cancel checks.
	 */
	private void validateRecurring()
		throws CardEaseXMLRequestException
	{
		if (m_requestType != RequestType.Recurring)
		{
			if ((m_recurringActionDate != null) || (m_recurringActionDateFormat != null) || (m_recurringFinalAmount != null) || (m_recurringFinalDate != null) || (m_recurringFinalDateFormat != null) || (m_recurringInitialAmount != null) || (m_recurringInitialDate != null) || (m_recurringInitialDateFormat != null) || (m_recurringRegularAmount != null) || (m_recurringRegularEndDate != null) || (m_recurringRegularEndDateFormat != null) || (m_recurringRegularFrequency != Frequency.Empty) || (m_recurringRegularMaximumPayments != 0) || (m_recurringRegularStartDate != null) || (m_recurringRegularStartDateFormat != null))
			{
				throw new CardEaseXMLRequestException("Recurring properties cannot be specified for " + m_requestType + " requests");
			}
			return;
		}
		if (m_subType == null)
		{
			throw new CardEaseXMLRequestException("SubType must be specified for " + m_requestType + " requests");
		}
		if ((!m_subType.equals("AdHoc")) && (!m_subType.equals("Cancel")) && (!m_subType.equals("Setup")) && (!m_subType.equals("Process")))
		{
			throw new CardEaseXMLRequestException("Invalid SubType for Recurring request");
		}
		if (m_subType.equals("Setup"))
		{
			validateRecurringFinal();
			validateRecurringInitial();
			validateRecurringRegular();
			validateRecurringSetup();
		}
		else
		{
			validateRecurringAdHocOrCancel();
		}
	}

	/**
	 * Shared by AdHoc, Cancel and Process. Cancel may not carry an amount, all three need the
	 * reference, and no Final, Initial or Regular field may be set. An action date, if used, needs
	 * its format under the usual date-format rules.
	 */
	private void validateRecurringAdHocOrCancel()
		throws CardEaseXMLRequestException
	{
		if ((m_subType.equals("Cancel")) && (m_amount != null))
		{
			throw new CardEaseXMLRequestException("Amount cannot be specified for " + m_subType + " requests");
		}
		if (m_cardEaseReference == null)
		{
			throw new CardEaseXMLRequestException("CardEaseReference must be specified for " + m_subType + " requests");
		}
		if ((m_recurringFinalAmount != null) || (m_recurringFinalDate != null) || (m_recurringFinalDateFormat != null))
		{
			throw new CardEaseXMLRequestException("RecurringFinal properties cannot be specified for " + m_subType + " requests");
		}
		if ((m_recurringInitialAmount != null) || (m_recurringInitialDate != null) || (m_recurringInitialDateFormat != null))
		{
			throw new CardEaseXMLRequestException("RecurringInitial properties cannot be specified for " + m_subType + " requests");
		}
		if ((m_recurringRegularAmount != null) || (m_recurringRegularEndDate != null) || (m_recurringRegularEndDateFormat != null) || (m_recurringRegularFrequency != Frequency.Empty) || (m_recurringRegularMaximumPayments != 0) || (m_recurringRegularStartDate != null) || (m_recurringRegularStartDateFormat != null))
		{
			throw new CardEaseXMLRequestException("RecurringRegular properties cannot be specified for " + m_subType + " requests");
		}
		// Example: the format yyyyMMdd is eight characters, so the action date must be eight
		// characters too.
		if ((m_recurringActionDate != null) || (m_recurringActionDateFormat != null))
		{
			if ((m_recurringActionDate == null) || (m_recurringActionDateFormat == null))
			{
				throw new CardEaseXMLRequestException("RecurringActionDate and RecurringActionDateFormat must be specified");
			}
			if ((m_recurringActionDateFormat.length() == 0) || (m_recurringActionDateFormat.length() > 10))
			{
				throw new CardEaseXMLRequestException("RecurringActionDateFormat has an invalid format");
			}
			for (char ch : m_recurringActionDateFormat.toCharArray())
			{
				if (!isValidDateTimeFormatCharacter(ch))
				{
					throw new CardEaseXMLRequestException("RecurringActionDateFormat has an invalid format");
				}
			}
			if (m_recurringActionDate.length() != m_recurringActionDateFormat.length())
			{
				throw new CardEaseXMLRequestException("RecurringActionDate does not conform to RecurringActionDateFormat");
			}
		}
	}

	/**
	 * Final fields are allowed only alongside at least one Regular field. A final amount also
	 * needs an end point: a final date, a regular end date or a maximum payment count. For
	 * example, a final amount with 12 maximum payments passes, while one with none of the three
	 * fails.
	 */
	private void validateRecurringFinal()
		throws CardEaseXMLRequestException
	{
		if (!m_subType.equals("Setup"))
		{
			throw new CardEaseXMLRequestException("RecurringFinal properties cannot be specified for " + m_subType + " requests");
		}
		if ((m_recurringFinalAmount != null) || (m_recurringFinalDate != null) || (m_recurringFinalDateFormat != null))
		{
			if ((m_recurringRegularAmount == null) && (m_recurringRegularEndDate == null) && (m_recurringRegularEndDateFormat == null) && (m_recurringRegularFrequency == Frequency.Empty) && (m_recurringRegularMaximumPayments == 0) && (m_recurringRegularStartDate == null) && (m_recurringRegularStartDateFormat == null))
			{
				throw new CardEaseXMLRequestException("RecurringRegular properties must be specified with RecurringFinal properties");
			}
			if ((m_recurringFinalAmount != null) && (m_recurringFinalDate == null) && (m_recurringRegularEndDate == null) && (m_recurringRegularMaximumPayments == 0))
			{
				throw new CardEaseXMLRequestException("RecurringFinalAmount must be specified with RecurringFinalDate, RecurringRegularEndDate or RecurringRegularMaximumPayments");
			}
			if ((m_recurringFinalAmount != null) && (!isValidAmount(m_recurringFinalAmount)))
			{
				throw new CardEaseXMLRequestException("RecurringFinalAmount has an invalid format");
			}
			if ((m_recurringFinalDate != null) || (m_recurringFinalDateFormat != null))
			{
				if ((m_recurringFinalDate == null) || (m_recurringFinalDateFormat == null))
				{
					throw new CardEaseXMLRequestException("RecurringFinalDate and RecurringFinalDateFormat must be specified");
				}
				if ((m_recurringFinalDateFormat.length() == 0) || (m_recurringFinalDateFormat.length() > 10))
				{
					throw new CardEaseXMLRequestException("RecurringFinalDateFormat has an invalid format");
				}
				for (char ch : m_recurringFinalDateFormat.toCharArray())
				{
					if (!isValidDateTimeFormatCharacter(ch))
					{
						throw new CardEaseXMLRequestException("RecurringFinalDateFormat has an invalid format");
					}
				}
				if (m_recurringFinalDate.length() != m_recurringFinalDateFormat.length())
				{
					throw new CardEaseXMLRequestException("RecurringFinalDate does not conform to RecurringFinalDateFormat");
				}
			}
		}
	}

	/**
	 * Initial fields also need some Regular field. An initial date or format needs an initial
	 * amount, checked before the date pair itself.
	 */
	private void validateRecurringInitial()
		throws CardEaseXMLRequestException
	{
		if (!m_subType.equals("Setup"))
		{
			throw new CardEaseXMLRequestException("RecurringInitial properties cannot be specified for " + m_subType + " requests");
		}
		if ((m_recurringInitialAmount != null) || (m_recurringInitialDate != null) || (m_recurringInitialDateFormat != null))
		{
			if ((m_recurringRegularAmount == null) && (m_recurringRegularEndDate == null) && (m_recurringRegularEndDateFormat == null) && (m_recurringRegularFrequency == Frequency.Empty) && (m_recurringRegularMaximumPayments == 0) && (m_recurringRegularStartDate == null) && (m_recurringRegularStartDateFormat == null))
			{
				throw new CardEaseXMLRequestException("RecurringRegular properties must be specified with RecurringInitial properties");
			}
			if (((m_recurringInitialDate != null) || (m_recurringInitialDateFormat != null)) && (m_recurringInitialAmount == null))
			{
				throw new CardEaseXMLRequestException("RecurringInitialAmount must be specified with RecurringInitialDate");
			}
			if ((m_recurringInitialAmount != null) && (!isValidAmount(m_recurringInitialAmount)))
			{
				throw new CardEaseXMLRequestException("RecurringInitialAmount has an invalid format");
			}
			if ((m_recurringInitialDate != null) || (m_recurringInitialDateFormat != null))
			{
				if ((m_recurringInitialDate == null) || (m_recurringInitialDateFormat == null))
				{
					throw new CardEaseXMLRequestException("RecurringInitialDate and RecurringInitialDateFormat must be specified");
				}
				if ((m_recurringInitialDateFormat.length() == 0) || (m_recurringInitialDateFormat.length() > 10))
				{
					throw new CardEaseXMLRequestException("RecurringInitialDateFormat has an invalid format");
				}
				for (char ch : m_recurringInitialDateFormat.toCharArray())
				{
					if (!isValidDateTimeFormatCharacter(ch))
					{
						throw new CardEaseXMLRequestException("RecurringInitialDateFormat has an invalid format");
					}
				}
				if (m_recurringInitialDate.length() != m_recurringInitialDateFormat.length())
				{
					throw new CardEaseXMLRequestException("RecurringInitialDate does not conform to RecurringInitialDateFormat");
				}
			}
		}
	}

	/**
	 * An AdHoc frequency forbids every Final field. The regular amount follows the amount syntax,
	 * the end and start dates follow the pair and length rules, and the maximum payment count must
	 * not be negative.
	 */
	private void validateRecurringRegular()
		throws CardEaseXMLRequestException
	{
		if (!m_subType.equals("Setup"))
		{
			throw new CardEaseXMLRequestException("RecurringInitial properties cannot be specified for " + m_subType + " requests");
		}
		if ((m_recurringRegularFrequency == Frequency.AdHoc) && ((m_recurringFinalAmount != null) || (m_recurringFinalDate != null) || (m_recurringFinalDateFormat != null)))
		{
			throw new CardEaseXMLRequestException("RecurringFinal cannot be specified with RecurringRegularFrequency AdHoc");
		}
		if ((m_recurringRegularAmount != null) && (!isValidAmount(m_recurringRegularAmount)))
		{
			throw new CardEaseXMLRequestException("RecurringRegularAmount has an invalid format");
		}
		if ((m_recurringRegularEndDate != null) || (m_recurringRegularEndDateFormat != null))
		{
			if ((m_recurringRegularEndDate == null) || (m_recurringRegularEndDateFormat == null))
			{
				throw new CardEaseXMLRequestException("RecurringRegularEndDate and RecurringRegularEndDateFormat must be specified");
			}
			if ((m_recurringRegularEndDateFormat.length() == 0) || (m_recurringRegularEndDateFormat.length() > 10))
			{
				throw new CardEaseXMLRequestException("RecurringRegularEndDateFormat has an invalid format");
			}
			for (char ch : m_recurringRegularEndDateFormat.toCharArray())
			{
				if (!isValidDateTimeFormatCharacter(ch))
				{
					throw new CardEaseXMLRequestException("RecurringRegularEndDateFormat has an invalid format");
				}
			}
			if (m_recurringRegularEndDate.length() != m_recurringRegularEndDateFormat.length())
			{
				throw new CardEaseXMLRequestException("RecurringRegularEndDate does not conform to RecurringRegularEndDateFormat");
			}
		}
		if (m_recurringRegularMaximumPayments < 0)
		{
			throw new CardEaseXMLRequestException("RecurringRegularMaximumPayments must be >= 0");
		}
		if ((m_recurringRegularStartDate != null) || (m_recurringRegularStartDateFormat != null))
		{
			if ((m_recurringRegularStartDate == null) || (m_recurringRegularStartDateFormat == null))
			{
				throw new CardEaseXMLRequestException("RecurringRegularStartDate and RecurringRegularStartDateFormat must be specified");
			}
			if ((m_recurringRegularStartDateFormat.length() == 0) || (m_recurringRegularStartDateFormat.length() > 10))
			{
				throw new CardEaseXMLRequestException("RecurringRegularStartDateFormat has an invalid format");
			}
			for (char ch : m_recurringRegularStartDateFormat.toCharArray())
			{
				if (!isValidDateTimeFormatCharacter(ch))
				{
					throw new CardEaseXMLRequestException("RecurringRegularStartDateFormat has an invalid format");
				}
			}
			if (m_recurringRegularStartDate.length() != m_recurringRegularStartDateFormat.length())
			{
				throw new CardEaseXMLRequestException("RecurringRegularStartDate does not conform to RecurringRegularStartDateFormat");
			}
		}
	}

	/**
	 * The last Setup check. No amount, reference or action date may be set; a user reference and a
	 * non-Empty frequency are required; and a regular amount is needed unless the frequency is
	 * AdHoc. The amount rule runs before the frequency rule, so an Empty frequency with no amount
	 * reports the missing amount, naming the frequency's string form.
	 */
	private void validateRecurringSetup()
		throws CardEaseXMLRequestException
	{
		if (m_amount != null)
		{
			throw new CardEaseXMLRequestException("Amount cannot be specified for " + m_subType + " requests");
		}
		if (m_cardEaseReference != null)
		{
			throw new CardEaseXMLRequestException("CardEaseReference cannot be specified for " + m_subType + " requests");
		}
		if (m_userReference == null)
		{
			throw new CardEaseXMLRequestException("UserReference must be specified for " + m_subType + " requests");
		}
		if ((m_recurringActionDate != null) || (m_recurringActionDateFormat != null))
		{
			throw new CardEaseXMLRequestException("RecurringActionDate and RecurringActionDateFormat cannot be specified for " + m_subType + " requests");
		}
		if ((m_recurringRegularAmount == null) && (m_recurringRegularFrequency != Frequency.AdHoc))
		{
			throw new CardEaseXMLRequestException("RecurringRegularAmount must be specified for " + m_recurringRegularFrequency + " requests");
		}
		if (m_recurringRegularFrequency == Frequency.Empty)
		{
			throw new CardEaseXMLRequestException("RecurringRegularFrequency must be specified for " + m_subType + " requests");
		}
	}

	/**
	 * Passes only for one or more ASCII letters and nothing else; an empty string fails.
	 */
	private boolean isLetterString(String value)
	{
		return value.matches("^[a-zA-Z]+$");
	}

	/**
	 * Passes only for one or more ASCII digits and nothing else. An empty string fails, so every
	 * numeric check that uses this also rejects empty input.
	 */
	private boolean isNumericString(String value)
	{
		return value.matches("^[0-9]+$");
	}

	/**
	 * Accepts unsigned decimal strings with at most one point and digits on at least one side of
	 * it: "100", "10.50", ".5" and "10." pass, while "", ".", "-1", "1,000" and "1.2.3" fail.
	 */
	private boolean isValidAmount(String value)
	{
		return (value.matches("^\\d+$")) || (value.matches("^\\d+\\.\\d+$")) || (value.matches("^\\.\\d+$")) || (value.matches("^\\d+\\.$"));
	}

	/**
	 * Builds the pattern from pieces on every call. A word is either a run of characters outside
	 * an excluded set or a quoted string, and a subdomain is either such a run or a domain
	 * literal. The local part joins words with a separator, the domain joins subdomains the same
	 * way, and the whole string must be local part, separator, domain. A null value throws
	 * NullPointerException.
	 */
	private boolean isValidEmailAddress(String value)
	{
		String domainLiteral = "\\x5b(" + "[^\\x0d\\x5b-\\x5d\\x80-\\xff]" + "|" + "\\x5c[\\x00-\\x7f]" + ")*" + "\\x5d";

		String subDomain = "([^\\x00-\\x20\\x22\\x28\\x29\\x2c\\x2e\\x3a-\\x3c\\x3e\\x40\\x5b-\\x5d\\x7f-\\xff]+|" + domainLiteral + ")";

		String quotedString = "\\x22(" + "[^\\x0d\\x22\\x5c\\x80-\\xff]" + "|" + "\\x5c[\\x00-\\x7f]" + ")*" + "\\x22";

		String word = "([^\\x00-\\x20\\x22\\x28\\x29\\x2c\\x2e\\x3a-\\x3c\\x3e\\x40\\x5b-\\x5d\\x7f-\\xff]+|" + quotedString + ")";

		String localPart = word + "(" + "\\x2e" + word + ")*";
		String domain = subDomain + "(" + "\\x2e" + subDomain + ")*";

		String regex = "^" + localPart + "\\x40" + domain + "$";
		return value.matches(regex);
	}

	/**
	 * Walks the digits from the right, doubling every second one and subtracting 9 from any result
	 * above 9; it passes when the sum is a multiple of 10. Example: "18" gives 8 + 2 = 10 and
	 * passes, "19" gives 9 + 2 = 11 and fails, and a doubled 7 counts as 14 - 9 = 5. Any non-digit
	 * makes parseInt throw, which is caught and reported as false. An empty string sums to 0 and
	 * passes.
	 */
	private boolean isValidLuhn(String value)
	{
		try
		{
			int digitSum = 0;
			boolean doubleDigit = false;
			for (int i = value.length() - 1; i >= 0; i--)
			{
				int digit = Integer.parseInt(value.substring(i, i + 1));
				if (doubleDigit)
				{
					digit *= 2;
				}
				if (digit > 9)
				{
					digit = digit - 9;
				}
				digitSum += digit;
				doubleDigit = !doubleDigit;
			}
			return digitSum % 10 == 0;
		}
		catch (Exception e)
		{
		}
		return false;
	}

	/**
	 * Format strings may use only y, M, d, H, m and s, plus slash, dash, colon, dot and space. The
	 * test is case-sensitive, so Y, D and h are refused.
	 */
	private boolean isValidDateTimeFormatCharacter(char value)
	{
		if ((value == 'y') || (value == 'M') || (value == 'd') || (value == 'H') || (value == 'm') || (value == 's'))
		{
			return true;
		}
		if ((value == '/') || (value == '-') || (value == ':') || (value == '.') || (value == ' '))
		{
			return true;
		}
		return false;
	}
}
