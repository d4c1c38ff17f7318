/*
 * Converts between bytes and hex text; SerialHelper.sendHex uses HexToByteArr to turn a code into
 * the bytes it writes.
 */
package com.wh.dianci.ComAssistant;

/**
 * Hex text to bytes and back.
 */
public class MyFunc {

    /**
     * Upper-case pairs, each followed by a space: {0x00, 0x67} gives "00 67 ".
     */
    public static String ByteArrToHex(byte[] inBytArr) {
        StringBuilder strBuilder = new StringBuilder();
        for (byte b : inBytArr) {
            // b & 0xFF widens without the sign, so byte -1 prints as "FF" rather than "FFFFFFFF".
            strBuilder.append(String.format("%02X ", b & 0xFF));
        }
        return strBuilder.toString();
    }

    /**
     * Two hex digits a byte, either case: "AA78cc" gives {0xAA, 0x78, 0xCC}.
     */
    public static byte[] HexToByteArr(String inHex) {
        byte[] result = new byte[inHex.length() / 2];
        for (int i = 0; i < result.length; i++) {
            // A pair that is not hex makes parseInt throw NumberFormatException; pairs above 7F,
            // such as "AA" (170), wrap to negative bytes in the cast.
            result[i] = (byte) Integer.parseInt(inHex.substring(2 * i, 2 * i + 2), 16);
        }
        return result;
    }
}
