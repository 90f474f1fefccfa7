/*
 * Drives a `Network` client through three sessions in turn. First an admin creates a lecturer, a
 * student, a 20-question form and a lecture that links them. Then the student lists lectures and
 * forms, reads the form and submits answers to it. Finally the lecturer lists his own lectures.
 * Each session starts with `Login` and a user-type character (`A`, `S` or `D`), and the first two
 * end with `Logout`. The last one ends with `disCon` instead.
 */
import melsavio.Form;
import melsavio.Lecture;
import melsavio.LectureDate;
import melsavio.User;
import network.Network;

// Beispiel: Admin richtet eine Vorlesung mit Bogen ein, ein Student bewertet sie, der Dozent sieht seine Vorlesungen
public class Example {

    public static void main(String[] args) {
        Network network = new Network();

        // als Admin: Dozent, Student, Bogen und Vorlesung anlegen
        System.out.println("Login admin: " + network.Login("admin", "admin", 'A'));
        User prof = User.newProf("mueller", "Müller", "Hans", "IF");
        User study = User.newStudy("4711", "Schmidt", "Anna", "IF", 2);
        // Twenty questions are filled in, because the forms work with 20 questions; only the first
        // one is then replaced with real text.
        String[] question = new String[20];
        for(int i=0; i<20; i++) {
            question[i] = "Frage " + (i + 1);
        }
        question[0] = "Wie verständlich war die Vorlesung?";
        Form form = new Form("ALG-2026", question);
        // The lecture uses semester 2 and study path IF, the same values given to the student, so
        // it is the lecture the student later finds.
        Lecture lecture = new Lecture("ALG", "Algorithmen", 2, "IF", prof, form);
        lecture.addLectureDate(new LectureDate(1, "Mo", 800, 930, "F/204"));
        System.out.println("createUser Dozent: " + network.createUser(prof));
        System.out.println("createUser Student: " + network.createUser(study));
        System.out.println("createForm: " + network.createForm(form));
        System.out.println("createLecture: " + network.createLecture(lecture));
        System.out.println("Vorlesungen: " + String.join(", ", network.getLectureList()));
        network.Logout();

        // als Student: Vorlesungen und Bögen ansehen, den Bogen lesen und beantworten
        System.out.println("Login Student: " + network.Login("4711", "4711", 'S'));
        // `getLoggedUser` returns the student from this login, so the list holds only that
        // student's lectures.
        String[] lectures = network.getLectureList(network.getLoggedUser());
        System.out.println("meine Vorlesungen: " + String.join(", ", lectures));
        System.out.println("meine Bögen: " + String.join(", ", network.getFormList(lectures)));
        // The form is fetched by lecture short name and semester, with 2 matching the student's
        // semester.
        Form answer = network.getForm("ALG", 2);
        System.out.println("Bogen " + answer.getID() + ", Frage 1: " + answer.getQuestion(0));
        System.out.println("existFormForStudy: " + network.existFormForStudy("4711", 2));
        // This check and the same one after the insert show the answer state before and after the
        // student submits.
        System.out.println("existAnswerForStudy: " + network.existAnswerForStudy("4711", 2));
        for(int i=0; i<20; i++) {
            // The second argument cycles through 0 to 4 via `i % 5`; for example, `i = 7` gives 2.
            answer.setAnswer(i, i % 5, 1);
        }
        System.out.println("insertAnswerFromStudy: " + network.insertAnswerFromStudy(answer));
        System.out.println("existAnswerForStudy: " + network.existAnswerForStudy("4711", 2));
        network.Logout();

        // als Dozent: eigene Vorlesungen
        System.out.println("Login Dozent: " + network.Login("mueller", "mueller", 'D'));
        System.out.println("Vorlesungen des Dozenten: " + String.join(", ", network.getLectureList(network.getLoggedUser())));
        network.disCon();
    }
}
