package app.core;

import androidx.compose.runtime.tooling.CompositionGroup;

/**
 * Static helpers over a Compose tooling group. find delegates to the group itself, while the key
 * count, data value and group size getters ignore the group and return fixed defaults.
 */
public abstract class CompositionGroups
{
    public static int defaultKeyCount(CompositionGroup val)
    {
        return 0;
    }

    public static Object defaultDataValue(CompositionGroup val)
    {
        return null;
    }

    public static int defaultGroupSize(CompositionGroup val)
    {
        return 0;
    }

    public static CompositionGroup find(CompositionGroup val, Object group)
    {
        return val.find(group);
    }

    /**
     * Always 0, because defaultKeyCount ignores its argument, so a group that has keys still
     * reports 0 here.
     */
    public static int getKeyCount(CompositionGroup val)
    {
        return CompositionGroups.defaultKeyCount(val);
    }

    public static Object getDataValue(CompositionGroup val)
    {
        return CompositionGroups.defaultDataValue(val);
    }

    public static int getGroupSize(CompositionGroup val)
    {
        return CompositionGroups.defaultGroupSize(val);
    }

}
