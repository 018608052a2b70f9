/*
	MinetIterator.java

	A simple iterator with support for changing the values seen in
	property representations.
*/

public interface MinetIterator {
	/**
	 * Called with a property's tag and its new value whenever that value changes.
	 */
	public void propertyNotify(Object tag, Object obj);
}
