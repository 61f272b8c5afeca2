/*
 * Sends JSON POST requests over OkHttp to issue a new push token or to invalidate one for a single
 * project. Both methods build the URL from the host provider plus the project id, await the call,
 * read the body on the IO dispatcher, and map the outcome to a Result. An error body is checked
 * first, then HTTP success, and otherwise the failure carries the status message and code. Thrown
 * exceptions also end up as failures.
 */
package velvivik

import com.vk.push.common.HostInfoProvider
import com.vk.push.common.clientid.ClientId
import com.vk.push.core.network.exception.VkpnsRequestException
import com.vk.push.core.network.exception.VkpnsRequestWithErrorBodyException
import com.vk.push.core.network.utils.await
import com.vk.push.core.network.utils.hasErrorBody
import com.vk.push.core.network.utils.parseErrorResponse
import com.vk.push.core.network.utils.toJsonRequestBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import pushmodel.PushToken

internal class VkpnsPusherApi(
    private val okHttpClient: OkHttpClient,
    private val projectId: String,
    private val hostInfoProvider: HostInfoProvider
) {

    suspend fun getNewPushToken(authToken: String, clientId: ClientId?): Result<PushToken> {
        // putOpt skips null values, so without a clientId the body holds only auth_token.
        val jsonBody = JSONObject()
            .put("auth_token", authToken)
            .putOpt("client_id", clientId?.clientIdValue)
            .putOpt("client_id_type", clientId?.clientIdType)
            .toString()

        val requestBody = jsonBody.toJsonRequestBody()

        val baseUrl = HttpUrl.Builder()
            .scheme(hostInfoProvider.scheme)
            .host(hostInfoProvider.host)
            .apply {
                val port = hostInfoProvider.port
                if (port != null) {
                    port(port)
                }
            }
            .addPathSegments("v1/projects")
            .addPathSegment(projectId)
            .addPathSegment("token:new")
            .build()

        val request = Request.Builder()
            .url(baseUrl)
            .post(requestBody)
            .build()

        val okHttpCall = okHttpClient.newCall(request)

        return try {
            val response = okHttpCall.await()

            // The body is read on the IO dispatcher because string() blocks. A missing body
            // becomes an empty string, so the checks below never see null.
            val responseBody = withContext(Dispatchers.IO) { response.body?.string().orEmpty() }

            when {
                // This is checked before isSuccessful, so a 2xx reply that carries an error body
                // still yields a failure.
                responseBody.hasErrorBody() -> {

                    val errorResponse = responseBody.parseErrorResponse()
                    val vkpnsRequestWithErrorBodyException = VkpnsRequestWithErrorBodyException(errorResponse.toString(), errorResponse.code)
                    Result.failure(vkpnsRequestWithErrorBodyException)
                }

                response.isSuccessful -> {
                    val json = JSONObject(responseBody)
                    // getString throws if the body is not JSON or has no token field, and the
                    // catch below turns that into a failure.
                    Result.success(PushToken(json.getString("token")))
                }

                else -> Result.failure(
                    VkpnsRequestException(
                        response.message,
                        response.code
                    )
                )
            }
        } catch (e: Exception) {
            // Network, reading and parsing exceptions are returned as failures instead of
            // propagating to the caller.
            Result.failure(e)
        }
    }

    suspend fun deletePushToken(authToken: String): Result<Unit> {
        // The authToken argument is sent under the key token, unlike getNewPushToken, which sends
        // it as auth_token.
        val jsonBody = JSONObject()
            .put("token", authToken)
            .toString()

        val requestBody = jsonBody.toJsonRequestBody()

        // Same URL construction as getNewPushToken, but the last segment is token:invalidate.
        val baseUrl = HttpUrl.Builder()
            .scheme(hostInfoProvider.scheme)
            .host(hostInfoProvider.host)
            .apply {
                val port = hostInfoProvider.port
                if (port != null) {
                    port(port)
                }
            }
            .addPathSegments("v1/projects")
            .addPathSegment(projectId)
            .addPathSegment("token:invalidate")
            .build()

        val request = Request.Builder()
            .url(baseUrl)
            .post(requestBody)
            .build()

        val okHttpCall = okHttpClient.newCall(request)

        return try {
            val response = okHttpCall.await()

            val responseBody = withContext(Dispatchers.IO) { response.body?.string().orEmpty() }

            val result = when {
                responseBody.hasErrorBody() -> {
                    val errorResponse = responseBody.parseErrorResponse()
                    val vkpnsRequestWithErrorBodyException =
                        VkpnsRequestWithErrorBodyException(errorResponse.toString(), errorResponse.code)
                    Result.failure(vkpnsRequestWithErrorBodyException)
                }

                // Success needs no body content: any 2xx reply without an error body counts.
                response.isSuccessful -> Result.success(Unit)

                else -> Result.failure(
                    VkpnsRequestException(
                        response.message,
                        response.code
                    )
                )
            }

            result
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
