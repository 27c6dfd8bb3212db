/*
 * URL-encodes a string with a named character set through java.net.URLEncoder, then rewrites the
 * result using one of five strings built when the class loads.
 */
package cn.jiguang.share.android.http;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class UrlEncoder {
	
	private static final String[] messages;

	static {
		// decode the obfuscated strings
		String[] arr = new String[5];
		String value = "";
		int pos = -1;
		int index = 0;
		decode:
		do {
			char[] chars = value.toCharArray();
			int size = chars.length;
			int count = 0;
			if (size>1 || size>count) {
				do {
					char key = chars[count];
					switch (count%5) {
						case 0: key = (char)(key^'-');
							break;
						case 1: key = (char)(key^'t');
							break;
						case 2: key = (char)(key^'U');
							break;
						case 3: key = (char)(key^'Y');
							break;
						default: key = (char)(key^',');
					}
					chars[count] = key;
					++count;
				} while (count<size);
			}

			// The pos states store one string per pass: index 0, then 1, 2 and 3, and finally 4
			// before breaking out, so all five slots are filled.
			switch (pos) {
				case 0: arr[index] = (new String(chars)).intern(); pos=1; index=2; value=""; break;
				case 1: arr[index] = (new String(chars)).intern(); pos=2; value=""; index=3; break;
				case 2: arr[index] = (new String(chars)).intern(); pos=3; index=4; value=""; break;
				case 3: arr[index] = (new String(chars)).intern(); break decode;
				default: arr[index] = (new String(chars)).intern(); pos=0; value=""; index=1;
			}
		} while (true);
		messages = arr;
	}
	
	public static String encode( String url, String enc ) throws UnsupportedEncodingException {
		// An unknown charset name makes this throw UnsupportedEncodingException.
		String encodedUrl = URLEncoder.encode( url, enc );
		// TextUtils.isEmpty covers both null and empty results, which are returned unchanged
		// without the replace step.
		return !TextUtils.isEmpty( encodedUrl ) ? encodedUrl.replace( "", messages[4] ) : encodedUrl;
	}

}
