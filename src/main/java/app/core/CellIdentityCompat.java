package app.core;

import android.os.Build;
import android.telephony.CellIdentityGsm;

public abstract class CellIdentityCompat {
    // Before API 24 the BSIC is only reachable through the hidden "mBsic" member.
    public static Holder getBsic(CellIdentityGsm instance) {
        if (SdkVersion.getSdkInt() >= Build.VERSION_CODES.N) {
            // On API 24 and later, the public getter's value is wrapped in a Holder.
            return Holder.of(Integer.valueOf(instance.getBsic()));
        }
        return ReflectionInvoker.get(instance, java.lang.Integer.class, "mBsic");
    }
}
