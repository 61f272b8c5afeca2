/*
 * Fetches and deletes push tokens through VkpnsPusherApi: deletion passes straight through, while
 * token creation runs inside a retry component.
 */
package velvivik

import com.vk.push.common.Logger
import com.vk.push.common.clientid.ClientId
import com.vk.push.core.retry.RequestRetryComponent
import pushmodel.PushToken

internal class PushTokenRepositoryImpl(
    private val vkpnsPusherApi: VkpnsPusherApi,
    private val logger: Logger
) : PushTokenRepository {

    override suspend fun deletePushToken(authToken: String): Result<Unit> {
        return vkpnsPusherApi.deletePushToken(authToken)
    }

    /**
     * A fresh retry component with the default back-off is built on every call rather than kept as
     * a field.
     */
    override suspend fun getNewPushToken(authToken: String, clientId: ClientId?): Result<PushToken> =
        PushTokenRequestRetryComponent(logger, RequestRetryComponent.createDefaultBackOffForRequest())
            .invoke {
                vkpnsPusherApi.getNewPushToken(authToken, clientId = clientId)
            }
}
