// Stand-in for the Mono (Xamarin.Android) runtime, a host program that no registry serves:
// the interface its Java peers implement so that the runtime's garbage collector bridge can
// hold and release their references.
package mono.android;

public interface IGCUserPeer
{
	void monodroidAddReference (java.lang.Object obj);

	void monodroidClearReferences ();
}
