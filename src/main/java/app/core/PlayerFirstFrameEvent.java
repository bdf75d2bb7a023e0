/*
 * Immutable event holding a player height and width, with equality and hashing over both values.
 */
package app.core;

public final class PlayerFirstFrameEvent extends EventBase {
    private final int playerHeight;
    private final int playerWidth;

    /**
     * Argument order is height, then width; swapping them gives an unequal event.
     */
    public PlayerFirstFrameEvent(int playerHeight, int playerWidth) {
        super();
        this.playerHeight = playerHeight;
        this.playerWidth = playerWidth;
    }

    @Override
    public String toString() {
        // Formats as PlayerFirstFrame(playerHeight=1080, playerWidth=1920), without the Event
        // suffix.
        String builder = new StringBuilder("PlayerFirstFrame(playerHeight=")
                .append(playerHeight)
                .append(", playerWidth=")
                .append(playerWidth)
                .append(')')
                .toString();
        return builder;
    }

    public final int getPlayerHeight() {
        return playerHeight;
    }

    public final int getPlayerWidth() {
        return this.playerWidth;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PlayerFirstFrameEvent)) {
            return false;
        }
        PlayerFirstFrameEvent other = (PlayerFirstFrameEvent) obj;
        if (this.playerHeight != other.playerHeight) {
            return false;
        }
        if (this.playerWidth != other.playerWidth) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Example: height 1080 and width 1920 give 1080*31+1920 = 35400, while 1920 and 1080 give
        // 60600, so the order matters.
        int result = playerHeight;
        result = result * 31 + playerWidth;
        return result;
    }
}
