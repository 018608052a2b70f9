/*
	MinetNative.java: JNI interface for reading events from Minet.
*/

class MinetNative {
	/**
	 * Loads the shared library named "jmm" through System.loadLibrary. It must succeed before any
	 * native method below is called.
	 */
	public static void loadNative() throws SecurityException, UnsatisfiedLinkError {
		System.loadLibrary(our_libname);
	}
	public static String getLibraryName() {
		return our_libname;
	}
	public static native void initializeNative();
	public static native MinetEventEntry nextEvent();
	public static native boolean minetAvailable();

	private static final String our_libname = "jmm";
}
