/*
 * Typed key-value store backed by one HashMap of boxed values, handed to display boards through
 * IDisplayBoard.setParameter. Each setter boxes its argument and replaces any earlier value under
 * the same key. Each typed getter casts the stored object back and returns the caller's default
 * when the key is missing or holds another type, logging the exception on KitKat and later. A
 * value must therefore be read with the getter that matches the setter that wrote it.
 */
package com.lanrenia.welfaresdk.base;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;
import java.util.Objects;

public final class DisplayBoardParameter {
	/**
	 * Package-private, so code in the same package can read or replace entries directly without
	 * going through the typed accessors.
	 */
	HashMap<String, Object> mMap = new HashMap<>();

	public String getStringParameter(String key, String defValue) {
		String result = defValue;
		try {
			// A missing key gives null and an empty string gives "", and both then fall back to
			// defValue through isEmpty. A non-String value throws ClassCastException, which leaves
			// defValue in result.
			result = (String)(mMap.get(key));
			if (TextUtils.isEmpty(result)) {
				result = defValue;
			}
		} catch (Exception e){
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				Log.e("DisplayBoardParameter", Objects.requireNonNull(e.getMessage()));
			}
		}
		return result;
	}
	public int getIntParameter(String key, int defValue){
		int result = defValue;
		try {
			// A missing key unboxes null and throws NullPointerException. A value stored under
			// another type fails the Integer cast: setLongParameter("k", 5L) followed by
			// getIntParameter("k", 0) returns 0. Both exceptions are caught and defValue is
			// returned.
			result = (int)(mMap.get(key));
		}catch (Exception e){
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				Log.e("DisplayBoardParameter", Objects.requireNonNull(e.getMessage()));
			}
		}
		return result;
	}
	public double getDoubleParameter(String key, double defValue){
		double result = defValue;
		try {
			// Only a stored Double unboxes here, so a value written by setIntParameter or
			// setFloatParameter returns defValue rather than being widened.
			result = (double)(mMap.get(key));
		}catch (Exception e){
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				Log.e("DisplayBoardParameter", Objects.requireNonNull(e.getMessage()));
			}
		}
		return result;
	}

	public float getFloatParameter(String key, float defValue){
		float result = defValue;
		try {
			result = (float)(mMap.get(key));
		}catch (Exception e){
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				Log.e("DisplayBoardParameter", Objects.requireNonNull(e.getMessage()));
			}
		}
		return result;
	}

	public long getLongParameter(String key, long defValue){
		long result = defValue;
		try {
			result = (long)(mMap.get(key));
		}catch (Exception e){
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				Log.e("DisplayBoardParameter", Objects.requireNonNull(e.getMessage()));
			}
		}
		return result;
	}

	public boolean getBooleanParameter(String key, boolean defValue){
		boolean result = defValue;
		try {
			result = (boolean)(mMap.get(key));
		}catch (Exception e){
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				Log.e("DisplayBoardParameter", Objects.requireNonNull(e.getMessage()));
			}
		}
		return result;
	}

	/**
	 * Unlike the typed getters, this has no default and returns null for a missing key.
	 */
	public Object getObjectParameter(String key){
		Object result = null;
		try {
			result = mMap.get(key);
		}catch (Exception e){
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				Log.e("DisplayBoardParameter", Objects.requireNonNull(e.getMessage()));
			}
		}
		return result;
	}

	public void setStringParameter(String key, String string){
		try {
			mMap.put(key, string);
		}catch (Exception e){
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				Log.e("DisplayBoardParameter", Objects.requireNonNull(e.getMessage()));
			}
		}
	}

	public void setIntParameter(String key, int num){
		try {
			mMap.put(key, num);
		}catch (Exception e){
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				Log.e("DisplayBoardParameter", Objects.requireNonNull(e.getMessage()));
			}
		}
	}

	public void setBooleanParameter(String key, boolean result){
		try {
			mMap.put(key, result);
		}catch (Exception e){

		}
	}

	public void setObjectParameter(String key, Object object){
		try {
			mMap.put(key, object);
		}catch (Exception e){
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				Log.e("DisplayBoardParameter", Objects.requireNonNull(e.getMessage()));
			}
		}
	}

	public void setLongParameter(String key, long object){
		try {
			mMap.put(key, object);
		}catch (Exception e){
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				Log.e("DisplayBoardParameter", Objects.requireNonNull(e.getMessage()));
			}
		}
	}

	public void setDoubleParameter(String key, double object){
		try {
			mMap.put(key, object);
		}catch (Exception e){
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				Log.e("DisplayBoardParameter", Objects.requireNonNull(e.getMessage()));
			}
		}
	}

	public void setFloatParameter(String key, float object){
		try {
			mMap.put(key, object);
		}catch (Exception e){
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				Log.e("DisplayBoardParameter", Objects.requireNonNull(e.getMessage()));
			}
		}
	}
}
