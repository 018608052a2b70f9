/*
 * Holds three bit sets, one per role a module can play in an event (origin, source, destination),
 * with one bit per module constant from 0 to 15. A mask matches an event only when the event's
 * source, destination and origin modules are all set in their sets. Every bulk setter routes
 * through setFlag, which ignores out-of-range modules and unknown role numbers. Module names are
 * turned into constants by reflection in getConstant and back by the switch in getConstantName.
 * The get/setValid* string arrays, where "*" means every module, expose the sets as bean
 * properties.
 */
import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.BitSet;
import java.util.Vector;

/*
	MinetMask.java: represents a mask of permissions for a given event.
*/

public class MinetMask implements Serializable {
	public static final int MINET_SOCK_MODULE = 0;
	public static final int MINET_UDP_MODULE = 1;
	public static final int MINET_TCP_MODULE = 2;
	public static final int MINET_ICMP_MODULE = 3;
	public static final int MINET_IP_MUX = 4;
	public static final int MINET_ARP_MODULE = 5;
	public static final int MINET_IP_MODULE = 6;
	public static final int MINET_OTHER_MODULE = 7;
	public static final int MINET_ETHER_MUX = 8;
	public static final int MINET_DEVICE = 9;
	public static final int MINET_WRITER = 10;
	public static final int MINET_READER = 11;
	public static final int MINET_MONITOR = 12;
	public static final int MINET_APPLICATION = 13;
	public static final int MINET_IPOTHER_MODULE = 14;
	public static final int MINET_SOCKLIB = 15;
	
	/**
	 * Bounds used to reject module numbers. A module constant added past MINET_SOCKLIB must also
	 * move MINET_MAX_INDEX.
	 */
	private static final int MINET_MIN_INDEX = MINET_SOCK_MODULE, MINET_MAX_INDEX = MINET_SOCKLIB;

	/**
	 * Role selectors passed as the mask argument. They share the 0 to 2 range with module
	 * constants, so the argument order (role, then module) matters.
	 */
	public static final int MINET_MASK_ORIGIN = 0;
	public static final int MINET_MASK_SOURCE = 1;
	public static final int MINET_MASK_DEST = 2;

	public MinetMask() {
		// Sizes each set at 16 bits, matching the range the index checks allow.
		int indexcount = MINET_MAX_INDEX + 1;
		my_origin_mask = new BitSet(indexcount);
		my_source_mask = new BitSet(indexcount);
		my_dest_mask = new BitSet(indexcount);
	}

	public MinetMask(int mask, int module) {
		this();
		setFlag(mask, module);
	}

	public MinetMask(int[] origins, int[] sources, int[] dests) {
		this();
		setFlags(MINET_MASK_ORIGIN, origins);
		setFlags(MINET_MASK_SOURCE, sources);
		setFlags(MINET_MASK_DEST, dests);
	}

	public void setFlag(int mask, int module) {
		setFlag(mask, module, true);
	}

	public void unsetFlag(int mask, int module) {
		setFlag(mask, module, false);
	}

	public void setFlags(int mask, int[] modules) {
		setFlags(mask, modules, true);
	}

	public void unsetFlags(int mask, int[] modules) {
		setFlags(mask, modules, false);
	}

	/**
	 * Returns false for a module outside 0..15 or an unknown role, so an event carrying such a
	 * module never matches.
	 */
	public boolean isFlagSet(int mask, int module) {
		if ((module < MINET_MIN_INDEX) || (module > MINET_MAX_INDEX)) {
			return false;
		}

		boolean val = false;
		switch (mask) {
		case MINET_MASK_ORIGIN:
			val = my_origin_mask.get(module);
			break;
		case MINET_MASK_SOURCE:
			val = my_source_mask.get(module);
			break;
		case MINET_MASK_DEST:
			val = my_dest_mask.get(module);
			break;
		default:
			break;
		}
		return val;
	}

	/**
	 * Checks every module listed by getAllModules against the chosen set. An unknown role gives
	 * false.
	 */
	public boolean areAllFlagsSet(int mask) {
		BitSet bitset = null;
		switch (mask) {
		case MINET_MASK_ORIGIN:
			bitset = my_origin_mask;
			break;
		case MINET_MASK_SOURCE:
			bitset = my_source_mask;
			break;
		case MINET_MASK_DEST:
			bitset = my_dest_mask;
			break;
		default:
			return false;
		}
		int[] mods = getAllModules();
		for (int i = 0; i < mods.length; i++) {
			if (!bitset.get(mods[i])) {
				return false;
			}
		}
		return true;
	}

	public void setFlag(int mask, int module, boolean flag) {
		if ((module < MINET_MIN_INDEX) || (module > MINET_MAX_INDEX)) {
			return;
		}

		switch (mask) {
		case MINET_MASK_ORIGIN:
			if (flag) my_origin_mask.set(module);
			  else my_origin_mask.clear(module);
			break;
		case MINET_MASK_SOURCE:
			if (flag) my_source_mask.set(module);
			  else my_source_mask.clear(module);
			break;
		case MINET_MASK_DEST:
			if (flag) my_dest_mask.set(module);
			  else my_dest_mask.clear(module);
			break;
		default:
			return;
		}
	}

	/**
	 * Each element is range-checked on its own by setFlag, so invalid modules are skipped while
	 * valid ones still apply.
	 */
	public void setFlags(int mask, int[] modules, boolean flag) {
		for (int i = 0; i < modules.length; i++) {
			setFlag(mask, modules[i], flag);
		}
	}

	public void unsetAllFlags() {
		unsetAllFlags(MINET_MASK_SOURCE);
		unsetAllFlags(MINET_MASK_DEST);
		unsetAllFlags(MINET_MASK_ORIGIN);
	}

	public void unsetAllFlags(int mask) {
		for (int i = MINET_MIN_INDEX; i <= MINET_MAX_INDEX; i++) {
			setFlag(mask, i, false);
		}
	}

	public void setAllFlags() {
		setAllFlags(MINET_MASK_SOURCE);
		setAllFlags(MINET_MASK_DEST);
		setAllFlags(MINET_MASK_ORIGIN);
	}

	public void setAllFlags(int mask) {
		for (int i = MINET_MIN_INDEX; i <= MINET_MAX_INDEX; i++) {
			setFlag(mask, i, true);
		}
	}

	/**
	 * For example, new MinetMask(MINET_MASK_SOURCE, MINET_TCP_MODULE) matches no event, because
	 * its origin and destination sets stay empty.
	 */
	public boolean matches(MinetEventEntry event) {
		boolean src_match = isFlagSet(MINET_MASK_SOURCE, event.getSource());
		boolean dest_match = isFlagSet(MINET_MASK_DEST, event.getDestination());
		boolean origin_match = isFlagSet(MINET_MASK_ORIGIN, event.getOrigin());
		return (src_match && dest_match && origin_match);
	}

	public boolean equals(Object o) {
		int[] modlist = getAllModules();
		int[] flaglist = new int[] {
			MINET_MASK_ORIGIN, MINET_MASK_SOURCE, MINET_MASK_DEST
		};
		if ((o instanceof MinetMask) == false) {
			return false;
		}
		MinetMask m = (MinetMask)o;
		for (int i = 0; i < modlist.length; i++) {
			for (int j = 0; j < flaglist.length; j++) {
				// Passes j, which runs 0 to 2 like the role constants, as the role and i as the
				// module.
				if (isFlagSet(j, i) != m.isFlagSet(j,i)) {
					return false;
				}
			}
		}
		return true;
	}

	private BitSet my_origin_mask;
	private BitSet my_source_mask;
	private BitSet my_dest_mask;

	public static boolean maskMatch(MinetMask mask, MinetEventEntry event) {
		return mask.matches(event);
	}

	/**
	 * Not in numeric order, and it lists MINET_MONITOR twice, so its length exceeds the number of
	 * distinct module constants.
	 */
	public static int[] getAllModules() {
		return (new int[] {
			MINET_SOCK_MODULE, MINET_SOCKLIB, MINET_UDP_MODULE,
			MINET_TCP_MODULE, MINET_ICMP_MODULE, MINET_IPOTHER_MODULE,
			MINET_IP_MUX, MINET_ARP_MODULE, MINET_IP_MODULE,
			MINET_OTHER_MODULE, MINET_ETHER_MUX, MINET_DEVICE,
			MINET_WRITER, MINET_READER, MINET_MONITOR,
			MINET_APPLICATION, MINET_MONITOR
		});
	}

	// Looks up the value of the public static final MINET_* field with the given name.
	public static int getConstant(String module) {
		try {
			// getField finds only public fields. The prefix and modifier checks then accept only
			// public static final MINET_ constants, so "MINET_MASK_DEST" also resolves, to 2. A
			// null name makes getField throw NullPointerException, which the general handler
			// prints before returning -1.
			Field field = MinetMask.class.getField(module);
			String name = field.getName();
			if (name.startsWith("MINET_")) {
				int modifiers = field.getModifiers();
				if (Modifier.isPublic(modifiers) && Modifier.isFinal(modifiers)
						&& Modifier.isStatic(modifiers)) {
					return field.getInt(null);
				}
			}
		} catch (NoSuchFieldException e) {
			// An unknown name is the ordinary failure and returns -1 without printing.
			return -1;
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
		return -1;
	}

	public String[] getValidSources() {
		return getValidModules(MINET_MASK_SOURCE);
	}

	public String[] getValidOrigins() {
		return getValidModules(MINET_MASK_ORIGIN);
	}

	public String[] getValidDestinations() {
		return getValidModules(MINET_MASK_DEST);
	}

	public void setValidSources(String[] s) {
		setValidModules(MINET_MASK_SOURCE, s);
	}

	public void setValidOrigins(String[] s) {
		setValidModules(MINET_MASK_ORIGIN, s);
	}

	public void setValidDestinations(String[] s) {
		setValidModules(MINET_MASK_DEST, s);
	}

	/**
	 * "*" sets every module in that role. Other names go through getConstant and are dropped when
	 * it returns -1. Flags already set stay, since nothing is cleared first.
	 */
	private void setValidModules(int mask, String[] mods) {
		for (int i = 0; i < mods.length; ++i) {
			if ("*".equals(mods[i])) {
				setAllFlags(mask);
			} else {
				int j = getConstant(mods[i]);
				if (j >= 0) {
					setFlag(mask, j);
				}
			}
		}
	}

	private String[] getValidModules(int mask) {
		// A fully set role collapses to {"*"}, which setValidModules expands back into all flags.
		if (areAllFlagsSet(mask)) {
			return new String[] {"*"};
		}
		Vector v = new Vector(MINET_MAX_INDEX -
			MINET_MIN_INDEX + 1);
		int[] mods = getAllModules();
		for (int i = 0; i < mods.length; ++i) {
			if (isFlagSet(mask, i)) {
				v.addElement(getConstantName(i));
			}
		}
		String[] l = new String[v.size()];
		// Copies the Vector's contents into a typed String array.
		System.arraycopy(v.toArray(), 0, l, 0, v.size());
		return l;
	}

	/**
	 * Reverse of getConstant for module constants only. Role numbers above 2 and out-of-range
	 * values return null.
	 */
	public static String getConstantName(int module) {
		switch (module) {
		case MinetMask.MINET_SOCK_MODULE:
			return "MINET_SOCK_MODULE";
		case MinetMask.MINET_UDP_MODULE:
			return "MINET_UDP_MODULE";
		case MinetMask.MINET_TCP_MODULE:
			return "MINET_TCP_MODULE";
		case MinetMask.MINET_ICMP_MODULE:
			return "MINET_ICMP_MODULE";
		case MinetMask.MINET_IP_MUX:
			return "MINET_IP_MUX";
		case MinetMask.MINET_ARP_MODULE:
			return "MINET_ARP_MODULE";
		case MinetMask.MINET_IP_MODULE:
			return "MINET_IP_MODULE";
		case MinetMask.MINET_OTHER_MODULE:
			return "MINET_OTHER_MODULE";
		case MinetMask.MINET_ETHER_MUX:
			return "MINET_ETHER_MUX";
		case MinetMask.MINET_DEVICE:
			return "MINET_DEVICE";
		case MinetMask.MINET_WRITER:
			return "MINET_WRITER";
		case MinetMask.MINET_READER:
			return "MINET_READER";
		case MinetMask.MINET_MONITOR:
			return "MINET_MONITOR";
		case MinetMask.MINET_APPLICATION:
			return "MINET_APPLICATION";
		case MinetMask.MINET_IPOTHER_MODULE:
			return "MINET_IPOTHER_MODULE";
		case MinetMask.MINET_SOCKLIB:
			return "MINET_SOCKLIB";
		default:
			return null;
		}
	}
}
