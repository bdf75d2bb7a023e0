/*
 * Reports every ParagraphIntrinsics as non-empty, without reading it.
 */
package app.core;

import androidx.compose.ui.text.ParagraphIntrinsics;

public abstract class ParagraphIntrinsicsHelper {

    public static boolean isEmpty(ParagraphIntrinsics intrinsics) {
        return false;
    }
}
