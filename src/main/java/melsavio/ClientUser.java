package melsavio;

//Programm als „Benutzer“

interface ClientUser {

	/**
	 * The returned boolean reports whether the login was accepted.
	 */
	public abstract boolean Login(String name, String Passwort	); 	//Für Dozent/Student pwd = identnummer
	
	public abstract boolean ChangePwd(String neuPwd	);		//Änderung des Passwörter auf dem Server
	
	public abstract void Logout( );			
	
}
