/*
 * Generates a license. It reads the five license fields from the console and computes serial and
 * key with SlcLib over their concatenation, in the same order Slc uses. It prints all seven values
 * as "NAME: value" lines that Slc's parser reads back. With "table" as the first argument, it
 * first prints month-start timestamps.
 */
package com.torlazo.slc;

import java.io.DataInputStream;

public class SlcTool {
	private SlcTool() {}

	public static void main(String[] args) {
		if(args != null && args.length > 0 && "table".equals(args[0]))printTimeTable();
		try
		{
			// Enter data from the console
			System.out.print("Licensor: ");
			String licensor = (new DataInputStream(System.in)).readLine();
			System.out.print("Software: ");
			String software = (new DataInputStream(System.in)).readLine();
			System.out.print("Licensee: ");
			String licensee = (new DataInputStream(System.in)).readLine();
			System.out.print("License: ");
			String license = (new DataInputStream(System.in)).readLine();
			System.out.print("Expiration: ");
			String exp = (new DataInputStream(System.in)).readLine();

			// Calculate serial and key
			long ser = SlcLib.computeSerial(licensor + software + licensee + license + exp);
			// The key is derived from the unnegated serial, which is the form checkSerial expects.
			long key = SlcLib.computeKey(ser);

			System.out.println("");
			// display them
			System.out.println("LICENSOR: " + licensor);
			System.out.println("SOFTWARE: " + software);
			System.out.println("LICENSEE: " + licensee);
			System.out.println("LICENSE: " + license);
			System.out.println("EXPIRATION: " + exp);
			System.out.println("SERIAL: " + ser);
			System.out.println("KEY: " + key);
		}catch(Exception e){e.printStackTrace(System.out);}
	}

	
	private static void printTimeTable()
	{
		java.util.Calendar c = java.util.Calendar.getInstance(java.util.TimeZone.getTimeZone("GMT"));
		// Sets the default zone to GMT so that Date.toString in the trailing comment matches the
		// computed instants.
		java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("GMT"));
		for(int y=2002; y < 2006; y++)
    		for(int m = 0; m < 12 ; m++)
			{
				// set leaves the millisecond field at its current value, so every printed
				// timestamp carries the same millisecond remainder.
				c.set(y, m, 1, 0, 0, 0);
				java.util.Date cd = c.getTime();
				System.out.println("\t\t" + cd.getTime() +"L, //" + cd);
			}
	}
}
