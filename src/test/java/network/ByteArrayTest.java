/*
 * JUnit 3 round-trip tests for the wire format: each test encodes a value with a ByteArray
 * constructor, decodes it with the matching to method and compares the results field by field.
 * Together they cover the numeric encodings, Latin-1 strings, fixed-width user records,
 * length-prefixed forms and lectures with an embedded form.
 */
package network;

import java.util.Vector;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;

import melsavio.Form;
import melsavio.Lecture;
import melsavio.LectureDate;
import melsavio.User;

public class ByteArrayTest extends TestCase {
    
    public ByteArrayTest(String testName) {
        super(testName);
    }

    public static Test suite() {
        TestSuite suite = new TestSuite(ByteArrayTest.class);
        return suite;
    }

    public void testAddToVector() {
        System.out.println("addToVector");
        Vector vector = new Vector();
        ByteArray instance = new ByteArray("addToVector");
        instance.addToVector(vector);
        // addToVector appends every byte, so rebuilding a ByteArray from that vector must give
        // back the same text.
        assertEquals(instance.toString(), new ByteArray(vector).toString());
    }

    public void testToInt() {
        System.out.println("toInt");
        // The int is stored as four big-endian bytes. toInt masks the lower three bytes, so sign
        // extension of those bytes cannot corrupt the value it rebuilds.
        int value = 1043345423;
        ByteArray instance = new ByteArray(value);
        int result = instance.toInt(0);
        assertEquals(value, result);
    }

    public void testToShort() {
        System.out.println("toShort");
        // 65500 does not fit a signed short, and the cast stores it as -36 (bytes 0xFF, 0xDC).
        // toShort masks with 0xffff and reads it back as the unsigned 65500, which is what the
        // assertion expects.
        int value = 65500;
        ByteArray instance = new ByteArray((short)value);
        int result = instance.toShort(0);
        assertEquals(value, result);
    }

    public void testToString() {
        System.out.println("toString");
        String expResult = "bla blub bla";
        ByteArray instance = new ByteArray(expResult);
        String result = instance.toString();
        assertEquals(expResult, result);
    }

    public void testToUser() {
        System.out.println("toUser");
        // Müller's ü is one byte in ISO-8859-1. The empty first name is padded to 20 spaces and
        // trimmed back to "" on decoding, so the fixed-width fields survive the round trip.
        User expResult = User.newAdmin("admin", "Müller", "");
        ByteArray instance = new ByteArray(expResult);
        User result = instance.toUser();
        assertEquals(expResult.getID(), result.getID());
        assertEquals(expResult.getFirstname(), result.getFirstname());
        assertEquals(expResult.getLastname(), result.getLastname());
        assertEquals(expResult.getTyp(), result.getTyp());
        assertEquals(expResult.getStudypath(), result.getStudypath());
        assertEquals(expResult.getSemester(), result.getSemester());
    }

    public void testToFormSimple() {
        System.out.println("toFormSimple");
        String[] question = new String[20];
        for(int i=0; i<20; i++) {
            question[i] = "Dies ist Frage Nummer " + i + ".";
        }
        // Questions are not padded. Each one is preceded by its length as a 4-byte int, and under
        // Latin-1 one character is one byte, so the ä in this question keeps the offsets aligned.
        question[0] = "Wie verständlich war die Vorlesung?";
        Form expResult = new Form("12345", question);
        ByteArray instance = new ByteArray(expResult, false);
        Form result = instance.toFormSimple();
        assertEquals(expResult.getID(), result.getID());
        for(int i=0; i<20; i++) {
            assertEquals(expResult.getQuestion(i), result.getQuestion(i));
        }
    }

    public void testToForm() {
        System.out.println("toForm");
        String[] question = new String[20];
        for(int i=0; i<20; i++) {
            question[i] = "Dies ist Frage Nummer " + i + ".";
        }
        question[0] = "Wie verständlich war die Vorlesung?";
        int[][] answer = new int[20][5];
        for(int i=0; i<20; i++) {
            for(int j=0; j<5; j++) {
                // Random values from 0 to 999. Each is written as a 4-byte int, five per question,
                // before that question's length and text.
                answer[i][j] = (int)(Math.random()*1000);
            }
        }
        Form expResult = new Form("12345", question, answer);
        ByteArray instance = new ByteArray(expResult, true);
        Form result = instance.toForm();
        assertEquals(expResult.getID(), result.getID());
        for(int i=0; i<20; i++) {
            assertEquals(expResult.getQuestion(i), result.getQuestion(i));
            for(int j=0; j<5; j++) {
                assertEquals(expResult.getAnswer(i, j), result.getAnswer(i, j));
            }
        }
    }

    public void testToLecture() {
        System.out.println("toLecture");
        
        Vector lectureDate = new Vector();
        // The start and end times stay below 32768, so the short cast keeps them. The day fits its
        // 2-byte field, and the room fills its 5-byte field exactly.
        lectureDate.add(new  LectureDate(1,"Mi",10000,20000,"1/333"));
        lectureDate.add(new  LectureDate(1,"Do",20000,30000,"1/333"));
        
        // The lecture carries a form, so its encoding ends with a form without answers. toLecture
        // finds bytes left after the dates and decodes them. The decoded professor keeps only the
        // ID, which is why the ID alone is compared.
        Lecture expResult = new Lecture("12345", "Dies ist eine Testvorlesung", 4, "IF2", User.newProf("Professor", "Lastname", "", "IF2"), new Form("54321"),lectureDate);
        ByteArray instance = new ByteArray(expResult);
        Lecture result = instance.toLecture();
        assertEquals(expResult.getName(), result.getName());
        assertEquals(expResult.getShortname(), result.getShortname());
        assertEquals(expResult.getStudypath(), result.getStudypath());
        assertEquals(expResult.getForm().getID(), result.getForm().getID());
        assertEquals(expResult.getProf().getID(), result.getProf().getID());
    }

}
