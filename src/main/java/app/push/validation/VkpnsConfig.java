/*
 * Holds the settings of a push client setup in final fields, with field-by-field equals, hashCode
 * and a readable toString. The constructor takes nine arguments but fills fourteen fields. The
 * default app info is read from the INSTANCE singleton of the ipc package, both additional
 * provider lists get o_2.a and both host info providers get null. hashCode and equals visit the
 * same fourteen fields in the same declaration order, and toString prints them in that order too.
 */
package app.push.validation;

import app.util.f_2;

import android.app.Application;

import app.model.Helpers;
import app.ui.ViewUtils;

import com.vk.push.common.AppInfo;
import com.vk.push.common.HostInfoProvider;
import com.vk.push.common.Logger;
import com.vk.push.common.ads.PushAdsProvider;
import com.vk.push.common.analytics.AnalyticsCallback;
import com.vk.push.common.clientid.ClientIdCallback;
import com.vk.push.core.ipc.RuStore;

import fi.o_2;

import java.util.List;

public final class VkpnsConfig {
    public final Application application;
    public final String projectId;
    public final AnalyticsCallback innerAnalyticsCallback;
    public final ClientIdCallback clientIdCallback;
    public final Logger logger;
    public final List<AppInfo> additionalAuthProviders;
    public final List<AppInfo> additionalPushProviders;
    public final HostInfoProvider hostInfoProvider;
    public final HostInfoProvider topicHostInfoProvider;
    public final AppInfo defaultAppInfo;
    public final List<AppInfo> providers;
    public final boolean testModeEnabled;
    public final String sdkType;
    public final PushAdsProvider pushAdsProvider;

    public VkpnsConfig(Application application, String str, AnalyticsCallback analyticsCallback, ClientIdCallback clientIdCallback, Logger logger, List<AppInfo> list, boolean z, String str2, PushAdsProvider pushAdsProvider) {
        // The same o_2.a object is assigned to both additional provider lists, so in every
        // instance the two fields hold one shared reference.
        o_2 emptyList = o_2.a;
        // Read once at construction, so each config keeps whatever app info the singleton returned
        // at that moment.
        AppInfo appInfo = RuStore.INSTANCE.getAppInfo();
        // Only application, logger, the default app info and sdkType go through f_2.m with their
        // labels; projectId, the callbacks, the provider list and pushAdsProvider are stored
        // without such a call.
        f_2.m(application, "application");
        f_2.m(logger, "logger");
        f_2.m(appInfo, "default");
        f_2.m(str2, "sdkType");
        this.application = application;
        this.projectId = str;
        this.innerAnalyticsCallback = analyticsCallback;
        this.clientIdCallback = clientIdCallback;
        this.logger = logger;
        this.additionalAuthProviders = emptyList;
        this.additionalPushProviders = emptyList;
        // Both host info providers are fixed to null by this constructor; hashCode handles them
        // through its null-to-0 branches.
        this.hostInfoProvider = null;
        this.topicHostInfoProvider = null;
        this.defaultAppInfo = appInfo;
        // providers is stored as the caller's list reference, neither copied nor checked here.
        this.providers = list;
        this.testModeEnabled = z;
        this.sdkType = str2;
        this.pushAdsProvider = pushAdsProvider;
    }

    @Override
    public final int hashCode() {
        // Chains the fields with the multiply-by-31 scheme: each step adds the next field's
        // contribution to the running value and multiplies by 31. For example, an application hash
        // of 2 starts the chain at 62, and a null clientIdCallback adds 0 before its
        // multiplication.
        int hashCode = (this.application.hashCode() + 0) * 31;
        // projectId, sdkType and the three lists go through ViewUtils.hashMix or
        // Helpers.hashWithMultiplier, which receive the running value and 31 instead of inline
        // arithmetic.
        int hashCode2 = ViewUtils.hashMix(this.projectId, hashCode, 31);
        int hashCode3 = (this.innerAnalyticsCallback.hashCode() + hashCode2) * 31;
        ClientIdCallback clientIdCallback = this.clientIdCallback;
        int hashCode4 = (hashCode3 + (clientIdCallback == null ? 0 : clientIdCallback.hashCode())) * 31;
        int hashCode5 = (this.logger.hashCode() + hashCode4) * 31;
        int hashWithMultiplier = Helpers.hashWithMultiplier(this.additionalAuthProviders, hashCode5, 31);
        int hashWithMultiplier2 = Helpers.hashWithMultiplier(this.additionalPushProviders, hashWithMultiplier, 31);
        HostInfoProvider hostInfoProvider = this.hostInfoProvider;
        int hashCode6 = (hashWithMultiplier2 + (hostInfoProvider == null ? 0 : hostInfoProvider.hashCode())) * 31;
        HostInfoProvider hostInfoProvider2 = this.topicHostInfoProvider;
        int hashCode7 = (hashCode6 + (hostInfoProvider2 == null ? 0 : hostInfoProvider2.hashCode())) * 31;
        int hashCode8 = (this.defaultAppInfo.hashCode() + hashCode7) * 31;
        int hashWithMultiplier3 = Helpers.hashWithMultiplier(this.providers, hashCode8, 31);
        boolean z = this.testModeEnabled;
        if (z) {
            z = true;
        }
        // testModeEnabled contributes 1 when true and 0 when false before the next multiplication
        // by 31.
        int i = z ? 1 : 0;
        int i3 = (hashWithMultiplier3 + i) * 31;
        int hashMix = ViewUtils.hashMix(this.sdkType, i3, 31);
        PushAdsProvider pushAdsProvider = this.pushAdsProvider;
        // pushAdsProvider is added after the last multiplication, so it shifts the result by its
        // own hash code alone, or by 0 when null.
        return hashMix + (pushAdsProvider != null ? pushAdsProvider.hashCode() : 0);
    }

    @Override
    public final boolean equals(Object obj) {
        // Identity returns true at once; anything that is not a VkpnsConfig, null included,
        // returns false.
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof VkpnsConfig)) {
            return false;
        }
        VkpnsConfig vkpnsConfig = (VkpnsConfig) obj;
        // Fields are checked in declaration order, and the first pair that fails the f_2.d check
        // returns false.
        if (!f_2.d(this.application, vkpnsConfig.application)) {
            return false;
        }
        if (!f_2.d(this.projectId, vkpnsConfig.projectId)) {
            return false;
        }
        if (!f_2.d(this.innerAnalyticsCallback, vkpnsConfig.innerAnalyticsCallback)) {
            return false;
        }
        if (!f_2.d(this.clientIdCallback, vkpnsConfig.clientIdCallback)) {
            return false;
        }
        if (!f_2.d(this.logger, vkpnsConfig.logger)) {
            return false;
        }
        if (!f_2.d(this.additionalAuthProviders, vkpnsConfig.additionalAuthProviders)) {
            return false;
        }
        if (!f_2.d(this.additionalPushProviders, vkpnsConfig.additionalPushProviders)) {
            return false;
        }
        if (!f_2.d(this.hostInfoProvider, vkpnsConfig.hostInfoProvider)) {
            return false;
        }
        if (!f_2.d(this.topicHostInfoProvider, vkpnsConfig.topicHostInfoProvider)) {
            return false;
        }
        if (!f_2.d(this.defaultAppInfo, vkpnsConfig.defaultAppInfo)) {
            return false;
        }
        if (!f_2.d(this.providers, vkpnsConfig.providers)) {
            return false;
        }
        // The boolean is compared with != directly rather than through f_2.d.
        if (this.testModeEnabled != vkpnsConfig.testModeEnabled) {
            return false;
        }
        if (!f_2.d(this.sdkType, vkpnsConfig.sdkType)) {
            return false;
        }
        if (!f_2.d(this.pushAdsProvider, vkpnsConfig.pushAdsProvider)) {
            return false;
        }
        return true;
    }

    @Override
    public final String toString() {
        // defaultAppInfo is printed under the label default, the same label passed with it in the
        // constructor.
        return "VkpnsConfig(application=" + this.application + ", projectId=" + this.projectId + ", innerAnalyticsCallback=" + this.innerAnalyticsCallback + ", clientIdCallback=" + this.clientIdCallback + ", logger=" + this.logger + ", additionalAuthProviders=" + this.additionalAuthProviders + ", additionalPushProviders=" + this.additionalPushProviders + ", hostInfoProvider=" + this.hostInfoProvider + ", topicHostInfoProvider=" + this.topicHostInfoProvider + ", default=" + this.defaultAppInfo + ", providers=" + this.providers + ", testModeEnabled=" + this.testModeEnabled + ", sdkType=" + this.sdkType + ", pushAdsProvider=" + this.pushAdsProvider + ")";
    }
}
