package network;

/* Stand-in für den melsavio-Server, der nicht Teil dieses Projekts ist.
 * Er lauscht auf Port 80 (wie Network), bedient jede Verbindung in einem eigenen Thread
 * und hält alle Daten nur im Speicher, geteilt von allen Verbindungen.
 * Start von Hand: java -cp target/classes:target/test-classes network.Server
 */

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Iterator;
import java.util.TreeMap;
import java.util.Vector;

import melsavio.Form;
import melsavio.Lecture;
import melsavio.User;

public class Server implements Runnable {

    private final static int PORT = 80;

    // Daten im Speicher, von allen Verbindungen geteilt
    static TreeMap users = new TreeMap();        // ID -> User
    static TreeMap passwords = new TreeMap();    // ID -> Passwort
    static TreeMap forms = new TreeMap();        // ID -> Form, mit den bisher summierten Antworten
    static TreeMap lectures = new TreeMap();     // Kurzname -> Lecture
    static Vector answered = new Vector();       // "Student-ID\nBogen-ID" je abgegebener Antwort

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
            send = new SendData(new DataOutputStream(new BufferedOutputStream(socket.getOutputStream())));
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
        String[] field = text.split("\n");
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

            case 'u':
            case 'U':
                User newUser = (User)receive.getObject();
                if(store(users, newUser.getID(), newUser) && receive.typ == 'u') {
                    passwords.put(newUser.getID(), newUser.getID());    // Für Dozent/Student pwd = identnummer
                }
                return;

            case 's':
            case 'F':
                Form form = (Form)receive.getObject();
                Form known = (Form)forms.get(form.getID());
                if(known != null && receive.typ == 'F') {
                    // neue Fragen, die bisher summierten Antworten bleiben
                    known.setQuestion(form.getQuestion());
                    form = known;
                }
                store(forms, form.getID(), form);
                return;

            case 'l':
            case 'L':
                Lecture lecture = (Lecture)receive.getObject();
                store(lectures, lecture.getShortname(), lecture);
                return;

            case 'f':
                insertAnswer((Form)receive.getObject());
                return;

            case 'd':
                if(table(field[0]).remove(field[1].trim()) == null) {
                    send.makeError("ID unbekannt: " + field[1].trim());
                    return;
                }
                if(field[0].equals("u")) {
                    passwords.remove(field[1].trim());
                }
                send.makeOk('d');
                return;

            case 'g':
                get(field);
                return;

            case 'n':
                list(field);
                return;

            case 'e':
                exist(field[0].charAt(0), (User)users.get(field[1].trim()), Integer.parseInt(field[2]));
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

    // Legt an (Typ klein) oder ändert (Typ groß); vergebene bzw. unbekannte IDs werden abgelehnt
    private boolean store(TreeMap table, String id, Object obj) {
        boolean create = Character.isLowerCase(receive.typ);
        if(create == table.containsKey(id)) {
            send.makeError((create ? "ID bereits vergeben: " : "ID unbekannt: ") + id);
            return false;
        }
        table.put(id, obj);
        send.makeOk(receive.typ);
        return true;
    }

    private TreeMap table(String kind) {
        if(kind.equals("u")) {
            return users;
        }
        if(kind.equals("f")) {
            return forms;
        }
        return lectures;
    }

    // Antwort des angemeldeten Studenten: ihre Werte werden zu den Summen des Bogens addiert
    private void insertAnswer(Form answer) {
        Form form = (Form)forms.get(answer.getID());
        String key = user.getID() + "\n" + answer.getID();
        if(form == null) {
            send.makeError("Bogen unbekannt: " + answer.getID());
            return;
        }
        if(answered.contains(key)) {
            send.makeError("Bogen bereits beantwortet: " + answer.getID());
            return;
        }
        int[][] sum = new int[20][5];
        for(int i=0; i<20; i++) {
            for(int j=0; j<5; j++) {
                sum[i][j] = form.getAnswer(i, j) + answer.getAnswer(i, j);
            }
        }
        form.setAnswer(sum);
        answered.add(key);
        send.makeOk('f');
    }

    // g: Art und ID; oder f, Kurzname der Vorlesung und Semester für den Bogen dieser Vorlesung
    private void get(String[] field) {
        Object obj = null;
        if(field.length == 3) {
            Lecture lecture = (Lecture)lectures.get(field[1].trim());
            if(lecture != null && lecture.getSemester() == Integer.parseInt(field[2])) {
                obj = forms.get(formID(lecture));
            }
        } else {
            obj = table(field[0]).get(field[1].trim());
        }
        if(obj instanceof User) {
            send.makeUser((User)obj);
        } else if(obj instanceof Form) {
            send.makeFormSimple((Form)obj);
        } else if(obj instanceof Lecture) {
            send.makeLecture((Lecture)obj);
        } else {
            send.makeError("Nicht gefunden: " + String.join(" ", field));
        }
    }

    // n: u, f, l alle; L Vorlesungen eines Benutzers; F Bögen der angegebenen Vorlesungen
    private void list(String[] field) {
        Vector names = new Vector();
        if(field[0].equals("u") || field[0].equals("f")) {
            names.addAll(table(field[0]).keySet());
        } else if(field[0].equals("F")) {
            for(int i=1; i<field.length; i++) {
                Lecture lecture = (Lecture)lectures.get(field[i].split(" - ")[0].trim());
                if(lecture != null && forms.containsKey(formID(lecture)) && !names.contains(formID(lecture))) {
                    names.add(formID(lecture));
                }
            }
        } else {
            Vector found = new Vector(lectures.values());
            if(field[0].equals("L")) {
                User owner = (User)users.get(field[1].trim());
                if(owner == null) {
                    send.makeError("Benutzer unbekannt: " + field[1].trim());
                    return;
                }
                found = lecturesOf(owner, owner.getSemester());
            }
            Iterator it = found.iterator();
            while(it.hasNext()) {
                Lecture lecture = (Lecture)it.next();
                names.add(lecture.getShortname() + " - " + lecture.getName());
            }
        }
        send.makeRequest('N', String.join("\n", names));
    }

    // e: f ob es einen Bogen, a ob es eine Antwort des Studenten gibt, zu Vorlesungen seines Studienpfads im Semester
    private void exist(char kind, User student, int semester) {
        if(student != null) {
            Iterator it = lecturesOf(student, semester).iterator();
            while(it.hasNext()) {
                String formID = formID((Lecture)it.next());
                if(forms.containsKey(formID) && (kind == 'f' || answered.contains(student.getID() + "\n" + formID))) {
                    send.makeOk('e');
                    return;
                }
            }
        }
        send.makeError(kind == 'f' ? "Kein Bogen vorhanden" : "Keine Antwort vorhanden");
    }

    // ID des Bogens einer Vorlesung, "" wenn sie keinen hat
    private static String formID(Lecture lecture) {
        return lecture.getForm() == null ? "" : lecture.getForm().getID();
    }

    // Dozent: seine Vorlesungen; Student: die seines Studienpfads im Semester; Admin: alle
    private Vector lecturesOf(User owner, int semester) {
        Vector list = new Vector();
        Iterator it = lectures.values().iterator();
        while(it.hasNext()) {
            Lecture lecture = (Lecture)it.next();
            if(owner.getTyp() == 'A'
                    || owner.getTyp() == 'D' && lecture.getProf().getID().equals(owner.getID())
                    || owner.getTyp() == 'S' && lecture.getStudypath().equals(owner.getStudypath())
                        && lecture.getSemester() == semester) {
                list.add(lecture);
            }
        }
        return list;
    }
}
