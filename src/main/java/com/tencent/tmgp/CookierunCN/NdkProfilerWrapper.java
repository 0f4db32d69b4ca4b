package com.tencent.tmgp.CookierunCN;

/**
 * Native hooks to start and stop profiling.
 */
public class NdkProfilerWrapper {
    /**
     * Start the profiler.
     */
	public static native void startProfiler();
    /**
     * End the profiler.
     */
	public static native void cleanupProfiler();
}
