package com.torlazo.util;

/**
 * Parses values from byte arrays
 * Converts numbers, strings etc.. to a byte arrays
 *
 */
public class ValueParser {
    private ValueParser() {
    }
    
    /**
     * parses an integer from an array of bytes
     * @param data The byte array
     * @return an integer
     */
    public static int 	parseInt(byte data[]) {
         return (parseInt(data, 0));
    }
    
    /**
     * parses an integer from an array of bytes
     * @param data the byte array
     * @param offs An offset in the array to skip bytes
     * @return an integer
     *
     */
    public static int 	parseInt(byte data[], int offs) {
         // Big-endian: the byte at offs is the most significant. Bytes 0x00 0x00 0x01 0x02 give
         // 258. Needs at least offs+4 bytes.
         return (
             ((data[0+offs] & 0xFF) << 24) | ((data[1+offs] & 0xFF) << 16) |
             ((data[2+offs] & 0xFF) << 8) | (data[3+offs] & 0xFF) );
    }
    
    /**
     * parses a short from a byte array
     * @param data the byte array
     * @return a short
     */
    public static short parseShort(byte data[]) {
        return (parseShort(data, 0));
    }
    
    /**
     * parses a short from a byte array
     * @param data the byte array
     * @param offs the offset
     * @return a short
     */
    public static short parseShort(byte data[], int offs) {
        // The first byte keeps its sign, so 0xFF 0xFE gives -2.
        return ((short) ((data[0+offs] << 8) | (data[1+offs] & 0xFF))); 
    }
    

    /**
     * parses a byte from a byte array
     *
     * @param data Data
     * @return byte
     */
    public static byte parseByte(byte data[]) {
        return (parseByte(data, 0));
    }
    
    /**
     * parses a byte from a byte array
     * @param data Data
     * @param offs the offset to use
     * @return byte
     */
    public static byte parseByte(byte data[], int offs) {
        return (data[0+offs]); 
    }

    /**
     * parses a byte[] arrray from a byte array of data
     * @param b the bytes to parse
     * @return BinaryString
     */
    public static BinaryString parseData(byte []b) {
    	if (b != null)
    		return parseData(b, 0, b.length);
    	else return null;
    }

    /**
     * parses a byte[] arrray from a byte array of data
     * @param b the byte array
     * @param from start position in byte array
     * @param to end position
     * @return the data as a BinaryString
     */
	public static BinaryString parseData(byte []b, int from, int to) {
        if (b == null) return null;
        // from is inclusive and to is exclusive; from 2 to 5 copies 3 bytes. If to is less than
        // from, allocating the array throws.
        byte[] data = new byte[to-from];
        System.arraycopy(b, from, data, 0, data.length);
        return (new BinaryString(data));
    }

    /**
     * Converts an int to an array of 4 bytes
     * @param in int ot convert
     * @return byte array
     */
    public static byte[] toBytes(int in) {
        byte 	data[] = new byte[4];
        data[0]  = (byte)(0xff & (in >> 24));
        data[1]  = (byte)(0xff & (in >> 16));
        data[2]  = (byte)(0xff & (in >> 8));
        data[3]  = (byte)(0xff & in);
        return data;
    }
    
    /**
     * converts an integer to a byte array with the len
     * @param in the integer
     * @param blen the bytelen of the int
     * @return the byte
     */
    public static final byte[] toBytes(int in, int blen) {
        byte[] data = new byte[blen];
    	int index = 0;
    	// Writes the low blen bytes big-endian. toBytes(258, 2) gives 0x01 0x02. When blen is
    	// above 4, the trailing bytes stay zero.
    	if (blen > 3) data[index++] = (byte)(0xff & (in >> 24));
    	if (blen > 2) data[index++] = (byte)(0xff & (in >> 16));
    	if (blen > 1) data[index++] = (byte)(0xff & (in >> 8));
    	if (blen > 0) data[index] = (byte)(0xff & in);
    	return data;
    }
    
    /**
     * converts a short to a byte array
     * @param in the short
     * @return byte[]
     */
    public static byte[] toBytes(short in) {
        byte data[] = new byte[2];
        data[0] = (byte)(0xff & (in >> 8));
        data[1] = (byte)(0xff & in);
        return data;
    }
    
    /**
     * converts a byte to a byte array
     *
     * @param in byte
     * @return byte[]
     */
    public static byte[] toBytes(byte in) {
        byte data[] =new byte[1];
        data[0] = in;
        return (data);
    }


    /**
     * converts a string to a byte array
     * @param in the string to convert
     * @return byte[]
     */
    public static byte[] toBytes(String in) {
        if (in == null) return null;
        // Uses the platform default charset, so the bytes can differ between systems.
        return (in.getBytes());
    }
    
    /**
     * Tests wether only figures are in string 
     * @param in String to test
     * @return true, if no characters other than numerals, false otherwise
     */
    public final static boolean isInt(String in) {
    	if (in == null) return false;
    	for (int i = 0; i < in.length();i++) {
    		// The empty string passes, and signs or spaces fail, so "-1" is false and "" is true.
    		if (in.charAt(i) < '0' || in.charAt(i) > '9') return false;
    	}
    	return true;
    }

}
