/*
 * Doubly linked entry for LruCache, holding a key, a value and its store time.
 */
package cn.jiguang.share.android.http;

class Node<K,V> {
	public K key;
	public V value;
	public Node<K, V> prev;
	public Node<K, V> next;
	long timestamp;
}
