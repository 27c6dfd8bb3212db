/*
 * Request body backed by an in-memory byte array or a file. When bytes are set, they take
 * precedence over the file for the stream, the length and toString.
 */
package cn.jiguang.share.android.http;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

public class FileBody extends Body {
	private static final String label;
	private File   file;
	private byte[] bytes;

	static {
		// decode the obfuscated label
		char[] buffer = "".toCharArray();
		// Each character is XORed with one of five keys chosen by its position modulo 5, then the
		// result is interned as the label.
		for(int i = 0;i<buffer.length;i++){
			buffer[i] = (char)(buffer[i]^(i%5==0?0x2a:(i%5==1?0x4c:(i%5==2?0x10:(i%5==3?0x7d:0x9)))));
		}
		label = (new String(buffer)).intern();
	}


	@Override
	protected InputStream openStream() throws FileNotFoundException {
		if ( bytes != null )
			return new ByteArrayInputStream( bytes );

		return new FileInputStream( file );
	}

	public void setFile(String path) {
		this.file = new File(path);
	}

	public void setBytes( byte[] bytes ) {
		this.bytes = bytes;
	}

	@Override
	protected long contentLength() {
		if ( bytes != null )
			return bytes.length;

		// With no bytes set, the length comes from the file, so setFile must have been called
		// first.
		return file.length();
	}

	public String toString() {
		if ( bytes != null )
			return label;

		return file.toString();
	}

}
