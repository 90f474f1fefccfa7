package network;

/* Stand-in für den melsavio-Server, der nicht Teil dieses Projekts ist.
 * Er lauscht auf Port 80 (wie Network), bedient jede Verbindung in einem eigenen Thread
 * und hält alle Daten nur im Speicher, geteilt von allen Verbindungen.
 * Start von Hand: java -cp target/classes:target/test-classes network.Server
 */

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Hashtable;

import melsavio.User;

public class Server implements Runnable {

    private final static int PORT = 80;

    // Daten im Speicher, von allen Verbindungen geteilt
    static Hashtable users = new Hashtable();        // ID -> User
    static Hashtable passwords = new Hashtable();    // ID -> Passwort

    static {
        users.put("admin", User.newAdmin("admin", "Administrator", ""));
        passwords.put("admin", "admin");
    }

    private static ServerSocket listener = null;

    private Socket socket = null;
    private DataInputStream reader = null;
    private ReceivedData receive = null;
    private SendData send = null;
    private User user = null;    // angemeldeter Benutzer dieser Verbindung

    public Server(Socket socket) {
        this.socket = socket;
    }

    public static void main(String[] args) throws IOException {
        listener = new ServerSocket(PORT);
        System.out.println("melsavio-Stand-in lauscht auf Port " + PORT);
        listen();
    }

    // Startet den Server im Hintergrund (für Tests), einmal je JVM
    public static synchronized void start() throws IOException {
        if(listener != null) {
            return;
        }
        listener = new ServerSocket(PORT);
        Thread thread = new Thread() {
            public void run() {
                listen();
            }
        };
        thread.setDaemon(true);
        thread.start();
    }

    private static void listen() {
        while(true) {
            try {
                Thread thread = new Thread(new Server(listener.accept()));
                thread.setDaemon(true);
                thread.start();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
    }

    public void run() {
        try {
            reader = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
            receive = new ReceivedData(reader);
            send = new SendData(new DataOutputStream(socket.getOutputStream()));
            while(waitForRequest()) {
                if(receive.receive()) {
                    synchronized(users) {
                        answer();
                    }
                } else {
                    send.makeError("Anfrage ungültig");
                }
                send.send();
            }
            socket.close();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    // Wartet auf die nächste Anfrage, false wenn der Client die Verbindung geschlossen hat
    private boolean waitForRequest() throws IOException {
        reader.mark(1);
        if(reader.read() < 0) {
            return false;
        }
        reader.reset();
        return true;
    }

    private void answer() {
        String text = "";
        if(receive.getObject() instanceof String) {
            text = ((String)receive.getObject()).substring(1);
        }
        if(receive.typ != 'i' && user == null) {
            send.makeError("Nicht angemeldet");
            return;
        }

        switch (receive.typ) {
            case 'i':
                login(text.substring(0, 10).trim(), text.substring(10, 42).trim(), text.charAt(42));
                return;

            case 'o':
                user = null;
                send.makeOk('o');
                return;

            case 'p':
                if(!text.substring(0, 32).trim().equals(passwords.get(user.getID()))) {
                    send.makeError("Altes Passwort ungültig");
                    return;
                }
                passwords.put(user.getID(), text.substring(32, 64).trim());
                send.makeOk('p');
                return;
        }
        send.makeError("Anfrage unbekannt");
    }

    private void login(String id, String password, char typ) {
        User known = (User)users.get(id);
        if(known == null) {
            send.makeError("Benutzer unbekannt");
        } else if(known.getTyp() != typ) {
            send.makeError("Benutzertyp ungültig");
        } else if(!password.equals(passwords.get(id))) {
            send.makeError("Passwort ungültig");
        } else {
            user = known;
            send.makeUser(user);
        }
    }
}
