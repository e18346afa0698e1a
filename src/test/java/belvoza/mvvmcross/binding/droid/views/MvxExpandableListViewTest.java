/*
 * Runs under Robolectric to check MvxExpandableListView as an Android view. Building the view from
 * an empty attribute set must log exactly one activation message for its managed type, passing the
 * context and the attributes. The view must also expand a group of a standard
 * SimpleExpandableListAdapter. Finally, it must keep peer objects added through
 * monodroidAddReference reachable until monodroidClearReferences drops them.
 */
package belvoza.mvvmcross.binding.droid.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.util.AttributeSet;
import android.widget.SimpleExpandableListAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MvxExpandableListViewTest
{
	/**
	 * Compared character for character with the type name inside the logged activation message.
	 */
	private static final String MANAGED_TYPE = "Belvoza.MvvmCross.Binding.Droid.Views.MvxExpandableListView, Belvoza.MvvmCross.Binding.Droid";

	@Test
	public void inflatedViewRegistersActivatesAndExpandsGroups()
	{
		// Receives every message the logger publishes while the view is built, in order, so the
		// test can require that exactly one message appears.
		List<String> runtimeCalls = new ArrayList<String>();
		Logger logger = Logger.getLogger("mono.android");
		// Messages are only kept in the in-memory list, so flush and close have nothing to do.
		Handler handler = new Handler()
		{
			@Override
			public void publish(LogRecord record)
			{
				runtimeCalls.add(record.getMessage());
			}

			@Override
			public void flush()
			{
			}

			@Override
			public void close()
			{
			}
		};
		// FINE lets records below the default INFO level reach the handler.
		logger.setLevel(Level.FINE);
		logger.addHandler(handler);
		AttributeSet attributes = Robolectric.buildAttributeSet().build();
		MvxExpandableListView view;
		try
		{
			view = new MvxExpandableListView(RuntimeEnvironment.getApplication(), attributes);
		}
		finally
		{
			// Removing the handler in finally takes it off the shared logger even if the
			// constructor throws, so later messages never land in this list.
			logger.removeHandler(handler);
		}

		// The stand-in activates only a managed type that was registered when the class loaded
		assertEquals(Collections.singletonList(
				"activate " + MANAGED_TYPE + " (Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android) with "
						+ Arrays.asList(RuntimeEnvironment.getApplication(), attributes)),
				runtimeCalls);

		// One group holding one child: group 0 is expanded and must then report exactly that one
		// child through the adapter.
		List<Map<String, String>> groups = Collections.singletonList(Collections.singletonMap("name", "Cards"));
		List<List<Map<String, String>>> children = Collections.singletonList(Collections.singletonList(Collections.singletonMap("name", "Visa")));
		view.setAdapter(new SimpleExpandableListAdapter(RuntimeEnvironment.getApplication(),
				groups, android.R.layout.simple_expandable_list_item_1, new String[] { "name" }, new int[] { android.R.id.text1 },
				children, android.R.layout.simple_list_item_1, new String[] { "name" }, new int[] { android.R.id.text1 }));
		// expandGroup returns true only if the group was not already expanded, so this also shows
		// it started collapsed.
		assertTrue(view.expandGroup(0));
		assertTrue(view.isGroupExpanded(0));
		assertEquals(1, view.getExpandableListAdapter().getChildrenCount(0));
	}

	@Test
	public void keepsReferencesUntilCleared()
	{
		MvxExpandableListView view = new MvxExpandableListView(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet().build());
		// The peer is created in a separate method, so no local variable of this test keeps it
		// reachable; only the view can.
		WeakReference<Object> reference = addReference(view);

		collectGarbage();
		// A still-resolving weak reference after collection shows that the view holds the peer
		// strongly.
		assertNotNull(reference.get());

		// Once cleared, nothing should hold the peer, so a collection should empty the weak
		// reference.
		view.monodroidClearReferences();
		collectGarbage();
		assertNull(reference.get());
	}

	private static WeakReference<Object> addReference(MvxExpandableListView view)
	{
		Object peer = new Object();
		view.monodroidAddReference(peer);
		return new WeakReference<Object>(peer);
	}

	private static void collectGarbage()
	{
		// System.gc only requests a collection, so it is repeated to make the clearing of weak
		// references likely.
		for (int i = 0; i < 5; i++)
		{
			System.gc();
		}
	}
}
