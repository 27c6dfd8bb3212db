/*
 * Abstract source of request-body bytes. Subclasses supply the raw stream and its length, and
 * toStream wraps that stream in a CountingInputStream that reports read progress.
 */
package cn.jiguang.share.android.http;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

public abstract class Body {

	private ProgressListener listener;
	private long          offset;

	protected abstract InputStream openStream() throws FileNotFoundException,
													   UnsupportedEncodingException;

	protected abstract long contentLength() throws UnsupportedEncodingException;

	public InputStream toStream() throws IOException {
		CountingInputStream inputStream = new CountingInputStream( this.openStream() );
		inputStream.setListener( this.listener );
		// A positive offset skips that many leading bytes, so reading starts part way into the
		// body.
		if ( offset > 0 )
			inputStream.skip( offset );

		return inputStream;
	}

}
