package melsavio;

import junit.framework.TestCase;

public class FormTest extends TestCase {

    // Ein Bogen mit falscher Fragenzahl wird nicht übernommen, bleibt aber benutzbar
    public void testWrongSize() {
        Form form = new Form("bogen", new String[3]);
        form.setQuestion(0, "Frage");
        assertEquals("Frage", form.getQuestion(0));
        // 3 answer rows instead of 20: nothing is kept, so answers read 0 and questions null.
        form = new Form("bogen", new String[20], new int[3][5]);
        assertEquals(0, form.getAnswer(0, 0));
        assertNull(form.getQuestion(0));
    }
}
