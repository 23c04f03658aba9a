/*
 * Part of the stand-in server (see StubServer): the Show tab, campaigns, the most beautiful ranking and my endorsements.
 */
package stubserver;

class ShowActions {

    static void register(StubServer s) {
    }
}
