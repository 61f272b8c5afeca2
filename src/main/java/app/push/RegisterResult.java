/*
 * Holds a push-registration result together with the host app's info, with value-style equality,
 * hashing and a readable string form.
 */
package app.push;

import com.vk.push.common.AppInfo;
import com.vk.push.core.push.RegisterForPushesResult;

import app.util.Intrinsics;

public final class RegisterResult {
    public final RegisterForPushesResult result;
    public final AppInfo host;

    public RegisterResult(RegisterForPushesResult registerForPushesResult, AppInfo appInfo) {
        Intrinsics.checkParameterNotNull(appInfo, "host");
        this.result = registerForPushesResult;
        this.host = appInfo;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof RegisterResult) {
                RegisterResult registerResult = (RegisterResult) obj;
                // The result is compared by reference, while the host is compared with areEqual.
                if (this.result != registerResult.result || !Intrinsics.areEqual(this.host, registerResult.host)) {
                    return false;
                }
                return true;
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // The hash is 31 times the result's hash plus the host's. For example, hashes 5 and 7 give
        // 5*31+7 = 162.
        int iHashCode = this.result.hashCode() * 31;
        return this.host.hashCode() + iHashCode;
    }

    @Override
    public String toString() {
        return "RegisterResult(innerResult=" + this.result + ", host=" + this.host + ")";
    }
}
