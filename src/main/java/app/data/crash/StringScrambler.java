package app.data.crash;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

public abstract class StringScrambler {

    //Scramble the given string and return it
    public static String scramble(String scrambleStr) {
        byte[] strBytes;

        try {
            // Every Java platform supports UTF-8, so the fallback is not expected to run.
            strBytes = scrambleStr.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e){
            strBytes = scrambleStr.getBytes(); // Try default
        }

        byte[] scrambled = new byte[strBytes.length];

        // move each letter back 17 places
        for (int i = 0;i < strBytes.length;++i){
            if (strBytes[i] - 17 < 0) {
                scrambled[i] = (byte)(strBytes[i] + 255 - 17);
            } else {
                // Bytes of 17 and above shift down by 17, e.g. 'A' (65) becomes 48.
                scrambled[i] = (byte)(strBytes[i] - 17);
            }
        }

        // move each letter to the opposite location in the string
        // and flip all its bits - Total Bitwise Negative action
        byte[] doublescrambled = new byte[scrambled.length];
        for (int i=0;i< scrambled.length;++i){
            // Flipping all bits keeps only the low eight, e.g. 48 (0x30) becomes 0xCF; writing
            // from the end reverses the order.
            doublescrambled[doublescrambled.length-i-1] =
                    (byte)(~scrambled[i] & 0xFF);
        }

        // DEFAULT adds a newline every 76 output characters and at the end; decode accepts them.
        byte[] enc = Base64.encode(doublescrambled,Base64.DEFAULT);
        try {
            return new String(enc, "UTF-8");
        } catch (UnsupportedEncodingException e){
            return new String(enc);	 // Carry on with default
        }
    }

    //Unscramble the given (scrambled) string and return it
    public static String unscramble(String scrambledStr) {
        // ... because we're going to do the reverse order,
        // and without forgetting: we're supposing that the length
        // doesn't change ...

        byte[] strBytes = Base64.decode(scrambledStr,Base64.DEFAULT);

        // Base64.decode throws IllegalArgumentException for malformed input, and nothing here
        // catches it.
        byte[] decodedBase64 = new byte[strBytes.length];
        // move each letter to the opposite location in the string
        // and flip all its bits - Total Bitwise Negative action
        for (int i=0;i< strBytes.length;++i){
            // Reversing and flipping again undoes the middle step exactly, since both are their
            // own inverse.
            decodedBase64[decodedBase64.length-i-1] =
                    (byte)(~strBytes[i] & 0xFF);
        }

        byte[] decoded = new byte[decodedBase64.length];

        // move each letter 17 places forward
        for (int i = 0;i < decodedBase64.length;++i){
            if (decodedBase64[i] + 17 > 255) {
                decoded[i] = (byte)(decodedBase64[i] - 255 + 17);
            } else {
                // Undoes the shift down by 17, e.g. 48 becomes 65 ('A') again.
                decoded[i] = (byte)(decodedBase64[i] + 17);
            }
        }

        try {
            return new String(decoded, "UTF-8");
        } catch (UnsupportedEncodingException e){
            return new String(decoded);
        }
    }
}
