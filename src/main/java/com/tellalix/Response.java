/*
 * Holds the outcome of one card transaction read from an XML reply, and exposes each value through
 * a getter. parseResponseXML turns the reply string into bytes using the encoding named in its XML
 * declaration, builds a DOM tree, then hands the root element to five section parsers in turn:
 * transaction details, result, card details, additional verification and ICC public keys. Each
 * section parser finds the first element with its tag anywhere under the root, walks that
 * element's children, matches child names without regard to case, and stores text and attributes
 * in fields. getAttribute and getTextContent are the shared helpers that turn a node into a string
 * or null.
 */
package com.tellalix;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Scalar fields start as null, false or an Empty enum value, and keep that value when the reply
 * lacks the matching element or attribute. Fields are never reset before parsing. Parsing a second
 * reply into the same instance therefore keeps any earlier value the new reply does not replace,
 * and appends to the lists rather than replacing them.
 */
public class Response implements Serializable {

	private String m_addressResponseData = null;
	private VerificationResult m_addressResult    = VerificationResult.Empty;
    private String m_amountOnlineApproved         = null;
    private String m_authCode                     = null;
    private AuthorisationEntity m_authorisationEntity = AuthorisationEntity.Empty;
    private String m_cardEaseReference            = null;
    private String m_cardHash                     = null;
    private String m_cardReference                = null;
    private String m_cardScheme                   = null;
    private String m_cscResponseData              = null;
    private VerificationResult m_cscResult        = VerificationResult.Empty;
    private boolean m_duplicate                   = false;
    /**
     * Filled by parseResult with one Error per element child of an Errors element; starts empty
     * and only grows.
     */
    private List m_errors                         = new ArrayList();
    private String m_expiryDate                   = null;
    private String m_expiryDateFormat             = null;
    /**
     * Filled by parseExtendedPropertyList with one entry per element child, in document order.
     */
    private List m_extendedProperties             = new ArrayList();
    /**
     * Each CertificationAuthority is appended before its public keys are parsed, so an authority
     * with no PublicKey children still appears here.
     */
    private List m_iccCertificationAuthorities    = new ArrayList();
    private boolean m_iccPublicKeyClearExisting   = false;
    private String m_iccPublicKeyContent          = null;
    private boolean m_iccPublicKeyReplaceExisting = false;
    private String m_iccPublicKeyType             = null;
    /**
     * Filled by parseICCTags; whitespace and other non-element children add no entry.
     */
    private List m_iccTags                        = new ArrayList();
    private String m_iccType                      = null;
    private String m_issueNumber                  = null;
    private String m_localDateTime                = null;
    private String m_localDateTimeFormat          = null;
    private String m_originatingIPAddressCity              = null;
    private String m_originatingIPAddressContinent         = null;
    private String m_originatingIPAddressContinentAlpha2   = null;
    private String m_originatingIPAddressCountry           = null;
    private String m_originatingIPAddressCountryAlpha2     = null;
    private String m_originatingIPAddressCountryCode       = null;
    private boolean m_originatingIPAddressIsBlackListed    = false;
    private boolean m_originatingIPAddressIsKnownProxy     = false;
    private String  m_originatingIPAddressRegion           = null;
    private String  m_originatingIPAddressRegionCode       = null;
    private String  m_originatingIPAddressZipCode          = null;
    private String m_pan                          = null;
    private ResultCode m_resultCode               = ResultCode.Empty;
    private String m_startDate                    = null;
    private String m_startDateFormat              = null;
    private String m_userReference                = null;
    private String m_utc                          = null;
    private String m_utcFormat                    = null;
    private String m_voiceReferralTelephoneNumber = null;
    private String m_zipCodeResponseData          = null;
    private VerificationResult m_zipCodeResult    = VerificationResult.Empty;

    /**
     * Protected, so instances come from within the package or from subclasses; the object holds
     * only defaults until parseResponseXML is called on it.
     */
    protected Response() {
    }

    public String getAddressResponseData() {
        return m_addressResponseData;
    }

    public VerificationResult getAddressResult() {
        return m_addressResult;
    }

    /**
     * Looks up an attribute by exact, case-sensitive name and returns its value, or null when the
     * node has no attributes at all or lacks that one. Text nodes return a null map from
     * getAttributes, and the first check covers that, so callers may pass any child node.
     */
    private static String getAttribute(Node n, String name) {
    	NamedNodeMap nnm = n.getAttributes();
    	if(nnm == null || nnm.getLength() == 0) {
    		return null;
    	}
    	Node node = nnm.getNamedItem(name);
    	if(node == null) {
    		return null;
    	}
    	return node.getNodeValue();
	}

    public String getAmountOnlineApproved() {
        return m_amountOnlineApproved;
    }

    public String getAuthCode() {
        return m_authCode;
    }

    public AuthorisationEntity getAuthorisationEntity() {
        return m_authorisationEntity;
    }

    public String getCardEaseReference() {
        return m_cardEaseReference;
    }

    public String getCardHash() {
        return m_cardHash;
    }

    public String getCardReference() {
        return m_cardReference;
    }

    public String getCardScheme() {
        return m_cardScheme;
    }

    public String getCSCResponseData() {
        return m_cscResponseData;
    }

    public VerificationResult getCSCResult() {
        return m_cscResult;
    }

    public boolean getDuplicate() {
        return m_duplicate;
    }

    /**
     * Returns the live list rather than a copy, so anything a caller adds or removes shows in this
     * object and in toString.
     */
    public List getErrors() {
        return m_errors;
    }

    public String getExpiryDate() {
        return m_expiryDate;
    }

    public String getExpiryDateFormat() {
        return m_expiryDateFormat;
    }

    public List getExtendedProperties() {
        return m_extendedProperties;
    }

    public List getICCCertificationAuthorities() {
        return m_iccCertificationAuthorities;
    }

    public boolean getICCPublicKeyClearExisting() {
        return m_iccPublicKeyClearExisting;
    }

    public String getICCPublicKeyContent() {
        return m_iccPublicKeyContent;
    }

    public boolean getICCPublicKeyReplaceExisting() {
        return m_iccPublicKeyReplaceExisting;
    }

    public String getICCPublicKeyType() {
        return m_iccPublicKeyType;
    }

    public List getICCTags() {
        return m_iccTags;
    }

    public String getICCType() {
        return m_iccType;
    }

    public String getIssueNumber() {
        return m_issueNumber;
    }

    public String getLocalDateTime() {
        return m_localDateTime;
    }

    public String getLocalDateTimeFormat() {
        return m_localDateTimeFormat;
    }

    public String getOriginatingIPAddressCity() {
        return m_originatingIPAddressCity;
    }

    public String getOriginatingIPAddressContinent() {
        return m_originatingIPAddressContinent;
    }

    public String getOriginatingIPAddressContinentAlpha2() {
        return m_originatingIPAddressContinentAlpha2;
    }

    public String getOriginatingIPAddressCountry() {
        return m_originatingIPAddressCountry;
    }

    public String getOriginatingIPAddressCountryAlpha2() {
        return m_originatingIPAddressCountryAlpha2;
    }

    public String getOriginatingIPAddressCountryCode() {
        return m_originatingIPAddressCountryCode;
    }

    public boolean getOriginatingIPAddressIsBlackListed() {
        return m_originatingIPAddressIsBlackListed;
    }

    public boolean getOriginatingIPAddressIsKnownProxy() {
        return m_originatingIPAddressIsKnownProxy;
    }

    public String getOriginatingIPAddressRegion() {
        return m_originatingIPAddressRegion;
    }

    public String getOriginatingIPAddressRegionCode() {
        return m_originatingIPAddressRegionCode;
    }

    public String getOriginatingIPAddressZipCode() {
        return m_originatingIPAddressZipCode;
    }

    public String getPAN() {
        return m_pan;
    }

    public ResultCode getResultCode() {
        return m_resultCode;
    }

    public String getStartDate() {
        return m_startDate;
    }

    public String getStartDateFormat() {
        return m_startDateFormat;
    }

    /**
     * Returns the value of the first direct child that is a text node, or null when there is none.
     * An element such as <AuthCode>12AB</AuthCode> yields 12AB, and an empty element yields null.
     * Text inside nested elements is not read, and a CDATA section is a different node type, so it
     * is passed over.
     */
    private static String getTextContent(Node n) {
    	NodeList l = n.getChildNodes();
    	if(l == null || l.getLength() == 0) {
    		return null;
    	}
    	// Only the first text child counts: for <A>ab<!--x-->cd</A> the comment splits the text
    	// into two nodes, and only ab is returned.
    	for(int i = 0; i < l.getLength(); i++) {
    		Node j = l.item(i);
    		if(j.getNodeType() == Node.TEXT_NODE) {
    			return j.getNodeValue();
    		}
    	}
        return null;
	}

    public String getUserReference() {
        return m_userReference;
    }

    public String getUTC() {
        return m_utc;
    }

    public String getUTCFormat() {
        return m_utcFormat;
    }

    public String getVoiceReferralTelephoneNumber() {
        return m_voiceReferralTelephoneNumber;
	}

    public String getZipCodeResponseData() {
        return m_zipCodeResponseData;
    }

    public VerificationResult getZipCodeResult() {
        return m_zipCodeResult;
    }

    /**
     * getElementsByTagName matches the exact tag name anywhere under the root, and only the first
     * match is read. The child names below are compared after upper-casing, so Address, ADDRESS
     * and address are all accepted.
     */
    private void parseAdditionalVerfication(Element e) {
		NodeList l = e.getElementsByTagName("AdditionalVerification");

    	if(l == null || l.getLength() == 0) {
    		return;
    	}

		l = l.item(0).getChildNodes();
		if(l == null || l.getLength() == 0) {
			return;
		}

		for(int i = 0; i < l.getLength(); i++) {
			Node node = l.item(i);
			// Text nodes report the name #text, which matches no branch, so the whitespace between
			// elements is skipped without a node-type check.
			String nodeName = node.getNodeName().toUpperCase();

			if(nodeName.equals("ADDRESS")) {
	    		// Each result comes from the element text, and the raw attribute, if present, is
	    		// kept alongside it; an element with no text passes null to
	    		// VerificationResult.parse.
	    		m_addressResult = VerificationResult.parse(getTextContent(node));
	    		m_addressResponseData = getAttribute(node, "raw");
			} else if(nodeName.equals("ZIP")) {
	    		m_zipCodeResult = VerificationResult.parse(getTextContent(node));
	    		m_zipCodeResponseData = getAttribute(node, "raw");
			} else if(nodeName.equals("CSC")) {
	    		m_cscResult = VerificationResult.parse(getTextContent(node));
	    		m_cscResponseData = getAttribute(node, "raw");
			}
		}
	}

    /**
     * Reads card fields from the first CardDetails element. A child that repeats, such as two PAN
     * elements, overwrites the earlier value, so the last one wins.
     */
    private void parseCardDetails(Element e) {
    	NodeList l = e.getElementsByTagName("CardDetails");

    	if(l == null || l.getLength() == 0) {
    		return;
    	}

		l = l.item(0).getChildNodes();
		if(l == null || l.getLength() == 0) {
			return;
		}

		for(int i = 0; i < l.getLength(); i++) {
			Node node = l.item(i);
			String nodeName = node.getNodeName().toUpperCase();

			if(nodeName.equals("CARDREFERENCE")) {
				m_cardReference = getTextContent(node);
			} else if(nodeName.equals("CARDHASH")) {
				m_cardHash = getTextContent(node);
			} else if(nodeName.equals("PAN")) {
				m_pan = getTextContent(node);
			} else if(nodeName.equals("EXPIRYDATE")) {
				// Dates keep the format attribute as a string next to the text; nothing here
				// converts or checks the date.
				m_expiryDateFormat = getAttribute(node, "format");
				m_expiryDate = getTextContent(node);
			} else if(nodeName.equals("STARTDATE")) {
				m_startDateFormat = getAttribute(node, "format");
				m_startDate = getTextContent(node);
			} else if(nodeName.equals("ISSUENUMBER")) {
				m_issueNumber = getTextContent(node);
			} else if(nodeName.equals("CARDSCHEME")) {
				// The scheme is taken from a Description child rather than from the CardScheme
				// text. With several Description children the last one wins, and with none
				// m_cardScheme keeps its prior value.
				NodeList ll = node.getChildNodes();
				if(ll == null || ll.getLength() == 0) {
					continue;
				}
				for(int j = 0; j < ll.getLength(); j++) {
					Node n = ll.item(j);
					String nn = n.getNodeName().toUpperCase();
					if(nn.equals("DESCRIPTION")) {
						m_cardScheme = getTextContent(n);
					}
				}
			} else if(nodeName.equals("ICC")) {
				// parseICCTags handles the ICC element and also sets m_iccType from its type
				// attribute.
				parseICCTags(node);
			}
		}
	}

    /**
     * Builds one authority from its description and rid attributes and adds it to the list at
     * once. It then creates a key for each PublicKey child through parsePublicKey.
     */
    private void parseCertificationAuthority(Node n) {
    	String description = getAttribute(n, "description");
    	String rid = getAttribute(n, "rid");
    	CertificationAuthority ca = new CertificationAuthority(description, rid);
    	m_iccCertificationAuthorities.add(ca);

    	NodeList l = n.getChildNodes();

    	if(l == null || l.getLength() == 0) {
    		return;
    	}

		for(int i = 0; i < l.getLength(); i++) {
			Node node = l.item(i);
			String nodeName = node.getNodeName().toUpperCase();
			if(nodeName.equals("PUBLICKEY")) {
				parsePublicKey(node, ca);
			}
		}
    }

    /**
     * Every element child becomes an ExtendedProperty of its id attribute and its text, whatever
     * the child's tag name. A child with no id gives a null id rather than being skipped.
     */
    private void parseExtendedPropertyList(Node n) {
    	NodeList l = n.getChildNodes();

    	if(l == null || l.getLength() == 0) {
    		return;
    	}

		for(int i = 0; i < l.getLength(); i++) {
			Node node = l.item(i);
			if(node.getNodeType() != Node.ELEMENT_NODE) {
				continue;
			}
			String id = getAttribute(node, "id");
			String content = getTextContent(node);
			m_extendedProperties.add(new ExtendedProperty(id, content));
		}
    }

    /**
     * Reads four attributes of the first ICCPublicKeys element, then parses each
     * CertificationAuthority child.
     */
    private void parseICCPublicKeys(Element e) {
    	NodeList l = e.getElementsByTagName("ICCPublicKeys");

    	if(l == null || l.getLength() == 0) {
    		return;
    	}

    	m_iccPublicKeyType = getAttribute(l.item(0), "type");
    	m_iccPublicKeyContent = getAttribute(l.item(0), "content");
    	// Boolean.valueOf gives true only for the text true, ignoring case, and false for null. A
    	// missing clearexisting or replaceexisting attribute therefore reads as false and still
    	// overwrites the field.
    	m_iccPublicKeyClearExisting = Boolean.valueOf(getAttribute(l.item(0), "clearexisting")).booleanValue();
    	m_iccPublicKeyReplaceExisting = Boolean.valueOf(getAttribute(l.item(0), "replaceexisting")).booleanValue();

    	l = l.item(0).getChildNodes();
		if(l == null || l.getLength() == 0) {
			return;
		}

		for(int i = 0; i < l.getLength(); i++) {
			Node node = l.item(i);
			String nodeName = node.getNodeName().toUpperCase();
			if(nodeName.equals("CERTIFICATIONAUTHORITY")) {
				parseCertificationAuthority(node);
			}
		}
	}

    /**
     * Sets m_iccType from the ICC element and appends one ICCTag per element child, built from its
     * tagid and type attributes and its text.
     */
    private void parseICCTags(Node n) {
    	m_iccType = getAttribute(n, "type");

    	NodeList l = n.getChildNodes();
    	if(l == null || l.getLength() == 0) {
    		return;
    	}

		for(int i = 0; i < l.getLength(); i++) {
			Node node = l.item(i);
			if(node.getNodeType() != Node.ELEMENT_NODE) {
				continue;
			}
			String tagid = getAttribute(node, "tagid");
			String type = getAttribute(node, "type");
			String value = getTextContent(node);
	    	// Without a type attribute the two-argument constructor is used, so
	    	// ICCTagValueType.parse is never handed null here.
	    	if(type == null) {
	    		m_iccTags.add(new ICCTag(tagid, value));
	    	} else {
	    		m_iccTags.add(new ICCTag(tagid, ICCTagValueType.parse(type), value));
	    	}
		}
		return;
	}

    /**
     * Static because it writes only to the PublicKey it creates, not to this Response. The key is
     * built from the index, hash and hashalgorithm attributes and handed to the authority. Its
     * remaining fields are then set from child elements.
     */
    private static void parsePublicKey(Node n, CertificationAuthority ca) {
    	String index = getAttribute(n, "index");
    	String hash = getAttribute(n, "hash");
    	String hashAlgorithm = getAttribute(n, "hashalgorithm");
    	PublicKey pk = new PublicKey(index, hash, hashAlgorithm);
    	ca.addPublicKey(pk);

    	NodeList l = n.getChildNodes();
		if(l == null || l.getLength() == 0) {
			return;
		}

		for(int i = 0; i < l.getLength(); i++) {
			Node node = l.item(i);
			String nodeName = node.getNodeName().toUpperCase();

			if(nodeName.equals("ALGORITHM")) {
				pk.setAlgorithm(getTextContent(node));
			} else if(nodeName.equals("MODULUS")) {
				pk.setModulus(getTextContent(node));
			} else if(nodeName.equals("EXPONENT")) {
				pk.setExponent(getTextContent(node));
			} else if(nodeName.equals("VALIDFROM")) {
				// Each validity date is stored with its format attribute through a separate
				// setter.
				pk.setValidFromDate(getTextContent(node));
				pk.setValidFromDateFormat(getAttribute(node, "format"));
			} else if(nodeName.equals("VALIDTO")) {
				pk.setValidToDate(getTextContent(node));
				pk.setValidToDateFormat(getAttribute(node, "format"));
			}
		}
	}

	/**
	 * Throws the response exception when the declared encoding is unknown to Java, when the parser
	 * cannot be built, when the bytes are not well-formed XML, when reading fails, or when there
	 * is no root element.
	 */
	protected void parseResponseXML(String xml) throws CardEaseXMLResponseException {
    	//<?xml version="1.0" encoding="utf-8"?>
		Pattern p = Pattern.compile("<[?]xml version=\"1.0\" encoding=\"(.*?)\".*[?]>",
				Pattern.DOTALL + Pattern.MULTILINE + Pattern.CASE_INSENSITIVE);
		// lookingAt anchors the match at the start of the string but does not need the whole
		// string to match. For <?xml version="1.0" encoding="utf-8"?> the lazy group stops at the
		// first closing quote and yields utf-8.
		Matcher m = p.matcher(xml);

		ByteArrayInputStream in;
		// Encoding the text with the declared charset gives bytes that the parser, which reads the
		// same declaration, decodes back correctly. A declaration in another form, such as single
		// quotes or a version other than 1.0, does not match, and UTF-8 is used instead.
		if(m.lookingAt()) {
			try {
        		in = new ByteArrayInputStream(xml.getBytes(m.group(1)));
    		} catch(UnsupportedEncodingException e) {
				throw new CardEaseXMLResponseException("Unsupported encoding found in XML", e);
			}
		} else {
			in = new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8));
		}

		// External general and parameter entities are switched off on the factory before
		// newDocumentBuilder is called, because the builder takes the factory's settings at the
		// moment it is made.
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		try {
			dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch(ParserConfigurationException e) {
			// parser does not support these features; it is used as configured
		}
		DocumentBuilder db;
		try {
			db = dbf.newDocumentBuilder();
		} catch(ParserConfigurationException e) {
			throw new CardEaseXMLResponseException("Unable to parse XML due to configuration problem", e);
		}

		Document dom;
		try {
			// The parser decodes the bytes by the encoding in the declaration, which is why the
			// step above encodes with that same name.
			dom = db.parse(in);
		} catch(SAXException e) {
			throw new CardEaseXMLResponseException("Unable to parse XML", e);
		} catch(IOException e) {
			throw new CardEaseXMLResponseException("Unable to read XML", e);
		}

		Element root = dom.getDocumentElement();
		// Guards the section parsers below, which all call methods on the root element.
		if(root == null) {
			throw new CardEaseXMLResponseException("Response not found");
		}

		// The parsers run in this order. Each scalar field is written by only one of them, so
		// reordering changes no scalar result. Every call of this method appends again to the
		// lists.
		parseTransactionDetails(root);
		parseResult(root);
		parseCardDetails(root);
		parseAdditionalVerfication(root);
		parseICCPublicKeys(root);
    }

	/**
	 * The duplicate flag keeps its prior value when the attribute is absent, unlike the ICC key
	 * flags, which are always reassigned.
	 */
	private void parseResult(Element e) {
    	NodeList l = e.getElementsByTagName("Result");

    	if(l == null || l.getLength() == 0) {
    		return;
    	}

    	String duplicate = getAttribute(l.item(0), "duplicate");
    	if(duplicate != null)
    	{
        	m_duplicate = Boolean.valueOf(duplicate).booleanValue();
	    }

		l = l.item(0).getChildNodes();
		if(l == null || l.getLength() == 0) {
			return;
		}

		for(int i = 0; i < l.getLength(); i++) {
			Node node = l.item(i);
			String nodeName = node.getNodeName().toUpperCase();

			// LocalResult and AuthorisationEntity text go through their enum parse methods. The
			// other children are stored as raw strings, so an approved amount stays text exactly
			// as sent.
			if(nodeName.equals("LOCALRESULT")) {
				m_resultCode = ResultCode.parse(getTextContent(node));
			} else if(nodeName.equals("AUTHORISATIONENTITY")) {
				m_authorisationEntity = AuthorisationEntity.parse(getTextContent(node));
			} else if(nodeName.equals("AMOUNTONLINEAPPROVED")) {
				m_amountOnlineApproved = getTextContent(node);
			} else if(nodeName.equals("AUTHCODE")) {
				m_authCode = getTextContent(node);
			} else if(nodeName.equals("REFERRALTELEPHONENUMBER")) {
				m_voiceReferralTelephoneNumber = getTextContent(node);
			} else if(nodeName.equals("ERRORS")) {
				NodeList ll = node.getChildNodes();
		    	if(ll == null || ll.getLength() == 0) {
		    		continue;
		    	}
				for(int j = 0; j < ll.getLength(); j++) {
					Node jj = ll.item(j);
					// Non-element children are skipped, so the whitespace inside Errors adds no
					// Error entry.
					if(jj.getNodeType() != Node.ELEMENT_NODE) {
						continue;
					}
					String code = getAttribute(jj, "code");
					String message = getTextContent(jj);
					m_errors.add(new Error(ErrorCode.parse(code), message));
				}
			}
		}
	}

	/**
	 * Reads references, timestamps with their format attributes, extended properties and location
	 * data from the first TransactionDetails element.
	 */
	private void parseTransactionDetails(Element e) {
    	NodeList l = e.getElementsByTagName("TransactionDetails");

    	if(l == null || l.getLength() == 0) {
    		return;
    	}

		l = l.item(0).getChildNodes();
		if(l == null || l.getLength() == 0) {
			return;
		}

		for(int i = 0; i < l.getLength(); i++) {
			Node node = l.item(i);
			String nodeName = node.getNodeName().toUpperCase();

			if(nodeName.equals("REFERENCE")) {
				m_userReference = getTextContent(node);
			} else if(nodeName.equals("CARDEASEREFERENCE")) {
				m_cardEaseReference = getTextContent(node);
			} else if(nodeName.equals("LOCALDATETIME")) {
				m_localDateTimeFormat = getAttribute(node, "format");
				m_localDateTime = getTextContent(node);
			} else if(nodeName.equals("UTC")) {
				m_utcFormat = getAttribute(node, "format");
				m_utc = getTextContent(node);
			} else if(nodeName.equals("EXTENDEDPROPERTYLIST")) {
				parseExtendedPropertyList(node);
			} else if(nodeName.equals("GEOIP")) {
				NodeList ll = node.getChildNodes();
			    // The flags come from attributes matched exactly as IsBlackListed and
			    // IsKnownProxy, unlike element names, which are compared upper-cased. A missing
			    // flag reads as false.
			    m_originatingIPAddressIsBlackListed = Boolean.valueOf(getAttribute(node, "IsBlackListed")).booleanValue();
			    m_originatingIPAddressIsKnownProxy = Boolean.valueOf(getAttribute(node, "IsKnownProxy")).booleanValue();
				for(int j = 0; j < ll.getLength(); j++) {
					Node jj = ll.item(j);
					String nn = jj.getNodeName().toUpperCase();
					if(nn.equals("CITY")) {
						m_originatingIPAddressCity = getTextContent(jj);
					} else if(nn.equals("CONTINENT")) {
						m_originatingIPAddressContinent = getTextContent(jj);
						m_originatingIPAddressContinentAlpha2 = getAttribute(jj, "alpha2");
					} else if(nn.equals("COUNTRY")) {
						// Country supplies three values: its text plus its alpha2 and code
						// attributes, each null when absent.
						m_originatingIPAddressCountry = getTextContent(jj);
						m_originatingIPAddressCountryAlpha2 = getAttribute(jj, "alpha2");
						m_originatingIPAddressCountryCode = getAttribute(jj, "code");
					} else if(nn.equals("REGION")) {
						m_originatingIPAddressRegion = getTextContent(jj);
						m_originatingIPAddressRegionCode = getAttribute(jj, "code");
					} else if(nn.equals("ZIPCODE")) {
						m_originatingIPAddressZipCode = getTextContent(jj);
					}
				}
			}
		}
	}

    /** Returns a string describing this Response 
     */
    public String toString() {
       	// Uses the platform line separator, so the output differs between systems. Lists print
       	// through their own toString, and absent values print as null.
       	String br = System.getProperty("line.separator");

       	return "RESPONSE:" + br +
        	"AddressResponseData: " + m_addressResponseData + br +
        	"AddressResult: " + m_addressResult + br +
        	"AmountOnlineApproved: " + m_amountOnlineApproved + br +
        	"AuthCode: " + m_authCode + br +
        	"AuthorisationEntity: " + m_authorisationEntity + br +
        	"CardEaseReference: " + m_cardEaseReference + br +
        	"CardHash: " + m_cardHash + br +
        	"CardReference: " + m_cardReference + br +
        	"CardScheme: " + m_cardScheme + br +
        	"CSCResponseData: " + m_cscResponseData + br +
        	"CSCResult: " + m_cscResult + br +
        	"Duplicate: " + m_duplicate + br +
        	"Errors: " + m_errors + br +
        	"ExpiryDate: " + m_expiryDate + br +
        	"ExpiryDateFormat: " + m_expiryDateFormat + br +
        	"ExtendedProperties: " + m_extendedProperties + br +
        	"ICCCertificationAuthorities: " + m_iccCertificationAuthorities + br +
        	"ICCPublicKeyClearExisting: " + m_iccPublicKeyClearExisting + br +
        	"ICCPublicKeyContent: " + m_iccPublicKeyContent + br +
        	"ICCPublicKeyReplaceExisting: " + m_iccPublicKeyReplaceExisting + br +
        	"ICCPublicKeyType: " + m_iccPublicKeyType + br +
        	"ICCTags: " + m_iccTags + br +
        	"ICCType: " + m_iccType + br +
           	"IssueNumber: " + m_issueNumber + br +
        	"LocalDateTime: " + m_localDateTime + br +
        	"LocalDateTimeFormat: " + m_localDateTimeFormat + br +
        	"OriginatingIPAddressCity: " + m_originatingIPAddressCity + br +
        	"OriginatingIPAddressContinent: " + m_originatingIPAddressContinent + br +
        	"OriginatingIPAddressContinentAlpha2: " + m_originatingIPAddressContinentAlpha2 + br +
        	"OriginatingIPAddressCountry: " + m_originatingIPAddressCountry  + br +
        	"OriginatingIPAddressCountryAlpha2: " + m_originatingIPAddressCountryAlpha2  + br +
        	"OriginatingIPAddressCountryCode: " + m_originatingIPAddressCountryCode  + br +
        	"OriginatingIPAddressIsBlackListed: " + m_originatingIPAddressIsBlackListed  + br +
        	"OriginatingIPAddressIsKnownProxy: " + m_originatingIPAddressIsKnownProxy  + br +
        	"OriginatingIPAddressRegion: " + m_originatingIPAddressRegion  + br +
        	"OriginatingIPAddressRegionCode: " + m_originatingIPAddressRegionCode  + br +
        	"OriginatingIPAddressZipCode: " + m_originatingIPAddressZipCode  + br +
        	"PAN: " + m_pan + br +
        	"ResultCode: " + m_resultCode + br +
        	"StartDate: " + m_startDate + br +
        	"StartDateFormat: " + m_startDateFormat + br +
        	"UserReference: " + m_userReference + br +
        	"UTC: " + m_utc + br +
        	"UTCFormat: " + m_utcFormat + br +
        	"VoiceReferralTelephoneNumber: " + m_voiceReferralTelephoneNumber + br +
        	"ZipCodeResponseData: " + m_zipCodeResponseData + br +
        	"ZipCodeResult: " + m_zipCodeResult + br;
     }
}
