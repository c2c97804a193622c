/*
 * Names the shared preferences file that holds the last pause time.
 */
package net.calravex.unitynotification;

public class MyGameConstant {

    public static String SavedTime = "LastOpenedTime";

}
