/*
 * Builds one outgoing message at a time and writes it to the stream given to the constructor. Each
 * make method calls the inherited reset, then sets the inherited data payload and the
 * one-character typ that tells the receiver how to read it. send reads data's key, length and
 * bytes, so a make call must come before it. After a successful send the same object can be
 * refilled by another make call.
 */
package network;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

import melsavio.Form;
import melsavio.Lecture;
import melsavio.User;

/** ein Objekt um ein Objekt an einen Server zu senden.
 *
 */
public class SendData extends Data {

    DataOutputStream writer = null;

    public SendData(DataOutputStream writer) {
        this.writer = writer;
    }

    /**
     * Frame layout: a 4-byte big-endian key (payload length / 5), a 4-byte payload length, one
     * type byte, then the payload. For example, a 76-byte user payload is sent with key 15.
     * Returns false after printing the trace if the stream throws.
     */
    public boolean send() {
        try {
            writer.writeInt(data.getKey());
            writer.writeInt(data.length());
            writer.write((byte)typ);
            writer.write(data.getArray());
            writer.flush();
            return true;
        } catch (IOException ex) {
            ex.printStackTrace();
            return false;
        }
    }

    /**
     * Login payload is 43 bytes: ID fitted to 10, password fitted to 32, then one type byte.
     * Shorter strings get leading spaces and longer ones are cut.
     */
    public void makeLogin(String userID, String password, char userTyp) {
        reset();

        Vector vector = new Vector();
        ByteArray temp;

        temp = new ByteArray(userID, 10);
        temp.addToVector(vector);

        temp = new ByteArray(password, 32);
        temp.addToVector(vector);

        vector.add((byte)userTyp);

        this.data = new ByteArray(vector);
        typ = 'i';
    }
    public void makeLogout() {
        reset();
        data = new ByteArray(" ".getBytes());
        typ = 'o';
    }
    public void makeOk(char oldTyp) {
        reset();
        // The ok reply carries the type character of the message it answers as a one-byte payload.
        data = new ByteArray(String.valueOf(oldTyp));
        typ = 'O';
    }
    public void makeError(String text) {
        reset();
        data = new ByteArray(text);
        typ = 'E';
    }
    public void makeUser(User user) {
        reset();
        data = new ByteArray(user);
        typ = 'u';
    }
    public void makeFormSimple(Form form) {
        reset();
        data = new ByteArray(form, false);
        typ = 's';
    }
    public void makeForm(Form form) {
        reset();
        data = new ByteArray(form, true);
        typ = 'f';
    }
    public void makeLecture(Lecture lecture) {
        reset();
        data = new ByteArray(lecture);
        typ = 'l';
    }
    public void makeChangePwd(String oldPwd, String newPwd) {
        reset();
        // Each password gets leading spaces up to 32 characters, so with two passwords of at most
        // 32 characters the receiver can split the 64-character payload at position 32.
        String string = String.format("%1$32s",oldPwd);
        string = string + String.format("%1$32s",newPwd);
        data = new ByteArray(string);
        typ = 'p';
    }
    // Textanfrage bzw. Namensliste, Felder durch "\n" getrennt
    public void makeRequest(char typ, String text) {
        // The parameter shadows the inherited field, so this.typ is needed to set it.
        reset();
        data = new ByteArray(text);
        this.typ = typ;
    }

}
