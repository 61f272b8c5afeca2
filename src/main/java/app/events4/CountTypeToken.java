package app.events4;

import app.model.DiaryUser;

/**
 * Type token naming DiaryUser as the gson target type.
 */
public final class CountTypeToken
extends zb.a_2<DiaryUser> {
}
