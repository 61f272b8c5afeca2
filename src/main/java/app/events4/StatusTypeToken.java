package app.events4;

import app.model.ProfileRequest;

/**
 * Type token naming ProfileRequest as the gson target type.
 */
public final class StatusTypeToken
extends zb.a_2<ProfileRequest> {
}
