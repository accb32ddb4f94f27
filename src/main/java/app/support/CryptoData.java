package app.support;

/** Encryption of a track's samples: mode, pattern (encrypted/clear blocks) and key id. */
public final class CryptoData {
    public final int cryptoMode;
    /**
     * The pattern is encryptedBlocks encrypted blocks, then clearBlocks clear ones, repeating.
     */
    public final int encryptedBlocks;
    public final int clearBlocks;
    public final byte[] keyId;

    public CryptoData(int cryptoMode, int encryptedBlocks, int clearBlocks, byte[] keyId) {
        this.cryptoMode = cryptoMode;
        this.encryptedBlocks = encryptedBlocks;
        this.clearBlocks = clearBlocks;
        // The array is stored as given, so later changes by the caller show through.
        this.keyId = keyId;
    }
}
