/*
 * Describes one lecture: its short name, name, semester, study path, professor, an optional form
 * and a list of LectureDate appointments. Only the third constructor copies appointments in; after
 * that, add and remove change the list, and lookup goes by each appointment's own index.
 */
package melsavio;

public class Lecture
{
    String shortname;
    String name;
    int semester;
    String studypath;
    Form form = null;		//das Formular dieser Vorlesung, falls es existiert
    User prof = null;          // Professor der diese Vorlesung hält
    /**
     * This raw Vector holds LectureDate objects and is created here, so it is never null with the
     * first two constructors.
     */
    java.util.Vector lectureDate = new java.util.Vector();

    public Lecture(String shortname,String name,int semester,String studypath,User prof)
    {
        this.shortname = shortname;
        this.name = name;
        this.semester = semester;
        this.studypath = studypath;
        this.prof = prof;
    }

    public Lecture(String shortname,String name,int semester,String studypath,User prof, Form form)
    {
        this.shortname = shortname;
        this.name = name;
        this.semester = semester;
        this.studypath = studypath;
        this.prof = prof;
        this.form = form;
    }
    
    public Lecture(String shortname,String name,int semester,String studypath,User prof, Form form, java.util.Vector lectureDate)
    {
        this.shortname = shortname;
        this.name = name;
        this.semester = semester;
        this.studypath = studypath;
        this.prof = prof;
        this.form = form;
        // addAll copies the elements into this lecture's own Vector, so later changes to the
        // caller's Vector do not affect it.
        this.lectureDate.addAll(lectureDate);
    }
    
    public void setForm(Form f) {
        this.form = f;
    }
    
    public String getShortname(){
	return shortname;
    }

    public String getName(){
	return name;
    }

    public int getSemester(){
	return semester;
    }

    public String getStudypath(){
	return studypath;
    }
    
    public User getProf(){
        return prof;
    }

    public Form getForm(){
	return form;
    }
    
    public void addLectureDate(LectureDate lectureDate){
        this.lectureDate.add(lectureDate);
    }
    
    /**
     * Removes by position in the Vector, not by the LectureDate index that getLectureDate(int)
     * searches for.
     */
    public void removeLectureDate(int index){
        lectureDate.remove(index);
    }
    
    /**
     * Returns the internal Vector itself, so changes made through it change this lecture.
     */
    public java.util.Vector getLectureDate(){
        return lectureDate;
    }
    
    // sucht den Termin mit dem angegebenen Index, nicht die Position im Vector
    public LectureDate getLectureDate(int index){
        LectureDate ld;
        
        java.util.Iterator it = lectureDate.iterator();
        
        while(it.hasNext()){
            ld = (LectureDate) it.next();
            if(ld.getIndex() == index){
                return ld;
            }
        }
        return null;
    }
    

}
