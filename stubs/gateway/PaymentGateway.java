// Stand-in for the card-payment gateway, an outside payment service that can't be had here.
// It is not a gateway: it answers each POST with one response document computed from the
// request it carried, over HTTPS on localhost, with the self-signed key in localhost.p12.
// Run it from the project's root with the port as its argument:
//   java stubs/gateway/PaymentGateway.java 8443
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Base64;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class PaymentGateway
{
	private static final String DATE_TIME_FORMAT = "yyyyMMddHHmmss";
	private static final DateTimeFormatter DATE_TIME_FORMATTER = DateTimeFormatter.ofPattern(DATE_TIME_FORMAT);

	/** The CardEaseReferences this stand-in has issued */
	private static final Set<String> s_issuedReferences = ConcurrentHashMap.newKeySet();

	public static void main(String[] args) throws Exception
	{
		int port = Integer.parseInt(args[0]);
		char[] password = "stand-in".toCharArray();
		KeyStore keyStore = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream("stubs/gateway/localhost.p12"))
		{
			keyStore.load(in, password);
		}
		KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keyManagers.init(keyStore, password);
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(keyManagers.getKeyManagers(), null, null);

		HttpsServer server = HttpsServer.create(new InetSocketAddress("localhost", port), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(context));
		server.createContext("/", PaymentGateway::answer);
		server.start();
		System.out.println("Payment gateway stand-in listening on https://localhost:" + port + "/");
	}

	private static void answer(HttpExchange exchange)
	{
		try (exchange)
		{
			byte[] body = exchange.getRequestBody().readAllBytes();
			DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
			Document response = builder.newDocument();
			Element root = add(response, "Response", null);
			Document request = null;
			try
			{
				request = builder.parse(new ByteArrayInputStream(body));
			}
			catch (Exception e)
			{
				// answered below as a body that is not a request
			}
			if (request == null || !"Request".equals(request.getDocumentElement().getNodeName()))
			{
				Element result = add(root, "Result", null);
				add(result, "LocalResult", "1");
				add(add(result, "Errors", null), "Error", "Invalid XML request").setAttribute("code", "8001");
			}
			else
			{
				respond(request, root);
			}

			ByteArrayOutputStream out = new ByteArrayOutputStream();
			TransformerFactory.newInstance().newTransformer().transform(new DOMSource(response), new StreamResult(out));
			exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
			exchange.sendResponseHeaders(200, out.size());
			try (OutputStream responseBody = exchange.getResponseBody())
			{
				out.writeTo(responseBody);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/** Fills the response to a request that could be read */
	private static void respond(Document request, Element root) throws Exception
	{
		XPath xpath = XPathFactory.newInstance().newXPath();
		String messageType = xpath.evaluate("/Request/TransactionDetails/MessageType", request);
		String reference = xpath.evaluate("/Request/TransactionDetails/Reference", request);
		String originalReference = xpath.evaluate("/Request/TransactionDetails/CardEaseReference", request);
		String pan = xpath.evaluate("/Request/CardDetails/Manual/PAN", request);

		String cardEaseReference = UUID.randomUUID().toString().toUpperCase();
		s_issuedReferences.add(cardEaseReference);
		ZonedDateTime now = ZonedDateTime.now();
		Element details = add(root, "TransactionDetails", null);
		if (!reference.isEmpty())
		{
			add(details, "Reference", reference);
		}
		add(details, "CardEaseReference", cardEaseReference);
		add(details, "LocalDateTime", now.format(DATE_TIME_FORMATTER)).setAttribute("format", DATE_TIME_FORMAT);
		add(details, "UTC", now.withZoneSameInstant(ZoneOffset.UTC).format(DATE_TIME_FORMATTER)).setAttribute("format", DATE_TIME_FORMAT);

		Element result = add(root, "Result", null);
		boolean followUp = messageType.equals("Conf") || messageType.equals("Void") || messageType.equals("Refund");
		if (followUp && !originalReference.isEmpty() && !s_issuedReferences.contains(originalReference))
		{
			add(result, "LocalResult", "1");
			add(add(result, "Errors", null), "Error", "Transaction not found").setAttribute("code", "2200");
		}
		else if (messageType.equals("Test"))
		{
			add(result, "LocalResult", "99");
		}
		else
		{
			add(result, "LocalResult", "0");
			add(result, "AuthCode", cardEaseReference.substring(0, 6));
		}

		if (!pan.isEmpty())
		{
			Element card = add(root, "CardDetails", null);
			add(card, "CardReference", UUID.nameUUIDFromBytes(pan.getBytes(StandardCharsets.US_ASCII)).toString().toUpperCase());
			add(card, "CardHash", Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1").digest(pan.getBytes(StandardCharsets.US_ASCII))));
			add(card, "PAN", "*".repeat(Math.max(0, pan.length() - 4)) + pan.substring(Math.max(0, pan.length() - 4)));
			add(card, "ExpiryDate", xpath.evaluate("/Request/CardDetails/Manual/ExpiryDate", request))
					.setAttribute("format", xpath.evaluate("/Request/CardDetails/Manual/ExpiryDate/@format", request));
			add(add(card, "CardScheme", null), "Description", scheme(pan.charAt(0)));
		}

		Element verification = null;
		for (String check : new String[] { "CSC", "Address", "Zip" })
		{
			if (!xpath.evaluate("count(/Request/CardDetails/AdditionalVerification/" + check + ")", request).equals("0"))
			{
				if (verification == null)
				{
					verification = add(root, "AdditionalVerification", null);
				}
				add(verification, check, "Matched");
			}
		}
	}

	/** The card scheme that a PAN's first digit names */
	private static String scheme(char firstDigit)
	{
		switch (firstDigit)
		{
			case '3':
				return "American Express";
			case '4':
				return "Visa";
			case '5':
				return "Mastercard";
			case '6':
				return "Discover";
			default:
				return "Unknown";
		}
	}

	/** Adds an element, with text when text is not null */
	private static Element add(org.w3c.dom.Node parent, String name, String text)
	{
		Document document = parent instanceof Document ? (Document) parent : parent.getOwnerDocument();
		Element element = document.createElement(name);
		if (text != null)
		{
			element.setTextContent(text);
		}
		parent.appendChild(element);
		return element;
	}
}
