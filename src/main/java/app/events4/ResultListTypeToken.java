package app.events4;

import app.model.SendRequest;

/**
 * Type token naming SendRequest as the gson target type.
 */
public final class ResultListTypeToken
extends zb.a_2<SendRequest> {
}
