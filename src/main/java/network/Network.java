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

    public boolean checkReceive() {
        if(receive.obj != null) {
            ((String)receive.obj).charAt(0);
            if(((String)receive.obj).charAt(0) == send.typ) {
                return true;
            }
        }
        return false;
    }

    // Sendet die Anfrage und empfängt die Antwort; lehnt der Server ab, steht sein Grund in lastError
    private boolean transfer() {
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

    @Override
    public boolean deleteUser(User user) {
        return false;
    }
    @Override
    public boolean deleteForm(Form form) {
        return false;
    }
    @Override
    public boolean deleteLecture(Lecture lecture) {
        return false;
    }

    @Override
    public boolean createUser(User user) {
        return false;
    }
    @Override
    public boolean createForm(Form form) {
        return false;
    }
    @Override
    public boolean createLecture(Lecture lecture) {
        return false;
    }

    @Override
    public boolean updateLecture(Lecture lecture) {
        return false;
    }
    @Override
    public boolean updateForm(Form form) {
        return false;
    }
    @Override
    public boolean updateUser(User user) {
        return false;
    }

    @Override
    public String[] getUserList() {
        return null;
    }
    @Override
    public String[] getFormList() {
        return null;
    }
    @Override
    public String[] getLectureList() {
        return null;
    }
    public String[] getFormList(String[] lectures) {
        return null;
    }
    public String[] getLectureList(User prof) {
        return null;
    }

    @Override
    public User getUser(String id) {
        return null;
    }
    @Override
    public Form getForm(String id) {
        return null;
    }
    @Override
    public Form getForm(String room, int time) {
        return null;
    }
    @Override
    public Lecture getLecture(String shortName) {
        return null;
    }

    @Override
    public boolean existFormForStudy(String room, int time) {
        return false;
    }
    @Override
    public boolean existAnswerForStudy(String room, int time) {
        return false;
    }
    @Override
    public boolean insertAnswerFromStudy(Form form) {
        return false;
    }
}
