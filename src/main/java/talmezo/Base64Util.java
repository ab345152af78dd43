/*
 * Encodes a string as Base64 over its UTF-8 bytes, in 76-character lines ending in CRLF, and
 * decodes such text back. encode pads the bytes with zeros to a multiple of three, maps each
 * 24-bit group to four alphabet characters, then swaps the characters made from padding for '='.
 * decode strips spaces and line breaks, turns each '=' back into 'A' (value zero), rebuilds three
 * bytes per four characters and drops the padding bytes before reading the result as UTF-8.
 */
package talmezo;

import java.nio.charset.StandardCharsets;

public class Base64Util
{
    public static String SEPARATOR = " ";

    private static final String ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";

    private static final int LINE_LENGTH = 76;

    public static String NULL_MARKER = "__ns__";

    public static String EMPTY_MARKER = "__nn__";

    public static byte[] copyPadded(int paddedLength, byte[] bytes)
    {
        byte[] padded = new byte[paddedLength];
        // The extra slots stay zero, which encode counts on for its padding; bytes must not be
        // longer than paddedLength.
        System.arraycopy(bytes, 0, padded, 0, bytes.length);
        return padded;
    }

    public static String encode(String data)
    {
        // get the bytes of the string
        byte[] bytes;
        try
        {
            bytes = data.getBytes("UTF-8");
        }
        catch (Exception e)
        {
            // Falls back to the platform default charset if UTF-8 cannot be used.
            bytes = data.getBytes();
        }

        // Zero bytes needed to reach a multiple of 3: 4 bytes give (3 - 1) % 3 = 2, and 6 bytes
        // give 0.
        int paddingLength = (3 - bytes.length % 3) % 3;
        byte[] padded = copyPadded(bytes.length + paddingLength, bytes);
        String encoded = "";

        for (int j = 0; j < padded.length; j += 3)
        {
            // Packs three bytes big-endian into 24 bits; the & 0xFF masks stop negative bytes from
            // sign-extending.
            int value = ((padded[j + 0] & 0xFF) << 16) + ((padded[j + 1] & 0xFF) << 8) + (padded[j + 2] & 0xFF);

            encoded = encoded + ALPHABET.charAt((value >> 18) & 0x3F) + 
                    ALPHABET.charAt((value >> 12) & 0x3F) + 
                    ALPHABET.charAt((value >> 6) & 0x3F) + 
                    ALPHABET.charAt(value & 0x3F);
        }
        // Each padding byte yields exactly one trailing character, which is replaced by '=': "ab"
        // encodes to "YWIA", which becomes "YWI=".
        encoded = encoded.substring(0, encoded.length() - paddingLength);
        encoded += "==".substring(0, paddingLength);

        return wrapLines(encoded);
    }

    public static String wrapLines(String data)
    {
        String wrapped = "";
        // A 100-character input gives a 76-character line and a 24-character line, each with CRLF;
        // empty input gives an empty string.
        for (int p = 0; p < data.length(); p += LINE_LENGTH)
        {
            wrapped += data.substring(p, Math.min(data.length(), p + LINE_LENGTH));
            wrapped += "\r\n";
        }
        return wrapped;
    }

    public static String decode(String data)
    {
        // remove whitespace, then the padding characters
        int paddingLength = 0;

        int extra = 0;

        String decoded = "";
        // The CRLFs from wrapLines are removed first so they are not counted into the 4-character
        // groups.
        String unpadded = removeChars(" \r\n", data);

        while (unpadded.endsWith("="))
        {
            unpadded = unpadded.substring(0, unpadded.length() - 1);
            paddingLength++;
        }
        // 'A' decodes to 0, so the group is rebuilt with the zero fill encode used; more than two
        // '=' makes this substring throw StringIndexOutOfBoundsException.
        unpadded += "AA".substring(0, paddingLength);

        // cut off the excess
        if ((extra = unpadded.length() % 4) > 0)
            unpadded = unpadded.substring(0, unpadded.length() - extra);

        // create the bytes
        for (int i = 0, value = 0; i < unpadded.length(); i += 4, value = 0)
        {
            for (int k = 0; k < 4; k++)
            {
                char ch = unpadded.charAt(i + k);
                int b;
                // A character outside the alphabet is read as 0 instead of failing.
                if (ALPHABET.indexOf(ch) >= 0)
                    b = ALPHABET.indexOf(ch);
                else
                    b = 0;
                value <<= 6;
                value |= b;
            }

            // Each decoded byte becomes one char in the range 0-255; they are read as UTF-8 below.
            decoded = decoded + (char) (value >> 16) + (char) ((value >> 8) & 0xFF) + (char) (value & 0xFF);
        }

        // Drops one byte per '=' removed above: "YWI=" yields 0x61 0x62 0x00 and loses the last
        // byte, leaving "ab".
        decoded = decoded.substring(0, decoded.length() - paddingLength);

        // Each char from 0 to 255 maps back to the same byte under ISO-8859-1, so the real bytes
        // reach the UTF-8 decoder unchanged.
        return new String(decoded.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
    }

    public static String removeChars(String chars, String text)
    {
        for (int i = 0; i < chars.length(); i++)
        {
            int a;
            // Removes every occurrence of one character before moving to the next.
            while ((a = text.indexOf(chars.charAt(i))) >= 0)
            {
                text = text.substring(0, a) + text.substring(a + 1);
            }
        }
        return text;
    }
}
