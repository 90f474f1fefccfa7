package network;

/** Enthält wichtige Methoden und Variablen für Kommunikaitonsobjekte.
 *
 */
public abstract class Data {

    protected ByteArray data = null;
    protected char typ = '0';
    protected int key = 0;
    protected int length = 0;

    /**
     * Restores every field to the same value its declaration gives.
     */
    protected void reset() {
        data = null;
        typ = '0';
        key = 0;
        length = 0;
    }
}
