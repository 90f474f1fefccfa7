/*
 * Reads one reply frame from the server stream and turns its body into an object chosen by the
 * frame's type letter. A frame is an int key, an int length, one type byte and then length body
 * bytes. receive waits up to TIMEOUT milliseconds for the body, checks the key and leaves the
 * result in obj, which getObject returns.
 */
package network;

import java.io.DataInputStream;
import java.io.IOException;

public class ReceivedData extends Data {

    /**
     * Milliseconds that waitForAnswer polls for a complete body before giving up.
     */
    private final static long TIMEOUT = 3000;

    DataInputStream reader = null;
    Object obj = null;

    public ReceivedData(DataInputStream reader) {
        this.reader = reader;
    }

    @Override
    protected void reset(){
        super.reset();
        obj = null;
    }

    public boolean receive() {
        byte[] array = null;
        // Clearing first ensures that no object from a previous reply survives a failed read.
        this.reset();
        try {
            key = reader.readInt();
            length = reader.readInt();
            typ = (char) reader.readByte();
            // A length of 0 gives an empty body, which waitForAnswer accepts at once because
            // available() is never below 0.
            array = new byte[length];
            if (waitForAnswer(length)) {
                reader.read(array);
            } else {
                // verspätete Daten verwerfen, damit die nächste Antwort wieder beim Kopf beginnt
                reader.skipBytes(length);
                obj = "TimeOut!";
                return false;
            }
        } catch (IOException ex) {
            ex.printStackTrace();
            obj = ex.getMessage();
            return false;
        }
        data = new ByteArray(array);
        // The key from the header must equal the key that the body's ByteArray reports. Otherwise
        // the reply is rejected with obj still null.
        if (!this.validKey()) {
            return false;
        }

        switch (typ) {
            case 'F':
            case 's':
                obj = data.toFormSimple();
                return true;

            case 'f':
                obj = data.toForm();
                return true;

            case 'l':
            case 'L':
                obj = data.toLecture();
                return true;

            case 'u':
            case 'U':
                obj = data.toUser();
                return true;

            case 'O':
                obj = data.toString();
                return true;

            case 'o':
            case 'i':
            case 'p':
            case 'd':
            case 'g':
            case 'n':
            case 'e':
                // Status replies keep their type letter in front of the text, so
                // Network.checkReceive can compare it with the request type.
                obj = String.valueOf(typ) + data.toString();
                return true;

            case 'N':
                obj = data.length() == 0 ? new String[0] : data.toString().split("\n");
                return true;

            // A server error text is kept as obj but reported as failure, so Network.transfer
            // copies it into lastError.
            case 'E':
                obj = data.toString();
                return false;

        }
        // An unknown type letter fails with obj null.
        return false;
    }

    public Object getObject() {
        return obj;
    }

    public boolean waitForAnswer(int length) {
        try {
            long t = System.currentTimeMillis();
            do {
                // Polls every millisecond until length bytes are buffered or TIMEOUT has passed
                // since the first check. With the 3000 ms limit and a body that never fully
                // arrives, it returns false after about three seconds.
                if (reader.available() >= length) {
                    return true;
                }
                try {
                    Thread.sleep(1);
                } catch (InterruptedException ex) {
                    ex.printStackTrace();
                }
            } while (t + TIMEOUT > System.currentTimeMillis());
        } catch (IOException ex) {
            ex.printStackTrace();
            return false;
        }
        return false;
    }

    private boolean validKey() {
        if (this.data.getKey() == key) {
            return true;
        }
        return  false;
    }
}
