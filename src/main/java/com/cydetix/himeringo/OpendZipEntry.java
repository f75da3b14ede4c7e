/*
 * Holds a file name and a file path as two public strings.
 */
package com.cydetix.himeringo;

public class OpendZipEntry {
	public String fileName;
	public String filePath;

}
