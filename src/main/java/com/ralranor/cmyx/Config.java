package com.ralranor.cmyx;

/**
 * Not final, so reads see a value assigned at run time.
 */
public class Config {
	// The crash-report server; a run or a test points it at its own server.
	public static String URL_DEBUG = "http://localhost:8080/debug";
}
