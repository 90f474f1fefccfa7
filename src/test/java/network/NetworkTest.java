/*
 * Exercises the `Network` client against the in-memory `Server` started inside the test JVM.
 * Covered areas are login and password rules, create/update/delete of users, forms and lectures,
 * per-user lecture and form lists, answer submission, and a late reply on a raw stream.
 * `Server.start` opens the listener only once, and the server's tables are static. Data therefore
 * persists from one test method to the next. This is why each test uses its own IDs and why the
 * admin password is set back to "admin" after it is changed.
 */
package network;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.util.Arrays;
import java.util.List;

import junit.framework.TestCase;

import melsavio.Form;
import melsavio.Lecture;
import melsavio.LectureDate;
import melsavio.User;

public class NetworkTest extends TestCase {

    private Network network;

    /**
     * A fresh client connects for every test, but only the first `Server.start` call actually
     * opens port 80; later calls return at once.
     */
    protected void setUp() throws Exception {
        Server.start();
        network = new Network();
    }

    protected void tearDown() {
        network.disCon();
    }

    public void testLoginLogout() {
        assertTrue(network.Login("admin", "admin", 'A'));
        User user = network.getLoggedUser();
        assertEquals("admin", user.getID());
        assertEquals("Administrator", user.getLastname());
        assertEquals('A', user.getTyp());
        network.Logout();
        assertNull(network.getLoggedUser());
        // After `Logout` the server refuses every request except login, so these calls report
        // failure with `false` or `null`.
        assertFalse(network.changePassword("admin", "neu"));
        assertNull(network.getUserList());
    }

    public void testLoginRefused() {
        assertFalse(network.Login("admin", "falsch", 'A'));
        // `getLastError` holds the server's error text. The server checks for an unknown user
        // first, then the user type, and only then the password.
        assertEquals("Passwort ungültig", network.getLastError());
        // The password is correct here, yet the login fails on the type check because admin is
        // registered with type `A`.
        assertFalse(network.Login("admin", "admin", 'S'));
        assertEquals("Benutzertyp ungültig", network.getLastError());
        assertNull(network.getLoggedUser());
    }

    public void testChangePassword() {
        assertTrue(network.Login("admin", "admin", 'A'));
        assertFalse(network.changePassword("falsch", "neu"));
        assertTrue(network.changePassword("admin", "neu"));
        network.Logout();
        assertFalse(network.Login("admin", "admin", 'A'));
        assertTrue(network.Login("admin", "neu", 'A'));
        // This restores the admin password; without it, every later test that logs in with
        // admin/admin would fail against the shared server state.
        assertTrue(network.changePassword("neu", "admin"));
    }

    private void loginAdmin() {
        assertTrue(network.Login("admin", "admin", 'A'));
    }

    /**
     * Builds 20 questions, "Frage 0" to "Frage 19".
     */
    private static Form form(String id) {
        String[] question = new String[20];
        for(int i=0; i<20; i++) {
            question[i] = "Frage " + i;
        }
        return new Form(id, question);
    }

    /**
     * The lecture carries a new prof `User` and a new `Form` with only the given IDs. Neither of
     * them has to exist on the server for the lecture to be created.
     */
    private static Lecture lecture(String shortname, int semester, String studypath, String prof, String form) {
        return new Lecture(shortname, "Vorlesung " + shortname, semester, studypath, User.newProf(prof, "Prof", "", studypath), form(form));
    }

    private static List list(String[] names) {
        return Arrays.asList(names);
    }

    public void testUsers() {
        loginAdmin();
        User prof = User.newProf("prof1", "Müller", "Hans", "IF");
        assertTrue(network.createUser(prof));
        // A second create with the same ID is refused because the ID is already taken.
        assertFalse(network.createUser(prof));
        assertTrue(list(network.getUserList()).contains("prof1"));
        assertTrue(network.updateUser(User.newProf("prof1", "Meier", "Hans", "IF")));
        assertEquals("Meier", network.getUser("prof1").getLastname());
        assertEquals("IF", network.getUser("prof1").getStudypath());
        // An update for an ID that was never created is refused.
        assertFalse(network.updateUser(User.newProf("niemand", "Meier", "Hans", "IF")));
        network.Logout();
        // The lecturer logs in with his ID as password, which the server sets when it creates a
        // lecturer or student.
        assertTrue(network.Login("prof1", "prof1", 'D'));
        // The lecturer deletes his own account here, so deletion is not limited to admins.
        assertTrue(network.deleteUser(prof));
        assertNull(network.getUser("prof1"));
        // The ID is now unknown, so a repeated delete fails.
        assertFalse(network.deleteUser(prof));
    }

    public void testForms() {
        loginAdmin();
        Form form = form("bogen1");
        assertTrue(network.createForm(form));
        assertFalse(network.createForm(form));
        assertTrue(list(network.getFormList()).contains("bogen1"));
        form.setQuestion(0, "Wie verständlich war die Vorlesung?");
        // An update keeps the same form ID and carries the changed first question to the server.
        assertTrue(network.updateForm(form));
        assertEquals("Wie verständlich war die Vorlesung?", network.getForm("bogen1").getQuestion(0));
        assertFalse(network.updateForm(form("unbekannt")));
        assertTrue(network.deleteForm(form));
        assertNull(network.getForm("bogen1"));
    }

    public void testLectures() {
        loginAdmin();
        // The form "bogenDB" is never created, but the lecture is stored together with its form,
        // so `getLecture` still reports that form ID.
        Lecture lecture = lecture("DB", 3, "IF", "prof1", "bogenDB");
        lecture.addLectureDate(new LectureDate(1, "Mo", 800, 930, "F/204"));
        assertTrue(network.createLecture(lecture));
        assertFalse(network.createLecture(lecture));
        // Lecture list entries have the form "short name - name".
        assertTrue(list(network.getLectureList()).contains("DB - Vorlesung DB"));
        Lecture result = network.getLecture("DB");
        assertEquals("DB", result.getShortname());
        assertEquals("IF", result.getStudypath());
        assertEquals("prof1", result.getProf().getID());
        assertEquals("F/204", result.getLectureDate(1).getRoom());
        assertEquals("bogenDB", result.getForm().getID());
        assertTrue(network.updateLecture(lecture("DB", 4, "IF", "prof1", "bogenDB")));
        assertEquals(4, network.getLecture("DB").getSemester());
        assertTrue(network.deleteLecture(lecture));
        assertNull(network.getLecture("DB"));
        // After the delete the short name is unknown, so the update is refused.
        assertFalse(network.updateLecture(lecture));
        // Vorlesung noch ohne Bogen
        assertTrue(network.createLecture(new Lecture("OS", "Betriebssysteme", 3, "IF", User.newProf("prof1", "Prof", "", "IF"))));
        assertNull(network.getLecture("OS").getForm());
    }

    public void testLecturesAndFormsOfUser() {
        loginAdmin();
        // The IDs prof2 and stud2 are separate from the other tests' IDs because users persist on
        // the shared server.
        User prof = User.newProf("prof2", "Müller", "", "WI");
        User study = User.newStudy("stud2", "Schmidt", "", "WI", 4);
        assertTrue(network.createUser(prof));
        assertTrue(network.createUser(study));
        assertTrue(network.createForm(form("bogen2")));
        assertTrue(network.createLecture(lecture("WI4", 4, "WI", "prof2", "bogen2")));
        assertTrue(network.createLecture(lecture("WI5", 5, "WI", "prof2", "bogen2")));
        // IF4 belongs to prof3 and study path IF, so it must not appear in prof2's list or stud2's
        // list.
        assertTrue(network.createLecture(lecture("IF4", 4, "IF", "prof3", "bogen2")));
        // A lecturer gets every lecture he teaches, across semesters, ordered by short name since
        // the server keeps lectures in a sorted map.
        assertEquals(Arrays.asList("WI4 - Vorlesung WI4", "WI5 - Vorlesung WI5"), list(network.getLectureList(prof)));
        String[] lectures = network.getLectureList(study);
        // A student gets only lectures of his study path in his own semester, so WI / 4 matches
        // WI4 but not WI5 or IF4.
        assertEquals(Arrays.asList("WI4 - Vorlesung WI4"), list(lectures));
        // The admin gets every lecture, including IF4 from another study path.
        assertTrue(list(network.getLectureList(network.getLoggedUser())).contains("IF4 - Vorlesung IF4"));
        // The list accepts a full "short name - name" entry or a bare short name. Both lectures
        // point to bogen2, which is listed once.
        assertEquals(Arrays.asList("bogen2"), list(network.getFormList(new String[] {lectures[0], "WI5"})));
        assertEquals("bogen2", network.getForm("WI4", 4).getID());
        // The semester must match the lecture's semester; WI4 is semester 4, so asking with
        // semester 5 gives `null`.
        assertNull(network.getForm("WI4", 5));
    }

    public void testAnswer() {
        loginAdmin();
        assertTrue(network.createUser(User.newStudy("stud3", "Schmidt", "", "BW", 1)));
        assertTrue(network.createForm(form("bogen3")));
        // The form exists, but no BW lecture for semester 1 links to it yet, so the check is
        // false.
        assertFalse(network.existFormForStudy("stud3", 1));
        assertTrue(network.createLecture(lecture("BW1", 1, "BW", "prof3", "bogen3")));
        network.Logout();
        assertTrue(network.Login("stud3", "stud3", 'S'));
        assertTrue(network.existFormForStudy("stud3", 1));
        assertFalse(network.existAnswerForStudy("stud3", 1));
        Form answer = network.getForm("BW1", 1);
        answer.setAnswer(0, 2, 1);
        assertTrue(network.insertAnswerFromStudy(answer));
        assertTrue(network.existAnswerForStudy("stud3", 1));
        // No lecture exists for BW in semester 2, so no answer is found there.
        assertFalse(network.existAnswerForStudy("stud3", 2));
        // The same student submitting the same form a second time is refused.
        assertFalse(network.insertAnswerFromStudy(answer));
    }

    // Kommt eine Antwort erst nach der Wartezeit, wird sie verworfen und die nächste bleibt lesbar
    public void testLateAnswer() throws Exception {
        // Two complete replies, an OK for `p` and then an OK for `o`, are written into one byte
        // array as they would travel on the wire.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        SendData send = new SendData(new DataOutputStream(bytes));
        send.makeOk('p');
        send.send();
        send.makeOk('o');
        send.send();
        final byte[] message = bytes.toByteArray();
        final PipedOutputStream out = new PipedOutputStream();
        ReceivedData receive = new ReceivedData(new DataInputStream(new PipedInputStream(out)));
        // The writer sends the first 9 bytes, waits 4 seconds and then sends the rest. The test
        // relies on this pause lasting longer than the receiver's wait.
        new Thread() {
            public void run() {
                try {
                    out.write(message, 0, 9);
                    out.flush();
                    Thread.sleep(4000);
                    out.write(message, 9, message.length - 9);
                    out.close();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }.start();
        // The first receive gives up while data is still missing and reports "TimeOut!".
        assertFalse(receive.receive());
        assertEquals("TimeOut!", receive.getObject());
        // The next receive still yields the second reply, `o`, intact, so the late part of the
        // first reply does not disturb it.
        assertTrue(receive.receive());
        assertEquals("o", receive.getObject());
    }
}
