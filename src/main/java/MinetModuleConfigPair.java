import java.io.Serializable;

/*
	MinetModuleConfigPair.java: represents a tuple consisting of a
	Minet module id and a HashValue object.

	NB: mutator methods have a side effect: if the proposed
	data is invalid, no change will occur.
*/

public class MinetModuleConfigPair implements Serializable {
	public MinetModuleConfigPair() {}
	public MinetModuleConfigPair(String module, HashValue v) {
		my_module = module;
		my_value = v;
	}
	public String getModule() {
		return my_module;
	}
	/**
	 * getConstant screens the name, and a rejected name, null included, keeps the old module. The
	 * constructor stores its arguments unchecked.
	 */
	public void setModule(String module) {
		if (MinetMask.getConstant(module) >= 0) {
			my_module = module;
		}
	}
	public HashValue getConfiguration() {
		return my_value;
	}
	public void setConfiguration(HashValue v) {
		my_value = v;
	}
	private String my_module;
	private HashValue my_value = null;
}
