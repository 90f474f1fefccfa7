package network;

import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.Vector;

import melsavio.Form;
import melsavio.Lecture;
import melsavio.LectureDate;
import melsavio.User;

/**
 * Wire encoding shared with the server: text goes in fixed-width ISO-8859-1 fields padded with
 * spaces, and numbers are big-endian. Each to* reader must use the same offsets as its
 * constructor.
 */
public class ByteArray {
    private byte[] array = null;

    // Erstelle neues byte-Array aus Vektor
    /** Wandelt einen Vector<Byte> in ein byte[] um.
     *
     * @param vector
     * @return
     */
    private static byte[] vectorToByteArray(Vector vector) {
        // Every element must be a Byte, or the cast throws ClassCastException.
        byte[] array = new byte[vector.size()];
        for(int i=0; i<vector.size(); i++) {
            array[i] = (Byte)vector.get(i);
        }
        return array;
    }

    // Konstruktoren
    /** Konstruktor für ein byte[].
     *
     * @param array
     */
    public ByteArray(byte[] array) {
        this.array = array.clone();
    }

    /** Konstruktor für einen String.
     *  
     * @param string
     */
    public ByteArray(String string) {
        // ISO-8859-1 gives one byte per character, so a string's length equals its byte count;
        // characters outside that set become '?'.
        array = string.getBytes(StandardCharsets.ISO_8859_1);
    }

    /** Konstruktor ein String mit einer bestimmte Länge.
     *  Die Arraylänge ensteht durch Auf- oder Abfüllen mit Leerzeichen.
     * @param string
     * @param length
     */
    public ByteArray(String string, int length) {
        // A null field is sent as spaces.
        if(string==null) {
            string = " ";
        }
        if(string.length() > length) {
            string = string.substring(0, length);
        } else if(string.length() < length) {
            // Pads on the left, so "IF" at length 3 becomes " IF". Readers trim, so the padding is
            // lost when reading.
            string = String.format("%1$" + length + "s",string);
        }
        array = string.getBytes(StandardCharsets.ISO_8859_1);
    }

    /** Konstruktor für einen int.
     * 
     * @param value
     */
    public ByteArray(int value) {
        // Highest byte first: 800 becomes 00 00 03 20.
        array = new byte[4];
        array[0] = (byte)(value >> 24);
        array[1] = (byte)(value >> 16);
        array[2] = (byte)(value >> 8);
        array[3] = (byte)(value);
    }

    /** Konstruktor für einen short.
     * 
     * @param value
     */
    public ByteArray(short value) {
        array = new byte[2];
        array[0] = (byte)(value >> 8);
        array[1] = (byte)(value);
    }

    /** Konstruktor für einen Vector<Byte>.
     *
     * @param vector
     */
    public ByteArray(Vector vector) {
        array = vectorToByteArray(vector);
    }

    /** Konstruktor für einen User
     *
     * @param user
     */
    public ByteArray(User user) {
        // 76 bytes in total: ID 10, last name 40, first name 20, type 1, study path 3, semester 2.
        // toUser reads the same offsets.
        Vector vector = new Vector();
        ByteArray temp;

        temp = new ByteArray(user.getID(), 10);
        temp.addToVector(vector);

        temp = new ByteArray(user.getLastname(), 40);
        temp.addToVector(vector);

        temp = new ByteArray(user.getFirstname(), 20);
        temp.addToVector(vector);

        // Only the low 8 bits of the type character are kept.
        vector.add((byte)user.getTyp());

        temp = new ByteArray(user.getStudypath(), 3);
        temp.addToVector(vector);

        temp = new ByteArray((short)user.getSemester());
        temp.addToVector(vector);

        this.array = vectorToByteArray(vector);
    }

    /** Konstruktur für ein Form.
     * 
     * @param form
     * @param withAnswer true = mit Antwort
     */
    public ByteArray(Form form, boolean withAnswer) {
        // Layout: a 20-byte ID, then per question 5 four-byte answers when withAnswer is set,
        // followed by a 4-byte text length and the text.
        Vector vector = new Vector();
        ByteArray temp;
        String[] question = form.getQuestion();

        //Fragebogen-ID
        temp = new ByteArray(form.getID(),20);
        temp.addToVector(vector);

        // On IndexOutOfBoundsException the assignment below is skipped, and array stays null.
        try {
            // 20 must equal Form.QUESTIONNUMBER, which is not visible from this package.
            for (int i = 0; i < 20; i++) {
                //5 Antworten
                if (withAnswer) {
                    for (int j = 0; j < 5; j++) {
                        temp = new ByteArray(form.getAnswer(i, j));
                        temp.addToVector(vector);
                    }
                }
                //Fragetext
                temp = new ByteArray(question[i].length());
                temp.addToVector(vector);
                temp = new ByteArray(question[i]);
                temp.addToVector(vector);
            }
            this.array = vectorToByteArray(vector);
        } catch(IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    /** Konstruktor für ein Lecture.
     * 
     * @param lecture
     */
    public ByteArray(Lecture lecture) {
        // Layout: a fixed head of 60 bytes (short name 5, name 40, study path 3, semester 2,
        // professor ID 10), then a 1-byte date count, 13 bytes per date, and the form without
        // answers if present.
        Vector vector = new Vector();
        ByteArray temp;

        temp = new ByteArray(lecture.getShortname(), 5);
        temp.addToVector(vector);

        temp = new ByteArray(lecture.getName(), 40);
        temp.addToVector(vector);

        temp = new ByteArray(lecture.getStudypath(), 3);
        temp.addToVector(vector);

        temp = new ByteArray((short) lecture.getSemester());
        temp.addToVector(vector);

        temp = new ByteArray(lecture.getProf().getID(), 10);
        temp.addToVector(vector);

        Vector lectureDate = lecture.getLectureDate();
        // The count is a single byte, so 256 dates would be read back as 0.
        vector.add((byte) lectureDate.size());

        LectureDate tempDate;
        Iterator it = lectureDate.iterator();
        while(it.hasNext()) {
            tempDate = (LectureDate)it.next();

            temp = new ByteArray((short) tempDate.getIndex());
            temp.addToVector(vector);

            temp = new ByteArray(tempDate.getDay(), 2);
            temp.addToVector(vector);

            temp = new ByteArray((short) tempDate.getStartTime());
            temp.addToVector(vector);

            temp = new ByteArray((short) tempDate.getEndTime());
            temp.addToVector(vector);

            temp = new ByteArray(tempDate.getRoom(), 5);
            temp.addToVector(vector);
        }

        //Formular nur, falls es existiert
        if(lecture.getForm() != null) {
            // No marker precedes the form; toLecture detects it by the bytes left over after the
            // dates.
            temp = new ByteArray(lecture.getForm(), false);
            temp.addToVector(vector);
        }

        this.array = vectorToByteArray(vector);
    }

    // Fuege byte-Array in Parameter ein
    /** Fügt das byte[] zu einem Vector<Byte> hinzu.
     *
     * @param vector
     */
    public void addToVector(Vector vector) {
        for(int i=0; i<array.length; i++) {
            vector.add(array[i]);
        }
    }

    // Hole Teil-Arrays
    /** Wandelt den Inhalt des byte[] in einen int um.
     *
     * @param index
     * @return
     */
    public int toInt(int index) {
        // The lower bytes are masked to undo sign extension. The top byte needs no mask, since its
        // extension is shifted out.
        int ret = (array[index] << 24);
        ret |= ((array[index+1] << 16) & 0xffffff);
        ret |= ((array[index+2] << 8) & 0xffff);
        ret |= (array[index+3] & 0xff);
        return ret;
    }

    /** Wandelt den Inhalt des byte[] in einen short um.
     *
     * @param index
     * @return
     */
    public int toShort(int index) {
        // The result is unsigned: a short of -1 comes back as 65535.
        int ret = ((array[index] << 8) & 0xffff);
        ret |= (array[index+1] & 0xff);
        return (ret & 0xffff);
    }

    /** Wandelt den Inhalt des byte[] in einen byte um.
     *
     * @param index
     * @return
     */
    public int toByte(int index) {
        return (array[index] & 0xff);
    }

    /** Wandelt das byte[] in einen String um.
     * 
     * @return
     */
    @Override
    public String toString() {
        return toString(0, array.length);
    }

    /** Wandelt einen Teil des byte[] in einen String um.
     * 
     * @param beginIndex
     * @param endIndex
     * @return
     */
    public String toString(int beginIndex, int endIndex) {
        String ret = "";
        for(int i=beginIndex; i<endIndex; i++) {
            // Mapping each byte to the char of the same value decodes ISO-8859-1, matching the
            // encoding constructors.
            ret = ret + Character.toString((char) (array[i] & 0xFF));
        }
        return ret;
    }

    /** Wandelt das byte[] in einen User um
     * 
     * @return
     */
    public User toUser() {
        String id, lastname, firstname, studypath;
        int semester;
        char typ;

        id = toString(0, 10).trim();
        lastname = toString(10, 50).trim();
        firstname = toString(50, 70).trim();
        typ = (char)array[70];
        studypath = toString(71, 74).trim();
        semester = toShort(74);

        // An unknown type letter gives null.
        switch (typ) {
            case 'A':
                return User.newAdmin(id, lastname, firstname);
            case 'D':
                return User.newProf(id, lastname, firstname, studypath);
            case 'S':
                return User.newStudy(id, lastname, firstname, studypath, semester);
        }
        return null;
    }

    /** Wandelt das byte[] in ein Form ohne Antworten um.
     * 
     * @return
     */
    public Form toFormSimple() {
        return toFormSimple(0);
    }
    /**
     * seek lets toLecture read a form stored after its lecture data.
     */
    private Form toFormSimple(int seek) {
        String[] question = new String[20];
        int len;

        String id = toString(seek, seek+20).trim();
        seek += 20;

        try {
            for (int i = 0; i < 20; i++) {
                len = toInt(seek);
                seek += 4;
                question[i] = toString(seek, seek + len);
                seek += len;
            }

            // Question texts keep any spaces; only the ID is trimmed.
            return new Form(id, question);
        } catch(IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        return null;
    }

    /** Wandelt das byte[] in ein Form um.
     * 
     * @return
     */
    public Form toForm() {
        String[] question = new String[20];
        int[][] answer = new int[20][5];
        int len;

        int seek = 0;
        String id = toString(seek, seek + 20).trim();
        seek = seek + 20;

        try {
            for (int i = 0; i < 20; i++) {
                for (int j = 0; j < 5; j++) {
                    answer[i][j] = toInt(seek);
                    seek += 4;
                }

                len = toInt(seek);
                seek += 4;
                question[i] = toString(seek, seek + len);
                seek += len;
            }

            return new Form(id, question, answer);
        } catch(IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        return null;
    }

    /** Wandelt das byte[] in ein Lecture um.
     *
     * @return
     */
    public Lecture toLecture() {
        int seek = 0, len;
        String shortname = toString(seek, seek+5).trim();
        seek=seek+5;

        String name = toString(seek, seek+40).trim();
        seek=seek+40;

        String studypath = toString(seek, seek+3).trim();
        seek=seek+3;

        int semester = toShort(seek);
        seek=seek+2;

        String prof = toString(seek, seek+10).trim();
        seek=seek+10;

        // Only the professor's ID is on the wire, so the name fields get placeholders.
        Lecture lecture = new Lecture(shortname, name, semester, studypath, User.newProf(prof,"<Test>","",studypath));

        len = toByte(seek);
        seek++;

        int index;
        String day;
        int startTime, endTime;
        String room;

        for(int i=0; i<len; i++) {
            index = toShort(seek);
            seek=seek+2;

            // Day and room are not trimmed and keep their padding spaces.
            day = toString(seek, seek+2);
            seek = seek+2;

            startTime = toShort(seek);
            seek=seek+2;

            endTime = toShort(seek);
            seek=seek+2;

            room = toString(seek, seek+5);
            seek=seek+5;

            lecture.addLectureDate(new LectureDate(index, day, startTime, endTime, room));
        }

        // Bytes left after the dates are read as the lecture's form.
        if(seek < length()) {
            lecture.setForm(toFormSimple(seek));
        }

        return lecture;
    }

    // Hole Informationen ueber Array
    /** Gibt die Arraylänge zurück.
     * 
     * @return
     */
    public int length() {
        return array.length;
    }

    /** Gibt einen Globalen Key zurück.
     * 
     * @return
     */
    public int getKey() {
        // Checked against the key in the message header; a 76-byte user gives 15.
        return Math.abs(length()/5);
    }
    /**
     * Returns the internal array, not a copy.
     */
    public byte[] getArray() {
        return array;
    }
}
