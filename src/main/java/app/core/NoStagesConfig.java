package app.core;

/** Error for a config that has no stages. */
public final class NoStagesConfig
        extends ConfigError
{
    /**
     * The one shared instance; the private constructor allows no other.
     */
    public static final NoStagesConfig INSTANCE = new NoStagesConfig();

    private NoStagesConfig()
    {
        super("Config has no stages", null);
    }
}
