/*
 * Collects text appended to a buffer and serves it as a body encoded with charsetName. openStream
 * and contentLength both encode the current buffer on each call, so text appended later changes
 * both results.
 */
package cn.jiguang.share.android.http;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

public class TextBody extends Body {

  private StringBuilder buffer = new StringBuilder();
  private static final String charsetName;

  /**
   * Returns this so that calls can be chained.
   */
  public TextBody append(String text) {
    buffer.append(text);
    return this;
  }

  // The charset name is XOR-decoded with the repeating key 50, 36, 3, 31, 73.
  static {
    // Decoded once when the class loads; every encoding of the buffer uses this name.
    char[] chars = "".toCharArray();
    int pos = 0;
    do {
      int key;
      switch (pos % 5) {
        case 0:
          key = 50;
          break;
        case 1:
          key = 36;
          break;
        case 2:
          key = 3;
          break;
        case 3:
          key = 31;
          break;
        default:
          key = 73;
          break;
      }
      chars[pos] = (char) (chars[pos] ^ key);
      pos++;
    } while (pos < chars.length);
    charsetName = new String(chars).intern();
  }

  @Override
  protected InputStream openStream() throws UnsupportedEncodingException {
    byte[] bytes = buffer.toString().getBytes(charsetName);
    return new ByteArrayInputStream(bytes);
  }

  @Override
  protected long contentLength() throws UnsupportedEncodingException {
    // Counts encoded bytes rather than characters, so it matches the number of bytes openStream
    // yields for the same buffer.
    return buffer.toString().getBytes(charsetName).length;
  }

  @Override
  public String toString() {
    return buffer.toString();
  }

}
