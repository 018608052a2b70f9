/*
 * Stores one HashValue per module key and per source-destination link key in a single Hashtable;
 * each value carries a MinetMask and a view-enabled flag. The mask getters create and store a
 * default entry on first request, so reading a mask can add entries. The view queries do not add
 * entries and report false when one is missing. The property array methods convert the table to
 * and from name-based pair arrays, splitting it by key type.
 */
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/*
	MinetStackConfig.java: represents a configuration file for the
	GUI(s) or console driver for viewing the Minet simulation.

	my_maskhash maps module keys and link keys to their HashValue
	(mask and view setting).
*/

public class MinetStackConfig extends MinetConfiguration implements Serializable {
	/**
	 * Parses the file into this class.
	 */
	public static MinetConfiguration parseConfiguration(String file) {
		return MinetConfiguration.createJOXConfiguration(file, MinetStackConfig.class);
	}

	public MinetStackConfig() {
		super(our_version, our_type);
	}

	public boolean writeConfiguration(String filename) {
		return writeJOXConfiguration(filename, "minet-stack.dtd", getClass().getName());
	}
	public boolean isValid() {
		return (our_version.equals(getVersion()) && our_type.equals(getConfigType()));
	}

	/**
	 * On a miss, builds a mask with this module set in all three roles, stores it with view
	 * enabled and returns that same object. For example, module 2 then matches only events whose
	 * origin, source and destination are all 2.
	 */
	public MinetMask getModuleMask(int module) {
		HashModuleKey key = new HashModuleKey(module);
		if (haveProperty(key)) {
			return getProperty(key).getMask();
		} else {
			MinetMask mask = new MinetMask();
			mask.setFlag(MinetMask.MINET_MASK_ORIGIN, module);
			mask.setFlag(MinetMask.MINET_MASK_DEST, module);
			mask.setFlag(MinetMask.MINET_MASK_SOURCE, module);
			setProperty(key, new HashValue(mask, true));
			return mask;
		}
	}

	/**
	 * The default origin set holds both endpoints, while source and destination hold one each. For
	 * source 1 and dest 6, an event matches with origin 1 or 6, source 1 and destination 6.
	 */
	public MinetMask getLinkMask(int source, int dest) {
		HashLinkKey key = new HashLinkKey(source, dest);
		if (haveProperty(key)) {
			return getProperty(key).getMask();
		} else {
			MinetMask mask = new MinetMask();
			mask.setFlag(MinetMask.MINET_MASK_ORIGIN, source);
			mask.setFlag(MinetMask.MINET_MASK_ORIGIN, dest);
			mask.setFlag(MinetMask.MINET_MASK_DEST, dest);
			mask.setFlag(MinetMask.MINET_MASK_SOURCE, source);
			setProperty(key, new HashValue(mask, true));
			return mask;
		}
	}

	public boolean haveProperty(Object key) {
		return my_maskhash.containsKey(key);
	}

	public HashValue getProperty(Object key) {
		return (HashValue) my_maskhash.get(key);
	}

	public void setProperty(Object key, HashValue value) {
		my_maskhash.put(key, value);
	}

	/**
	 * Reads without creating an entry, so a module never requested through getModuleMask reports
	 * false.
	 */
	public boolean viewEnabledForModule(int module) {
		HashValue v = getProperty(new HashModuleKey(module));
		if (v != null) {
			return v.getViewEnabled();
		}
		return false;
	}

	public boolean viewEnabledForLink(int source, int dest) {
		HashValue v = getProperty(new HashLinkKey(source, dest));
		if (v != null) {
			return v.getViewEnabled();
		}
		return false;
	}

	/**
	 * Order follows the Hashtable enumeration, not module order, and link entries are skipped. A
	 * module number without a named constant yields a null id.
	 */
	public MinetModuleConfigPair[] getModuleProperties() {
		Vector v = new Vector(my_maskhash.size());
		Enumeration e = my_maskhash.keys();
		while (e.hasMoreElements()) {
			Object key = e.nextElement();
			HashValue val = (HashValue)my_maskhash.get(key);
			if (key instanceof HashModuleKey) {
				HashModuleKey mkey = (HashModuleKey)key;
				String mod = MinetMask.getConstantName(mkey.getModule());
				v.add(new MinetModuleConfigPair(mod, val));
			}
		}

		MinetModuleConfigPair[] list = new MinetModuleConfigPair[v.size()];
		System.arraycopy(v.toArray(), 0, list, 0, v.size());
		return list;
	}

	/**
	 * Pairs whose names don't resolve are dropped. Entries for modules not in the list are left as
	 * they are.
	 */
	public void setModuleProperties(MinetModuleConfigPair[] list) {
		for (int i = 0; i < list.length; ++i) {
			MinetModuleConfigPair p = list[i];
			String m = p.getModule();
			HashValue v = p.getConfiguration();
			int j = MinetMask.getConstant(m);
			if (j >= 0) {
				my_maskhash.put(new HashModuleKey(j), v);
			}
		}
	}

	public MinetLinkConfigPair[] getLinkProperties() {
		Vector v = new Vector(my_maskhash.size());
		Enumeration e = my_maskhash.keys();
		while (e.hasMoreElements()) {
			Object key = e.nextElement();
			HashValue val = (HashValue) my_maskhash.get(key);
			if (key instanceof HashLinkKey) {
				HashLinkKey lkey = (HashLinkKey) key;
				String src = MinetMask.getConstantName(lkey.getSource());
				String dst = MinetMask.getConstantName(lkey.getDestination());
				v.add(new MinetLinkConfigPair(src, dst, val));
			}
		}

		MinetLinkConfigPair[] list = new MinetLinkConfigPair[v.size()];
		System.arraycopy(v.toArray(), 0, list, 0, v.size());
		return list;
	}

	/**
	 * Both names must resolve, and either failing skips the pair. An existing entry for the same
	 * link is replaced.
	 */
	public void setLinkProperties(MinetLinkConfigPair[] list) {
		for (int i = 0; i < list.length; ++i) {
			MinetLinkConfigPair p = list[i];
			String source = p.getSource();
			String dest = p.getDestination();
			HashValue v = p.getConfiguration();
			int src = MinetMask.getConstant(source);
			int dst = MinetMask.getConstant(dest);
			if (src >= 0 && dst >= 0) {
				my_maskhash.put(new HashLinkKey(src, dst), v);
			}
		}
	}

	/**
	 * Shared instance created when the class loads, so changes made through it are seen by every
	 * caller.
	 */
	public static MinetStackConfig getDefault() {
		return our_defaultconfig;
	}

	private Hashtable my_maskhash = new Hashtable();
	private static MinetStackConfig our_defaultconfig = new MinetStackConfig();
	private static final String our_version = "1.0", our_type = "stack";
}
