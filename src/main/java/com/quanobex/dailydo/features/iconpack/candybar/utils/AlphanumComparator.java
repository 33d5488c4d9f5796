/*
 * Orders strings the way people read numbered names, so "icon9" sorts before "icon10". Both
 * strings are lowercased with the default locale, and readChunk cuts them into alternating runs of
 * digits and non-digits. compare walks the two strings run by run in step until a pair differs.
 * Any argument that is not a String compares as equal.
 */
package com.quanobex.dailydo.features.iconpack.candybar.utils;

import java.util.Comparator;
import java.util.Locale;

public class AlphanumComparator implements Comparator<Object> {

    /**
     * Starting at index, returns the longest run of characters of the same kind as the first one;
     * the caller advances its marker by the run's length. index must be below length.
     */
    private String readChunk(String input, int length, int index) {
        StringBuilder buffer = new StringBuilder();
        char character = input.charAt(index);
        buffer.append(character);
        index++;

        if (isDigit(character)) {
            while (index < length) {
                character = input.charAt(index);
                if (!isDigit(character)) {
                    break;
                }

                buffer.append(character);
                index++;
            }
        } else {
            while (index < length) {
                character = input.charAt(index);
                if (isDigit(character)) {
                    break;
                }

                buffer.append(character);
                index++;
            }
        }

        return buffer.toString();
    }

    /**
     * Only ASCII 0 to 9 count as digits; other Unicode digits are treated as text.
     */
    private boolean isDigit(char ch) {
        return ch >= '0' && ch <= '9';
    }

    @Override
    public int compare(Object sort1, Object sort2) {
        if (sort1 instanceof String && sort2 instanceof String) {
            String thisApp = ((String) sort1).toLowerCase(Locale.getDefault());
            String thatApp = ((String) sort2).toLowerCase(Locale.getDefault());
            int thisMarker = 0;
            int thatMarker = 0;
            int length1 = thisApp.length();
            int length2 = thatApp.length();

            while (thisMarker < length1 && thatMarker < length2) {
                String thisChunk = readChunk(thisApp, length1, thisMarker);
                thisMarker += thisChunk.length();
                String thatChunk = readChunk(thatApp, length2, thatMarker);
                thatMarker += thatChunk.length();
                int result = 0;
                // For two digit runs, the longer run is larger, and runs of equal length compare
                // digit by digit. This matches numeric order with no overflow, however long the
                // run. "9" against "10" gives 1 - 2 = -1. Leading zeros count toward the length,
                // so "007" sorts after "7".
                if (isDigit(thisChunk.charAt(0)) && isDigit(thatChunk.charAt(0))) {
                    int thisChunkLength = thisChunk.length();
                    result = thisChunkLength - thatChunk.length();
                    if (result == 0) {
                        for (int i = 0; i < thisChunkLength; i++) {
                            result = thisChunk.charAt(i) - thatChunk.charAt(i);
                            if (result != 0) {
                                return result;
                            }
                        }
                    }
                } else {
                    // A digit run against a text run, or two text runs, fall back to plain String
                    // order.
                    result = thisChunk.compareTo(thatChunk);
                }

                if (result != 0) {
                    return result;
                }
            }

            // Every compared run was equal, so the shorter string comes first; for example, "icon"
            // sorts before "icon2".
            return length1 - length2;
        }
        return 0;
    }
}
