package app.core;

/** Error for a config that has no videos. */
public final class NoVideosConfig
        extends ConfigError
{
    /**
     * The one shared instance; the private constructor allows no other.
     */
    public static final NoVideosConfig INSTANCE = new NoVideosConfig();
    private NoVideosConfig()
    {
        super("Config has no videos", null);
    }
}
