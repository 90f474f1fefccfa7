package network;

import java.util.Iterator;
import java.util.Vector;

import melsavio.Form;
import melsavio.Lecture;
import melsavio.LectureDate;
import melsavio.User;

public class ByteArray {

    private byte[] array = null;

    /** Wandelt einen Vector<Byte> in ein byte[] um.
     *
     * @param vector
     * @return
     */
    private static byte[] vectorToByteArray(Vector vector) {
        byte[] array = new byte[vector.size()];
        for (int i = 0; i < vector.size(); i++) {
            array[i] = (Byte) vector.get(i);
        }
        return array;
    }

    /** Konstruktor für ein byte[].
     *
     * @param bytes
     */
    public ByteArray(byte[] bytes) {
        array = bytes.clone();
    }

    /** Konstruktor für einen String.
     *  
     * @param str
     */
    public ByteArray(String str) {
        array = str.getBytes();
    }

    /** Konstruktor ein String mit einer bestimmte Länge.
     *  Die Arraylänge ensteht durch Auf- oder Abfüllen mit Leerzeichen.
     * @param str
     * @param length
     */
    public ByteArray(String str, int length) {
        if (str == null) {
            str = " ";
        }
        if (str.length() > length) {
            str = str.substring(0, length);
        } else if (str.length() < length) {
            str = String.format("%1$" + length + "s", str);
        }
        array = str.getBytes();
    }

    /** Konstruktor für einen int.
     * 
     * @param num
     */
    public ByteArray(int num) {
        array = new byte[4];
        array[0] = (byte) (num >> 24);
        array[1] = (byte) (num >> 16);
        array[2] = (byte) (num >> 8);
        array[3] = (byte) (num);

    }

    /** Konstruktor für einen short.
     * 
     * @param num
     */
    public ByteArray(short num) {
        array = new byte[2];
        array[0] = (byte) (num >> 8);
        array[1] = (byte) (num);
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
        Vector vector = new Vector();
        ByteArray temp;

        temp = new ByteArray(user.getID(), 10);
        temp.addToVector(vector);
        temp = new ByteArray(user.getLastname(), 40);
        temp.addToVector(vector);
        temp = new ByteArray(user.getFirstname(), 20);
        temp.addToVector(vector);
        vector.add((byte) user.getTyp());

        temp = new ByteArray(user.getStudypath(), 3);
        temp.addToVector(vector);
        temp = new ByteArray((short) user.getSemester());
        temp.addToVector(vector);

        array = vectorToByteArray(vector);
    }

    /** Konstruktur für ein Form.
     * 
     * @param form
     * @param answer true = mit Antwort
     */
    public ByteArray(Form form, boolean answer) {
        Vector vector = new Vector();
        String[] question = form.getQuestion();
        ByteArray temp = new ByteArray(form.getID(), 20);
        temp.addToVector(vector);

        try{
            for (int i = 0; i < 20; i++) {
                if (answer) {
                    for (int ii = 0; ii < 5; ii++) {
                        temp = new ByteArray(form.getAnswer(i, ii));
                        temp.addToVector(vector);
                    }
                }
                temp = new ByteArray(question[i].length());
                temp.addToVector(vector);
                temp = new ByteArray(question[i]);
                temp.addToVector(vector);
            }
            array = vectorToByteArray(vector);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    /** Konstruktor für ein Lecture.
     * 
     * @param lecture
     */
    public ByteArray(Lecture lecture) {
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
        temp = new ByteArray(lecture.getForm().getID(), 20);
        temp.addToVector(vector);
        Vector lectureDate = lecture.getLectureDate();
        vector.add((byte) lectureDate.size());
        Iterator it = lectureDate.iterator();
        while (it.hasNext()){
            LectureDate ld = (LectureDate) it.next();
            temp = new ByteArray((short) ld.getIndex());
            temp.addToVector(vector);
            temp = new ByteArray(ld.getDay(),2);
            temp.addToVector(vector);
            temp = new ByteArray((short) ld.getStartTime());
            temp.addToVector(vector);
            temp = new ByteArray((short) ld.getEndTime());
            temp.addToVector(vector);
            temp = new ByteArray(ld.getRoom());
            temp.addToVector(vector);
        }
        array = vectorToByteArray(vector);
    }

    /** Fügt das byte[] zu einem Vector<Byte> hinzu.
     *
     * @param vector
     */
    public void addToVector(Vector vector) {
        for (int i = 0; i < array.length; i++) {
            vector.add(array[i]);
        }
    }

    /** Wandelt den Inhalt des byte[] in einen int um.
     *
     * @param byteCount
     * @return
     */
    public int toInt(int byteCount) {
        int res = 0;
        
        res = array[byteCount] << 24;
        res |= array[++byteCount] << 16 & 0xFFFFFF;
        res |= array[++byteCount] << 8 & 0xFFFF;
        res |= array[++byteCount] & 0xFF;

        return res;
    }


    /** Wandelt den Inhalt des byte[] in einen short um.
     *
     * @param byteCount
     * @return
     */
    public int toShort(int byteCount) {
        int res = 0;

        res = array[byteCount] << 8 & 0xFFFF;
        res |= array[++byteCount] & 0xFF;

        return res & 0xFFFF;
    }

     /** Wandelt den Inhalt des byte[] in einen byte um.
     *
     * @param byteCount
     * @return
     */
    public int toByte(int byteCount){
        return array[byteCount] & 0xFF;
    }

    /** Wandelt das byte[] in einen String um.
     * 
     * @return
     */
    @Override
    public String toString() {
        return this.toString(0, array.length);
    }

    /** Wandelt einen Teil des byte[] in einen String um.
     * 
     * @param begin
     * @param end
     * @return
     */
    public String toString(int begin, int end) {
        String str = "";

        for (int i = begin; i < end; i++) {
            str += Character.toString((char) array[i]);
        }

        return str;
    }
    
    /** Wandelt das byte[] in einen User um
     * 
     * @return
     */
    public User toUser() {
        String id = this.toString(0, 10).trim();
        String lastname = this.toString(10, 50).trim();
        String firstname = this.toString(50, 70).trim();
        char userTyp = (char) array[70];
        String studypath = this.toString(71, 74);
        int semester = this.toShort(74);


        switch (userTyp) {
            case 'S':
                return User.newStudy(id, lastname, firstname, studypath, semester);

            case 'D':
                return User.newProf(id, lastname, firstname, studypath);

            case 'A':
                return User.newAdmin(id, lastname, firstname);
        }

        return null;
    }

    /** Wandelt das byte[] in ein Form ohne Antworten um.
     * 
     * @return
     */
    public Form toFormSimple(){
        String[] question = new String[20];
        int seek = 20;
        try{
            for (int i = 0; i < 20; i++) {
                int len = this.toInt(seek);
                seek += 4;
                question[i] = this.toString(seek, seek + len);
                seek += len;
            }
            Form form = new Form(this.toString(0, 20).trim(), question);
            return form;
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Wandelt das byte[] in ein Form um.
     * 
     * @return
     */
    public Form toForm() {
        String[] question = new String[20];
        int[][] answer = new int[20][5];
        int seek = 20;
        try {
            for (int i = 0; i < 20; i++) {
                for (int ii = 0; ii < 5; ii++) {
                    answer[i][ii] = this.toInt(seek);
                    seek += 4;
                }
                int len = this.toInt(seek);
                seek += 4;
                question[i] = this.toString(seek, seek + len);
                seek += len;
            }
            return new Form(this.toString(0, 20).trim(), question, answer);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Wandelt das byte[] in ein Lecture um.
     *
     * @return
     */
    public Lecture toLecture() {
        String shortname = this.toString(0, 5);
        String name = this.toString(5, 45).trim();
        String studypath = this.toString(45, 48);
        int semester = this.toShort(48);
        String prof = this.toString(49, 59).trim();
        String form = this.toString(59, 79).trim();

        Lecture lecture = new Lecture(shortname, name, semester, studypath, User.newProf(prof, "<Test>", "", studypath), new Form(form));
        int len = this.toByte(79);

        int seek = 79;
        for (int i = 0; i < len; i++) {
            
            int index = this.toShort(seek);
            seek += 2;
            String day = this.toString(seek, seek + 2);
            seek += 2;
            int startTime = this.toShort(seek);
            seek += 2;
            int endTime = this.toShort(seek);
            seek += 2;
            String room = this.toString(seek, seek + 5);
            seek += 5;
            lecture.addLectureDate(new LectureDate(index, day, startTime, endTime, room));
        }
        return lecture;
    }

    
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
        return Math.abs(this.length() / 5);
    }

    public byte[] getArray() {
        return array;
    }
}
