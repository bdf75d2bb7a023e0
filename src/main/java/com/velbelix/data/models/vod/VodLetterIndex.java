/*
 * Maps one-character letter keys to integer indexes as a HashMap. getIndexForStartingLetter
 * lowercases the letter and walks forward through '#' and then 'a' to 'z' until it finds a key
 * that is present, so a letter with no entry uses the next letter that has one.
 */
package com.velbelix.data.models.vod;

import androidx.annotation.NonNull;

import com.velbelix.data.gson.GsonUtil;

import java.util.HashMap;

public class VodLetterIndex extends HashMap<String, Integer> {
    private static final String allLetters = "#abcdefghijklmnopqrstuvwxyz";

    /**
     * Any character outside '#' and 'a' to 'z', such as a digit, gives 0, so the search starts at
     * '#'.
     */
    private int getIndexOfLetterInAllLetters(char c) {
        for (int i = 0; i < 27; i++) {
            if (c == allLetters.charAt(i)) {
                return i;
            }
        }
        return 0;
    }

    public int getIndexForStartingLetter(char c) {
        char lowerCase = Character.toLowerCase(c);
        int indexOfLetterInAllLetters = getIndexOfLetterInAllLetters(lowerCase);
        // For example, 'C' with no "c" key but "d" mapped to 40 returns 40. If no key from the
        // start letter through 'z' is present, the method returns 0.
        while (indexOfLetterInAllLetters < 27) {
            Integer index = get(String.valueOf(allLetters.charAt(indexOfLetterInAllLetters)));
            if (index != null) {
                return index.intValue();
            }
            indexOfLetterInAllLetters++;
        }
        return 0;
    }

    @Override
    @NonNull
    public String toString() {
        return GsonUtil.objectToJsonString(this);
    }
}
