package garveren.common.lib.ipc;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * Symmetric encryption of message bytes. The algorithm name (e.g. "AES") selects the cipher with
 * its provider's default mode and padding; a bad key or data surfaces as IllegalArgumentException.
 */
public class KeyUtils {

    private KeyUtils() {
    }

    public static byte[] encryptBytes(byte[] data, byte[] key, String algorithm) {
        return run(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, algorithm), data);
    }

    public static byte[] decryptBytes(SecretKey key, byte[] data) {
        return run(Cipher.DECRYPT_MODE, key, data);
    }

    public static byte[] decryptBytes(byte[] data, byte[] key, String algorithm) {
        return run(Cipher.DECRYPT_MODE, new SecretKeySpec(key, algorithm), data);
    }

    private static byte[] run(int mode, SecretKey key, byte[] data) {
        try {
            Cipher cipher = Cipher.getInstance(key.getAlgorithm());
            cipher.init(mode, key);
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
