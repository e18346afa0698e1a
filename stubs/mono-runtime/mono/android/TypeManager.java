// Stand-in for the Mono (Xamarin.Android) runtime, a host program that no registry serves.
// Activating a managed peer needs its type to have been registered with Runtime.register;
// the activation is reported on the "mono.android" logger, since no managed code runs here.
package mono.android;

import java.util.Arrays;
import java.util.logging.Logger;

public class TypeManager
{
	public static void Activate (String typeName, String signature, java.lang.Object instance, java.lang.Object[] arguments)
	{
		Class<?> javaType = Runtime.s_registeredTypes.get (typeName);
		if (javaType == null || !javaType.isInstance (instance))
			throw new IllegalStateException ("Managed type not registered: " + typeName);
		Logger.getLogger ("mono.android").fine ("activate " + typeName + " (" + signature + ") with " + Arrays.asList (arguments));
	}
}
