/*
 * Java peer for a managed list view that registers itself with the Mono runtime when the class
 * loads. Each constructor builds the ExpandableListView and then asks the runtime to activate the
 * managed counterpart with the same arguments. The view can also hold references to other objects
 * in a list.
 */
package belvoza.mvvmcross.binding.droid.views;

public class MvxExpandableListView 
	extends android.widget.ExpandableListView
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("Belvoza.MvvmCross.Binding.Droid.Views.MvxExpandableListView, Belvoza.MvvmCross.Binding.Droid", MvxExpandableListView.class, __md_methods);
	}


	public MvxExpandableListView (android.content.Context p0, android.util.AttributeSet p1)
	{
		super (p0, p1);
		// Only an instance of exactly this class triggers activation here; subclass instances skip
		// this step.
		if (getClass () == MvxExpandableListView.class)
			mono.android.TypeManager.Activate ("Belvoza.MvvmCross.Binding.Droid.Views.MvxExpandableListView, Belvoza.MvvmCross.Binding.Droid", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android", this, new java.lang.Object[] { p0, p1 });
	}


	public MvxExpandableListView (android.content.Context p0, android.util.AttributeSet p1, int p2)
	{
		super (p0, p1, p2);
		if (getClass () == MvxExpandableListView.class)
			mono.android.TypeManager.Activate ("Belvoza.MvvmCross.Binding.Droid.Views.MvxExpandableListView, Belvoza.MvvmCross.Binding.Droid", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android:System.Int32, mscorlib", this, new java.lang.Object[] { p0, p1, p2 });
	}

	private java.util.ArrayList refList;
	/**
	 * The list is created on first add, so clearing before any add does nothing.
	 */
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
