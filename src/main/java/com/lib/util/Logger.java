/*
 * Console and file logging helpers. Most methods print only when isDebug is true, and it starts
 * false. fullsystemLog and writetofile ignore that flag.
 */
package com.lib.util;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/*
 * Function to write logs to console during development.
 */
public class Logger {

	private static boolean isDebug;


	public static void systemLog(String debug) {

		if (isDebug)

			System.out.println("Party App : " + debug);

	}

	public static void logger(String debug) {
		if (isDebug)
			Log.e("Party App : ", debug);
	}

	public static void logger(String TAG, String debug) {

		if (isDebug)

			Log.e("Party App: " + TAG, debug);

	}

	public static void printStackTrace(Exception e) {

		if (isDebug)

			e.printStackTrace();

	}

	public static void printStackTrace(Error e) {

		if (isDebug)

			e.printStackTrace();

	}

	public static void fullsystemLog(String s) {

		// Prints in 4000-character slices: a 9000-character string prints as 0–4000, 4000–8000 and
		// 8000–9000, and an empty string prints nothing.
		int maxLogSize = 4000;

		for (int i = 0; i < s.length(); i += maxLogSize) {

			int end = i + maxLogSize;

			if (end <= s.length())

				System.out.println(s.substring(i, end));

			else

				System.out.println(s.substring(i, s.length()));

		}

	}

	public static void writetofile(String nessage) {
		SimpleDateFormat dfy = new SimpleDateFormat("yy");
		// Appends to a file in the external storage root whose name carries the two-digit year, so
		// a new file starts each year.
		File direct = new File(Environment.getExternalStorageDirectory(), "Trailerpop_" + dfy.format(new Date()) + ".txt");
		try {
			if (!direct.exists()) {


				direct.createNewFile();
			}
			FileWriter fw = new FileWriter(direct, true);
			try {
				// Each message is prefixed with a line feed, a carriage return and a space so that
				// entries start on a new line.
				fw.write("\n\r " + nessage);
			} finally {
				fw.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
