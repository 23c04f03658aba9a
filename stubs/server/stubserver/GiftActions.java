/*
 * Part of the stand-in server (see StubServer): the Black market, the gift manager and a man's gifts.
 */
package stubserver;

class GiftActions {

    static void register(StubServer s) {
    }
}
