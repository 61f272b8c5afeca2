package session

import android.content.Context

/**
 * The place the session lives: the context whose "auth_data" preferences hold the auth token.
 */
class SessionStore(val context: Context)
