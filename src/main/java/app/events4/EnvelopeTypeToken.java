package app.events4;

import app.model.NewsForReadRequest;

/**
 * Type token naming NewsForReadRequest as the gson target type.
 */
public final class EnvelopeTypeToken
extends zb.a_2<NewsForReadRequest> {
}
