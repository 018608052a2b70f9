/*
 * Tests the mask rules of MinetEventSource and how MinetGlobalSource hands new events to its
 * subviews. The events carry one module id as origin, source and destination, and the masks are
 * built from that id alone.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import org.junit.Test;

public class MinetEventSourceTest {

	private static MinetEventEntry event(int origin, int source, int dest) {
		return new MinetEventEntry("SEND", "PACKET", origin, source, dest, "desc", "data");
	}

	private static MinetMask moduleMask(int module) {
		// Masks are rebuilt from equal arrays throughout, so removal and hasDenyMask rely on
		// MinetMask equality, not on the same object.
		return new MinetMask(new int[] {module}, new int[] {module}, new int[] {module});
	}

	@Test
	public void passRuleAllowsAnyAllowMaskAndRefusesAnyDenyMask() {
		MinetGlobalSource global = new MinetGlobalSource();
		MinetEventEntry tcp = event(2, 2, 2);
		MinetEventEntry udp = event(1, 1, 1);
		MinetEventEntry ip = event(6, 6, 6);
		global.addEventEntry(tcp);
		global.addEventEntry(udp);
		global.addEventEntry(ip);
		// no mask: every event passes, in arrival order
		assertEquals(3, global.size());
		assertSame(udp, global.get(1));

		// The subview starts over the same three events with no masks; the two allow masks then
		// keep only modules 2 and 1.
		MinetEventSource view = global.createSubview();
		view.addAllowMask(moduleMask(2));
		view.addAllowMask(moduleMask(1));
		assertEquals(2, view.size());
		assertSame(tcp, view.get(0));
		assertSame(udp, view.get(1));

		// a deny mask wins over an allow mask; masks are found by equality
		view.addDenyMask(moduleMask(1));
		assertEquals(1, view.size());
		assertSame(tcp, view.get(0));

		// The global view drops module 6, and a new but equal mask removes that deny mask again.
		global.addDenyMask(moduleMask(6));
		assertEquals(2, global.size());
		global.removeDenyMask(moduleMask(6));
		assertEquals(3, global.size());

		// clear drops the masks and keeps the events
		view.clear();
		assertEquals(3, view.size());
	}

	@Test
	public void subviewSeesAndPassesOnNewEvents() {
		MinetGlobalSource global = new MinetGlobalSource();
		// The global deny mask is set before the subview exists, to show it never reaches the
		// subview.
		global.addDenyMask(moduleMask(2));
		MinetEventSource view = global.createSubview();
		view.addAllowMask(moduleMask(2));
		final Vector told = new Vector();
		view.addObserver(new Observer() {
			public void update(Observable o, Object arg) {
				told.add(arg);
			}
		});

		MinetEventEntry tcp = event(2, 2, 2);
		MinetEventEntry udp = event(1, 1, 1);
		global.addEventEntry(tcp);
		global.addEventEntry(udp);

		// hidden in the global view, shown in the subview, which observes the global source
		assertEquals(1, global.size());
		assertSame(udp, global.get(0));
		assertEquals(1, view.size());
		assertSame(tcp, view.get(0));
		// Two notices for two arrivals: the subview tells its observers of udp too, though its
		// allow mask drops it.
		assertEquals(2, told.size());
	}

	@Test
	public void masksOfOneViewLeaveAnotherAlone() {
		MinetGlobalSource global = new MinetGlobalSource();
		MinetEventSource first = global.createSubview();
		MinetEventSource second = global.createSubview();
		global.addEventEntry(event(2, 2, 2));
		final Vector told = new Vector();
		second.addObserver(new Observer() {
			public void update(Observable o, Object arg) {
				told.add(o);
			}
		});

		// The global source's change of masks notifies second with no event, which second ignores,
		// so told stays empty.
		first.addDenyMask(moduleMask(2));
		global.addDenyMask(moduleMask(2));
		assertEquals(0, first.size());
		assertEquals(1, second.size());
		assertEquals(0, global.size());
		assertFalse(second.hasDenyMask(moduleMask(2)));
		assertEquals(0, told.size());

		// a change of its own masks is told, so a display shows it at once
		second.addAllowMask(moduleMask(1));
		// The only event is of module 2, so an allow mask for module 1 leaves nothing; the filter
		// still notifies once.
		assertEquals(0, second.size());
		assertEquals(1, told.size());
	}
}
