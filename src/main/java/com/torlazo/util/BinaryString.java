package com.torlazo.util;

/**
 * A flexible byte array object that will
 * grow with the data contained inside.
 *
 */
public final class BinaryString {

  byte[] data = null;

  int bindex = 0, initialbindex = 0, count = 0;

  public byte[] array() {
    return data;
  }
  
  /**
   * Create a BinaryString
   */
  public BinaryString() {
    this(64); // default
  }

  /**
   * Create a BinaryString with a preset length
   */
  public BinaryString(int init) {
    // Reserves a quarter of the capacity as prepend headroom, e.g. 64 gives bindex 16 and 48 bytes
    // for appending.
    this(init, init / 4);
  }

  public BinaryString(int init, int _bindex) {
    data = new byte[init];

    // A zero or negative headroom leaves bindex at 0, so the first prepend must reallocate.
    if (_bindex > 0)
     bindex = _bindex;

    initialbindex = bindex;
    count = 0;
  }

  /**
   * Copies the content only, so the new instance starts with bindex 0 and no prepend headroom.
   */
  public BinaryString(BinaryString bs) {
    setData(bs.getData());
  }

  /**
   * Uses the platform default charset, unlike append(String), which keeps only the low byte of
   * each char.
   */
  public BinaryString(String s) {
    if (s != null) {
      setData(s.getBytes());
    }
  }

  public BinaryString(byte b) {
    setData(b);
  }

  public BinaryString(byte[] b) {
    setData(b);
  }

  /**
   * Create a BinaryString based on an array of bytes
   * @param b	Array of bytes to init from
   * @param from Starting index in the array
   * @param len	Number of bytes to copy
   */
  public BinaryString(byte[] b, int from, int len) {
    setData(b, from, from + len);
  }

  /**
   * Reset the BinaryString by re-positioning the
   * beginning index and clearing the current
   * length
   */
  public final void reset() {
    if (data == null)
      return;

    // Keeps the buffer and restores the construction-time headroom; after setData, initialbindex
    // may be larger than the headroom that setData left.
    bindex = initialbindex;
    count = 0;
  }

  /**
   * Initialize from a single byte
   * @param b the byte to set
   */
  public final void setData(byte b) {
    byte[] buf = new byte[1];
    buf[0] = b;
    setData(buf);
  }

  /**
   * Initialize from an array of data
   * @param b	The array of bytes to init from
   */
  public final void setData(byte[] b) {
    if (b != null) {
      setData(b, 0, b.length);
    }
  }

  /**
   * Initialize from an array of bytes within
   * a provided range
   * @param b the array of bytes to init from
   * @param from	starting index
   * @param to	ending index minus 1
   */
  public final void setData(byte[] b, int from, int to) {
    if (b == null) {
      data = null;
      count = 0;
      bindex = 0;
      return;
    }
    // The range is half-open, e.g. from 2 and to 5 copies 3 bytes.
    count = to - from;
    // Headroom is dropped; the buffer is reused only when it already has room for count bytes,
    // else replaced with one of exactly count.
    bindex = 0;
    if (data == null || data.length < count){
      data = new byte[count];
    }
    System.arraycopy(b, from, data, bindex, count);
  }

  public final byte byteAt(int index) {
    // Index is relative to the logical start, not to the array, and is not checked against count.
    return data[bindex + index];
  }

  public final void setByteAt(int index, byte b) {
    data[bindex + index] = b;
  }

  /**
   * Find the index of a byte
   * @param b The byte to search for
   * @return the index of the byte or -1 if not found
   */
  public final int indexOf(byte b) {
    return indexOf(b, 0);
  }

  /**
   * Find the index of a byte, starting from a specified
   * index
   * @param b The byte to search for
   * @param from Starting index 
   * @return The index of the byte or -1 if not found
   */
  public final int indexOf(byte b, int from) {
    if (data == null)
      return -1;
    // The search is bounded by count, so spare capacity past the content is never matched.
    for (; from < count; from++) {
      if (b == data[bindex + from])
        return from;
    }
    return -1;
  }

  public final int indexOf(BinaryString bstr, int from) {
    byte[] sb = bstr.getData();
    if ((data == null) || (sb == null)) {
      return -1;
    }
    for (; from < count; from++) {
      // A match is reported only once all of sb fits before count; a partial match at the end
      // returns -1.
      if (data[bindex + from] == sb[0]) {
        if (sb.length == 1)
          return from;
        int j = 1;
        for (int i = from + 1; i < count && j < sb.length; i++, j++) {
          if (data[bindex + i] != sb[j])
            break;
          if (j == sb.length - 1)
            return from;
        }
      }
    }
    return -1;
  }

  public final BinaryString substring(int from) {
    return substring(from, length());
  }

  /**
   * Return a substring of the current BinaryString as
   * a new BinaryString
   * @param from	Starting index 
   * @param to	Ending index minus 1
   * @return a new BinaryString
   */
  public final BinaryString substring(int from, int to) {
    // Bounds are checked against the array length, not count, so a range past the content but
    // within capacity is accepted.
    if (from <= -1 || from >= data.length || to < from || to > data.length) {
      throw new IndexOutOfBoundsException("" + from + ", " + to);
    }
    // The result is a separate copy; changes to it do not affect this instance.
    return new BinaryString(data, bindex + from, to - from);
  }

  /**
   * Append a char to the current data
   * @param c to append
   */
  public final BinaryString append(char c) {
    // Only the low 8 bits of the char are kept.
    return append((byte) c);
  }

  /**
   * Append a byte to the current data
   * @param b to append
   */
  public final BinaryString append(byte b) {
    byte[] buf = new byte[1];
    buf[0] = b;
    return append(buf);
  }

  /**
   * Append a string to the current data
   * @param appst The string to append
   */
  public final BinaryString append(String appst) {
    if (appst != null){
      return append(toByteArray(appst));
    }
    else return this;
  }

  /**
   * Append a BinaryString to the current data
   * @param appbst The BinaryString to append
   */
  public final BinaryString append(BinaryString appbst) {
    if (appbst != null){
      // Passes the other instance's raw buffer and offset so only its live bytes are copied.
      return append(appbst.data, appbst.bindex, appbst.count);
    }
    else return this;
  }

  /**
   * Append an array of bytes to the current data
   * @param appbuf
   */
  public final BinaryString append(byte[] appbuf) {
    return append(appbuf, 0, appbuf.length);
  }

  /**
   * Append an array of bytes, starting from
   * a specific index for a specified length
   * @param appbuf
   * @param indx
   * @param aplen
   */
  public final synchronized BinaryString append(byte[] appbuf,
      int indx, int aplen) {
    if (appbuf == null)return this;
    byte[] newbuf = null;
    // Grows to exactly the needed size, so repeated small appends reallocate each time once
    // capacity is used up; the headroom before bindex is kept in place.
    if (data == null || aplen > (data.length - bindex - count)) {
      // e.g. bindex 16, count 40, aplen 20 on a 64-byte buffer needs 76 bytes.
      newbuf = new byte[bindex + count + aplen];
      if (data != null) System.arraycopy(data, bindex, newbuf, bindex, count);
    }
    else
      newbuf = data;
    System.arraycopy(appbuf, indx, newbuf, bindex + count, aplen);
    count += aplen;
    data = newbuf;
    return this;
  }

  /**
   * Prepend a byte to BinaryString
   * @param b
   * @return this BinaryString
   */
  public final BinaryString prepend(byte b) {
    byte[] buf = new byte[1];
    buf[0] = b;
    return prepend(buf);
  }

  /**
   * Prepend a BinaryString
   * @param prebst
   * @return this BinaryString
   */
  public final BinaryString prepend(BinaryString prebst) {
    return prepend(prebst.data, prebst.bindex, prebst.count);
  }

  /**
   * Prepend an array of data
   * @param prebuf
   * @return this BinaryString
   */
  public final BinaryString prepend(byte[] prebuf) {
    return prepend(prebuf, 0, prebuf.length);
  }

  /**
   * Prepend a range in an array of data
   * @param prebuf
   * @param offs
   * @param len
   * @return this BinaryString
   */
  public final synchronized BinaryString prepend(byte[] prebuf, int offs, int len) {
    if (prebuf == null)
      return this;
    byte[] newbuf = null;
    // Not enough headroom: a new buffer is made with bindex unchanged, so the old headroom still
    // lies before the combined data.
    if (bindex < len) {
      newbuf = new byte[bindex + count + len];
      System.arraycopy(prebuf, offs, newbuf, bindex, len);
      if (data != null) System.arraycopy(data, bindex, newbuf, bindex + len, count);
      count += len;
      data = newbuf;
    }
    else {
      // Enough headroom: bindex moves back and the bytes are written just before the existing
      // content, with no copy of it.
      bindex -= len;
      System.arraycopy(prebuf, offs, data, bindex, len);
      count += len;
    }
    return this;
  }

  /**
   * Returns a copy of the current data
   * @return the bytes
   */
  public final byte[] getData() {
    // Returns a fresh array of exactly count bytes, so callers may keep or modify it.
    byte[] actdata = new byte[count];
    if (data != null) System.arraycopy(data, bindex, actdata, 0, count);
    return actdata;
  }

  /**
   * @return the length of this BinaryString
   */

  public final int length() {
    if (data != null)
      return count;
    else
      return 0;
  }

  /**
   * @return the String representation of the
   * BinaryString
   */
  public final String toString() {
    // With no buffer this returns null, not an empty string; bytes decode with the default
    // charset.
    if (data == null)
      return null;
    else
      return new String(data, bindex, count);
  }

  /**
   * Returns a byte array of the contents of a string.
   * @param s the string to convert
   */

  public final static byte[] toByteArray(String s) {
    // Each char keeps only its low 8 bits, so chars above 255 do not round-trip.
    int len = s.length();
    byte[] temp = new byte[len];
    for (int i = 0; i < len; i++)
      temp[i] = (byte) s.charAt(i);
    return temp;
  }

  /**
   * Converts a byte[] to a string. All negative bytes
   * are converted to unsigned.
   * @param b	the byte array to convert
   */

  public final static String toString(byte[] b) {
    int len = b.length;
    StringBuilder s = new StringBuilder(len);
    for (int i = 0; i < len; i++) {
      // Masking with 255 maps negative bytes to 128..255 so each byte becomes one char of the same
      // unsigned value.
      s.append(((char) (b[i] & 255)));
    }
    return new String(s);
  }

  public final static char[] toChars(byte[] b) {
    if (b == null) return null;
    int len = b.length;
    char[] s = new char[len];
    for (int i = 0; i < len; i++) {
      s[i] = ((char) (b[i] & 255));
    }
    return s;
  }
}
