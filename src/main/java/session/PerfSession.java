/*
 * Represents one performance session: a random 32-character hex ID, a sampled flag and
 * SessionDetails. It can be written to and rebuilt from a Parcel, and converted to a
 * PerfSessionProto. create() decides sampling by comparing a random draw with a rate taken from
 * the remote, cached or default source, falling back to 0.01. toProtoArray converts a list and
 * moves the first sampled session after the first one to the front.
 */
package session;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;
import java.util.UUID;

import lite.ProtoMessage;

import metrics.ConfigValue;
import metrics.SessionDetails;

import proto.PerfSessionProto;

import sampling.SamplingRateProvider;
import sampling.SessionSampler;

import tracking.SessionContext;

/** Class to represent a single Session. */
public final class PerfSession implements Parcelable {

  /**
   * Parcelable requires this static CREATOR; it rebuilds sessions through the Parcel constructor,
   * which reads the fields in the order writeToParcel writes them.
   */
  public static final Creator<PerfSession> CREATOR = new Creator() {
    @Override
    public PerfSession createFromParcel(Parcel in) {
      return new PerfSession(in);
    }

    @Override
    public PerfSession[] newArray(int size) {
      return new PerfSession[size];
    }
  };
  public final String sessionId;
  public final SessionDetails details;
  public boolean sampled = false;

  /**
   * The context argument is not stored, details start empty, and sampled stays false until
   * create() sets it.
   */
  public PerfSession(String sessionId, SessionContext context) {
    this.sessionId = sessionId;
    details = new SessionDetails();
  }

  /** The first sampled session after the first one is moved to the front. */
  public static PerfSessionProto[] toProtoArray(List<PerfSession> sessions) {
    // An empty list yields null rather than an empty array.
    if (sessions.isEmpty()) {
      return null;
    }

    PerfSessionProto[] protoArray = new PerfSessionProto[sessions.size()];

    // For [A, B sampled, C sampled], B goes to index 0, A takes B's slot and C stays, giving [B,
    // A, C]. A's own flag is never checked, and with no sampled session after it the order stays
    // [A, B, C].
    PerfSessionProto mainSessionProto = sessions.get(0).toProto();
    boolean firstSessionSet = false;
    for (int i = 1; i < sessions.size(); i++) {
      PerfSessionProto sessionProto = sessions.get(i).toProto();

      if (!firstSessionSet && sessions.get(i).sampled) {
        protoArray[0] = sessionProto;
        protoArray[i] = mainSessionProto;
        firstSessionSet = true;
      } else {
        protoArray[i] = sessionProto;
      }
    }

    if (!firstSessionSet) {
      protoArray[0] = mainSessionProto;
    }

    return protoArray;
  }

  /** Returns a new PerfSession. The session ID will be randomly generated. */
  public static PerfSession create() {
    // A UUID has 36 characters including 4 dashes, so the ID is 32 hex characters.
    String sessionId = UUID.randomUUID().toString().replace("-", "");
    PerfSession session = new PerfSession(sessionId, new SessionContext());

    SessionSampler sessionSampler = SessionSampler.getInstance();
    boolean sessionSampled = false;

    if (sessionSampler.isEnabled()) {
      double samplingRand = Math.random();
      SamplingRateProvider samplingRateProvider;
      // Creates the shared provider once under a class-wide lock so concurrent callers get the
      // same instance.
      synchronized (SamplingRateProvider.class) {
        if (SamplingRateProvider.instance == null) {
          SamplingRateProvider.instance = new SamplingRateProvider();
        }
        samplingRateProvider = SamplingRateProvider.instance;
      }
      ConfigValue<Float> sessionSamplingRate = sessionSampler.getRemoteRate(samplingRateProvider);
      float rate;

      resolved:
      {
        // this rate is given in percent
        if (sessionSamplingRate.isAvailable()) {
          // The remote value is a percentage, so 5 becomes 0.05; a value that fails isValidRate
          // falls through to the cached rate.
          rate = sessionSamplingRate.value() / 100.f;
          if (sessionSampler.isValidRate(rate)) {
            break resolved;
          }
        }
        sessionSamplingRate = sessionSampler.getCachedRate(samplingRateProvider);
        if (sessionSamplingRate.isAvailable()
            && sessionSampler.isValidRate(sessionSamplingRate.value())) {
          // A valid cached rate is written back to the cache under the same key before it is used.
          sessionSampler.cache.setValue("com.google.firebase.perf.SessionSamplingRate",
              sessionSamplingRate.value());
          rate = sessionSamplingRate.value();
        } else {
          sessionSamplingRate = sessionSampler.getDefaultRate(samplingRateProvider);
          // default rate valid?
          if (sessionSamplingRate.isAvailable()
              && sessionSampler.isValidRate(sessionSamplingRate.value())) {
            rate = sessionSamplingRate.value();
          } else {
            // Used when neither the cached nor the default rate is available and valid.
            rate = 0.01F;
          }
        }
      }

      // Math.random() is in [0, 1), so a rate of 0.05 samples about 5% of sessions and a rate of 0
      // never samples.
      sessionSampled = samplingRand < rate;
    }

    // With the sampler disabled, sessions are never sampled.
    session.sampled = sessionSampled;
    return session;
  }

  public PerfSessionProto toProto() {
    ProtoMessage.Builder proto = PerfSessionProto.newBuilder();
    String id = sessionId;
    // prepareWrite runs before each change to the builder's message, including the conditional one
    // below.
    proto.prepareWrite();
    PerfSessionProto.setSessionId((PerfSessionProto) proto.message, id);
    // The sampled field is set only when true and left unset otherwise.
    if (sampled) {
      proto.prepareWrite();
      PerfSessionProto.setSampled((PerfSessionProto) proto.message);
    }
    return (PerfSessionProto) proto.build();
  }

  @Override
  public int describeContents() {
    // No file descriptors are written into the parcel.
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(sessionId);
    // Stored as one byte, 1 or 0; the write order here must match the read order in the Parcel
    // constructor.
    dest.writeByte((byte) (sampled ? 1 : 0));
    dest.writeParcelable(details, 0);
  }

  public PerfSession(Parcel in) {
    this.sessionId = in.readString();
    this.sampled = in.readByte() != 0;
    this.details = in.readParcelable(SessionDetails.class.getClassLoader());
  }

}
