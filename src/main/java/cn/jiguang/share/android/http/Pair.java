/*
 * Immutable named value whose toString joins the key, a fixed separator string and the value.
 */
package cn.jiguang.share.android.http;

public class Pair<T> {
    private final static String separator;

    public final String  key;
    public final T value;

    static {
        // decode the obfuscated separator
        char[] buffer = "".toCharArray();
        for(int i = 0;i<buffer.length;i++){
            buffer[i] = (char)(buffer[i]^(i%5==0?0x35:(i%5==1?0x8:(i%5==2?0x17:(i%5==3?0x7a:0xa)))));
        }
        separator = (new String(buffer)).intern();
    }

    public Pair(String key, T value) {
        this.key = key;
        this.value = value;
    }

    public String toString() {
        // A null key or value appears as the text null, because string concatenation converts it.
        return "" + this.key + separator + this.value;
    }
}
