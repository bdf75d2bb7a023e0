/*
 * Value pairing an optional extra-info string with a network handle. NetworkChangeListener
 * compares these handles to find which stored network was lost.
 */
package app.core;

final class NetworkIdentifier extends NetworkIdentifierBase {
    private final String extraInfo;
    private final long handle;

    NetworkIdentifier(String str, long l) {
        this.extraInfo = str;
        this.handle = l;
    }

    @Override
    public boolean equals(Object obj) {
        // A null extraInfo equals only another null extraInfo; after that, the handles decide.
        if (obj == this)
            return true;
        else if (!(obj instanceof NetworkIdentifier))
            return false;
        else if (this.extraInfo == null) {
            if (((NetworkIdentifier)obj).extraInfo != null) {
                return false;
            }
        }
        else if (!this.extraInfo.equals(((NetworkIdentifier)obj).extraInfo))
            return false;

        return (this.handle == ((NetworkIdentifier)obj).handle);
    }

    @Override
    public int hashCode() {
        int hash = 1;
        hash *= 1000003;
        // A null extraInfo hashes as 0, matching how equals treats null.
        int hash2 = (this.extraInfo == null ? 0: this.extraInfo.hashCode());
        hash ^= hash2;
        hash *= 1000003;
        // Folds the 64-bit handle into 32 bits by xoring its two halves, as Long.hashCode does.
        hash ^= (int)(this.handle ^ this.handle >>> 32);
        return hash;
    }

    @Override
    public String toString() {
        String builder = "Identifier{extraInfo=" +
                this.extraInfo +
                ", handle=" +
                this.handle +
                "}";
        return builder;
    }

    @Override
    long getHandle() {
        return this.handle;
    }
}
