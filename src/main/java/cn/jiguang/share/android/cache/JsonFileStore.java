/*
 * Stores JSON objects as named files in the app's private storage through the Context file API.
 * readJson opens a file, reads its bytes, decodes them with a charset name taken from the static
 * string table and parses a JSONObject, logging and returning null on any failure. writeJson
 * serializes the object and writes it in MODE_PRIVATE while holding a shared static lock,
 * returning false on failure. deleteJson empties the file through writeJson and calls deleteFile
 * only if that write fails. Log texts and the charset name come from a table decoded once when the
 * class loads.
 */
package cn.jiguang.share.android.cache;

import android.content.Context;
import android.text.TextUtils;

import java.io.Closeable;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonFileStore {

	/**
	 * Read only by index, so each entry's position in the table is fixed by its uses below.
	 */
	private static final String[] strings;

	private static final String logTag;

	/**
	 * Only writeJson takes this lock, so writes to any file run one at a time, while readJson
	 * reads without it.
	 */
	private static Object lock;

	static {
		String[] encoded = {
				"", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", ""
		};
		String[] decoded = new String[encoded.length];
		for (int i = 0; i < encoded.length; i++) {
			// Decoding runs once at class load, so later lookups cost only an array index.
			decoded[i] = decode(encoded[i]);
		}
		strings = decoded;
		logTag = JsonFileStore.class.getSimpleName();
		lock = new Object();
	}

	// Each char is XORed with a five-value key that repeats along the string.
	private static String decode(String value) {
		char[] chars = value.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 94;
					break;
				case 1:
					key = 4;
					break;
				case 2:
					key = 98;
					break;
				case 3:
					key = 120;
					break;
				default:
					key = 55;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		// Interning makes every decoded entry share one instance with any equal literal.
		return new String(chars).intern();
	}

	/**
	 * Returns null for a null or empty name, a null context, a missing file, a read, charset or
	 * parse error, or empty text, so callers must check for null.
	 */
	public static JSONObject readJson(Context context, String fileName) {
		if (null != fileName && fileName.length() > 0) {
			if (null == context) {
				JLogger.error(logTag, strings[22] + fileName);
				return null;
			}
			byte[] contentByte;
			FileInputStream inputStream = null;
			try {
				inputStream = context.openFileInput(fileName);
				contentByte = new byte[inputStream.available() + 1];
				inputStream.read(contentByte);
			} catch (FileNotFoundException fileNotFoundException) {
				JLogger.error(logTag, strings[13] + fileName + strings[20] + fileNotFoundException.getMessage());
				return null;
			} catch (IOException ioException) {
				JLogger.error(logTag, strings[17] + fileName + strings[16] + ioException.getMessage());
				return null;
			} finally {
				// The finally block also runs when a catch returns early, so the stream is closed
				// on every path.
				closeQuietly(inputStream);
			}

			try {
				String contentString = new String(contentByte, strings[11]);
				if (TextUtils.isEmpty(contentString)) {
					JLogger.error(logTag, fileName + strings[18]);
					return null;
				}
				return new JSONObject(contentString);
			} catch (UnsupportedEncodingException encodingException) {
				JLogger.error(logTag, strings[4] + fileName + strings[16] + encodingException.getMessage());
				return null;
			} catch (JSONException jSONException) {
				JLogger.error(logTag, strings[23] + fileName + strings[21] + jSONException.getMessage());
				return null;
			}
		}

		JLogger.error(logTag, strings[19]);
		return null;
	}

	/**
	 * Swallowing the close error keeps cleanup in a finally block from replacing the method's own
	 * result.
	 */
	public static void closeQuietly(Closeable closeable){
		if (closeable != null){
			try {
				closeable.close();
			} catch (IOException e) {}
		}
	}

	/**
	 * A null json writes zero bytes, and since MODE_PRIVATE opens without append, the file is left
	 * empty.
	 */
	public static boolean writeJson(Context context, String fileName,
									JSONObject json) {
		if (TextUtils.isEmpty(fileName)) {
			JLogger.error(logTag, strings[8]);
			return false;
		}

		if (null == context) {
			JLogger.error(logTag, strings[6]);
			return false;
		}

		synchronized (lock) {
			String jsonString = "";
			if (json != null) {
				jsonString = json.toString();
				try {
					// The indented form goes only to the debug log; if it fails, the write still
					// goes ahead.
					JLogger.debug(logTag, strings[14] + json.toString(1));
				} catch (Exception e) {
					JLogger.debug(logTag, strings[5],e);
				}
			}
			FileOutputStream outputStream = null;
			try {
				outputStream = context.openFileOutput(fileName,
						Context.MODE_PRIVATE);
				outputStream.write(jsonString.getBytes(strings[11]));
			} catch (FileNotFoundException fileNotFoundException) {
				JLogger.error(logTag, strings[13] + fileName + strings[12] + fileNotFoundException.getMessage());
				return false;
			} catch (UnsupportedEncodingException encodingException) {
				JLogger.error(logTag, strings[4] + fileName + strings[15] + encodingException.getMessage());
				return false;
			} catch (IOException ioException) {
				JLogger.error(logTag, strings[7] + fileName + strings[15] + ioException.getMessage());
				return false;
			} catch (NullPointerException npe) {
				JLogger.error(logTag, strings[10] + fileName + strings[9] + npe.getMessage());
				return false;
			}finally {
				closeQuietly(outputStream);
			}
			// Reached only when no catch returned, after the finally block has closed the stream.
			return true;
		}
	}

	public static void deleteJson(Context context, String jsonFileName) {

		if (null == context) {
			JLogger.error(logTag, strings[2]);
			return;
		}

		if (TextUtils.isEmpty(jsonFileName)) {
			JLogger.error(logTag, strings[3]);
			return;
		}

		// Emptying the file is tried first, and deleteFile runs only if that write reports
		// failure.
		boolean emptySuccess = writeJson(context, jsonFileName, null);
		if (!emptySuccess) {
			try {
				boolean successDelete = context.deleteFile(jsonFileName);
				if (successDelete) {
					JLogger.info(logTag, strings[1] + jsonFileName);
				}
			} catch (IllegalArgumentException ie) {
				JLogger.info(logTag, strings[0] + ie.getMessage());
			} catch (Exception e) {
				JLogger.info(logTag, strings[0] + e.getMessage());
			}
		}
	}

}
