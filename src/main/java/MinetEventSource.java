/*
 * Keeps my_view, the events of the shared list that pass this view's allow and deny masks, in
 * arrival order. Events come in two ways: filter rescans the whole list whenever the masks change,
 * and update, called by the MinetGlobalSource it observes, tests only the new event. Either way it
 * notifies its own observers, with the event or with no argument.
 */
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

/*
	MinetEventSource.java: a filtered view of a list of events, with masks
	of its own. An event passes when it matches at least one allow mask, or
	the view has no allow mask, and matches no deny mask.
*/

public class MinetEventSource extends Observable implements Observer {
	/**
	 * The list is shared with the source that owns it; this view only reads it.
	 */
	public MinetEventSource(Vector events) {
		my_events = events;
		filter();
	}

	/**
	 * The number of events that pass.
	 */
	public int size() {
		return my_view.size();
	}

	/**
	 * The i-th event that passes, in arrival order.
	 */
	public MinetEventEntry get(int i) {
		return (MinetEventEntry) my_view.get(i);
	}

	private boolean passes(MinetEventEntry event) {
		// Starts true only when there are no allow masks, so an empty allow list admits
		// everything. The first loop stops at the first matching allow mask, the second at the
		// first matching deny mask. Example: allow masks for modules 2 and 1 plus a deny mask for
		// 1 keep an event of module 2 and drop one of module 1.
		boolean allowed = my_allowmasks.isEmpty();
		for (int i = 0; !allowed && i < my_allowmasks.size(); i++) {
			allowed = ((MinetMask) my_allowmasks.get(i)).matches(event);
		}
		for (int i = 0; allowed && i < my_denymasks.size(); i++) {
			allowed = !((MinetMask) my_denymasks.get(i)).matches(event);
		}
		return allowed;
	}

	/**
	 * Masks are compared with MinetMask.equals, which is why they are kept in Vectors.
	 */
	public void addAllowMask(MinetMask mask) {
		my_allowmasks.add(mask);
		filter();
	}
	public void addDenyMask(MinetMask mask) {
		my_denymasks.add(mask);
		filter();
	}
	public void removeDenyMask(MinetMask mask) {
		my_denymasks.remove(mask);
		filter();
	}
	public boolean hasDenyMask(MinetMask mask) {
		return my_denymasks.contains(mask);
	}

	/**
	 * Drops all masks of this view; the events stay.
	 */
	public void clear() {
		my_allowmasks.clear();
		my_denymasks.clear();
		filter();
	}

	/**
	 * Called by the source this view observes: with the event that arrived, or with nothing
	 * when that source's own masks changed, which leaves this view as it is.
	 */
	public void update(Observable source, Object event) {
		if (event instanceof MinetEventEntry) {
			eventAdded((MinetEventEntry) event);
		}
	}

	/**
	 * An event arrived in the viewed list: keep it if it passes and tell the observers.
	 */
	protected void eventAdded(MinetEventEntry event) {
		if (passes(event)) {
			my_view.add(event);
		}
		// Observers hear of every arriving event, even one this view drops, so subviews of the
		// global source still get events its own masks hide.
		setChanged();
		notifyObservers(event);
	}

	/**
	 * Rebuilds the events that pass after a change of masks, and tells the observers.
	 */
	private void filter() {
		// Clearing and rescanning the whole shared list in order keeps my_view in arrival order.
		my_view.clear();
		for (int i = 0; i < my_events.size(); i++) {
			MinetEventEntry event = (MinetEventEntry) my_events.get(i);
			if (passes(event)) {
				my_view.add(event);
			}
		}
		setChanged();
		notifyObservers();
	}

	protected Vector my_events;
	private Vector my_view = new Vector();
	private Vector my_allowmasks = new Vector();
	private Vector my_denymasks = new Vector();
}
