import com.tellalix.Client;
import com.tellalix.Request;
import com.tellalix.RequestType;

/**
 * Sends an Auth for a card and prints the gateway's response.
 * 
 * Arguments: PAN, expiry date (yyMM), amount (minor units), then one or more server URLs.
 */
public class AuthExample
{
	public static void main(String[] args) throws Exception
	{
		Request request = new Request();
		request.setRequestType(RequestType.Auth);
		request.setTerminalID("99999999");
		request.setTransactionKey("TestTransactionKey");
		request.setSoftwareName("AuthExample");
		request.setSoftwareVersion("1.0");
		request.setPAN(args[0]);
		request.setExpiryDate(args[1]);
		request.setAmount(args[2]);
		request.setCurrencyCode("826");

		Client client = new Client();
		for (int i = 3; i < args.length; i++)
		{
			client.addServerURL(args[i], 45000);
		}
		System.out.println(client.processRequest(request));
	}
}
