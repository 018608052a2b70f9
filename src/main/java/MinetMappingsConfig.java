/*
 * Maps each module constant to a display title and a short name, layering per-instance overrides
 * in my_stringmap over the static built-in table our_stringmap. Getters consult the override first
 * and fall back to the table. Setters copy the table entry into a new override before changing one
 * field. getModuleMappings and setModuleMappings convert the map to and from arrays of
 * MinetMappingPair keyed by MINET_ constant names, and isValid checks the version and type strings
 * handed to the superclass.
 */
import java.io.Serializable;
import java.util.Hashtable;

/*
	MinetMappingsConfig.java: represents a configuration file for the
	GUI(s) or console driver for viewing the Minet simulation.
*/

public class MinetMappingsConfig extends MinetConfiguration implements Serializable {
	/**
	 * Parses the file into this class.
	 */
	public static MinetConfiguration parseConfiguration(String file) {
		return MinetConfiguration.createJOXConfiguration(file, MinetMappingsConfig.class);
	}
	public MinetMappingsConfig() {
		super(our_version, our_type);
	}
	public boolean writeConfiguration(String filename) {
		return writeJOXConfiguration(filename, "minet-mappings.dtd", getClass().getName());
	}
	public boolean isValid() {
		// Compares against the values passed to super in the constructor, so a configuration
		// carrying another version or type string is rejected.
		return (our_version.equals(getVersion()) && our_type.equals(getConfigType()));
	}
	/**
	 * Arrays hold [title, name]. An existing override is changed in place. Otherwise a new
	 * override copies the default name and takes the new title, so the setters leave the static
	 * table unchanged. A module with neither entry is ignored.
	 */
	public void setModuleTitle(int module, String title) {
		Integer i = new Integer(module);
		if (my_stringmap.containsKey(i)) {
			((String[])my_stringmap.get(i))[0] = title;
		} else if (our_stringmap.containsKey(i)) {
			String[] list = new String[2];
			list[1] = ((String[])our_stringmap.get(i))[1];
			list[0] = title;
			my_stringmap.put(i, list);
		}
	}
	/**
	 * Mirrors setModuleTitle for index 1, keeping the current default title when it creates the
	 * override.
	 */
	public void setModuleName(int module, String name) {
		Integer i = new Integer(module);
		if (my_stringmap.containsKey(i)) {
			((String[])my_stringmap.get(i))[1] = name;
		} else if (our_stringmap.containsKey(i)) {
			String[] list = new String[2];
			list[1] = name;
			list[0] = ((String[])our_stringmap.get(i))[0];
			my_stringmap.put(i, list);
		}
	}
	/**
	 * Returns null when the module has neither an override nor a default entry, for example module
	 * -1.
	 */
	public String getModuleTitle(int module) {
		Integer i = new Integer(module);
		if (my_stringmap.containsKey(i)) {
			return ((String[])my_stringmap.get(i))[0];
		} else if (our_stringmap.containsKey(i)) {
			return ((String[])our_stringmap.get(i))[0];
		}
		return null;
	}
	public String getModuleName(int module) {
		Integer i = new Integer(module);
		if (my_stringmap.containsKey(i)) {
			return ((String[])my_stringmap.get(i))[1];
		} else if (our_stringmap.containsKey(i)) {
			return ((String[])our_stringmap.get(i))[1];
		}
		return null;
	}
	/**
	 * Builds one pair per entry of MinetMask.getAllModules, in that list's order, naming the
	 * module by its MINET_ constant name. An override wins over the default entry for that module.
	 */
	public MinetMappingPair[] getModuleMappings() {
		int[] mods = MinetMask.getAllModules();
		MinetMappingPair[] mappings = new MinetMappingPair[mods.length];
		for (int i = 0; i < mods.length; ++i) {
			Integer x = new Integer(mods[i]);
			String mod = MinetMask.getConstantName(mods[i]);
			if (my_stringmap.containsKey(x)) {
				String[] list = (String[]) my_stringmap.get(x);
				mappings[i] = new MinetMappingPair(mod, list[0], list[1]);
			} else {
				String[] list = (String[]) our_stringmap.get(x);
				mappings[i] = new MinetMappingPair(mod, list[0], list[1]);
			}
		}
		return mappings;
	}
	/**
	 * Each pair replaces the whole override array for its module, and a later pair for the same
	 * module wins. Pairs whose id does not resolve through MinetMask.getConstant are skipped.
	 */
	public void setModuleMappings(MinetMappingPair[] mappings) {
		for (int i = 0; i < mappings.length; ++i) {
			MinetMappingPair m = mappings[i];
			String s = m.getModuleID();
			int x = MinetMask.getConstant(s);
			if (x >= 0) {
				String[] l = new String[2];
				l[0] = m.getModuleTitle();
				l[1] = m.getModuleName();
				my_stringmap.put(new Integer(x), l);
			}
		}
	}
	/**
	 * Returns one shared instance, so changes made through it are seen by every caller.
	 */
	public static MinetMappingsConfig getDefault() {
		return our_defaultconfig;
	}

	/**
	 * Built-in [title, name] arrays keyed by Integer module constant, filled once by the static
	 * block.
	 */
	private static final Hashtable our_stringmap;
	private Hashtable my_stringmap = new Hashtable();
	/**
	 * Created during class initialization. our_version and our_type are compile-time constants, so
	 * the constructor already sees their values here.
	 */
	private static MinetMappingsConfig our_defaultconfig = new MinetMappingsConfig();
	private static final String our_version = "1.0", our_type = "mappings";
	static {
		our_stringmap = new Hashtable();
		our_stringmap.put(new Integer(MinetMask.MINET_SOCK_MODULE),
			new String[] {"Socket Module","sock_module"});
		our_stringmap.put(new Integer(MinetMask.MINET_UDP_MODULE),
			new String[] {"UDP Module","udp_module"});
		our_stringmap.put(new Integer(MinetMask.MINET_TCP_MODULE),
			new String[] {"TCP Module","tcp_module"});
		our_stringmap.put(new Integer(MinetMask.MINET_ICMP_MODULE),
			new String[] {"ICMP module","icmp_module"});
		our_stringmap.put(new Integer(MinetMask.MINET_IP_MUX),
			new String[] {"IP Multiplexor","ip_mux"});
		our_stringmap.put(new Integer(MinetMask.MINET_ARP_MODULE),
			new String[] {"ARP Module","arp_module"});
		our_stringmap.put(new Integer(MinetMask.MINET_IP_MODULE),
			new String[] {"IP Module","ip_module"});
		our_stringmap.put(new Integer(MinetMask.MINET_OTHER_MODULE),
			new String[] {"Other Module","other_module"});
		our_stringmap.put(new Integer(MinetMask.MINET_ETHER_MUX),
			new String[] {"Ether Multiplexor","ether_mux"});
		our_stringmap.put(new Integer(MinetMask.MINET_DEVICE),
			new String[] {"Ethernet Virtual Device Driver","device"});
		our_stringmap.put(new Integer(MinetMask.MINET_WRITER),
			new String[] {"Ethernet Writer","writer"});
		our_stringmap.put(new Integer(MinetMask.MINET_READER),
			new String[] {"Ethernet Reader","reader"});
		our_stringmap.put(new Integer(MinetMask.MINET_MONITOR),
			new String[] {"Minet Monitor","monitor"});
		our_stringmap.put(new Integer(MinetMask.MINET_APPLICATION),
			new String[] {"Application","application"});
		our_stringmap.put(new Integer(MinetMask.MINET_IPOTHER_MODULE),
			new String[] {"Other IP Module","otherip_module"});
		our_stringmap.put(new Integer(MinetMask.MINET_SOCKLIB),
			new String[] {"Socket Library","socklib_module"});
	}
}
