/*
 * Encrypts and decrypts Message data for transfer between processes. An outgoing Bundle is
 * flattened with Parcel.marshall, encrypted by KeyUtils and stored as a byte array under "MSG" in
 * a new Bundle. Decryption reverses this and unmarshalls the decrypted bytes back into a Bundle.
 * Key material comes either as raw shared-secret bytes used with "AES" or as a SecretKey. The
 * Message methods replace the data of the message they are given and return that same object.
 */
package garveren.common.lib.ipc;

import android.os.Bundle;
import android.os.Message;
import android.os.Parcel;

import java.util.Objects;

import javax.crypto.SecretKey;

public class MessageConverter {

    /**
     * A null bundle returns null and nothing is encrypted.
     */
    public static Bundle encryptData(Bundle data, byte[] sharedSecret) {
        Bundle res = null;

        if (data != null) {
            // Write of Bundle message into byte array using parcel
            Parcel marshallOutgoing = Parcel.obtain();
            data.writeToParcel(marshallOutgoing, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);

            res = new Bundle();
            final byte[] encMsg = KeyUtils.encryptBytes(marshallOutgoing.marshall(), sharedSecret, "AES");
            res.putByteArray("MSG", encMsg);
            // Recycling returns the parcel to Android's pool, after marshall has already copied
            // its bytes out.
            marshallOutgoing.recycle();
        }

        return res;
    }

    /**
     * A null bundle or key is rethrown as an IllegalArgumentException that wraps the
     * NullPointerException.
     */
    public static Bundle decryptData(Bundle encMsg, SecretKey secretKey) {
        Bundle decMsg = null;
        try {
            Objects.requireNonNull(encMsg);
            Objects.requireNonNull(secretKey);
        } catch (NullPointerException e) {
            throw new IllegalArgumentException(e);
        }

        if (encMsg != null) {
            byte[] encryptedData = encMsg.getByteArray("MSG");
            if (encryptedData != null) {

                byte[] decryptedData = KeyUtils.decryptBytes(secretKey, encryptedData);
                // Read the Bundle back from the decrypted bytes using parcel
                Parcel unMarshallIncoming = Parcel.obtain();
                unMarshallIncoming.unmarshall(decryptedData, 0, decryptedData.length);
                // unmarshall leaves the read position at the end of the data, so it is reset to 0
                // before Bundle.CREATOR reads the Bundle back.
                unMarshallIncoming.setDataPosition(0);
                decMsg = Bundle.CREATOR.createFromParcel(unMarshallIncoming);
                unMarshallIncoming.recycle();
            } else {
                throw new IllegalArgumentException("Decryption failed, message missing encrypted part");
            }

        }

        return decMsg;
    }

    /**
     * The message's own bundle is replaced by the encrypted one that holds only "MSG".
     */
    public static Message encryptMessage(Message msg, byte[] sharedSecret) {

        Bundle data = encryptData(msg.getData(), sharedSecret);

        msg.setData(data);
        return msg;
    }

    public static Message decryptMessage(Message encMsg, SecretKey secretKey) {

        Bundle data = decryptData(encMsg.getData(), secretKey);

        encMsg.setData(data);
        return encMsg;
    }

    /**
     * Pairs with encryptData: both use the raw shared secret with "AES", unlike the SecretKey
     * overload, which passes only the key to decryptBytes.
     */
    public static Message decryptMessage(Message encMsg, byte[] sharedSecret) {
        try {
            Objects.requireNonNull(encMsg);
            Objects.requireNonNull(sharedSecret);
        } catch (NullPointerException e) {
            throw new IllegalArgumentException(e);
        }

        Bundle decMsg = encMsg.getData();

        if (decMsg != null) {
            byte[] encryptedData = decMsg.getByteArray("MSG");
            if (encryptedData != null) {

                byte[] decryptedData = KeyUtils.decryptBytes(encryptedData, sharedSecret, "AES");

                // Read the Bundle back from the decrypted bytes using parcel
                Parcel unMarshallIncoming = Parcel.obtain();
                unMarshallIncoming.unmarshall(decryptedData, 0, decryptedData.length);
                unMarshallIncoming.setDataPosition(0);
                Bundle dataAfterDecryption = Bundle.CREATOR.createFromParcel(unMarshallIncoming);
                unMarshallIncoming.recycle();
                encMsg.setData(dataAfterDecryption);
            } else {
                // A bundle without "MSG" is not passed through as plaintext; it fails with
                // IllegalArgumentException.
                throw new IllegalArgumentException("Decryption failed, message missing encrypted part");
            }

        }

        return encMsg;
    }
}
