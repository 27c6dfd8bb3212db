/*
 * Delegates every call to a wrapped stream while keeping a running total of bytes read. After each
 * read that returns data, it passes that total to an optional progress listener.
 */
package cn.jiguang.share.android.http;

import java.io.IOException;
import java.io.InputStream;

public class CountingInputStream extends InputStream {

	private InputStream   wrapped;
	private ProgressListener listener;
	private long          count;

	public CountingInputStream( InputStream wrapped ) {
		super();
		this.wrapped = wrapped;
	}

	public void setListener( ProgressListener listener ) {
		this.listener = listener;
	}

	@Override
	public int available() throws IOException {
		return this.wrapped.available();
	}

	@Override
	public void close() throws IOException {
		this.wrapped.close();
	}

	@Override
	public void mark( int readlimit ) {
		this.wrapped.mark( readlimit );
	}

	@Override
	public boolean markSupported() {
		return this.wrapped.markSupported();
	}

	@Override
	public int read() throws IOException {
		int result = this.wrapped.read();
		if ( result >= 0 ) {
			this.count++;
			// The listener gets the cumulative count, not the size of this read; reads of 3 then 5
			// bytes report 3, then 8.
			if ( this.listener != null )
				this.listener.onProgress( count );
		}
		return result;
	}

	@Override
	public int read( byte[] buffer, int offset, int length ) throws IOException {
		int result = this.wrapped.read( buffer, offset, length );
		if ( result > 0 ) {
			this.count += result;
			if ( this.listener != null )
				this.listener.onProgress( count );
		}
		return result;
	}

	@Override
	public synchronized void reset() throws IOException {
		this.wrapped.reset();
		// Rewinding the wrapped stream also restarts the count from zero.
		this.count = 0L;
	}

	@Override
	public long skip( long byteCount ) throws IOException {
		// Skipped bytes are not added to count.
		return this.wrapped.skip( byteCount );
	}

}
