/*
	MinetNativeReaderThread.java: thread that calls JNI functions to read
	Minet events and pass them back to the MinetGui class.
*/

class MinetNativeReaderThread extends Thread {

	public MinetNativeReaderThread(MinetGui m) {
		super();
		my_target = m;
	}

	/**
	 * Loops for as long as the thread lives. A null event is skipped and the next read starts at
	 * once.
	 */
	public void run() {
		while (true) {
			MinetEventEntry event = MinetNative.nextEvent();
			if (event != null) {
				my_target.addEventEntry(event);
			}
		}
	}

	private MinetGui my_target;
}
