package melsavio;

/**
 * Base for server access. Implementations keep the logged-in user in user and the reason for the
 * last refusal in lastError.
 */
public abstract class Connection {

	/**
	 * Null means nobody is logged in.
	 */
	protected User user = null;
	
	/**
	 * Only failures write it, so a later success leaves the old text in place.
	 */
	protected String lastError="";
	
	/**
	 * Initialisiert Datenbankverbindung.
	 * @return Erfolg (true) oder nicht (false).
	 */
	public abstract boolean initCon();				//verbindet
	
	/**
	 * Datenbankverbindung beenden.
	 */
	public abstract void disCon();					//Schließt die Verbindung
	
	/**
	 * Prueft Status der Verbindung.
	 * @return Verbunden (true) oder nicht (false).
	 */
	public abstract boolean isConnected();			//Prüfe auf Verbindung
	
	/**
	 * Login des Benutzers.
	 * @param ID Benutzername
	 * @param pwd Passwort
	 * @param typ Status des Benutzers
	 * @return Erfolg (true) oder nicht (false).
	 */
	public abstract boolean Login(String ID, String pwd, char typ);	//Login für Admins en-Block
	
	/**
	 * Ausloggen des Benutzers.
	 */
	public abstract void Logout( );
	
	/**
	 * May describe an older failure, because a successful call does not clear it.
	 */
	public String getLastError(){
	return lastError;
	}
	
    /**
     * Null before a successful Login and after Logout or disCon.
     */
    public User getLoggedUser(){
        return user;
    }

	/**
	 * Benutzerpasswort aendern.
	 * @param old_pwd Altes Passwort
	 * @param new_pwd Neues Passwort
	 * @return Status der Aenderung.
	 */
    public abstract boolean changePassword(String old_pwd, String new_pwd);
    
    //-------------------------Delete-----------------
    public abstract boolean deleteUser(User user);
    public abstract boolean deleteForm(Form form);		//Löscht Formular vom Server
    public abstract boolean deleteLecture(Lecture lecture);
    //-------------------------------------------------
    
    
    //-------------------------CREATE-----------------
    public abstract boolean createUser(User user);		//Legt User auf dem Server an
    public abstract boolean createForm(Form form);		//Legt Formular an Server an
    public abstract boolean createLecture(Lecture lecture);
    //--------------------------------------------
    

    //-----------------------UPDATE-----------------
    public abstract boolean updateLecture(Lecture lecture);
    public abstract boolean updateForm(Form form);
    /**
     * Changes an existing entry, where create adds a new one.
     */
    public abstract boolean updateUser(User user);
    //----------------------------------------------
 

    //----------------LISTE-------------------------
    public abstract String[] getUserList();	
    public abstract String[] getFormList();	
    public abstract String[] getLectureList();            	//Liste aller Vorlesungen Shortnames + name im Format: "shortname - name"
    public abstract String[] getFormList(String[] lectures);	//erzeugt eine Liste aller Namen von Formen an denen wir teilnehmen
    
    /**
     * Only lectures linked to the given user, in the same format as the full list.
     */
    public abstract String[] getLectureList(User user);            	//Liste der Vorlesungen des Benutzers, Shortnames + name im Format: "shortname - name"
    //----------------------------------------------

    
    public abstract User getUser(String ID);       			//Liefert die Daten eines Benutzers vom Server

    public abstract Form getForm(String formName);			//Liefert das Formular vom Server bei Anfrage (und nicht die zugehörigen Antworten!)
    /**
     * Finds the form through its lecture's short name and semester instead of the form ID.
     */
    public abstract Form getForm(String shortname, int semester);//Liefert das Formular vom Server bei Anfrage (und nicht die zugehörigen Antworten!)
    public abstract Lecture getLecture(String shortname);
    
//----------------------Relations-----------------
    
//////exist /////////////
 
    public abstract boolean existFormForStudy(String studyID, int semester);	//Abfrage auf Vorhandenseiner aktuellen Form für den Studi
    /**
     * Whether the student has already answered the form for that semester.
     */
    public abstract boolean existAnswerForStudy(String studyID, int semester);
    
////////insert/////////

    public abstract boolean insertAnswerFromStudy(Form answer);
//-----------------------------------------------
    
}
