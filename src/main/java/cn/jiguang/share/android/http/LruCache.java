/*
 * Fixed-capacity cache kept as a doubly linked list, with the most recently used entry at head and
 * the least at tail. All access locks the instance. get moves a hit to the head, and put inserts
 * at the head after evicting from the tail while size has reached maxSize.
 */
package cn.jiguang.share.android.http;

import cn.jiguang.share.android.cache.JLogger;

public class LruCache<K, V> {
	private static final String[] messages;
	private Node<K,V>             head;
	private int                   size;
	private Node<K,V>             tail;
	private int                   maxSize;

	static {
		// decode the obfuscated messages
		String[] arr = new String[3];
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
						case 0: key = (char)(key^'<');
							break;
						case 1: key = (char)(key^'2');
							break;
						case 2: key = (char)(key^'9');
							break;
						case 3: key = (char)(key^'\'');
							break;
						default: key = (char)(key^'\u001e');
					}
					chars[count] = key;
					++count;
				} while (count<size);
			}

			// The pos states fill the array in order: the first pass writes index 0, the second
			// index 1, and the third index 2 before leaving the loop.
			switch (pos) {
				case 0: arr[index] = (new String(chars)).intern(); pos=1; index=2; value=""; break;
				case 1: arr[index] = (new String(chars)).intern(); break decode;
				default: arr[index] = (new String(chars)).intern(); pos=0; value=""; index=1;
			}
		} while (true);
		messages = arr;
	}

	public LruCache( int maxSize ) {
		super();
		this.maxSize = maxSize;
	}

	@SuppressWarnings( "unchecked" )
	public V get( K key ) {
		synchronized ( this ) {
			if ( this.head != null ) {
				Node<K, V> node = this.head;
				// A hit at the head is already the most recent, so no relinking is needed.
				if ( node.key.equals( key ) )
					return node.value;

				for ( ; ; ) {
					if ( node.next == null )
						break;

					node = node.next;

					if ( node.key.equals( key ) ) {
						// remove node from list
						if ( node.next == null ) {
							node.prev.next = null;
							this.tail = node.prev;
						} else {
							node.prev.next = node.next;
							node.next.prev = node.prev;
						}
						// insert to start
						node.prev = null;
						node.next = this.head;
						this.head.prev = node;
						this.head = node;

						return node.value;
					}
				}
			} else {
				this.size = 0;
				this.tail = null;
			}
		}
		return null;
	}

	/**
	 * put does not look for an existing key, so a repeated key adds another node. get then finds
	 * the newer one first, because it lies nearer the head.
	 */
	public synchronized boolean put( K key, V value ) {
		if ( key != null && this.maxSize > 0 ) {
			Node<K, V> expendNode = null;

			// For example, with maxSize 2 holding b then a, putting c evicts a and size drops to
			// 1. The node that held a is reused for c, and size ends at 2.
			while ( this.size >= this.maxSize ) {
				if ( this.tail != null ) {
					expendNode = this.tail;
					this.tail = this.tail.prev;
					if ( this.tail != null )
						this.tail.next = null;
					else
						this.head = null;

					--this.size;
				} else {
					// A null tail with a nonzero size means the counter disagrees with the list.
					// The code logs this, recounts the nodes from head and rebuilds tail.
					JLogger.e( messages[1], messages[0] );
					Node<K, V> node = this.head;

					if ( node != null ) {
						this.size = 1;

						for ( ; ; ) {
							if ( node.next == null )
								break;

							node = node.next;
							this.size++;
						}
						this.tail = node;
					} else {
						this.size = 0;
						this.tail = null;
						break;
					}
				}
			}

			if ( expendNode == null )
				expendNode = new Node<K, V>();

			expendNode.timestamp = System.currentTimeMillis();
			expendNode.key = key;
			expendNode.value = value;
			expendNode.prev = null;
			expendNode.next = this.head;

			if ( this.size == 0 ) {
				this.tail = expendNode;
			} else if ( this.head != null ) {
				this.head.prev = expendNode;
			} else {
				JLogger.e( messages[1], messages[2] );
				this.size = 0;
				this.tail = expendNode;
			}

			this.head = expendNode;

			this.size++;
			return true;
		}
		return false;
	}

}
