/*
 * Asks the token source's mode checker, via a, with the flag. Only when that returns true does it
 * log the mode change and have the client-mode store delete the token.
 */
package pushtoken

import clientmode.ClientModeStore
import com.vk.push.common.Logger
import tokens.TokenRepository

class DeletePushTokenInteractor(
    private val tokenRepository: TokenRepository,
    private val clientModeStore: ClientModeStore,
    private val logger: Logger
) {
    suspend operator fun invoke(clientModeChanged: Boolean) {
        val isTokenDeleted = tokenRepository.tokenSource.modeChecker.a(clientModeChanged)
        if (!isTokenDeleted) {
            return
        }
        logger.info("client sdk mode changed")
        clientModeStore.deleteToken(clientModeChanged)
    }
}
