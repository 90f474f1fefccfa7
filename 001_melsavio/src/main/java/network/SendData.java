package network;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

import melsavio.User;

/** ein Objekt um ein Objekt an einen Server zu senden.
 *
 */
public class SendData extends Data{

    DataOutputStream writer = null;

    public SendData(DataOutputStream writer) {
        this.writer = writer;
    }

    public boolean send() {
        try {
            writer.writeInt(data.getKey());
            writer.writeInt(data.length());
            writer.write((byte) typ);
            writer.write(data.getArray());
            writer.flush();
        } catch (IOException ex) {
            ex.printStackTrace();
            return false;
        }
        return true;
    }

    public void makeLogin(String userID, String password, char userTyp) {
        this.reset();
        Vector vector = new Vector();
        ByteArray temp = new ByteArray(userID, 10);
        temp.addToVector(vector);
        temp = new ByteArray(password, 32);
        temp.addToVector(vector);
        vector.add((byte) userTyp);
        data = new ByteArray(vector);
        typ = 'i';
    }

    public void makeLogout() {
        this.reset();
        data = new ByteArray(" ".getBytes());
        typ = 'o';
    }

    public void makeOk(char typ){
        this.reset();
        data = new ByteArray(String.valueOf(typ));
        this.typ = 'O';
    }

    public void makeError(String message){
        this.reset();
        data = new ByteArray(message.getBytes());
        this.typ = 'E';
    }

    public void makeUser(User user) {
        this.reset();
        data = new ByteArray(user);
        typ = 'u';
    }
    
    public void makeChangePwd(String alt, String neu){
        this.reset();
        String pwd = String.format("%1$32s", alt);
        pwd += String.format("%1$32s", neu);
        data = new ByteArray(pwd);
        typ = 'p';
    }

}
