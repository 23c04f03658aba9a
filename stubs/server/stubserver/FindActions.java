/*
 * Part of the stand-in server (see StubServer): the Find tab, star search, looking at and posting photos.
 */
package stubserver;

class FindActions {

    static void register(StubServer s) {
    }
}
