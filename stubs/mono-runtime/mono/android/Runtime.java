// Stand-in for the Mono (Xamarin.Android) runtime, a host program that no registry serves.
// It keeps a registry of the managed types that Java peers register, and reports each
// registration on the "mono.android" logger; it binds no native methods.
package mono.android;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Logger;

public class Runtime
{
	static final Map<String, Class<?>> s_registeredTypes = new ConcurrentHashMap<String, Class<?>> ();

	public static void register (String managedType, Class<?> javaType, String methods)
	{
		s_registeredTypes.put (managedType, javaType);
		Logger.getLogger ("mono.android").fine ("register " + managedType + " as " + javaType.getName ());
	}
}
