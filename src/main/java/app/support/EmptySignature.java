package app.support;

import java.security.MessageDigest;

/**
 * Signature that adds no additional information to the id.
 */
public final class EmptySignature implements SignatureKey {
  /**
   * Stateless, so one shared instance serves every caller.
   */
  public static final EmptySignature INSTANCE = new EmptySignature();

  @Override
  public void updateDigest(MessageDigest messageDigest) {
    // Do nothing.
  }

  @Override
  public String toString() {
    return "EmptySignature";
  }
}
