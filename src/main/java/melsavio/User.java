/*
 * Stores an administrator ('A'), professor ('D') or student ('S') account, created only through
 * the three factory methods, which pass -1 as the semester for non-students. The private
 * constructor returns at the first failed check, leaving every field at its default.
 */
package melsavio;

public class User {

    private String id;
    private String lastname;
    private String firstname;
    private char typ;
    private String studypath;
    private int semester;

    private User(char typ, String id, String lastname, String firstname, String studypath, int semester) {
        if ( typ != 'A' && typ != 'D' && typ != 'S' )return;
        if ( id.length() > 20 ) return;
        if ( lastname == null || lastname.length() == 0 )return;
        if ( (studypath == null || studypath.length() == 0) && typ != 'A')return;
        // The range 0..19 applies only to students, which lets the factories pass -1.
        if ( semester < 0 || semester >=20 )if(typ == 'S') return;

        this.id = id;
        this.firstname = firstname;
        this.lastname = lastname;
        this.typ = typ;
        this.studypath = studypath;
        this.semester = semester;

    }
    
    public static User newAdmin(String id, String lastname, String firstname){
        return new User('A', id, lastname, firstname, null, -1);
    }
    
    public static User newProf(String id, String lastname, String firstname, String studypath){
        return new User('D',id, lastname, firstname, studypath, -1);
    }
    
    public static User newStudy(String id, String lastname, String firstname, String studypath, int semester){
        return new User('S',id, lastname, firstname, studypath, semester);
    }

    
    public String getID(){
	return id;
    }

    public String getFirstname(){
	return firstname;
    }

    public String getLastname(){
	return lastname;
    }

    public char getTyp(){
	return typ;
    }

    public String getStudypath(){
	return studypath;
    }

    public int getSemester(){
	return semester;
    }

    

}
