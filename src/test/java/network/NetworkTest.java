package network;

import junit.framework.TestCase;

import melsavio.User;

public class NetworkTest extends TestCase {

    private Network network;

    protected void setUp() throws Exception {
        Server.start();
        network = new Network();
    }

    protected void tearDown() {
        network.disCon();
    }

    public void testLoginLogout() {
        assertTrue(network.Login("admin", "admin", 'A'));
        User user = network.getLoggedUser();
        assertEquals("admin", user.getID());
        assertEquals("Administrator", user.getLastname());
        assertEquals('A', user.getTyp());
        network.Logout();
        assertNull(network.getLoggedUser());
        assertFalse(network.changePassword("admin", "neu"));
    }

    public void testLoginRefused() {
        assertFalse(network.Login("admin", "falsch", 'A'));
        assertEquals("Passwort ungültig", network.getLastError());
        assertFalse(network.Login("admin", "admin", 'S'));
        assertEquals("Benutzertyp ungültig", network.getLastError());
        assertNull(network.getLoggedUser());
    }

    public void testChangePassword() {
        assertTrue(network.Login("admin", "admin", 'A'));
        assertFalse(network.changePassword("falsch", "neu"));
        assertTrue(network.changePassword("admin", "neu"));
        network.Logout();
        assertFalse(network.Login("admin", "admin", 'A'));
        assertTrue(network.Login("admin", "neu", 'A'));
        assertTrue(network.changePassword("neu", "admin"));
    }
}
