/*
 * Implements the Connection operations as a client over one TCP socket to port 80 on localhost,
 * which the constructor opens through initCon. Each operation fills the shared SendData with a
 * request, and transfer sends it and reads one reply into the shared ReceivedData. The result is
 * then taken from the reply object or checked with checkReceive. Because both helpers are reused
 * for every call, a request and its reply must run one after the other. Apart from Login, the
 * operations act only after a successful Login has set user, and disCon clears both socket and
 * user.
 */
package network;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;

import melsavio.Connection;
import melsavio.Form;
import melsavio.Lecture;
import melsavio.User;

public class Network extends Connection {

    private Socket socket = null;
    private ReceivedData receive = null;
    private SendData send = null;
    
    public Network() {
        initCon();
    }

    /**
     * Success test for replies that carry only a status. ReceivedData puts the type letter in
     * front of such replies, so a 'd' request answered with type 'd' and text T gives "dT", whose
     * first letter matches send.typ. A null reply object counts as failure.
     */
    public boolean checkReceive() {
        if(receive.obj != null) {
            if(((String)receive.obj).charAt(0) == send.typ) {
                return true;
            }
        }
        return false;
    }

    // Sendet die Anfrage und empfängt die Antwort; lehnt der Server ab, steht sein Grund in lastError
    private boolean transfer() {
        // The && short-circuits, so receive only runs after send has succeeded. When either step
        // fails, whatever receive currently holds (a timeout note, an IO message or an 'E' error
        // text) becomes lastError.
        if(send.send() && receive.receive()) {
            return true;
        }
        lastError = String.valueOf(receive.getObject());
        return false;
    }

    @Override
    public boolean initCon() {
        //Bei bestehender Verbindung abbrechen
        if(isConnected()) {
            return true;
        }
        
        try {
            // Both streams are wrapped right after connecting. On any failure socket is reset to
            // null, so isConnected reports false and this method returns false.
            socket = new Socket("localhost", 80);
            receive = new ReceivedData(new DataInputStream(socket.getInputStream()));
            send = new SendData(new DataOutputStream(socket.getOutputStream()));
        } catch (UnknownHostException ex) {
            System.out.println("Host nicht gefunden!");
            socket =  null;
        } catch (IOException ex) {
            ex.printStackTrace();
            socket =  null;
        }
        return isConnected();
    }
    @Override
    public boolean isConnected() {
        if(socket == null) {
            return false;
        }
        if(socket.isConnected()) {
            return true;
        }
        //Server getrennt... beenden
        socket = null;
        System.out.println("socket = null");
        return false;
    }
    @Override
    public boolean Login(String userID, String password, char userTyp) {
        if(user != null) {
            // Nutzer bereits online
            return false;
        }
        if(!isConnected()) {
            //Keine Verbindung
            return false;
        }

        // Only a User object as the reply counts as a successful login. It is stored in user,
        // which gates every other request.
        send.makeLogin(userID, password, userTyp);
        if(transfer() && receive.getObject() instanceof User) {
            user = (User)receive.getObject();
            return true;
        }
        return false;        
    }
    @Override
    public void Logout() {
        if(user == null) {
            //Nutzer nicht angemeldet
            return;
        }

        if(isConnected()) {
            // The reply is read but ignored, which consumes it from the stream before the next
            // request. user is cleared even if sending or receiving fails or the connection is
            // gone.
            send.makeLogout();
            if(send.send()) {
                if(receive.receive()) {
                    // Antwort wird nicht ausgewertet
                }
            }
        }
        user = null;
    }
    @Override
    public void disCon() {
        if(isConnected()) {
            try {
                socket.close();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
        // Both are cleared even when close throws, so a later initCon opens a fresh socket and a
        // new Login is needed.
        socket = null;
        user = null;
    }
    
    @Override
    public boolean changePassword(String oldPassword, String newPassword) {
        if(user == null) {
            //Benutzer muss angemeldet sein
            return false;
        }
        if(!isConnected()) {
            //Benutzer hat keine Verbindung
            return false;
        }

        send.makeChangePwd(oldPassword, newPassword);
        if(transfer() && checkReceive()) {
            return true;
        }
        return false;
    }

    // Sendet eine Textanfrage des angemeldeten Benutzers; liefert die Antwort, bei Ablehnung null
    private Object request(char typ, String text) {
        if(user == null) {
            //Benutzer muss angemeldet sein
            return null;
        }
        // The text is the request body, with lines separated by newlines. For example, deleting
        // user 42 sends typ 'd' with "u\n42". The result is the reply object, or null when no user
        // is logged in or transfer fails.
        send.makeRequest(typ, text);
        if(transfer()) {
            return receive.getObject();
        }
        return null;
    }

    @Override
    public boolean deleteUser(User user) {
        // Succeeds only if the server answered and its reply starts with 'd', the type of the
        // request.
        return request('d', "u\n" + user.getID()) != null && checkReceive();
    }
    @Override
    public boolean deleteForm(Form form) {
        return request('d', "f\n" + form.getID()) != null && checkReceive();
    }
    @Override
    public boolean deleteLecture(Lecture lecture) {
        return request('d', "l\n" + lecture.getShortname()) != null && checkReceive();
    }

    @Override
    public boolean createUser(User user) {
        // this.user is the logged-in user, while the parameter is the account to create.
        if(this.user == null) {
            return false;
        }
        send.makeUser(user);
        return transfer() && checkReceive();
    }
    @Override
    public boolean createForm(Form form) {
        if(user == null) {
            return false;
        }
        send.makeFormSimple(form);
        return transfer() && checkReceive();
    }
    @Override
    public boolean createLecture(Lecture lecture) {
        if(user == null) {
            return false;
        }
        send.makeLecture(lecture);
        return transfer() && checkReceive();
    }

    @Override
    public boolean updateLecture(Lecture lecture) {
        if(user == null) {
            return false;
        }
        send.makeLecture(lecture);
        // makeLecture sets its own type. Overwriting typ with 'L' afterwards sends the request
        // under 'L' instead, and checkReceive then expects the reply to start with 'L'.
        send.typ = 'L';
        return transfer() && checkReceive();
    }
    @Override
    public boolean updateForm(Form form) {
        if(user == null) {
            return false;
        }
        send.makeFormSimple(form);
        send.typ = 'F';
        return transfer() && checkReceive();
    }
    @Override
    public boolean updateUser(User user) {
        if(this.user == null) {
            return false;
        }
        send.makeUser(user);
        send.typ = 'U';
        return transfer() && checkReceive();
    }

    @Override
    public String[] getUserList() {
        // A list reply of type 'N' arrives as a String[] split at newlines, or an empty array when
        // its body is empty. On refusal request returns null, which the cast passes through.
        return (String[])request('n', "u");
    }
    @Override
    public String[] getFormList() {
        return (String[])request('n', "f");
    }
    @Override
    public String[] getLectureList() {
        return (String[])request('n', "l");
    }
    @Override
    public String[] getFormList(String[] lectures) {
        // Lecture names are sent one per line after "F", so {"A","B"} becomes "F\nA\nB".
        return (String[])request('n', "F\n" + String.join("\n", lectures));
    }
    @Override
    public String[] getLectureList(User user) {
        return (String[])request('n', "L\n" + user.getID());
    }

    @Override
    public User getUser(String id) {
        return (User)request('g', "u\n" + id);
    }
    @Override
    public Form getForm(String id) {
        return (Form)request('g', "f\n" + id);
    }
    @Override
    public Form getForm(String shortname, int semester) {
        // Short name and semester follow "f" on separate lines, so "MA" and 3 give "f\nMA\n3".
        return (Form)request('g', "f\n" + shortname + "\n" + semester);
    }
    @Override
    public Lecture getLecture(String shortName) {
        return (Lecture)request('g', "l\n" + shortName);
    }

    @Override
    public boolean existFormForStudy(String studyID, int semester) {
        // Existence is reported by the reply type: the result is true only when the reply is a
        // status text starting with 'e'.
        return request('e', "f\n" + studyID + "\n" + semester) != null && checkReceive();
    }
    @Override
    public boolean existAnswerForStudy(String studyID, int semester) {
        return request('e', "a\n" + studyID + "\n" + semester) != null && checkReceive();
    }
    @Override
    public boolean insertAnswerFromStudy(Form form) {
        if(user == null) {
            return false;
        }
        // Sends the form through makeForm instead of the makeFormSimple used by createForm and
        // updateForm.
        send.makeForm(form);
        return transfer() && checkReceive();
    }
}
