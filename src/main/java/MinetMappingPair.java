import java.io.Serializable;

/*
	MinetMappingPair.java: represents a tuple consisting of a Minet module id,
	a module title and a module name.
*/

public class MinetMappingPair implements Serializable {
	public MinetMappingPair() {}
	public MinetMappingPair(String module, String title, String name) {
		my_module = module;
		my_title = title;
		my_name = name;
	}
	public String getModuleID() {
		return my_module;
	}
	/**
	 * An id that getConstant rejects keeps the old id. The title and name setters and the
	 * constructor accept any value, null included.
	 */
	public void setModuleID(String module) {
		if (MinetMask.getConstant(module) >= 0) {
			my_module = module;
		}
	}
	public String getModuleTitle() {
		return my_title;
	}
	public void setModuleTitle(String title) {
		my_title = title;
	}
	public String getModuleName() {
		return my_name;
	}
	public void setModuleName(String name) {
		my_name = name;
	}
	private String my_module;
	private String my_name;
	private String my_title;
}
