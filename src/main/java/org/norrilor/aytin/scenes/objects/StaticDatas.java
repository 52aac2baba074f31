/*
 * Holds one static boolean flag, starting false, that any code in the process can read or change.
 */
package org.norrilor.aytin.scenes.objects;

public class StaticDatas {
	public static boolean isShowedShare = false;
}
