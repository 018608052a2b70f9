/*
 * Holds one event from the Minet stack as fixed values (op type, data type, three module ids, a
 * description and the data buffer), plus a time stamp.
 */
import java.util.Date;

/*
	MinetEventEntry.java: one event reported by the Minet stack. The native
	library builds it through the public constructor.
*/

public class MinetEventEntry {
	/**
	 * The time stamp is the time the entry is made. Origin, source and destination are module
	 * ids, as in MinetMask.
	 */
	public MinetEventEntry(String optype, String datatype, int origin, int source, int dest,
			String desc, String buffer) {
		// The stamp is when this Java object was built, so entries made together carry nearly the
		// same time, whatever time the stack itself saw.
		my_timestamp = new Date();
		my_optype = optype;
		my_datatype = datatype;
		my_origin = origin;
		my_source = source;
		my_dest = dest;
		my_desc = desc;
		my_buffer = buffer;
	}
	public Date getTimeStamp() {
		return my_timestamp;
	}
	public String getOpType() {
		return my_optype;
	}
	public String getDataType() {
		return my_datatype;
	}
	public int getOrigin() {
		return my_origin;
	}
	public int getSource() {
		return my_source;
	}
	public int getDestination() {
		return my_dest;
	}
	public String getDesc() {
		return my_desc;
	}
	public String getBuffer() {
		return my_buffer;
	}

	private Date my_timestamp;
	private String my_optype;
	private String my_datatype;
	private int my_origin;
	private int my_source;
	private int my_dest;
	private String my_desc;
	private String my_buffer;
}
