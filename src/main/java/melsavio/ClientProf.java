package melsavio;

//Program als „Dozent“

interface ClientProf extends ClientUser{

	/**
	 * Each returned ID is a value that getForm takes.
	 */
	public abstract String[] getFormIDs();		//Liefer alle FormID´s
	
	public abstract Form getForm(String FormID);	//Form wird Lokal erzeugt und Öffnet ein Form im Editor
	
}
