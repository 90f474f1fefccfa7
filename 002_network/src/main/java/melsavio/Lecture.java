package melsavio;

import java.util.Iterator;
import java.util.Vector;

public class Lecture {
	String shortname;
	String name;
	int semester;
	String studypath;
	Form form = null;
	User prof = null;
	Vector lectureDate=new Vector();
	
	public Lecture(String shortname, String name, int semester, String studypath, User prof) {
		this.shortname = shortname;
		this.name = name;
		this.semester = semester;
		this.studypath = studypath;
		this.prof = prof;
	}
	
	public Lecture(String shortname, String name, int semester, String studypath, User prof, Form form) {
		this.shortname = shortname;
		this.name = name;
		this.semester = semester;
		this.studypath = studypath;
		this.prof = prof;
		this.form = form;
	}
	
	public Lecture(String shortname, String name, int semester, String studypath, User prof, Form form, Vector lectureDate) {
		this.shortname = shortname;
		this.name = name;
		this.semester = semester;
		this.studypath = studypath;
		this.prof = prof;
		this.form = form;
		this.lectureDate.addAll(lectureDate);
	}
	
	public void setForm(Form f) {
		this.form = f;
	}
	
	public String getShortname() {
		return this.shortname;
	}
	
	public String getName() {
		return this.name;
	}
	
	public int getSemester() {
		return this.semester;
	}
	
	public String getStudypath() {
		return this.studypath;
	}
	
	public User getProf() {
		return this.prof;
	}
	
	public Form getForm() {
		return this.form;
	}
	
	public void addLectureDate(LectureDate lectureDate) {
		this.lectureDate.add(lectureDate);
	}
	
	public void removeLectureDate(int i) {
		this.lectureDate.remove(i);
	}
	
	public Vector getLectureDate() {
		return this.lectureDate;
	}
	
	public LectureDate getLectureDate(int index) {
		for(Iterator it=this.lectureDate.iterator(); it.hasNext();) {
			LectureDate l = (LectureDate) it.next();
			if(l.getIndex() == index) return l;
		}
		return null;
	}
	
}
