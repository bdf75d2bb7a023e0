/*
 * Fills in default arguments and then calls resolve_DPcqOEQ on the resolver. Each set bit of the
 * mask i3 marks one omitted parameter that gets its default.
 */
package app.core;

import androidx.compose.runtime.State;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.text.font.FontStyle;
import androidx.compose.ui.text.font.FontSynthesis;
import androidx.compose.ui.text.font.FontWeight;

public abstract class FontFamilyResolverDefaults {
    public static State resolve$default(FontFamily.Resolver $this, FontFamily fontFamily, FontWeight fontWeight, int i, int i2, int i3, Object obj) {
        // A non-null trailing object marks a super call, and that is rejected with
        // UnsupportedOperationException.
        if (obj != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: resolve-DPcqOEQ");
        }
        // For example, i3 = 6 sets bits 2 and 4, so fontWeight and style are reset to normal while
        // fontFamily and synthesis stay as passed.
        if ((i3 & 1) != 0) {
            fontFamily = null;
        }
        if ((i3 & 2) != 0) {
            fontWeight = FontWeight.Companion.getNormal();
        }
        if ((i3 & 4) != 0) {
            i = FontStyle.Companion.getNormal___LCdwA();
        }
        if ((i3 & 8) != 0) {
            i2 = FontSynthesis.Companion.getAll_GVVA2EU();
        }
        return $this.resolve_DPcqOEQ(fontFamily, fontWeight, i, i2);
    }
}
