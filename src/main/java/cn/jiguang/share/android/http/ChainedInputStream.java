/*
 * Presents several input streams as one, read back to back in the order they were added. index
 * marks the current stream and moves forward only when that stream reports end of input.
 */
package cn.jiguang.share.android.http;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class ChainedInputStream extends InputStream {

	private ArrayList<InputStream>streams;
	private int                index;

	ChainedInputStream() {
		super();
		this.streams = new ArrayList<InputStream>();
	}

	private boolean isEmpty() {
		return this.streams == null || this.streams.size() <= 0;
	}

	public void addStream( InputStream stream ) {
		this.streams.add( stream );
	}

	@Override
	public int available() throws IOException {
		if ( this.isEmpty() )
			return 0;

		// Reports only the current stream's available count, not a total over the remaining
		// streams.
		return this.streams.get( this.index ).available();
	}

	@Override
	public void close() throws IOException {
		for ( InputStream stream : this.streams )
			stream.close();
	}

	@Override
	public int read() throws IOException {
		if ( this.isEmpty() )
			return -1;

		int result;
		for ( ; ; ) {
			InputStream stream = this.streams.get( this.index );
			result = stream.read();
			if ( result >= 0 )
				break;

			// The current stream is exhausted, so move on. Past the last stream, its -1 is
			// returned as end of the whole chain.
			++ this.index;

			if ( this.index >= this.streams.size() )
				break;
		}
		return result;
	}

	@Override
	public int read( byte[] buffer, int offset, int length ) throws IOException {
		if ( this.isEmpty() )
			return -1;

		int result;
		for ( ; ; ) {
			InputStream stream = this.streams.get( this.index );
			result = stream.read( buffer, offset, length );
			if ( result >= 0 )
				break;

			++ this.index;

			if ( this.index >= this.streams.size() )
				break;
		}
		return result;
	}

	@Override
	public long skip( long byteCount ) throws IOException {
		// Skipping is not supported; every call throws.
		throw new IOException();
	}

}
