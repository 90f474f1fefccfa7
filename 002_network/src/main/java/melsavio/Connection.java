package melsavio;

public abstract class Connection {
	
	protected User user = null;
	
	private String lastError = "";
	
	/**
	 * Initialisiert Datenbankverbindung.
	 * @return Erfolg (true) oder nicht (false).
	 */
	public abstract boolean initCon();
	
	/**
	 * Prueft Status der Verbindung.
	 * @return Verbunden (true) oder nicht (false).
	 */
	public abstract boolean isConnected();
	
	/**
	 * Login des Benutzers.
	 * @param username Benutzername
	 * @param password Passwort
	 * @param status Status des Benutzers
	 * @return Erfolg (true) oder nicht (false).
	 */
	public abstract boolean Login(String username, String password, char status);
	
	/**
	 * Ausloggen des Benutzers.
	 */
	public abstract void Logout();
	
	/**
	 * Datenbankverbindung beenden.
	 */
	public abstract void disCon();
	
	public String getLastError() {
		return lastError;
	}
	
	public User getLoggedUser() {
		return user;
	}
	
	/**
	 * Benutzerpasswort aendern.
	 * @param password_old Altes Passwort
	 * @param password_new Neues Passwort
	 * @return Status der Aenderung.
	 */
	public abstract boolean changePassword(String password_old, String password_new);
	
	public abstract boolean deleteUser(User u);
	public abstract boolean deleteForm(Form f);
	public abstract boolean deleteLecture(Lecture l);
	
	public abstract boolean createUser(User u);
	public abstract boolean createForm(Form f);
	public abstract boolean createLecture(Lecture l);
	
	public abstract boolean updateLecture(Lecture l);
	public abstract boolean updateForm(Form f);
	public abstract boolean updateUser(User u);
	
	public abstract String[] getUserList();
	public abstract String[] getFormList();
	public abstract String[] getLectureList();
	
	public abstract User getUser(String matrNr);
	public abstract Form getForm(String shortname_lecture);
	public abstract Form getForm(String shortname_lecture, int semester);
	public abstract Lecture getLecture(String shortname_lecture);
	
	public abstract boolean existFormForStudy(String name_study, int semester);
	public abstract boolean existAnswerForStudy(String name_study, int semester);
	
	public abstract boolean insertAnswerFromStudy(Form f);
	
}
