package app.core;

/**
 * Raised when the user backgrounds the application.
 */
public final class BackgroundedEvent
        extends BaseException
{
    /**
     * The one shared instance; the private constructor allows no other.
     */
    public static final BackgroundedEvent INSTANCE = new BackgroundedEvent();
    private BackgroundedEvent()
    {
        super("User backgrounded the application", null, null);
    }
}
