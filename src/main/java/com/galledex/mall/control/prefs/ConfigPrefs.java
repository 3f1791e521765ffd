/*
 * Keeps app settings and session state in the "config" preferences file, mostly as one getter and
 * setter pair per key, using the commit-per-write helpers from BasePrefs. getInstance lazily
 * creates a shared object, though the public constructor also allows separate instances over the
 * same file. Besides plain values, it derives a server clock from a stored offset, records the
 * last login mobile and time, resets session fields, and flattens a LaunchImage into separate keys
 * and rebuilds it. Several accessors use inline string keys instead of the constants, and putInt
 * and getInt take any key.
 */
package com.galledex.mall.control.prefs;

import android.text.TextUtils;

import com.galledex.mall.entity.LaunchImage;

import java.text.SimpleDateFormat;
import java.util.Calendar;

@SuppressWarnings("unused")
public class ConfigPrefs extends BasePrefs {
	/**
	 * Values are stored under these exact strings, so renaming one leaves data saved under the old
	 * name unreachable.
	 */
	private static final String KEY_NOTIFY = "notify";
	private static final String KEY_INCOGNITO = "incognito";
	private static final String KEY_LRA_TIME = "lra_time";
	private static final String KEY_LR_MOBILE = "lr_mobile";
	private static final String KEY_UNAME = "uname";
	private static final String KEY_TOKEN = "token";
	private static final String KEY_USER_INFO_NAME = "userInfoName";

    private static final String KEY_CART_ITEMS = "cart_items";
    private static final String KEY_LOCK_PSW = "lock_psw";
    private static final String KEY_LIST_STYLE = "list_style";

    private static final String KEY_FIRST_OPEN_APP = "first_open_app";
    private static final String KEY_OPEN_DATE = "open_date";
    private static final String KEY_FIRST_UPDIALOG = "first_updialog";
    private static final String KEY_STIME = "stime";
    private static final String KEY_LVERSION = "lversion";
    private static final String KEY_LAUNCH_AD_J = "launch_ad_j";
    private static final String KEY_SESSION_ID = "session_id";
    
	private static final String KEY_LAT = "lat";
	private static final String KEY_LNG = "lng";
    private static final String KEY_FREE_ONCLICK = "free_onclick";
    private static final String KEY_UID = "uid";
	private static final String KEY_USERID = "userid";
	private static final String KEY_PASSWORD = "password";
    
	private static ConfigPrefs instance;

	public ConfigPrefs() {
		super("config");
	}

	/**
	 * Synchronized so that concurrent first calls still create only one shared instance.
	 */
	public static synchronized ConfigPrefs getInstance() {
		if (instance == null) {
			instance = new ConfigPrefs();
		}

		return instance;
	}
	
	public String getLat() {
		return loadString(KEY_LAT, "");
	}
	
	public void setLat(String lat) {
		saveString(KEY_LAT, lat);
	}
	
	public String getLng() {
		return loadString(KEY_LNG, "");
	}
	
	public void setLng(String lng) {
		saveString(KEY_LNG, lng);
	}
	
	public int getFreeOnclick() {
		return loadInt(KEY_FREE_ONCLICK, 0);
	}
	
	public void setFreeOnclick(int freeOnclick) {
		saveInt(KEY_FREE_ONCLICK, freeOnclick);
	}
	
	public int getQqUpdate() {
		return loadInt("qq_update", 0);
	}
	
	public void setQqUpdate(int update) {
		saveInt("qq_update", update);
	}
	
	public String getQqUpdatePath() {
		return loadString("qq_update_path", "");
	}
	
	public void setQqUpdatePath(String path) {
		saveString("qq_update_path", path);
	}
    
	public String getKfTel() {
		return loadString("kf_tel", "");
	}
	
	public void setKfTel(String kfTel) {
		saveString("kf_tel", kfTel);
	}
	
	public int getFirstOpenApp() {
		return loadInt(KEY_FIRST_OPEN_APP, 0);
	}
	
	public void setFirstOpenApp(int first) {
		saveInt(KEY_FIRST_OPEN_APP, first);
	}
	
	/**
	 * The fallback is today's date as yyyy-MM-dd in the device time zone, computed on every call.
	 * Until setOpenDate stores a value, the result follows the current day.
	 */
	public String getOpenDate() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    	String date = sdf.format(Calendar.getInstance().getTime());
		return loadString(KEY_OPEN_DATE, date);
	}
	
	public void setOpenDate(String date) {
		saveString(KEY_OPEN_DATE, date);
	}
	
	public int getFirstUpdialog() {
		return loadInt(KEY_FIRST_UPDIALOG, 0);
	}
	
	public void setFirstUpdialog(int first) {
		saveInt(KEY_FIRST_UPDIALOG, first);
	}
	/**
	 * Uses a separate key from getFirstUpdialog, so the two counters are independent of each
	 * other.
	 */
	public int getFirstUpdateDialog() {
		return loadInt("first_update_dialog", 0);
	}
	
	public void setFirstUpdateDialog(int first) {
		saveInt("first_update_dialog", first);
	}

	/**
	 * Both notify and incognito default to true when nothing is stored.
	 */
	public boolean isNotify() {
		return loadBoolean(KEY_NOTIFY, true);
	}

	public void setNotify(boolean value) {
		saveBoolean(KEY_NOTIFY, value);
	}
	
	public boolean isIncognito() {
		return loadBoolean(KEY_INCOGNITO, true);
	}

	public void setIncognito(boolean value) {
		saveBoolean(KEY_INCOGNITO, value);
	}

    public long getLraTime() {
        return loadLong(KEY_LRA_TIME, 0);
    }

    public void setLraTime(long value) {
        saveLong(KEY_LRA_TIME, value);
    }

    public String getLrMobile() {
        return loadString(KEY_LR_MOBILE, "");
    }

    public void setLrMobile(String value) {
        saveString(KEY_LR_MOBILE, value);
    }
    
    public void setUid(String uid) {
    	saveString(KEY_UID, uid);
    }
    
    public String getUid() {
    	return loadString(KEY_UID, "");
    }

	public String getToken() {
		return loadString(KEY_TOKEN, "");
	}

	public void setToken(String value) {
		saveString(KEY_TOKEN, value);
	}

	public String getUname() {
		return loadString(KEY_UNAME, "");
	}
	
	public void setUname(String name) {
		saveString(KEY_UNAME, name);
	}

	public String getUserInfoName() {
		return loadString(KEY_USER_INFO_NAME, "");
	}
	
	public void setUserInfoName(String name) {
		saveString(KEY_USER_INFO_NAME, name);
	}
	
	/**
	 * The age parts are stored as strings and default to "0", not to an int 0.
	 */
	public String getAgeYear() {
		return loadString("age_year", "0");
	}

	public void setAgeYear(String age) {
		saveString("age_year", age);
	}
	
	public String getAgeMonth() {
		return loadString("age_month", "0");
	}
	
	public void setAgeMonth(String age) {
		saveString("age_month", age);
	}
	public String getAgeDay() {
		return loadString("age_day", "0");
	}
	public void setAgeDay(String age) {
		saveString("age_day", age);
	}
	
	public String getBankSate() {
		return loadString("bank_sate", "");
	}

	public void setBankSate(String bankSate) {
		saveString("bank_sate", bankSate);
	}
	
	public String getApplyState() {
		return loadString("apply_state", "");
	}

	public void setApplyState(String applyState) {
		saveString("apply_state", applyState);
	}
	
	public String getImUserName() {
		return loadString("im_user_name", "");
	}

	public void setImUserName(String imUserName) {
		saveString("im_user_name", imUserName);
	}
	
	public String getImUserImg() {
		return loadString("im_user_img", "");
	}

	public void setImUserImg(String imUserImg) {
		saveString("im_user_img", imUserImg);
	}
	
	public String getUserid() {
		return loadString(KEY_USERID, "");
	}

	public void setUserid(String userId) {
		saveString(KEY_USERID, userId);
	}
	
	public void setPassword(String password) {
		saveString(KEY_PASSWORD, password);
	}
	
	public String getPassword() {
		return loadString(KEY_PASSWORD, "");
	}
	
	/**
	 * Defaults to 1 when no style has been saved.
	 */
	public int getListStyle() {
		return loadInt(KEY_LIST_STYLE, 1);
	}
	
	public void setListStyle(int listStyle) {
		saveInt(KEY_LIST_STYLE, listStyle);
	}

    /**
     * Returns null rather than "" when unset. hasLockPsw treats null and "" alike as no password.
     */
    public String getLockPsw() {
        return loadString(KEY_LOCK_PSW, null);
    }

    public void setLockPsw(String value) {
        saveString(KEY_LOCK_PSW, value);
    }

    public boolean hasLockPsw() {
        return !TextUtils.isEmpty(getLockPsw());
    }

    public int getCartItems() {
        return loadInt(KEY_CART_ITEMS, 0);
    }

    public void setCartItems(int value) {
        saveInt(KEY_CART_ITEMS, value);
    }

    /**
     * Stores only the difference between server time and local time. For example, a server time of
     * 1,000,500 ms against a local 1,000,000 saves 500, and getServerTime later adds 500 to the
     * local clock. These methods are synchronized on this object so the write and the reads do not
     * interleave.
     */
    public synchronized void setServerTime(long serverTime) {
        saveLong(KEY_STIME, serverTime - System.currentTimeMillis());
    }

    public synchronized long getServerTimeOffset() {
        return loadLong(KEY_STIME, 0);
    }

    public synchronized long getServerTime() {
        return System.currentTimeMillis() + loadLong(KEY_STIME, 0);
    }

    /**
     * Session id of the live-video SDK, "" until one is stored.
     */
    public String getSessionId() {
        return loadString(KEY_SESSION_ID, "");
    }

    public void setLaunchAdJ(String value) {
        saveString(KEY_LAUNCH_AD_J, value);
    }

    /**
     * Saves the mobile together with the current time in milliseconds. getLrMobile and getLraTime
     * read them back, and clearLogin undoes both.
     */
    public void recordLogin(String mobile) {
        saveString(KEY_LR_MOBILE, mobile);
        saveLong(KEY_LRA_TIME, System.currentTimeMillis());
    }

    public void clearLogin() {
        // Putting a null string removes the key from SharedPreferences, so getLrMobile returns its
        // "" default afterwards.
        saveString(KEY_LR_MOBILE, null);
        saveLong(KEY_LRA_TIME, 0);
    }

    /**
     * Restores session defaults: notify and incognito go back to true, the name, mobile and token
     * are emptied, and the cart count and login time become 0. The uid, userid, password, lock
     * password and launch data are left as stored. Each setter commits separately.
     */
    public void reset() {
    	setNotify(true);
    	setUname("");
    	setCartItems(0);
    	setIncognito(true);
    	setLrMobile("");
    	setLraTime(0);
    	setToken("");
    }

    /**
     * Both times are multiplied by 1000L, so the product is computed as a long; a value of
     * 1,700,000,000 is stored as 1,700,000,000,000. getLaunchImage returns these scaled values.
     */
    public void setLaunchImage(LaunchImage launchImage) {
    	long entime = launchImage.getEntime()*1000L;
    	long stime = launchImage.getStime()*1000L;
    	int action = launchImage.getAction();
    	String img = launchImage.getImg();
    	String value = launchImage.getValue();
    	String extra = launchImage.getExtra();
    	String simg = launchImage.getSimg();
    	saveString("launchImage.getScontent", launchImage.getScontent());
    	saveString("launchImage.getSimg", simg);
    	
    	saveString("launchImage.getImg", img );
    	saveString("launchImage.getValue", value);
    	saveString("launchImage.getExtra", extra);
    	saveLong("launchImage.getEntime", entime);
    	saveLong("launchImage.getStime", stime);
    	saveInt("launchImage.getAction", action);
    }
    
    /**
     * Always builds a new object. When nothing is saved, the strings are "" and the times and
     * action are 0, so an empty record cannot be told apart by a null check.
     */
    public LaunchImage getLaunchImage() {
    	String img = loadString("launchImage.getImg", "");
    	String value = loadString("launchImage.getValue", "");
    	String extra = loadString("launchImage.getExtra", "");
    	long entime = loadLong("launchImage.getEntime", 0);
    	long stime = loadLong("launchImage.getStime", 0);
    	int action = loadInt("launchImage.getAction", 0);
    	String simg = loadString("launchImage.getSimg", "");
    	String scontent = loadString("launchImage.getScontent", "");
    	LaunchImage launchImage = new LaunchImage();
    	launchImage.setSimg(simg);
    	launchImage.setScontent(scontent);
    	launchImage.setEntime(entime);
    	launchImage.setImg(img);
    	launchImage.setValue(value);
    	launchImage.setExtra(extra);
    	launchImage.setStime(stime);
    	launchImage.setAction(action);
    	return launchImage;
    }

    /**
     * Logged in means a non-empty token, which reset clears. The token is read through
     * getInstance, not through this object.
     */
    public boolean isLoggedIn() {
        return !TextUtils.isEmpty(getInstance().getToken());
    }
    
    public int getLversion() {
		return loadInt(KEY_LVERSION, 0);
	}
    
    public void setLversion(int lversion) {
		saveInt(KEY_LVERSION, lversion);
	}
    
    /**
     * Reads and writes under any key the caller passes, in the same file, with 0 as the default. A
     * key equal to a named one, such as "list_style", shares that stored value.
     */
    public void putInt(String key, int value) {
    	saveInt(key, value);
    }
    
    public int getInt(String key) {
    	return loadInt(key, 0);
    }
    

}
