/*
 * Game entry point that loads the logo list into a static array, shows the splash screen, and
 * offers static helpers that write purchase flags and prices to the LogoPrefs preference store.
 * create() parses logolist.csv before the first screen is set, so screens can read quizEntry from
 * the start. Each helper re-fetches LogoPrefs, writes its keys and flushes at once, so the values
 * persist across restarts.
 */
package com.lanrevex.car.logo.quiz.game;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.files.FileHandle;
import com.lanrevex.car.logo.quiz.game.ads.AdsController;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;

public class QuizGame extends Game {

	/**
	 * Fixed at 101 slots. CSVReader fills them from index 0, and slots past the file's last line
	 * keep null fields.
	 */
	public static QuizEntry[] quizEntry=new QuizEntry[101];

	/**
	 * Shared by all the static helpers. Each one reassigns it before use, so no call depends on an
	 * earlier one having set it.
	 */
	static Preferences prefs;
    public static PurchaseServices purchaseServices;
    private AdsController adsController;

	
	public QuizGame(PurchaseServices ps, AdsController aC) {
		purchaseServices = ps;
		adsController = aC;
	}
	
	@Override
	public void create () {
		CSVReader();
		SplashScreen splashScreen = new SplashScreen(this, adsController);
		setScreen(splashScreen);

	}

	/**
	 * Reads one entry per line, splitting on '%' into name, clue, filename and repeating; for
	 * example, a%b%c%d fills one slot. A line with fewer than four fields, or a file with more
	 * than 101 lines, throws ArrayIndexOutOfBoundsException, which neither catch block handles.
	 */
	public void CSVReader(){

		String line = "";

		BufferedReader br = null;
		String csvSplitBy = "%";

		try {
			int i=0;
			FileHandle fh = Gdx.files.internal("logolist.csv");
			br = new BufferedReader(fh.reader());
			// Every slot gets an object before parsing, so unread slots hold an entry with null
			// fields rather than null itself.
			for(i=0;i<quizEntry.length;i++)
				quizEntry[i]=new QuizEntry();


			i=0;
			while ((line = br.readLine()) != null) {
				String[] entry= line.split(csvSplitBy);
				quizEntry[i].name=entry[0];
				quizEntry[i].clue=entry[1];
				quizEntry[i].filename=entry[2];
				quizEntry[i].repeating=entry[3];
				Gdx.app.log("Logo = ",entry[0]);
				i++;
			}


		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// br stays null if opening failed, so close runs only on an opened reader; an
			// exception from close is swallowed.
			if (br != null) {
				try {
					br.close();
				} catch (IOException e) {
				}
			}
		}

	}

	public static boolean isRegistered()
	{
		prefs = Gdx.app.getPreferences("LogoPrefs");;
		// A missing key reads as false.
		return prefs.getBoolean("isRegistered");
	}

	
	
	
	/**
	 * Called from the billing listener for the 200-coin product. The flag is flushed at once so
	 * the grant survives a restart; the other unlockLevel helpers follow the same pattern with
	 * their own keys.
	 */
	public static void unlockLevel1Coins()
	{
		System.out.println("Unlocking 200 Coins");
		prefs = Gdx.app.getPreferences("LogoPrefs");
		prefs.putBoolean("unlock200", true);		


		prefs.flush();
	}

	public static void unlockLevel2Coins()
	{
		System.out.println("Unlocking 800 Coins");
		prefs = Gdx.app.getPreferences("LogoPrefs");
		prefs.putBoolean("unlock800", true);

		
		prefs.flush();
	}

	public static void unlockLevel3Coins()
	{
		System.out.println("Unlocking 4000 Coins");
		prefs = Gdx.app.getPreferences("LogoPrefs");
		prefs.putBoolean("unlock4000", true);
		
		prefs.flush();
	}

	public static void unlockLevel4Coins()
	{
		System.out.println("Unlocking 10000 Coins");
		prefs = Gdx.app.getPreferences("LogoPrefs");
		prefs.putBoolean("unlock10000", true);

		
		prefs.flush();
	}


	public static void unlockLevel5Coins()
	{
		System.out.println("Unlocking 20,000 Coins");
		prefs = Gdx.app.getPreferences("LogoPrefs");
		prefs.putBoolean("unlock20000", true);

		
		prefs.flush();
	}

	public static void unlockLevel6Coins()
	{
		System.out.println("Unlocking 50,000 Coins");
		prefs = Gdx.app.getPreferences("LogoPrefs");
		prefs.putBoolean("unlock50000", true);


		
		prefs.flush();
	}
	
	/**
	 * Sets isRegistered and justPurchased together in a single flush.
	 */
	public static void unlock() 
	{
		System.out.println("Logo - Unlock successful");
		prefs = Gdx.app.getPreferences("LogoPrefs");;
		prefs.putBoolean("isRegistered", true);
		prefs.putBoolean("justPurchased", true);

		prefs.flush();
	}

	/**
	 * Stores a display price string under price1; storePrice2 through storePrice7 do the same for
	 * keys price2 through price7.
	 */
	public static void storePrice1(String pricestring)
	{
		prefs = Gdx.app.getPreferences("LogoPrefs");
		System.out.println("Storing Price - " + pricestring);
		prefs.putString("price1", pricestring);
		System.out.println("Price - shit");
		prefs.flush();
	}

	public static void storePrice2(String pricestring)
	{
		prefs = Gdx.app.getPreferences("LogoPrefs");
		System.out.println("Storing Price - " + pricestring);
		prefs.putString("price2", pricestring);
		System.out.println("Price - shit");
		prefs.flush();
	}
	public static void storePrice3(String pricestring)
	{
		prefs = Gdx.app.getPreferences("LogoPrefs");
		System.out.println("Storing Price - " + pricestring);
		prefs.putString("price3", pricestring);
		System.out.println("Price - shit");
		prefs.flush();
	}
	public static void storePrice4(String pricestring)
	{
		prefs = Gdx.app.getPreferences("LogoPrefs");
		System.out.println("Storing Price - " + pricestring);
		prefs.putString("price4", pricestring);
		System.out.println("Price - shit");
		prefs.flush();
	}
	public static void storePrice5(String pricestring)
	{
		prefs = Gdx.app.getPreferences("LogoPrefs");
		System.out.println("Storing Price - " + pricestring);
		prefs.putString("price5", pricestring);
		System.out.println("Price - shit");
		prefs.flush();
	}
	public static void storePrice6(String pricestring)
	{
		prefs = Gdx.app.getPreferences("LogoPrefs");
		System.out.println("Storing Price - " + pricestring);
		prefs.putString("price6", pricestring);
		System.out.println("Price - shit");
		prefs.flush();
	}
    public static void storePrice7(String pricestring)
    {
        prefs = Gdx.app.getPreferences("LogoPrefs");
        System.out.println("Storing Price - " + pricestring);
        prefs.putString("price7", pricestring);
        System.out.println("Price - shit");
        prefs.flush();
    }

}
