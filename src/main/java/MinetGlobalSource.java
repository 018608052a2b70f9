/*
 * Owns the list of every event received and lets subviews share it, each subview filtering with
 * masks of its own.
 */
import java.util.Vector;

/*
	MinetGlobalSource.java: the source that owns the list of all events
	received, and hands out subviews over that list with masks of their own.
*/

public class MinetGlobalSource extends MinetEventSource {
	public MinetGlobalSource() {
		super(new Vector());
	}

	/**
	 * Adds the event to the list of all events; this view and every subview tell their
	 * observers.
	 */
	public void addEventEntry(MinetEventEntry event) {
		// Appended to the shared list before notifying, so any later filter of a subview scans it
		// too.
		my_events.add(event);
		eventAdded(event);
	}

	/**
	 * A new view over the same list, with no masks yet. It observes this source, so it sees
	 * each event as it arrives.
	 */
	public MinetEventSource createSubview() {
		// The subview keeps a reference to my_events, not a copy, so its filter always scans every
		// event held here.
		MinetEventSource view = new MinetEventSource(my_events);
		addObserver(view);
		return view;
	}
}
