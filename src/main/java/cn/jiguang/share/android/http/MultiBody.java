/*
 * Request body formed by concatenating other bodies. openStream chains each part's stream in
 * insertion order, contentLength sums the part lengths, and toString joins the parts' strings.
 */
package cn.jiguang.share.android.http;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class MultiBody extends Body {

	private ArrayList<Body> parts;

	public MultiBody() {
		parts = new ArrayList<Body>();
	}

	public MultiBody addPart( Body part ) {
		this.parts.add( part );
		return this;
	}

	protected InputStream openStream() throws FileNotFoundException,
											  UnsupportedEncodingException {
		ChainedInputStream inputStream = new ChainedInputStream();

		for ( Body part : this.parts )
			inputStream.addStream( part.openStream() );

		return inputStream;
	}

	protected long contentLength() throws UnsupportedEncodingException {
		long length = 0;
		for (Body part : parts) {
			length += part.contentLength();
		}
		return length;
	}

	public String toString() {
		StringBuilder buf = new StringBuilder();

		for ( Body part : this.parts )
			buf.append( part.toString() );

		return buf.toString();
	}

}
