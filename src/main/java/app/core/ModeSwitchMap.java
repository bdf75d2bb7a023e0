/*
 * A lookup array indexed by Mode position, where index 0 holds 1, index 1 holds 2 and every other
 * index holds 0.
 */
package app.core;

public abstract class ModeSwitchMap
{
    public static final int[] $SwitchMap$OKL$Mode;

    static {
        int[] is = new int[Mode.allValues().length];
        is[0] = 1;
        is[1] = 2;
        $SwitchMap$OKL$Mode = is;
    }
}
