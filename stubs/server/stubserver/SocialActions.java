/*
 * Part of the stand-in server (see StubServer): friends, followers, visitors, follows, messages and chat.
 */
package stubserver;

class SocialActions {

    static void register(StubServer s) {
    }
}
