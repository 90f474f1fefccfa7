package melsavio;

//Programm als "Studi"

interface ClientStud extends ClientUser{

	/**
	 * Both checks take the same StudName and lehr pair.
	 */
	public abstract boolean isForm(String StudName, int lehr);	//Überprüft ob ein Bogen vorhanden ist
	
	public abstract boolean existAnswer(String StudName,int lehr);		//Überprüft ob eine Antwort Existiert

	public abstract String[] getForm( ); 	//Sucht den Studpfad dann nach den Dozentennamen dann nach Vorlesung und öffnet dann
													//den Bogen
	public abstract boolean sendAnswer(byte[] Data);	//Schickt die Antwort an den Server
}
