/*
 * Holds a source module id, a destination module id and a HashValue as a serializable bean with a
 * no-argument constructor. The id setters keep the old value unless MinetMask.getConstant resolves
 * the name to a nonnegative constant.
 */
import java.io.Serializable;

/*
	MinetLinkConfigPair.java: represents a tuple consisting of two Minet module ids
	and a HashValue object.
*/

public class MinetLinkConfigPair implements Serializable {
	public MinetLinkConfigPair() {}
	/**
	 * Stores its arguments without that check, so it can hold names the setters would refuse.
	 */
	public MinetLinkConfigPair(String source, String dest, HashValue v) {
		my_source = source;
		my_dest = dest;
		my_value = v;
	}
	public String getSource() {
		return my_source;
	}
	public void setSource(String source) {
		if (MinetMask.getConstant(source) >= 0) {
			my_source = source;
		}
	}
	public String getDestination() {
		return my_dest;
	}
	public void setDestination(String dest) {
		if (MinetMask.getConstant(dest) >= 0) {
			my_dest = dest;
		}
	}
	public HashValue getConfiguration() {
		return my_value;
	}
	public void setConfiguration(HashValue v) {
		my_value = v;
	}
	private String my_source;
	private String my_dest;
	private HashValue my_value;
}
